/*
 * Turns each RetrofitError into one of the module's exception types by the kind of failure.
 * NETWORK becomes NetErrorException with a localized tip, and HTTP becomes InternalServerException
 * only when the status is 500 and the body parses as an ErrorEntry. Every other HTTP case becomes
 * SysException carrying Retrofit's message. For the remaining kinds, a parsed ErrorEntry gives
 * BizException and a missing one gives SysException with a localized data-error tip. The
 * constructor also installs a logging RxJava error handler once per process.
 */
package com.nd.hy.android.elearning.mystudy.request.common;

import android.util.Log;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.request.exception.BizException;
import com.nd.hy.android.elearning.mystudy.request.exception.InternalServerException;
import com.nd.hy.android.elearning.mystudy.request.exception.NetErrorException;
import com.nd.hy.android.elearning.mystudy.request.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {
    public RetrofitErrorHandler(){

        // Registers a logging RxJava error handler unless one is already registered, so an
        // existing handler is left in place.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Log.e("eleMystudyComponet", e.toString());
                }
            });
        } catch (IllegalStateException e) {
            // A handler is already registered; keep it.
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Throwable throwable;
        switch (err.getKind()) {
            case NETWORK:
                final String msg = AppContextUtil.getContext().getResources().getString(R.string.ele_mystudy_net_error_tips);
                throwable = new NetErrorException(msg, err);
                break;
            // Example: a 404 skips the 500 branch and yields SysException with err.getMessage(),
            // while a 500 whose body parses yields InternalServerException holding the entry and
            // the original error.
            case HTTP: {

                // Catches every Exception, so a null response or an unreadable body is printed and
                // the code falls through to SysException instead of failing.
                try {
                    if (err.getResponse().getStatus() == 500) {
                        ErrorEntry errorEntry = (ErrorEntry)err.getBodyAs(ErrorEntry.class);
                        if (errorEntry != null) {
                            throwable = new InternalServerException(errorEntry.getMessage(), errorEntry, err);
                            // Returns early so the SysException fallback below is skipped.
                            return throwable;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                throwable = new SysException(err.getMessage());
                break;
            }
            // Covers every kind except NETWORK and HTTP. A failure while reading the body is
            // printed and treated as a missing body.
            default: {
                // 业务异常
                ErrorEntry errorEntry = null;
                // Only RuntimeException is caught here, unlike the HTTP branch, which catches any
                // Exception.
                try {
                    errorEntry = (ErrorEntry)err.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (errorEntry != null) {
                    // Wrap the error.
                    throwable = new BizException(errorEntry.getMessage());
                } else {
                    throwable = new SysException(
                            AppContextUtil.getContext().getResources().getString(R.string.ele_mystudy_data_error_tips));
                }
                break;
            }
        }
        return throwable;
    }
}
