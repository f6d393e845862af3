/*
 * Runs the IM transport layer in a long-lived service. On creation it takes its managers from the
 * transport factories, listens for connectivity and unlock broadcasts, and goes foreground. Unless
 * the stored flag says the last shutdown was normal, it also schedules a periodic job and tries to
 * connect. Each start command retries the connection and may hand the intent extras to an
 * operation processor chosen from them. Other processes query connection and send status through
 * the AIDL binder, and on destroy the normal-shutdown flag decides between cancelling jobs and
 * restarting.
 */
package com.nd.sdp.core;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.IMessageTransportOperator;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CoreSharePrefUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.crossprocess.operation.IOperationProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.OperationProcessorFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.im.transportlayer.innnerManager.ILoginInfoProvider;
import com.nd.sdp.im.transportlayer.innnerManager.IOperateNotification;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;

public class CoreService extends Service {

    public static final String TAG = "CoreService";

    /**
     * Shared with InnerService, which calls startForeground with the same ID.
     */
    private static final int CORE_NOTIFICATION_ID = 666;

    /**
     * Passed to scheduleJob, but cancelAllJob clears every job of the app whatever its ID.
     */
    private static final int JOB_ID = 1002;
    public static final String TOKEN_TAG = "TOKEN";

    /*核心IM管理者*/
    private ITransportLayerManager mLayerManager = null;

    /*消息发送者*/
    private IMessageTransportOperator mMessageOperator = null;

    /**
     * 登录信息获取接口
     */
    private ILoginInfoProvider mLoginInfoProvider = null;

    /**
     * 核心进程里面的sharePreference类
     */
    private CoreSharePrefUtils mSharePref = null;

    /**
     * 使用处理Callback
     */
    private IOperateNotification mOperateNotification = null;

    public CoreService() {
    }


    /**
     * 启动CoreService服务，供外部进程调用使用
     *
     * @param pContext App的上下文对象
     */
    public static void startService(Context pContext) {
        // A null context is silently ignored. Otherwise the intent carries no extras, so
        // onStartCommand only tries to start IM.
        if (pContext != null) {
            Intent iStartor = new Intent(pContext, CoreService.class);
            pContext.startService(iStartor);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TransportLogUtils.TestE(TAG, "onCreate");
        //初始化AppContext
        TransportLayerFactory.getInstance().setAppContext(getApplication());

        //1、初始化数据
        mSharePref = CoreSharePrefUtils.getInstance(this);
        // These fields are dereferenced without null checks by the receiver, startIMIfNecessary
        // and the binder, so they are set before any of those run.
        mLoginInfoProvider = TransportLayerInnerFactory.getInstance().getLoginInfoProvider();
        mLayerManager = TransportLayerFactory.getInstance().getTransportManager();
        mMessageOperator = TransportLayerFactory.getInstance().getMessageTransportOperator();
        mOperateNotification = TransportLayerFactory.getInstance().getOperateNotification();

        //2、注册广播接收器
        registerReceiver();
        //初始化拦截器
        CrashHandler.getInstance().init();

        //3、设置后台
        setServiceForeground();
        TransportLogUtils.TestE(TAG, "onCreate normalShutdown:" + mSharePref.isNormalShutdown());

        //4、杀进程保活
        if (!mSharePref.isNormalShutdown()) {
            TransportLogUtils.TestE(TAG, "onCreate start Jobschedule");
            // Only reached when the last shutdown was not flagged normal. The job restarts this
            // service whenever it finds it not running.
            JobSchedulerOperator.scheduleJob(this, JOB_ID);
            //判断是否需要开启IM
            startIMIfNecessary();
        } else {
            TransportLogUtils.TestE(TAG, "onCreate start not start Schedule ");
        }

    }

    private void setServiceForeground() {
        // On API 18 and later, InnerService is started at once and again 2 seconds later; it
        // starts foreground with the same notification ID and then stops itself. Earlier versions
        // only start foreground here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(CORE_NOTIFICATION_ID, new Notification());
            InnerService.actionStart(this);
            startDelayedInnerService();
        } else {
            startForeground(CORE_NOTIFICATION_ID, new Notification());
        }
    }

    /**
     * 增加InnerService的延迟启动
     */
    private void startDelayedInnerService() {
        TransportLogUtils.UploadLogE(TAG,"startDelayedInnerService");
        // The Handler binds to the looper of the calling thread, which is the main thread in
        // onCreate, so the delayed start runs there.
        Handler mStartHandler = new Handler();
        mStartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InnerService.actionStart(CoreService.this);
            }
        },2000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret;
        // Runs on every start, including restarts from the job or from restartService. It does
        // nothing unless the status is Disconnected.
        startIMIfNecessary();
        //检查Intent是否有附带的命令，增加命令分发模式
        Bundle iExtrasBundle;
        // All three branches return the same superclass result. The only difference is whether a
        // processor chosen from the extras runs procRequest.
        if (intent != null && (iExtrasBundle = intent.getExtras()) != null) {
            IOperationProcessor operationProcessor = OperationProcessorFactory.getInstance().getProcessor(iExtrasBundle);
            if (operationProcessor == null) {
                ret = super.onStartCommand(intent, flags, startId);//默认返回START_STICKY
            } else {
                //执行命令执行过程
                operationProcessor.procRequest(iExtrasBundle);
                ret = super.onStartCommand(intent, flags, startId); //默认返回START_STICKY
            }
        } else {
            ret = super.onStartCommand(intent, flags, startId); //默认返回START_STICKY
        }
        return ret;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The same stub instance is returned for every bind.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        // The flag is read after the receiver is unregistered. True cancels all scheduled jobs;
        // false starts the service again at once.
        boolean bShutdown = mSharePref.isNormalShutdown();
        TransportLogUtils.TestE(TAG, "onDestroy:" + bShutdown);
        if (bShutdown){
            JobSchedulerOperator.cancelAllJob(this);
        }else {
            restartService();
        }
    }

    /**
     * 对外公开的binder对象，进行AIDL跨进程操作
     */
    private ICoreLayerOperator.Stub binder = new ICoreLayerOperator.Stub() {
        @Override
        public int getConnectionStatus() throws RemoteException {
            // The binder sends the enum's int value across processes, not the enum itself.
            return mLayerManager.getConnectionStatus().getValue();
        }

        @Override
        public boolean isMessageSending(BaseSdpMessage msg) throws RemoteException {
            return mMessageOperator.isMessageSending(msg);
        }

        @Override
        public int getMessageSendStatus(String localMsgId) throws RemoteException {
            return mMessageOperator.getMessageSendStatus(localMsgId);
        }
    };


    /**
     * 网络变化及解锁广播接收器
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || action.equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
                IMNetwokType networkType = TransportNetWorkUtils.getCurrentNetworkType(context);
                // IM is stopped only when connectivity changes to no network while connected.
                // Otherwise, for either action, a Disconnected status leads to a reconnect only
                // when a network type exists and the user ID is positive. For example, an unlock
                // with no network while Disconnected only logs a warning.
                if (networkType == null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && mLayerManager.isConnected()) {
                    mLayerManager.stopIM();
                } else {
                    if (mLayerManager.getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
                        if (networkType == null) {
                            TransportLogUtils.UploadLogW(TAG, "network not available");
                        } else {
                            long userID = mLoginInfoProvider.getUserID();
                            // A non-positive ID starts nothing. Unlike startIMIfNecessary, this
                            // path never calls onRestartIM.
                            if (userID > 0) {
                                mLayerManager.startIM(userID);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 注册广播监听器
     */
    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
        //注册监听器
        registerReceiver(mReceiver, mFilter);
    }

    /**
     * 注销广播接收器
     */
    private void unRegisterReceiver() {
        // Called from onDestroy to pair with the registration made in onCreate.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * 启动IM服务
     */
    private void startIMIfNecessary() {
        //判断是否可以开启，需要判断IM状态和网络状态
        if (mLayerManager.getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
            // A connection is attempted only while Disconnected and with a network present. With
            // no network, nothing happens.
            IMNetwokType networkType = TransportNetWorkUtils.getCurrentNetworkType(CoreService.this);
            if (networkType != null) {
                long userID = mLoginInfoProvider.getUserID();
                if (userID > 0) {
                    mLayerManager.startIM(userID);
                } else {
                    //证明没有登录无法开启IM，唤起使用进程进行登录初始化
                    if (!mSharePref.isNormalShutdown()) {
                        // Reached with no logged-in user after an abnormal shutdown, so the using
                        // process is asked to log in again. After a normal shutdown, nothing is
                        // asked.
                        mOperateNotification.onRestartIM();
                    }
                }
            }
        }
    }


    /**
     * 重启后台服务
     */
    private void restartService() {
        Intent iStartor = new Intent(this, CoreService.class);
        // Uses the instance startService with this service as the context, not the static helper.
        startService(iStartor);
    }


    //内部类
    public static class InnerService extends Service {

        public InnerService() {
        }

        public static void actionStart(Context context) {
            Intent intent = new Intent(context, InnerService.class);
            context.startService(intent);
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Posts a foreground notification under the shared ID and then stops itself within the
            // same start command.
            startForeground(CORE_NOTIFICATION_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Binding is unsupported, so this service is only ever started through actionStart.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }
}
