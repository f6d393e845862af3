/*
 * Parcelable message identified only by its local message id, so it can cross process boundaries
 * through the core AIDL interface. writeToParcel and CREATOR must stay in step: exactly one string
 * is written and read back.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跨进程传递的消息(以本地消息id识别)
 */
public class BaseSdpMessage implements Parcelable {

    private final String mLocalMsgId;

    public BaseSdpMessage(String localMsgId) {
        mLocalMsgId = localMsgId;
    }

    public String getLocalMsgId() {
        return mLocalMsgId;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, hence zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLocalMsgId);
    }

    public static final Creator<BaseSdpMessage> CREATOR = new Creator<BaseSdpMessage>() {
        @Override
        public BaseSdpMessage createFromParcel(Parcel source) {
            return new BaseSdpMessage(source.readString());
        }

        @Override
        public BaseSdpMessage[] newArray(int size) {
            return new BaseSdpMessage[size];
        }
    };
}
