/*
 * Holds a returned string value with its return type name, both set only in the constructor and
 * never changed.
 */
package com.nd.smartcan.webview.webinterface;

/**
 * js接口对象传递的返回值
 *
 */
public class ReturnBean {
	
	private String value;
	
	private String returnType;
	
	public ReturnBean(String value,String returnType) {
		this.value = value;
		this.returnType = returnType;
	}
	
	public String getValue() {
		return this.value;
	}
	
	public String getReturnType() {
		return this.returnType;
	}
}
