/*
 * Exposes five asynchronous REST operations to JavaScript: get, post, put, patch and delete. Each
 * one reads uri, id, param and data from the JSON argument and forwards them to a new JSRestDao.
 * The result always goes back through the native context as a JSON envelope with "code" and
 * "data". Validation failures use code 600 with a quoted message. A DaoException becomes its own
 * status code plus a nested error object. getOption turns the "_maf_no_authorization" flag into
 * the option map that is passed with each call.
 */
package com.nd.component.utils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.dao.JSRestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 本地数据访问api
 * 
 */
public class JsRestDaoInterface implements IJsModule {

    /**
     * Log tag used for warnings and errors in every operation.
     */
    private static final String TAG = "JsRestDaoInterface";

    /* 成功状态码 */
    private static final int SUCCESS_CODE = 200;

    /* 失败状态码 */
    private static final int ERROR_CODE = 600;

    /* 结果为空 */
    private static final int ERROR_CODE_RESULT_NULL = 666;

    /**
     * 构造函数
     */
    public JsRestDaoInterface() {
    }

    /**
     * Returns a map only when "_maf_no_authorization" is true; a false, missing or null param
     * gives null, so the DAO then receives null options rather than an empty map.
     */
    public static Map<String, Object> getOption(JSONObject param) {

        if (param == null) {
            return null;
        }

        Boolean option = param.optBoolean("_maf_no_authorization", false);

        if (option) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("_maf_no_authorization", true);
            return map;
        }
        return null;
    }

    /**
     * 接口get，对应后台的get
     * 
     * @param nativeContext
     * @param param
     */
    @JsMethod(sync = false)
    public void get(final INativeContext nativeContext, final JSONObject param) {

        // A null argument is reported through fail with code 600, so the JavaScript caller still
        // gets a callback.
        if (param == null) {
            Logger.w(TAG, "param is null");
            nativeContext.fail(returnString(ERROR_CODE, "param is null"));
            return;
        }

        // 接口get,对应后台的get操作<br>
        // 参数 param 参数说明:<br>
        // {"uri":"", "id":"", "param":"", "_maf_no_authorization":false
        // }<br>
        // uri: uri<br>
        // id: id<br>
        // param: 参数<br>
        // _maf_no_authorization: 是否免权限<br>
        // 返回值 错误返回 fail() 正确返回 success()

        String strUri = param.optString("uri");
        // optString yields an empty string for a missing key, so id and param reach the DAO as ""
        // rather than null.
        String strObjID = param.optString("id");
        String strParam = param.optString("param");

        // Only uri is required; a missing or blank uri fails with code 600 before any DAO is
        // built.
        if (isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            nativeContext.fail(returnString(ERROR_CODE, "uri is null"));
            return;
        }

        try {
            JSRestDao jDao = new JSRestDao();
            // Only DaoException is caught here; any other exception thrown by the DAO is not
            // turned into a fail callback.
            final String strJson = jDao.get(strUri, strObjID, strParam, getOption(param));
            nativeContext.success(returnString(SUCCESS_CODE, strJson));
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            nativeContext.fail(returnErrorString(e));
        }
    }

    /**
     * 接口post，对应后台的post
     * 
     * @param nativeContext
     * @param param
     */
    @JsMethod(sync = false)
    public void post(final INativeContext nativeContext, final JSONObject param) {

        if (param == null) {
            Logger.w(TAG, "param is null");
            nativeContext.fail(returnString(ERROR_CODE, "param is null"));
            return;
        }

        // 接口post,对应后台的post操作<br>
        // 参数 param 参数说明:<br>
        // {"uri":"", "data":"", "param":"", "_maf_no_authorization":false
        // }<br>
        // uri: uri<br>
        // data: data<br>
        // param: 参数<br>
        // _maf_no_authorization: 是否免权限<br>
        // 返回值 错误返回 fail() 正确返回 success()

        String strUri = param.optString("uri");

        // Unlike get, post reads "data" and not "id", since the DAO post call takes no object id.
        String strData = param.optString("data");

        String strParam = param.optString("param");

        if (isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            nativeContext.fail(returnString(ERROR_CODE, "uri is null"));
            return;
        }

        try {
            JSRestDao jDao = new JSRestDao();
            // The DAO expects param before data here, which is the reverse of the key order in the
            // JSON argument.
            final String strJson = jDao.post(strUri, strParam, strData, getOption(param));
            nativeContext.success(returnString(SUCCESS_CODE, strJson));
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            nativeContext.fail(returnErrorString(e));
        }
    }

    /**
     * 接口put，对应后台的put
     * 
     * @param nativeContext
     * @param param
     */
    @JsMethod(sync = false)
    public void put(final INativeContext nativeContext, final JSONObject param) {

        if (param == null) {
            Logger.w(TAG, "param is null");
            nativeContext.fail(returnString(ERROR_CODE, "param is null"));
            return;
        }

        // 接口put,对应后台的put操作<br>
        // 参数 param 参数说明:<br>
        // {"uri":"", "data":"", "param":"", "id":"", "_maf_no_authorization":false
        // }<br>
        // uri: uri<br>
        // data: data<br>
        // param: 参数<br>
        // id: id<br>
        // _maf_no_authorization: 是否免权限<br>
        // 返回值 错误返回 fail() 正确返回 success()

        String strUri = param.optString("uri");

        String strData = param.optString("data");

        String strParam = param.optString("param");

        String strObjID = param.optString("id");

        if (isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            nativeContext.fail(returnString(ERROR_CODE, "uri is null"));
            return;
        }

        try {
            JSRestDao jDao = new JSRestDao();
            // put passes id, then param, then data; the order matches the DAO signature and the
            // string arguments cannot be told apart by type.
            final String strJson = jDao.put(strUri, strObjID, strParam, strData, getOption(param));
            nativeContext.success(returnString(SUCCESS_CODE, strJson));
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            nativeContext.fail(returnErrorString(e));
        }
    }

    /**
     * 接口patch，对应后台的patch
     * 
     * @param nativeContext
     * @param param
     */
    @JsMethod(sync = false)
    public void patch(final INativeContext nativeContext, final JSONObject param) {

        if (param == null) {
            Logger.w(TAG, "param is null");
            nativeContext.fail(returnString(ERROR_CODE, "param is null"));
            return;
        }

        // 接口patch,对应后台的patch操作<br>
        // 参数 param 参数说明:<br>
        // {"uri":"", "data":"", "param":"", "id":"", "_maf_no_authorization":false
        // }<br>
        // uri: uri<br>
        // data: data<br>
        // param: 参数<br>
        // id: id<br>
        // _maf_no_authorization: 是否免权限<br>
        // 返回值 错误返回 fail() 正确返回 success()

        String strUri = param.optString("uri");

        String strData = param.optString("data");

        String strParam = param.optString("param");

        String strObjID = param.optString("id");

        if (isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            nativeContext.fail(returnString(ERROR_CODE, "uri is null"));
            return;
        }

        try {
            JSRestDao jDao = new JSRestDao();
            // Same argument order as put: uri, id, param, data, then options.
            final String strJson = jDao.patch(strUri, strObjID, strParam, strData, getOption(param));
            nativeContext.success(returnString(SUCCESS_CODE, strJson));
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            nativeContext.fail(returnErrorString(e));
        }
    }

    /**
     * 接口delete，对应后台的delete
     * 
     * @param nativeContext
     * @param param
     */
    @JsMethod(sync = false)
    public void delete(final INativeContext nativeContext, final JSONObject param) {

        if (param == null) {
            Logger.w(TAG, "param is null");
            nativeContext.fail(returnString(ERROR_CODE, "param is null"));
            return;
        }

        // 接口delete,对应后台的delete操作<br>
        // 参数 param 参数说明:<br>
        // {"uri":"", "id":"", "param":"", "_maf_no_authorization":false
        // }<br>
        // uri: uri<br>
        // id: id<br>
        // param: 参数<br>
        // _maf_no_authorization: 是否免权限<br>
        // 返回值 错误返回 fail() 正确返回 success()

        String strUri = param.optString("uri");
        String strObjID = param.optString("id");
        String strParam = param.optString("param");

        if (isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            nativeContext.fail(returnString(ERROR_CODE, "uri is null"));
            return;
        }

        try {
            JSRestDao jDao = new JSRestDao();
            // delete forwards the same fields as get, with no data.
            final String strJson = jDao.delete(strUri, strObjID, strParam, getOption(param));
            nativeContext.success(returnString(SUCCESS_CODE, strJson));
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            nativeContext.fail(returnErrorString(e));
        }
    }

    /**
     * On success the string is embedded raw, so it must already be JSON: "{"a":1}" gives
     * {"code":200,"data": {"a":1}}, and a null result appends null, which is still valid JSON. Any
     * other code wraps the text in quotes as it is, so "uri is null" gives {"code":600,"data":
     * "uri is null"}.
     */
    public String returnString(final int nCode, final String str) {

        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"code\":").append(nCode).append(",");
        if (nCode == SUCCESS_CODE) {
            sb.append("\"data\": ").append(str);
        } else {
            sb.append("\"data\": \"").append(str).append("\"");
        }
        sb.append("}");

        return sb.toString();
    }

    public String returnErrorString(final DaoException de) {

        StringBuffer sb = new StringBuffer();

        // The code comes from the exception's status and not from ERROR_CODE. For example, status
        // 404 gives {"code":404,"data": {...}}, where the inner object is built by
        // returnErrorInfo.
        String errorinfo = returnErrorInfo(de.getExtraErrorInfo());

        sb.append("{");
        sb.append("\"code\":").append(de.getStatus().getCode()).append(",");
        sb.append("\"data\": ").append(errorinfo);
        sb.append("}");

        return sb.toString();
    }

    public String returnErrorInfo(final ExtraErrorInfo eei) {

        StringBuffer sb = new StringBuffer();
        sb.append("{");
        // Every field is written as a JSON string, even the code, and a null value appears as the
        // text "null" inside quotes.
        sb.append("\"code\":\"").append(eei.getCode()).append("\"").append(",");
        sb.append("\"message\":\"").append(eei.getMessage()).append("\"").append(",");
        sb.append("\"request_id\":\"").append(eei.getID()).append("\"").append(",");
        sb.append("\"host_id\":\"").append(eei.getHost()).append("\"").append(",");
        sb.append("\"server_time\":\"").append(eei.getServerTime()).append("\"");
        sb.append("}");

        return sb.toString();
    }

    /**
     * 判断字符串是否为空。
     * 
     * @param str
     * @return 为null或只含空白字符时返回true，否则返回false
     */
    public static boolean isEmpty(final String str) {
        // Treats whitespace-only strings as empty, so a uri of "   " is rejected the same way as a
        // missing one.
        return (null == str || str.trim().length() == 0);
    }

    @Override
    public String getEntryName() {
        // Returns one string holding two names separated by a comma.
        return "Maf-RestDao,sdp.restDao";
    }
}
