/*
 * Declares callbacks to read and switch a boolean WebView setting and the cache state.
 */
package com.nd.smartcan.webview.webinterface;

public interface IWebViewSettingListener {
	public void cacheOpen(boolean isOpen);

	public boolean getWebViewSetting();

	public void setWebViewSetting(boolean isOpen);
}
