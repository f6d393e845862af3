/*
 * Reports whether a weakly held support Fragment has been collected or detached. It then clears
 * the reference, so every later call returns true.
 */
package com.nd.sdp.android.check.spell.view;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public class FragmentContainer implements ViewContainer
{
	private WeakReference<Fragment> mFragment;
	public FragmentContainer(final Fragment fragment){
		mFragment = new WeakReference<>(fragment);
	}

	@Override
	public boolean isDestroy()
	{
		boolean isFragmentDestroy;
		if (mFragment.get() == null || mFragment.get().isDetached()){
			isFragmentDestroy = true;
			mFragment.clear();
		}else
		{
			isFragmentDestroy = false;
		}
		return isFragmentDestroy;
	}
}
