/*
 * Reports whether a weakly held Activity is gone, so the container itself never keeps the Activity
 * alive. Once the Activity is found gone, the reference is cleared, and every later call returns
 * true straight away.
 */
package com.nd.sdp.android.check.spell.view;

import android.app.Activity;
import android.os.Build;

import java.lang.ref.WeakReference;

public class ActivityContainer implements ViewContainer
{
	private WeakReference<Activity> mActivity;
	public ActivityContainer(final Activity activity){
		mActivity = new WeakReference<>(activity);
	}

	@Override
	public boolean isDestroy()
	{
		boolean isActivityDestroy;
		// isDestroyed() exists only from API 17, so older devices treat a finishing Activity as
		// destroyed.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			if (mActivity.get() == null || mActivity.get().isDestroyed())
			{
				isActivityDestroy = true;
				mActivity.clear();	// 释放了Activity的引用
			} else
			{
				isActivityDestroy = false;
			}
		}else
		{
			if (mActivity.get() == null || mActivity.get().isFinishing()){
				isActivityDestroy = true;
				mActivity.clear();
			}else{
				isActivityDestroy = false;
			}

		}
		return isActivityDestroy;
	}
}
