/*
 * Turns Retrofit failures into the module's own exception types, choosing by error kind, and on
 * construction attempts to install a process-wide RxJava error handler that only prints stack
 * traces.
 */
package com.nd.hy.android.ele.exam.data.common;

import com.nd.hy.android.ele.exam.data.R;
import com.nd.hy.android.ele.exam.data.exception.EleExamBizException;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.exception.NetworkException;
import com.nd.hy.android.ele.exam.data.exception.SysException;
import com.nd.hy.android.ele.exam.data.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 错误处理
 */
public class BasicErrorHandler implements ErrorHandler {

    /**
     * The RxJava plugin registry is process-wide. Registration is refused when a handler
     * is already set, so an existing handler is kept.
     */
    public BasicErrorHandler() {
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } catch (IllegalStateException e) {
            // a handler is already registered; keep it
        }
    }

    @Override
    public Throwable handleError(RetrofitError error) {
        // NETWORK and HTTP get dedicated handling; Retrofit's CONVERSION and UNEXPECTED kinds fall
        // to the default branch.
        switch (error.getKind()) {
            case NETWORK:
                return new NetworkException(AppContextUtil.getString(R.string.hyee_network_error));

            case HTTP:

                // A missing response, or an error body that is absent or unreadable, ends at the
                // EleExamBizException below, carrying Retrofit's own message.
                Response response = error.getResponse();
                if (response != null) {
                    ErrorEntry errorEntry = null;
                    try {
                        // A body that cannot be converted throws a RuntimeException; catching it
                        // keeps errorEntry null so the fallback applies instead of the error
                        // escaping.
                        errorEntry = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    if (errorEntry != null) {

                        // For the internal-server code only, a message longer than 30 characters
                        // is swapped for the localized service-error text: a 45-character message
                        // is replaced, a 30-character one is kept.
                        if ("WAF/INTERNAL_SERVER_ERROR".equals(errorEntry.getCode())) {
                            String str = errorEntry.getMessage();
                            if (str != null && str.length() > 30) {
                                errorEntry.setMessage(AppContextUtil.getString(R.string.hyee_service_error));
                            }
                        }

                        // Any parsed entry, whatever its code, becomes an InternalServerException.
                        return new InternalServerException(errorEntry);
                    }
                }

                return new EleExamBizException(error.getMessage());

            default:
                return new SysException(AppContextUtil.getString(R.string.hyee_data_error));
        }
    }
}
