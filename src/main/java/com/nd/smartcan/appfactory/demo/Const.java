/*
 * Holds one string constant, TAG, shared by the demo package.
 */
package com.nd.smartcan.appfactory.demo;

public class Const {
	public static final String TAG = "ba10f140ec6a43e82faab55654ab73c1";
}
