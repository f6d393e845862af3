/*
 * Holds the data for one web view extension menu item as a mutable bean: setters fill each field
 * and the interface getters read them back. Every field stays null until set. Some getter names
 * differ from their setters, and the menu name resource id is kept as a String rather than an int.
 */
package com.nd.smartcan.appfactory.script.common;

import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItemWithIcon;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;

 public class MenuBean implements IWebViewMenuItemWithIcon{
	//菜单Id
	private String mMenuId;

    /**
     * Icon given by resource name, stored apart from mMenuIcon; neither field is filled from the
     * other.
     */
    private String mMenuIconResName;

	//菜单图标
	private Drawable mMenuIcon;

	//菜单名称
	private String mMenuName;

    //菜单名字Id
    private String mMenuNameId;

	//点击事件名称。
	private String mOnClickEventName;

    //回调事件名。
    private String mOnCallbackName;

	//存放的数据
	private String mExtendMsg;

	//MENU的类型
	private WebViewConst.MenuType mType;

    @Override
    public String getMenuIconResName() {
        return mMenuIconResName;
    }
    public void setMenuIconResName(String mMenuIconResName){
        this.mMenuIconResName = mMenuIconResName;
    }

	public String getMenuName() {
		return mMenuName;
	}
	public void setMenuName(String menuName) {
		this.mMenuName = menuName;
	}

	@Override
	public String getExtendMsg() {
		return mExtendMsg;
	}

	public void setExtendMsg(String extendMsg) {
		mExtendMsg = extendMsg;
	}

	@Override
	public Drawable getMenuIcon() {
		return mMenuIcon;
	}
	public void setMenuIcon(Drawable menuIcon) {
		mMenuIcon = menuIcon;
	}


    /**
     * Reads back whatever setOnClickEventName stored.
     */
    @Override
    public String getClickEventName() {
        return mOnClickEventName;
    }

	public void setOnClickEventName(String onClickEventName) {
		mOnClickEventName = onClickEventName;
	}

	@Override
	public String getMenuId() {
		return mMenuId;
	}

	public void setMenuId(String menuId) {
		this.mMenuId = menuId;
	}

	@Override
	public WebViewConst.MenuType getType() {
		return mType;
	}

	public void setType(WebViewConst.MenuType mType) {
		this.mType = mType;
	}


    /**
     * Returns the value set through setOnCallbackName.
     */
    @Override
    public String getCallbackEventName() {
        return mOnCallbackName;
    }

	public void setOnCallbackName(String onCallbackName){
		mOnCallbackName = onCallbackName;
	}

    /**
     * Returns the String stored by setMenuNameResourceId, not a numeric resource id.
     */
    @Override
    public String getMenuNameResourceId() {
        return mMenuNameId;
    }

    public void setMenuNameResourceId(String mMenuNameId){
        this.mMenuNameId = mMenuNameId;
    }
}
