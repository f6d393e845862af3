/*
 * String keys shared by the train certification component: page names appended to the component
 * URL base, launch parameter names, and the event names that TrainLaunchUtil registers in
 * afterInit and matches in receiveEvent.
 */
package com.nd.hy.android.e.train.certification.library.common;

public class CmpConstants {
    /**
     * Registered under this same string as both the event name and the receiving method name, so
     * receiveEvent sees it as methodName.
     */
    public static final String BEFORE_ACTION_EVENT = "before_action_event";

    public static final String PAGE_CHANGE_SKIN = "changeSkin";
    public static final String PAGE_TRAIN_CERTIFICATION = "trainlist";
    public static final String PAGE_TRAIN_INFO = "etraincert";

    public static final String TRAIN_ID = "trainId";
    public static final String TRAIN_TITLE ="trainTitle";
    public static final String TRAIN_TYPE="train";

    public static final String URL_TRAIN_CERTIFICATION = "com.nd.elearning.train";
    public static final String UC_ON_LOGIN_SUCCESS = "uc_on_login_success";
    public static final String UC_ON_LOGOUT = "uc_on_logout";

    /**
     * 使用印章事件
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_SUCCESS = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS";
    /**
     * Registered beside the success event. receiveEvent matches it but takes no action.
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_ERROR = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR";

}
