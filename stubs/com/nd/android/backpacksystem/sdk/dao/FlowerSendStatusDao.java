// Stand-in for the backpack SDK's FlowerSendStatusDao: the local cache of the send status, per
// sender and receiver, in SharedPreferences.
package com.nd.android.backpacksystem.sdk.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.smartcan.frame.util.AppContextUtils;

public class FlowerSendStatusDao {
    private static SharedPreferences sp() {
        return AppContextUtils.getContext().getSharedPreferences("backpack_flower_send_status", Context.MODE_PRIVATE);
    }

    public FlowerSendStatus getData(long uid, long targetUid) {
        long time = sp().getLong(uid + "_" + targetUid, 0);
        return time == 0 ? null : new FlowerSendStatus(time);
    }

    public void saveData(long uid, long targetUid, long time) {
        sp().edit().putLong(uid + "_" + targetUid, time).apply();
    }
}
