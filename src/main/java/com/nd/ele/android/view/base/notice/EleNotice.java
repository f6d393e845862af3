/*
 * Shows a notice, here the project-not-available one, on an activity or fragment only when that
 * page should show it. The static show methods decide whether to show: an activity must implement
 * INoticePage and report isPageShow, and a fragment must be visible with a host activity that is
 * not an INoticePage. Each Type then picks the form: a confirm dialog on a FragmentActivity,
 * otherwise a long toast with the title.
 */
package com.nd.ele.android.view.base.notice;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.ele.android.view.R;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;

import java.util.List;

/**
 * 公共操作工具类（在合适的情景合适的页面显示Dialog、Notice、Toast等）
 */
public class EleNotice {

    public enum Type implements INotice{
        /**
         * The string resource becomes the title; the default message comes from a separate content
         * resource inside show.
         */
        PROJECT_NOT_AVAILABLE(R.string.ele_project_not_available);

        private int mTitleRes;

        Type(@StringRes int messageRes) {
            this.mTitleRes = messageRes;
        }

        @Override
        public int getTitleRes() {
            return mTitleRes;
        }

        @Override
        public void show(@NonNull Activity container, @Nullable CharSequence message) {
            CharSequence title = container.getString(getTitleRes());
            // A null or empty message is replaced by the default content string.
            if (TextUtils.isEmpty(message)) {
                message = container.getString(R.string.ele_project_not_available_content);
            }
            if (container instanceof FragmentActivity) {
                showDialog((FragmentActivity) container, title, message);
            } else {
                // A plain Activity has no support FragmentManager, so only the title is shown, as
                // a toast.
                Toast.makeText(container, title, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Synchronized on the enum constant; if a DialogFragment tagged CommonConfirmFragment is
         * already found, nothing new is shown.
         */
        private  synchronized void showDialog(@NonNull FragmentActivity container, final CharSequence title, CharSequence message) {
            final FragmentManager fm = container.getSupportFragmentManager();
            DialogFragment dialogFragment = findDialog(fm);
            if (dialogFragment == null) {
                new CommonConfirmDialogFragment.Builder(fm)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(container.getString(android.R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogFragment dialogFragment = findDialog(fm);
                                if (dialogFragment != null ){
                                    dialogFragment.dismiss();
                                }

                            }
                        })
                        .setDialogDismissListener(new OnDialogDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // On dismissal, every DialogFragment still carrying that tag is
                                // dismissed too, which clears any duplicates.
                                dismissAll(fm, "CommonConfirmFragment");
                            }
                        }).build().show();
            }

        }

        private void dismissAll(FragmentManager fm, String tag) {
            List<Fragment> fragments = fm.getFragments();
            for (Fragment frg : fragments) {
                if (frg instanceof DialogFragment) {
                    if (tag.equals(frg.getTag())){
                        ((DialogFragment)frg).dismiss();
                    }
                }
            }
        }

        /**
         * Returns null when the tagged fragment is missing or is not a DialogFragment.
         */
        private DialogFragment findDialog(FragmentManager fm) {
            Fragment fragment = fm.findFragmentByTag("CommonConfirmFragment");
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
            return null;
        }

        @Override
        public void show(@NonNull Fragment container, @Nullable CharSequence message) {
            CharSequence title = container.getString(getTitleRes());
            if (TextUtils.isEmpty(message)) {
                message = container.getString(R.string.ele_project_not_available_content);
            }
            // Without a view nothing is shown; only the title reaches the toast.
            View view = container.getView();
            if (view != null) {
                Toast.makeText(view.getContext(), title, Toast.LENGTH_LONG).show();
            }

        }
    }

    public static void show(@NonNull Activity container, @NonNull INotice type, @Nullable CharSequence message) {
        // Activities that do not implement INoticePage never show a notice through this method.
        if (container instanceof INoticePage) {
            if (((INoticePage)container).isPageShow()) {
                type.show(container, message);
            }
        }

    }

    public static void show(@NonNull Fragment container, @NonNull INotice type, @Nullable CharSequence message) {
        // isVisible is true only when the fragment is added, not hidden, and its view is attached
        // to a window.
        if (container.isVisible()) {
            Activity activity = container.getActivity();
            if (!(activity instanceof  INoticePage)) { //若上层有notice页面，则下层页面不显示
                type.show(container, message);
            }
        }
    }


    public interface INotice {
        @StringRes
        int getTitleRes();

        void show(@NonNull Activity container, @Nullable CharSequence message);

        void show(@NonNull Fragment container, @Nullable CharSequence message);
    }

    public static final String EVENT_PROJECT_NOT_AVAILABLE = "EleProjectNotAvailable";
}
