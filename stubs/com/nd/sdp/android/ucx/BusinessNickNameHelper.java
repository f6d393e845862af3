// Stand-in for the UC extension's BusinessNickNameHelper: business nicknames (e.g. a title after a
// user's name) come from the app's KV data providers; this app registers none, so there are none.
package com.nd.sdp.android.ucx;

import android.content.Context;
import android.text.SpannableString;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;

public final class BusinessNickNameHelper {
    private BusinessNickNameHelper() {
    }

    public static String getBusinessNickName(String uid) {
        return "";
    }

    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        return new ArrayList<>();
    }

    public static SpannableString getBusinessNickNameSpannableString(Context context, String nickName, int padding, int height) {
        return new SpannableString(nickName);
    }
}
