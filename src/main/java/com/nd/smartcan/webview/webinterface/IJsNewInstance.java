/*
 * Declares one method that passes a JSONObject of construction parameters to an implementing
 * object.
 */
package com.nd.smartcan.webview.webinterface;

import org.json.JSONObject;

public interface IJsNewInstance {
	public void setConstructParam(JSONObject jsonObject);
}
