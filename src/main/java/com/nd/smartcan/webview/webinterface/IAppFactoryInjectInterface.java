/*
 * Declares page-navigation entry points that take a native context and a JSON object holding the
 * URL and parameters.
 */
package com.nd.smartcan.webview.webinterface;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

public interface IAppFactoryInjectInterface {
	/** 跳转到具体的页面 URL 和参数 **/
	void goPageForResult(INativeContext nativeContext, JSONObject jsonObject);

	/** 跳转到具体的页面 URL 和参数 **/
	String goPage(INativeContext nativeContext, JSONObject jsonObject);
}
