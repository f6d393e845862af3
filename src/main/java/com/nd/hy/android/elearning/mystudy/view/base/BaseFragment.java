/*
 * Base fragment for the module's screens: createView inflates the layout named by getLayoutId,
 * binds views with ButterKnife and keeps the root view for lookups and snackbars. It holds the
 * injected ClientApi and uses a LazyFragmentPageDelegate with the "emylearn" tag as its page
 * delegate. The snackbar helpers all anchor on mRootView, so they need the view to exist.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;
import com.nd.hy.android.elearning.mystudy.util.RankErrorTipsUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

/**
 * 基础fragment
 */
public abstract class BaseFragment extends BaseEleFragment {
    @Inject
    protected ClientApi mClienApi; // rest业务api

    protected View mRootView;

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this,this,"emylearn");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("resume", "resume:" + getClass().getSimpleName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("resume","onAttach by:"+activity.getClass().getSimpleName());
    }

    public ClientApi getmClienApi() {
        return mClienApi;
    }

    public void setmClienApi(ClientApi mClienApi) {
        this.mClienApi = mClienApi;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout params are not resolved against
        // container.
        mRootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    /**
     * Unchecked cast to the caller's type: null before createView or when the id is absent, and a
     * wrong type fails with ClassCastException where the result is assigned.
     */
    protected <T> T findViewCall(int id) {
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    @Override
    public void onDestroyView() {
        // Drops the ButterKnife view bindings so the fragment stops pointing at the old view
        // hierarchy.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    /**
     * snackbat弹出运营错误
     * @param throwable
     */
    public void showSnackBar(Throwable throwable){
        if(throwable == null)
            return;
        ErrorEntry error = RankErrorTipsUtil.GetBizError(throwable); // 将错误转换为运营错误码
        // Codes above zero count as business errors and show their message; any other code only
        // prints the stack trace. Any exception while reading the error or showing the snackbar is
        // caught and printed.
        try {

            if(error.getCode() > 0) { // 是否为运营错误
                Snackbar.make(mRootView, error.getMessage(), Snackbar.LENGTH_SHORT).show();
            }else{
                throwable.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No guard here, unlike the Throwable variant: mRootView must already be set.
     */
    public void showSnackBar(CharSequence message){
        Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 自定义时间的snack
     * @param message
     * @param duration
     * @return
     */
    public Snackbar makeSnarkBar(CharSequence message, int duration){
        return Snackbar.make(mRootView, message, duration);
    }

    protected ActionBar getActionBar(){
        // Null when detached or when the host is not an AppCompatActivity.
        Activity activity = getActivity();
        return  (activity != null && activity instanceof AppCompatActivity) ? ((AppCompatActivity)activity).getSupportActionBar():null;
    }
}
