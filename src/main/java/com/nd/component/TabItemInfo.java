/*
 * Holds one tab's display data (caption, normal and pressed icon paths, not-switch flag) together
 * with the PageWrapper and PageUri it opens. Each instance gets a random UUID when constructed,
 * and getId joins the wrapped class name with that UUID, so two tabs for the same page still get
 * distinct ids. getBundle turns the wrapper's string parameters into a Bundle on first use and
 * caches it. setViewDrawable places an icon, found from a path, above a TextView's text.
 */
package com.nd.component;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public final class TabItemInfo {

	public TabItemInfo(){
		uuid = UUID.randomUUID().toString(); //记录创建tab时的唯一标示
	}

	/**
	 * 获得TAB的包裹
	 */
	public Bundle getBundle(){
		// Returns null without a wrapper, and also when the wrapper has no parameters, because
		// mBundle is created only for a non-empty map. Once built, the cached Bundle is returned
		// as is, even if setPageWrapper is called again.
		if (mPageWrapper == null) 
			return null;
		if (mBundle != null) {
			return mBundle;
		}
		HashMap<String, String> hashMap = mPageWrapper.getParam();
		if(hashMap != null && hashMap.size() > 0){
			mBundle = new Bundle();
			Iterator<String> keySet = hashMap.keySet().iterator();
			while (keySet.hasNext()) {
				String key = keySet.next();
				mBundle.putString(key, hashMap.get(key));
			}
		}
		return mBundle;
	}

	public PageWrapper getPageWrapper(){
		return mPageWrapper;
	}
	/**
	 * 设置TAB包裹
	 */
	public void setPageWrapper(final PageWrapper mPageWrapper) {
		this.mPageWrapper = mPageWrapper;
	}
	
	/**
	 * 根据图片路径给TextView设置顶部图标，找不到图片时打印警告
	 * @param mSkin
	 * @param mActivity
	 * @param mTextView
	 * @param mDrawableIconPath
	 * @param mIconSize
	 * @return 始终返回false
	 */
	public boolean setViewDrawable(	final Skin mSkin,final Activity mActivity,
									final TextView mTextView,final String mDrawableIconPath,
									final int mIconSize){
		// An empty or null path does nothing. A non-positive resource id is only logged as a
		// warning. Otherwise the icon is sized to a square of mIconSize by mIconSize and set as
		// the only compound drawable, on top, clearing any left, right or bottom ones. When a skin
		// is given, the view is also registered with it under drawableTop with the same id.
		if(!TextUtils.isEmpty(mDrawableIconPath)){
			int id = ProtocolUtils.getDrawableId(mActivity, mDrawableIconPath);
			if (id > 0){
				Drawable mDrawable = mActivity.getResources().getDrawable(id);
				mDrawable.setBounds(0, 0, mIconSize, mIconSize);
				mTextView.setCompoundDrawables(null, mDrawable, null, null);
				if (mSkin != null){
					mSkin.addSkinChangeableView(mActivity,mTextView, "drawableTop", id);
				}
			}else{
				Logger.w("TabItemInfo", "读取图片出错请检查 " + " drawable-hdpi 是否存在这个文件" + mDrawableIconPath + " 通过反射方式获取id是 " + id);
			}
		}
		return false;
	}
 
	
	public String getShowName() {
		return mShowName;
	}

	public void setShowName(final String mShowName) {
		this.mShowName = mShowName;
	}

	public String getClassName() {
		// Null when no wrapper is set, which makes getId produce "null==" followed by the UUID.
		return mPageWrapper != null ? mPageWrapper.getClassName() : null;
	}

	public String getPressIconPath() {
		return mPressIconPath;
	}

	public void setPressIconPath(final String mPressIconPath) {
		this.mPressIconPath = mPressIconPath;
	}

	public String getNormalIconPath() {
		return mNormalIconPath;
	}

	public void setNormalIconPath(final String mNormalIconPath) {
		this.mNormalIconPath = mNormalIconPath;
	}
	
	public void setNotSwitchTab(boolean notSwitchTab){
		this.mNotSwitchTab = notSwitchTab;
	}
	
	public boolean isNotSwitchTab(){
		return this.mNotSwitchTab;
	}

	public String getmPageName() {
		// Empty string rather than null when no URL has been set.
		return currentUrl != null ? currentUrl.getPageName() : "";
	}

	public PageUri getCurrentUrl() {
		return currentUrl;
	}

	public void setCurrentUrl(final PageUri currentUrl) {
		this.currentUrl = currentUrl;
	}
	public String getUuid() {
		return uuid;
	}
	/**
	 * 获得tab item的唯一id
	 * @return
	 */
	public String getId() {
		return this.getClassName()+"=="+this.getUuid();
	}
	//PageUrl 
	private PageUri currentUrl;
	//包裹的文字显示内容
	private String mShowName;
	//包裹的setViewDrawable可以获得的文件路径
	private String mPressIconPath,mNormalIconPath;
	//包裹的PageWrapper
	private PageWrapper mPageWrapper;
	//唯一标识
	private String uuid = null;
	//缓存的Bundle
	private Bundle mBundle;
	/**
	 * 表示是否是不可以切换的tab
	 */
	private boolean mNotSwitchTab;

}
