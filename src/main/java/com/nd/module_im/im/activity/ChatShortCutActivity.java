/*
 * Entry point for chat shortcuts: getChatShortCutAction builds an intent carrying a contact id and
 * type, limited to this app's package, and onCreate handles it. Without a signed-in user it opens
 * the login page; otherwise, for the shortcut action with a non-empty id, it passes id and type on
 * to open the chat. In every case the activity finishes itself at once and shows no UI of its own.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class ChatShortCutActivity extends Activity {
    public static final String CHAT_SHORT_CUT_ACTION = "com.nd.module_im.action.BIZSHORTCUT";
    private static final String CONTACT_ID_KEY = "CONTACT_ID_KEY";
    private static final String CONTACT_TYPE_KEY = "CONTACT_TYPE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (null == currentUser) {
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
            finish();
        } else {
            if (CHAT_SHORT_CUT_ACTION.equals(getIntent().getAction())) {
                Bundle mArguments = getIntent().getExtras();
                if (null != mArguments) {
                    try {
                        String mId = mArguments.getString(CONTACT_ID_KEY);
                        if (!TextUtils.isEmpty(mId)) {
                            // A missing type reads as 0, the default of Bundle.getInt.
                            int mType = mArguments.getInt(CONTACT_TYPE_KEY);
                            Map<String, Object> param = new MapScriptable<String, Object>();
                            param.put("id", mId);
                            param.put("type", mType);
                            ActivityUtil.gotoChatActivityFromOtherModule(this, param);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // Finishes whether or not a chat was opened, including for wrong actions, missing
            // extras or an empty id.
            finish();
        }
    }

    public static Intent getChatShortCutAction(Context context, String id, int type) {
        Intent intent = new Intent(CHAT_SHORT_CUT_ACTION);
        intent.putExtra(CONTACT_ID_KEY, id);
        intent.putExtra(CONTACT_TYPE_KEY, type);
        // Limiting the intent to this package means only this app resolves the action.
        intent.setPackage(context.getPackageName());
        return intent;

    }
}
