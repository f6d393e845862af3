/*
 * Hosts one chat screen whose ChatFragment subclass is chosen by a Class passed in the intent
 * under PARAM_TYPE. It forwards touches, activity results, menus, back presses and picture queries
 * to that fragment. initTheme picks the burn, birthday or normal theme from the same extra. For a
 * P2P contact not yet cached, it starts with the normal theme and restarts the activity once the
 * contact is found to have a birthday today. resetActivity restarts with the same intent, minus
 * repost extras, and with no animation. mIsBurnMoreSwitch tells the fragment in finish whether the
 * close is such a restart. Back and home open the main page when this chat is the only tracked
 * activity.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.ActivityStackManager;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.viewmodel.IEmotionType;
import com.nd.module_im.im.viewmodel.IMultiMsgActivitySupportMenu;
import com.nd.module_im.viewInterface.burn.BurnCallback;
import com.nd.module_im.viewInterface.burn.DefaultBurnModeManager;
import com.nd.module_im.viewInterface.burn.IBurnModeManager;
import com.nd.module_im.viewInterface.chat.picture.IPictureDataSupplier;
import com.nd.module_im.viewInterface.chat.picture.IPictureLongClickListener;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.tumblr.remember.Remember;

import java.util.List;
import java.util.Stack;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

import rx.Subscriber;
import rx.functions.Func1;

public class ChatActivity extends BaseIMCompatActivity implements ChatFragment.ChatUIInterface
    , IEmotionType, IMultiMsgActivitySupportMenu, BurnCallback,IPictureDataSupplier , IPictureLongClickListener {
    /**
     * Tag used to find the fragment again after the activity is re-created.
     */
    private static final String TAG_CHAT = "chat";
    public static final String PARAM_TYPE = "type";
    /**
     * Page opened by checkBackActivity.
     */
    private static final String URI_TO_MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";

    /**
     * Set in initTheme and possibly later by the async contact lookup; read through
     * isBirthdayUser.
     */
    private boolean mIsBirthdayUser = false;
    private boolean mIsBurnMoreSwitch = false;//flag:聊天界面是否切换阅后即焚
    private ChatFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
        // After re-creation the fragment manager has already restored the fragment, so it is
        // reused rather than a second one being added.
        if (savedInstanceState != null) {
            mFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
        }
        if (mFragment == null) {
            Intent intent = getIntent();
            // Without the type extra there is no fragment to show, so the activity closes.
            if ((intent.getExtras() == null) || (!intent.hasExtra(PARAM_TYPE))) {
                finish();
            } else {
                @SuppressWarnings("unchecked")
                Class<? extends ChatFragment> type = (Class<? extends ChatFragment>) getIntent().getSerializableExtra(PARAM_TYPE);
                try {
                    // Needs a reachable no-argument constructor. If instantiation fails, mFragment
                    // stays null and the check below throws.
                    mFragment = type.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (mFragment == null) {
                    throw new IllegalArgumentException("Chat Type Error");
                }
                // The fragment gets all of the intent's extras as its arguments.
                mFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment, TAG_CHAT).commit();
            }
        }
    }

    @Override
    protected void initTheme() {
        // Set up before any of the theme checks below run.
        Remember.init(getApplicationContext(), getApplicationContext().getPackageName());

        //获取消息目标userId.即发送消息的时候people
        String userId = getIntent().getStringExtra("contactId");
        // Same extra that onCreate reads. A missing type or any other class falls to the last
        // branch and gets the normal theme.
        Class<? extends ChatFragment> type =
                (Class<? extends ChatFragment>) getIntent().getSerializableExtra(PARAM_TYPE); //获取聊天类型
        if (type == ChatFragment_BurnMsgGroup.class) {
            setTheme(R.style.im_chat_IMModuleTheme_Burn);
        } else if (type == ChatFragment_P2P.class) {
            //判断是否是P2P阅后即焚的聊天
            IBurnModeManager iBurnModeManager = new DefaultBurnModeManager(userId, this);
            if (iBurnModeManager.isBurn()) {//P2P阅后即焚
                mIsBirthdayUser = false;
                setTheme(R.style.im_chat_IMModuleTheme_Burn);
            } else {
                // A synchronous cache lookup; null means the contact is not cached yet.
                User user = (User) ContactCacheManager.getInstance().getCache(ContactCacheType.USER)
                        .getFromCache(userId);
                if (user != null) {//从缓存中获取到用户信息
                    mIsBirthdayUser = UserHelper.isBirthdayToday(user);
                    if (mIsBirthdayUser) {
                        setTheme(R.style.im_chat_IMModuleTheme_Birthday);
                    } else {
                        setTheme(R.style.im_chat_IMModuleTheme_Normal);
                    }
                } else {
                    mIsBirthdayUser = false;
                    setTheme(R.style.im_chat_IMModuleTheme_Normal);
                    // On a cache miss the normal theme is applied now and the user is fetched
                    // asynchronously. A true result restarts the activity so that initTheme runs
                    // again.
                    ContactCacheManager.getInstance().getCache(ContactCacheType.USER)
                            .get(userId)
                            .map(CacheValue.<Object>toValue())
                            .map(new Func1<Object, Boolean>() {
                                @Override
                                public Boolean call(Object o) {
                                    // A null user maps to false, so no restart happens.
                                    if (o == null) {
                                        return false;
                                    } else {
                                        mIsBirthdayUser = UserHelper.isBirthdayToday((User) o);
                                        return mIsBirthdayUser;
                                    }
                                }
                            })
                            .compose(this.<Boolean>getActivityLifecycleProvider().bindToLifecycle())
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Boolean o) {
                                    if (o) {
                                        resetActivity();
                                    }
                                }
                            });
                }
            }
        } else {
            mIsBirthdayUser = false;
            setTheme(R.style.im_chat_IMModuleTheme_Normal);
        }
    }

    /**
     * 重新启动Activity
     */
    private void resetActivity() {
        // Reuses this activity's own intent, so the type and contact extras carry over to the
        // restart.
        Intent intent = getIntent();
        // Set before finish(), so the fragment's onFinish receives true for a restart.
        mIsBurnMoreSwitch = true;
        if (mFragment != null) {
            // Hands the current font style to the restarted screen.
            intent.putExtra("old_font_size", mFragment.getOldFontStyleRes());
        }
        // Repost extras are dropped, so they do not carry into the restarted screen.
        intent.removeExtra("repost_datas");
        intent.removeExtra("repost_type");
        intent.removeExtra("repost_data");
        intent.removeExtra("repost_content_type");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//去掉动画
        // Transitions are zeroed both before starting and after the start, so the restart shows no
        // animation.
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);//去掉动画
        finish();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onTransmitMsg(Bundle pBundle, Class<? extends ChatFragment> pAClass) {
        // Opens a new chat screen with the given fragment class and bundle, then closes this one.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(PARAM_TYPE, pAClass);
        intent.putExtras(pBundle);
        startActivity(intent);
        finish();

    }

    @Override
    public void onChatError() {
        finish();
    }

    /**
     * 获取当前是否支持缩放
     * @return 是否支持缩放
     */
    @Override
    public boolean isSupportZoom(){
        return true;
    }

    @Override
    public boolean needBirthdayTheme() {
        return true;
    }

    @Override
    public boolean isBirthdayUser() {
        return mIsBirthdayUser;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fragment gets the first chance at each touch. If anything throws, the exception is
        // printed and false is returned.
        boolean flag = false;
        try {
            if (mFragment != null && mFragment.dispatchTouchEvent(ev)) {
                flag = true;
            } else {
                flag = super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Reset so that finish reports a normal close rather than a restart.
        mIsBurnMoreSwitch = false;
        try {
            // The fragment handles back first. If it did not, an active multi-select is cancelled
            // instead. Only when neither applies does the activity close and check the stack.
            if (mFragment != null && !mFragment.onBackPressed()) {//Fragment是否已处理返回键
                if (!mFragment.cancelMultiCheck()) { //是否取消多选状态
                    EventAspect.triggerEvent("IM_talk_news", "返回");
                    super.onBackPressed();
                    checkBackActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查跳转
     */
    private void checkBackActivity() {
        // When the stack holds just one activity and it is a ChatActivity, the main page is
        // opened.
        Stack<Activity> activityStack = ActivityStackManager.INSTANCE.getActivityStack();
        if (activityStack.size() == 1 && activityStack.peek() instanceof ChatActivity) {
            AppFactory.instance().goPage(this, URI_TO_MAIN);
        }
    }

    @Override
    public void finish() {
        // The fragment is notified and the keyboard hidden before the activity actually closes.
        if (mFragment != null) {
            mFragment.onFinish(mIsBurnMoreSwitch);
        }
        ActivityUtil.hideSoftInput(this);
        super.finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Requires mFragment to be set, as do the other direct fragment calls below.
        mFragment.onCreateOptionsMenu(menu, getMenuInflater());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        if (item.getItemId() == android.R.id.home) {
            // Home first cancels an active multi-select; only when none was active does it close
            // the chat.
            if (!mFragment.cancelMultiCheck()) { //是否取消了多选状态
                mIsBurnMoreSwitch = false;
                EventAspect.triggerEvent("IM_talk_news", "返回");
                finish();
                checkBackActivity();
            }
        } else {
            flag = mFragment.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void resetActivity(boolean isBurn) {
        // Both branches set a theme and then restart through resetActivity().
        if (isBurn) {
            setTheme(R.style.im_chat_IMModuleTheme_Burn);
            resetActivity();
        } else {
            setTheme(R.style.im_chat_IMModuleTheme_Normal);
            resetActivity();
        }

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Forwarded so the fragment also sees each user interaction.
        mFragment.onUserInteraction();
    }


    @Override
    public List<PictureKeyMessage> getMessagesWithPicture() {
        // This query and the ones below are answered entirely by the hosted fragment.
        return mFragment.getMessagesWithPicture();
    }

    @Override
    public boolean isNeedPicListButton() {
        return mFragment.isNeedPicListButton();
    }

    @Override
    public int getEmotionType() {
        return mFragment.getEmotionType();
    }

    /**
     * 长按点击Listener
     * @return 点击Listener
     */
    @Override
    public PluginPictureLongClickListener getLongClickListener() {
        return mFragment.getLongClickListener();
    }

    @Override
    public boolean enableMultMsgActivityMenu() {
        return mFragment.enableMultMsgActivityMenu();
    }
}
