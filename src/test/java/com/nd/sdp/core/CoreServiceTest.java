/*
 * Drives CoreService through its lifecycle under Robolectric. It is started through its own
 * startService helper, bound for an ICoreLayerOperator, fed network broadcasts and operation
 * intents, and then destroyed with and without a recorded normal shutdown. The connection status
 * read through the binder shows whether IM runs: 2 while connected and 0 after the network is
 * lost. setUp empties the started-service queue, and nextStarted consumes it, so each check sees
 * only services started after the previous one.
 */
package com.nd.sdp.core;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.Utils.CoreSharePrefUtils;
import com.nd.sdp.im.transportlayer.crossprocess.operation.IOperationProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.OperationProcessorFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static com.nd.smartcan.appfactory.demo.StartExample.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM core keep-alive service: starts IM for the signed-in user, follows the network, restarts itself. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The loop body is empty on purpose: each call removes one started intent until none are
        // left.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop what the app's start started
        }
    }

    private Intent nextStarted(Class<?> service) {
        // Intents for other services are consumed and dropped while searching; null means the
        // queue ran out with no match.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void keepsImAliveForSignedInUser() throws Exception {
        CoreService.startService(app);
        Intent start = nextStarted(CoreService.class);
        // The service is built with the intent the helper actually started, then created and given
        // start id 1.
        ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class, start).create().startCommand(0, 1);
        ICoreLayerOperator operator = ICoreLayerOperator.Stub.asInterface(controller.get().onBind(start));
        assertEquals(2, operator.getConnectionStatus());
        assertFalse(operator.isMessageSending(new BaseSdpMessage("m1")));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Starting the service leaves a pending job with id 1002 as the first scheduled job.
        assertEquals(1002, jobs.getAllPendingJobs().get(0).getId());

        // network lost: IM stops; back with a network: IM starts again
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network plus a connectivity broadcast makes the service stop IM.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(0, operator.getConnectionStatus());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is back, a user-present broadcast is enough to start IM again.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(2, operator.getConnectionStatus());

        // an operation bundle goes to its processor
        final List<String> done = new ArrayList<String>();
        OperationProcessorFactory.getInstance().register("send", new IOperationProcessor() {
            @Override
            public void procRequest(Bundle request) {
                done.add(request.getString("msg"));
            }
        });
        // The operation extra selects the processor registered under send, and the request bundle
        // it receives holds the msg extra.
        controller.withIntent(new Intent(app, CoreService.class).putExtra("operation", "send").putExtra("msg", "hi")).startCommand(0, 2);
        assertEquals("[hi]", done.toString());

        // killed without a normal shutdown it starts itself again; after one, its jobs are cancelled
        nextStarted(Object.class);
        controller.destroy();
        // Without the normal-shutdown flag, destroy starts the service again.
        assertTrue(nextStarted(CoreService.class) != null);
        CoreSharePrefUtils.getInstance(app).setNormalShutdown(true);
        Robolectric.buildService(CoreService.class).create().destroy();
        // With the flag set, destroy cancels the pending jobs and starts nothing.
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertEquals(null, nextStarted(CoreService.class));
    }
}
