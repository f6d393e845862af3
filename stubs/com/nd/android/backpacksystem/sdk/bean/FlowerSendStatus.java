// Stand-in for the backpack SDK's FlowerSendStatus: when the user last sent flowers to a user.
package com.nd.android.backpacksystem.sdk.bean;

import java.util.Calendar;

public class FlowerSendStatus {
    private final long sendTime;

    public FlowerSendStatus(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    /** Sent today (flowers are sent once a day). */
    public boolean isSend() {
        Calendar sent = Calendar.getInstance();
        sent.setTimeInMillis(sendTime);
        Calendar now = Calendar.getInstance();
        return sent.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && sent.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
