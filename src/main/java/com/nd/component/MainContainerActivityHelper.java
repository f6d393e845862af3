/*
 * Builds the list of tabs for the main container, and scales tab font size on one device.
 * getMainAcTabInfo reads the tab entries from the string stored under "show_items", but only when
 * the main component's IS_OPEN_SELF_TAB property is true and that string is non-empty. Otherwise
 * it reads the page's configured "items" array. Each entry goes through getTabItemInfo, and
 * entries that resolve to no page are dropped. A source that can't be read, or an empty result,
 * raises IllegalArgumentException.
 */
package com.nd.component;

import android.content.Context;
import android.text.TextUtils;

import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * MainContainerActivity的辅助类,将相关的静态方法放在这里
 *
 * 注意构造私有
 */
public final class MainContainerActivityHelper{
	
	private static final String TAG = "MainContainerActivityHelper";
	private MainContainerActivityHelper(){}
	 
	/**
	 * Multiplies by 0.6 only when Build.MODEL equals "SM-N9008V" and Build.VERSION.RELEASE equals
	 * "5.0" exactly, so 20f becomes 12f there and is returned unchanged everywhere else; both
	 * values are logged on every call.
	 */
	public static float dealWithFontSize(float fontSize) {
		//修复三星N9008V中TAB字体显示过大的问题
		String mModel = android.os.Build.MODEL;
		LogHandler.d(TAG, "MODEL = "+ mModel);
		String mRelease = android.os.Build.VERSION.RELEASE;
		LogHandler.d(TAG, "RELEASE = "+ mRelease);
		if (mModel.equals("SM-N9008V") && mRelease.equals("5.0")) {
			fontSize *= 0.6f;
		}
		return fontSize;
	}
	
	public static ArrayList<TabItemInfo> getMainAcTabInfo(
			final Context mBindContext ,
			final String mConfigJsonBasePath ,
			final String mPageId
			){

		// If no component is registered under this id, isOpenSelf stays false and the stored list
		// is never read.
		MainComponent main_component = (MainComponent) AppFactory.instance().getComponent(MainContainerConstant.KEY_MAIN_COMPONENT);
		boolean isOpenSelf = false;
		if (main_component != null) {
			isOpenSelf = main_component.getPropertyBool(MainContainerConstant.IS_OPEN_SELF_TAB, false);
		}
		String data = null;
		if(isOpenSelf){
			//查询缓存中是否记录了展示的items
			data = MainComponentUtils.getStringFromStorage(mBindContext, "show_items");
		}
		//若isOpenSelf false 或者 从缓存中查不到值,才去从json中读取
		if(TextUtils.isEmpty(data)){
			JSONArray items = MainComponentUtils.getAllItemConfig(mBindContext,mPageId, "items");

			if(items == null){
				throw new IllegalArgumentException( mConfigJsonBasePath+"/pages/pages.json 初始化的时候无法识别-------" + "pageId " + mPageId + " data is " + data);
			}else{
				ArrayList<TabItemInfo> mTabItemInfoListTemp = new ArrayList<TabItemInfo>();
				try {
					//MAX_VALUE默认等于INT_MAX
					int length = items.length() > Integer.MAX_VALUE ? Integer.MAX_VALUE : items.length();
					// Entries that resolve to no tab come back null and are skipped, so 5 items
					// with one unknown page give 4 tabs.
					for(int i = 0; i < length; i++){		
						TabItemInfo tabItemInfo = getTabItemInfo(mBindContext,items,i);
						if(tabItemInfo != null){
							mTabItemInfoListTemp.add(tabItemInfo);
						}
					}
				} catch (JSONException e) {
					// A JSONException ends the loop but keeps the tabs already collected; only an
					// empty list is rejected below.
					LogHandler.e(TAG, "initailizeTabItem 解析items 异常 " + e.getMessage());
				}

				if(mTabItemInfoListTemp == null || mTabItemInfoListTemp.size() <= 0){
					throw new IllegalArgumentException(mConfigJsonBasePath+"/pages/pages.json 初始化的时候无法识别--------: " + data);
				}else{
					return mTabItemInfoListTemp;
				}
			}
		}else{
			// The stored string must parse as a JSON array; if it doesn't, items stays null and
			// the exception below is thrown instead of falling back to the configuration.
			JSONArray items = null;
			try {
				items = new JSONArray(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(items == null){
				throw new IllegalArgumentException(mConfigJsonBasePath+"/pages/pages.json 初始化的时候无法识别-------" + "pageId " + mPageId + " data is " + data);
			}else{
				ArrayList<TabItemInfo> mTabItemInfoListTemp = new ArrayList<TabItemInfo>();
				try {
					//MAX_VALUE默认等于INT_MAX
					int length = items.length() > Integer.MAX_VALUE ? Integer.MAX_VALUE : items.length();
					for(int j = 0; j < length; j++){
						TabItemInfo tabItemInfo = getTabItemInfo(mBindContext,items,j);
						if(tabItemInfo != null){
							mTabItemInfoListTemp.add(tabItemInfo);
						}
					}
				} catch (JSONException e) {
					LogHandler.e(TAG, "initailizeTabItem 解析items 异常 " + e.getMessage());
				}

				if(mTabItemInfoListTemp == null || mTabItemInfoListTemp.size() <= 0){
					throw new IllegalArgumentException(mConfigJsonBasePath+"/pages/pages.json 初始化的时候无法识别--------: " + data);
				}else{
					return mTabItemInfoListTemp;
				}
			}
		}
	}

	/**
	 * Turns entry i into a tab: its page string becomes a PageUri carrying the parsed param map,
	 * and AppFactory.getPage resolves it. Returns null when no page is found (logged) or the
	 * page's class name is empty (not logged). Missing text or image keys become empty strings and
	 * a missing not-switch flag becomes false; an entry that is not a JSON object throws
	 * JSONException.
	 */
	private static TabItemInfo getTabItemInfo(
			final Context mBindContext, 
			final JSONArray items, 
			final int i) 
			throws JSONException {
		PageUri url = new PageUri(items.getJSONObject(i).optString(MainContainerConstant.KEY_CONFIG_PAGE));
		Map<String, String> param=MainComponentUtils.parseParam(items.getJSONObject(i), MainContainerConstant.KEY_CONFIG_PARAM);
		url.setParam(param);
		PageWrapper page = AppFactory.instance().getPage(mBindContext, url);
		TabItemInfo tabItemInfo  = null;
		if(page != null){
			String sClassName = page.getClassName();
			if(!TextUtils.isEmpty(sClassName)){
				tabItemInfo = new TabItemInfo();
				tabItemInfo.setNotSwitchTab(items.getJSONObject(i).optBoolean(MainContainerConstant.KEY_CONFIG_NOT_SWITCH_TAB));
				tabItemInfo.setShowName(items.getJSONObject(i).optString(MainContainerConstant.KEY_CONFIG_TEXT));
				tabItemInfo.setNormalIconPath(items.getJSONObject(i).optString(MainContainerConstant.KEY_CONFIG_IMAGE));
				tabItemInfo.setPressIconPath(items.getJSONObject(i).optString(MainContainerConstant.KEY_CONFIG_IMAGE_SELECTED));
				tabItemInfo.setPageWrapper(page);
				// The same PageUri instance, with its params, is kept as the tab's current URL;
				// TabItemInfo.getmPageName reads its page name.
				tabItemInfo.setCurrentUrl(url);
			}
		}else{
			Logger.e(TAG, "请检查当前的tab.json 中页面url，去getPage的时候发现是null " + url);
		}
		return tabItemInfo;
	}
	

}
