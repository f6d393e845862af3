/*
 * Shows short toasts from a given context or from the application returned by SdkManager, using a
 * string or a resource id. The null guards differ: the context-and-string overload skips a null
 * context and the string-only overload skips a null message. The resource-id overloads instead
 * catch and print any exception.
 */
package com.nd.android.flower.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.datalayer.manager.SdkManager;

public class ToastUtils {
	private ToastUtils() {};
	
	public static void display(Context contex, String msg) {
		if(contex != null) {
			Toast.makeText(contex, msg, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public static void display(Context contex, int msgId) {
		try{
			Toast.makeText(contex, contex.getResources().getString(msgId), Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public static void display(int msgId) {
		try{
			Toast.makeText(SdkManager.sharedManager().getApp(), msgId, Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public static void display(String msg) {
		if(msg != null) {
			Toast.makeText(SdkManager.sharedManager().getApp(), msg, Toast.LENGTH_SHORT).show();
		}
		
	}
}
