/*
 * Holds one process-wide certificate delegate. instance() creates the singleton lazily with
 * double-checked locking. setICertificate keeps the first delegate registered under a non-empty
 * caller name, and AppCertUtils reads it through getICertificate.
 */
package com.nd.smartcan.appfactory.delegate;

import android.text.TextUtils;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.core.restful.LogHandler;

/**
 * 证书注册管理器
 */
public final class AppICerManager{
	/**
	 * It is volatile so that double-checked locking never hands another thread a partly built
	 * instance.
	 */
	private volatile static AppICerManager mManager;
	private IAppCertificate mICertificate;

	private AppICerManager(){
		
	}
	
	/**
	 * 实例化
	 * 
	 * @return AppICerManager单例类
	 */
	public static AppICerManager instance() {
		if (null == mManager) {
			synchronized (AppICerManager.class) {
				if (null == mManager) {
					mManager = new AppICerManager();
				}
			}
		}
		return mManager;
	}
	
	/**
	 * 获取注册的证书代理
	 */
	public IAppCertificate getICertificate(){
		return mICertificate ;
	}
	
	/**
	 * 证书注册
	 * @param who 注册者信息
	 * @param ICertificate 证书代理
	 */
	public void setICertificate(String who,IAppCertificate ICertificate){
				
		// Reports the time since AppCertUtils' start time, even when this registration is ignored.
		// If the start time was never set, the value is the raw current time.
		DataCollection.stopMethodTracing(null, "appFactoryPerformance", "app_life_timeend_attachBaseContext",String.valueOf(System.currentTimeMillis()-AppCertUtils.getBeginTimeMills()));
		// An empty or null who stores nothing. If the delegate passed in is null, the field stays
		// null and a later call can still register.
		if(!TextUtils.isEmpty(who)){
			if(null != this.mICertificate){
				LogHandler.i("UcComManager", " 已经注册ct-----------------不能重复注册");
			}else{
				LogHandler.i("UcComManager", who + " 注册了ct代理-----------------");
				this.mICertificate = ICertificate ;
			}
		}
	}
	
}
