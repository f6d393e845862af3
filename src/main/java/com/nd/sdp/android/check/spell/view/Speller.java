/*
 * Entry point for attaching spell checking to a view. Each with() overload wraps the
 * LifecycleManager that LifecycleBinder returns for its argument in a new Builder. checkStrategy
 * and autoCheck on that Builder then finish the setup.
 */
package com.nd.sdp.android.check.spell.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nd.sdp.android.lifecycle.manager.LifecycleBinder;
import com.nd.sdp.android.lifecycle.manager.LifecycleManager;
import com.nd.sdp.android.spell.checker.SpellChecker;

public class Speller
{
    public static Builder with(Context context){
        return new Builder(LifecycleBinder.with(context));
    }

    /**
     * The platform Fragment class exists only from API 11, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Builder with(android.app.Fragment fragment){
        return new Builder(LifecycleBinder.with(fragment));
    }

    public static Builder with(Activity activity){
        return new Builder(LifecycleBinder.with(activity));
    }

    public static Builder with(Fragment fragment){
        return new Builder(LifecycleBinder.with(fragment));
    }

    public static Builder with(FragmentActivity fragmentActivity){
        return new Builder(LifecycleBinder.with(fragmentActivity));
    }


    public static class Builder{

        private LifecycleManager mManager;
        /**
         * Used when checkStrategy is never called; it matches the views' fallback for an unknown
         * attribute value.
         */
        private SpellChecker.CheckStrategy strategy = SpellChecker.CheckStrategy.CHECK_FROM_LOCAL;
        private SpellCheckViewHelper spellCheckViewHelper;

        public Builder(LifecycleManager mManager) {
            this.mManager = mManager;
        }

        public Builder checkStrategy(SpellChecker.CheckStrategy strategy){
            this.strategy = strategy;
            return this;
        }

        /**
         * 关联自动拼写检查的View，并自动检查显示
         * @param spellCheckView 需要拼写检查的View
         */
        public void autoCheck(TextView spellCheckView){
            // Each call creates a new helper and overwrites the field, registers it with the
            // manager as its tracker, and only then sets the strategy on it.
            this.spellCheckViewHelper = SpellCheckViewHelper.create(spellCheckView);
            mManager.setTracker(spellCheckViewHelper);
            spellCheckViewHelper.setCheckStrategy(strategy);

        }

    }
}
