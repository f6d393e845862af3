/*
 * Tracks the difference between the server and device clocks in two volatile statics. init
 * requests the server time on an IO thread and, from the response's Date header, stores the offset
 * and marks the timer ready. getServerTimeMillis adds that offset to the device clock.
 */
package com.nd.hy.android.e.train.certification.library.utils.timer;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

import java.util.Date;

import retrofit.client.Header;
import rx.schedulers.Schedulers;

/**
 * 培训的服务端时间：与服务端时间（应答的 Date 头）的差值，同步成功后 isTimerReady 为 true
 */
public class ETrainCertificationServerTimeUtils {

    private static volatile boolean sReady;
    private static volatile long sOffset;

    public static boolean isTimerReady() {
        return sReady;
    }

    public static void init(Context context) {
        new BaseManager().getApi().getServerTime()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    for (Header header : response.getHeaders()) {
                        if ("Date".equalsIgnoreCase(header.getName())) {
                            // Example: the header says 10:00:05 while the device reads 10:00:00,
                            // so the offset is +5000 ms.
                            sOffset = new Date(header.getValue()).getTime() - System.currentTimeMillis();
                            sReady = true;
                        }
                    }
                }, throwable -> Ln.e(throwable));
    }

    public static long getServerTimeMillis() {
        // Before any successful sync the offset is 0, so this returns device time.
        return System.currentTimeMillis() + sOffset;
    }

    public static void destroy() {
        // Only the flag is cleared; the last offset stays in use.
        sReady = false;
    }
}
