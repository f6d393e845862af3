/*
 * Chooses the exam center service base URL. A host set in the app's configuration for this
 * component wins. Only when that host is null or empty is a built-in URL picked by environment.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class ExamCenterPropertyHelper {

    private static final String KEY_BASE_URL_HOST = "host";

    public static String getBaseUrl(ProtocolConstant.ENV_TYPE environmentType) {
        // TextUtils.isEmpty below treats both null and an empty string from this lookup as not
        // set.
        String baseUrl = EleConfigPropertyUtils.getServerHost("com.nd.elearning.exam-center", "eassessment", KEY_BASE_URL_HOST);
        Ln.d("EleConfig ExamCenterBaseUrl: " + baseUrl);
        if (TextUtils.isEmpty(baseUrl)) {
            // environmentType is used only in this switch; a type not listed takes the default
            // branch, and a null type throws NullPointerException.
            switch (environmentType){
                case DEV:
                    baseUrl = "http://exam-center-gateway.dev.example";
                    break;
                case TEST:
                    baseUrl = "http://exam-center-gateway.debug.example";
                    break;
                case AWS:
                    baseUrl = "http://exam-center-api.aws.example";
                    break;
                case PRE_FORMAL:
                    baseUrl = "http://exam-center-gateway.beta.example";
                    break;
                default:
                    baseUrl = "http://exam-center-gateway.edu.example";
                    break;
            }
            Ln.d("Local ExamCenterBaseUrl: " + baseUrl);
        }
        return baseUrl;
    }
}
