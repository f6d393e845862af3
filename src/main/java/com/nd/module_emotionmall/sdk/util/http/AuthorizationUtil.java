/*
 * Produces the user's UC authorization value for a URI. It builds a ClientResource with the
 * module's common headers, wraps it in a request delegate, and has UCManager's non-public
 * getMACContent compute the value over that request via reflection. It returns null for an empty
 * URI, for a null result, or when any step throws; exceptions are only printed.
 */
package com.nd.module_emotionmall.sdk.util.http;

import android.text.TextUtils;

import com.nd.module_emotionmall.utils.ReflUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.lang.reflect.Method;

/**
 * 用于获取用户身份凭据。
 * <p>
 * 通过 UCManager 的 getMACContent 获取用户的<b>UC授权</b>。
 * </p>
 *
 */
public final class AuthorizationUtil {

    /**
     * 获取用户授权凭据。
     *
     * @param currentUri 请求地址
     * @return 用户授权凭据。
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String getAuthorizationSync(String currentUri) {
        if (TextUtils.isEmpty(currentUri)) {
            return null;
        }
        ClientResource cr = ClientResourceFactory.build(currentUri);
        IRequestDelegate requestDelegate = new RequestDelegateImpl(cr, 0);
        String authorization = null;
        try {
            UCManager ucmanager = UCManager.getInstance();
            // getMACContent 不可直接访问，通过反射调用
            Method method = ReflUtils.getDeclaredMethod(ucmanager, "getMACContent", IRequestDelegate.class);
            method.setAccessible(true);
            Object result = method.invoke(ucmanager, requestDelegate);
            // Any non-null result is turned into a string and trimmed of surrounding whitespace.
            authorization = result == null ? null : String.valueOf(result).trim();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorization;
    }


}
