/*
 * Immutable badge state for one page: a type plus an optional message.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 页面角标状态
 */
public class BadgetStatus {

    /**
     * The no-argument constructor leaves the type at NOT_MSG and the message null.
     */
    private ProtocolConstant.TYPE_BADGET mType = ProtocolConstant.TYPE_BADGET.NOT_MSG;
    private String mMessage;

    public BadgetStatus() {
    }

    public BadgetStatus(ProtocolConstant.TYPE_BADGET type, String message) {
        mType = type;
        mMessage = message;
    }

    public ProtocolConstant.TYPE_BADGET getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }
}
