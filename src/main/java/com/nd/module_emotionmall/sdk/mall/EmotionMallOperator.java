/*
 * Turns an emotion code such as "[abc:def]" into a displayable address and turns server error
 * codes into localized messages. getEmotionUri and getEmotionThumbnailUri share one flow: parse
 * the code, ask SmileyManager for a locally stored resource described as JSON, and fall back to a
 * URL from EmotionMallHttpCom whenever an input is empty or the lookup fails. The error helpers
 * read the code from a ResourceException's extra error info. getTranspondEmotionError wraps
 * getUseEmotionErrorReason, and checkEmotionErrorCode accepts exactly the codes that method maps.
 */
package com.nd.module_emotionmall.sdk.mall;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.utils.ExceptionUtils;
import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionMallOperator {

    /**
     * Returns the full-size image address: the "smiley" entry of the local lookup if present,
     * otherwise the HTTP URL built from the raw code.
     */
    public static String getEmotionUri(Context context, String emot_code){
        String pkg_id = "";
        String emot_id = "";
        // find() takes the first bracketed code anywhere in the text. Because \w* also matches
        // empty parts, "[:def]" gives an empty pkg_id and forces the HTTP fallback.
        String regEx = "\\[(\\w*):(\\w*)\\]";
        Pattern p = Pattern.compile(regEx);
        // emot_code must not be null, because Pattern.matcher throws NullPointerException on null
        // input.
        Matcher m = p.matcher(emot_code);
        if (m.find())
        {
            pkg_id = m.group(1);
            emot_id = m.group(2);
        }

        // A uid of 0 or less, or an empty environment from LocalPathUtil, also forces the HTTP
        // fallback below.
        long uid = ImUtil.getCurrentUid();
        String emot_evn = LocalPathUtil.getInstance().getEnv();

        String emotionUri;

        if(context == null ||
                TextUtils.isEmpty(pkg_id) ||
                TextUtils.isEmpty(emot_id) ||
                uid <= 0 ||
                TextUtils.isEmpty(emot_evn))
        {
            emotionUri = EmotionMallHttpCom.getEmotionHttpURL(emot_code);
        }
        else {

            // The result is a JSON string. A string that fails to parse leaves jsonObject null,
            // and the exception is only printed, not rethrown.
            String param = SmileyManager.getInstance().findSmileyResourcePath(context, pkg_id, emot_id, uid, emot_evn);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // jsonObject is null only when parsing threw, since a successful parse always sets it.
            if (jsonObject == null) {
                emotionUri = EmotionMallHttpCom.getEmotionHttpURL(emot_code);
            } else {
                // optString returns an empty string when the key is absent, which sends the code
                // to the HTTP URL instead.
                emotionUri = jsonObject.optString("smiley");
                if (TextUtils.isEmpty(emotionUri)) {
                    emotionUri = EmotionMallHttpCom.getEmotionHttpURL(emot_code);
                }
            }
        }
        return emotionUri;
    }

    /**
     * Same flow as getEmotionUri, but reads the "thumbnail" entry and falls back to the thumbnail
     * HTTP URL.
     */
    public static String getEmotionThumbnailUri(Context context, String emot_code){
        String pkg_id = "";
        String emot_id = "";
        String regEx = "\\[(\\w*):(\\w*)\\]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(emot_code);
        if (m.find())
        {
            pkg_id = m.group(1);
            emot_id = m.group(2);
        }

        long uid = ImUtil.getCurrentUid();
        String emot_evn = LocalPathUtil.getInstance().getEnv();

        String emotionUri;

        if(context == null ||
                TextUtils.isEmpty(pkg_id) ||
                TextUtils.isEmpty(emot_id) ||
                uid <= 0 ||
                TextUtils.isEmpty(emot_evn))
        {
            emotionUri = EmotionMallHttpCom.getEmotionThumbnailHttpURL(emot_code);
        }
        else {

            String param = SmileyManager.getInstance().findSmileyResourcePath(context, pkg_id, emot_id, uid, emot_evn);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                emotionUri = EmotionMallHttpCom.getEmotionThumbnailHttpURL(emot_code);
            } else {
                emotionUri = jsonObject.optString("thumbnail");
                if (TextUtils.isEmpty(emotionUri)) {
                    emotionUri = EmotionMallHttpCom.getEmotionThumbnailHttpURL(emot_code);
                }
            }
        }
        return emotionUri;
    }

    /**
     * Returns a message for e: a localized string for the seven known codes, otherwise
     * ExceptionUtils' message, otherwise defValue. The result is empty only when defValue is empty
     * or null, and context is used only when a known code matches. Unlike the other helpers, it
     * needs an EmotionMallOperator instance.
     */
    public String getUseEmotionError(Context context, Throwable e, String defValue) {

        String error = "";
        // Any other Throwable, or null, skips this block and leaves error empty, so defValue is
        // returned.
        if(e!=null && e instanceof ResourceException){
            ResourceException resourceException = (ResourceException) e;
            String strReason = null;
            if(resourceException.getExtraErrorInfo()!=null) {
                String code = resourceException.getExtraErrorInfo().getCode();
                if(!TextUtils.isEmpty(code)){
                    switch (code){
                        case  "IME/FAV_EMOT_EXCEED":
                            strReason = context.getString(R.string.emotionmall_collect_emot_exceed);
                            break;
                        case  "IME/RANK_REQUIRED":
                            strReason = context.getString(R.string.emotionmall_collect_rank_required);
                            break;
                        case  "IME/VIP_RANK_REQUIRED":
                            strReason = context.getString(R.string.emotionmall_collect_vip_rank_required);
                            break;
                        case  "IME/VIP_REQUIRED":
                            strReason = context.getString(R.string.emotionmall_collect_vip_required);
                            break;
                        case  "IME/BILL_REQUIRED":
                            strReason = context.getString(R.string.emotionmall_collect_bill_required);
                            break;
                        case  "IME/PACKAGE_NOT_FOUND":
                            strReason = context.getString(R.string.emotionmall_collect_pack_not_found);
                            break;
                        case "IME/FAV_EMOT_DUPLICATE":
                            strReason = context.getString(R.string.emotionmall_collect_emot_duplicate);
                            break;
                        default:
                            break;
                    }
                }

            }
            // An unmapped or missing code falls back to ExceptionUtils' message, with defValue
            // passed on as its default.
            error = TextUtils.isEmpty(strReason)? ExceptionUtils.getExceptionMessage(e,defValue):strReason;
        }

        if(TextUtils.isEmpty(error)){
            error = defValue;
        }
        return error;
    }

    /**
     * 获取无法获取表情原因
     */
    public static String getUseEmotionErrorReason(Context context, Throwable throwable){

        // Returns an empty string, never null, when there is no reason to show. That covers a null
        // throwable, a non-ResourceException, no extra info, an empty code, or a code outside the
        // five below.
        String error = "";
        if(throwable==null){
            return error;
        }
        if(throwable instanceof ResourceException){
            ResourceException resourceException = (ResourceException) throwable;
            if(resourceException.getExtraErrorInfo()!=null){
                String code = resourceException.getExtraErrorInfo().getCode();
                if (!TextUtils.isEmpty(code))
                {
                    // Codes like IME/FAV_EMOT_EXCEED that only getUseEmotionError maps fall
                    // through here and yield an empty string.
                    switch (code)
                    {
                        case "IME/PACKAGE_NOT_FOUND":
                            error = context.getString(R.string.emotionmall_emotion_ime_failure_pkg_not_found);
                            break;
                        case  "IME/BILL_REQUIRED":
                            error = context.getString(R.string.emotionmall_emotion_ime_failure_bill_required);
                            break;
                        case "IME/VIP_REQUIRED":
                            error = context.getString(R.string.emotionmall_emotion_ime_failure_vip_required);
                            break;
                        case "IME/VIP_RANK_REQUIRED":
                            error = context.getString(R.string.emotionmall_emotion_ime_failure_vip_rank_required);
                            break;
                        case "IME/RANK_REQUIRED":
                            error = context.getString(R.string.emotionmall_emotion_ime_failure_rank_required);
                            break;
                    }
                }
            }
        }

        return error;
    }

    /**
     * Same mapping for a bare code string; null or empty returns an empty string without touching
     * context.
     */
    public static String getUseEmotionErrorReason(Context context, String errorCode){

        String error = "";
        if(TextUtils.isEmpty(errorCode)){
            return error;
        }

        switch (errorCode)
        {
            case "IME/PACKAGE_NOT_FOUND":
                error = context.getString(R.string.emotionmall_emotion_ime_failure_pkg_not_found);
                break;
            case  "IME/BILL_REQUIRED":
                error = context.getString(R.string.emotionmall_emotion_ime_failure_bill_required);
                break;
            case "IME/VIP_REQUIRED":
                error = context.getString(R.string.emotionmall_emotion_ime_failure_vip_required);
                break;
            case "IME/VIP_RANK_REQUIRED":
                error = context.getString(R.string.emotionmall_emotion_ime_failure_vip_rank_required);
                break;
            case "IME/RANK_REQUIRED":
                error = context.getString(R.string.emotionmall_emotion_ime_failure_rank_required);
                break;
        }

        return error;
    }

    /**
     * 获取转发表情错误
     */
    public static String getTranspondEmotionError(Context context, Throwable throwable){
        // The base failure text is always returned. When getUseEmotionErrorReason finds a reason
        // it is appended, so base B and reason R give "B (R)".
        String transpond_error = context.getString(R.string.emotionmall_emotion_transpond_failure);
        String error4Emotion = getUseEmotionErrorReason(context, throwable);
        if(!TextUtils.isEmpty(error4Emotion)){
           transpond_error +=  " (" + error4Emotion + ")";
        }
        return transpond_error;
    }

    /**
     * 表情错误码校验
     */
    public static boolean checkEmotionErrorCode(String errorCode){
        // True only for the five codes the getUseEmotionErrorReason overloads map. The comparison
        // is case-sensitive, and a code added there should be added here too.
        return (!TextUtils.isEmpty(errorCode)
                && (errorCode.equals("IME/PACKAGE_NOT_FOUND")
                || errorCode.equals("IME/BILL_REQUIRED")
                || errorCode.equals("IME/VIP_REQUIRED")
                || errorCode.equals("IME/VIP_RANK_REQUIRED")
                || errorCode.equals("IME/RANK_REQUIRED")
        ));
    }

}
