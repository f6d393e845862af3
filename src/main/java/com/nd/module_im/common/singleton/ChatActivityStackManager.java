/*
 * Keeps its own stack of live activities by listening to application lifecycle callbacks, so that
 * opening a chat that is already open closes the earlier copy. When a ChatActivity is created, it
 * compares the activity's "contactId" and "type" intent extras with every ChatActivity already on
 * the stack. On the first match, it finishes that activity and everything above it, then pushes
 * the new one. init must be called once with any context before tracking begins; activities
 * created earlier are never on the stack.
 */
package com.nd.module_im.common.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment;

import java.util.Stack;

/**
 * 管理ChatActivity的堆栈信息, 确保同一聊天以singleTop方式打开
 */
public enum ChatActivityStackManager implements Application.ActivityLifecycleCallbacks{
    INSTANCE;

    /**
     * Ordered oldest first; it is pushed on creation and removed on destruction, so it holds only
     * the activities created after init that have not yet been destroyed.
     */
    private final Stack<Activity> mActivityStack = new Stack();
    
    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        // Registration happens only when the application context is really an Application;
        // otherwise nothing is ever tracked.
        if (appContext instanceof  Application) {
            ((Application)appContext).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        // Guards against pushing the same activity twice.
        if (mActivityStack.contains(activity)){
            return;
        }
       
        if (activity instanceof  ChatActivity) {
            Intent curIntent = activity.getIntent();
            String curContactId = curIntent.getStringExtra("contactId");
            Class<? extends ChatFragment> curType = (Class<? extends ChatFragment>) curIntent.getSerializableExtra("type");
            int size = mActivityStack.size();
            for (int i=0; i<size; i++) {
                Activity pop = mActivityStack.get(i);
                if (pop instanceof ChatActivity) {
                   String popContactId = pop.getIntent().getStringExtra("contactId");
                   Class<? extends ChatFragment> popType = (Class<? extends ChatFragment>) pop.getIntent().getSerializableExtra("type");
                   // The fragment types are compared by class identity, so both the contact and
                   // the chat kind must match; for example, the same contactId opened as a group
                   // chat and as a P2P chat does not match.
                   if (curContactId.equals(popContactId) && curType == popType) {
                       singleTop(i);
                       break;
                   }
                }
            }
            
        }

        mActivityStack.push(activity);
        
    }

    /**
     * 使打开的聊天以singleTop方式打开:
     * 关闭栈中已有的同一聊天活动及其之上的全部Activity
     * @param chatActivityPosition 上一个聊天活动的位置
     */
    private void singleTop(int chatActivityPosition) {
        // Pops from the top down to the matching index, inclusive; for example, with 5 entries and
        // a match at index 2, it pops and finishes entries 4, 3 and 2.
        int popCount = mActivityStack.size() - chatActivityPosition;
        for (int i = 0; i < popCount; i++) {
            mActivityStack.pop().finish();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        
    }

    @Override
    public void onActivityResumed(Activity activity) {
        
    }

    @Override
    public void onActivityPaused(Activity activity) {
        
    }

    @Override
    public void onActivityStopped(Activity activity) {
        
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Activities already popped by singleTop are no longer present when their destroy callback
        // arrives, so this remove does nothing for them.
        mActivityStack.remove(activity);
    }
}
