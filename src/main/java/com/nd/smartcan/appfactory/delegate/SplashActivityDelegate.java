/*
 * Drives a splash screen. onCreate waits for the app factory's initial tasks, then on the UI
 * thread opens the page named by the "launcher" environment value, or shows a dialog whose button
 * closes the splash. A static flag records a successful navigation, so onPause finishes the splash
 * only after it has moved on. It expects onCreate and onPause to be called from the activity's own
 * callbacks.
 */
package com.nd.smartcan.appfactory.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.InitialTaskManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.LogHandler;

public class  SplashActivityDelegate  {

	private static final String TAG = "SplashActivityDelegate";
	/**
	 * Shared by every splash activity. It is set true only after goNextPage starts the next page,
	 * and onPause clears it.
	 */
	private static boolean isSuccessGoNext  = false ;
	
	/**
	 * 非适配Activity的类中调用,方便在外侧重写onPause函数判断是否已经跳转到下一页 ,如果下一页成功跳转则执行onPause函数<br/>
	 * 1.等待其他模块的初始化任务完成<br/>
	 * 2.并且通过配置项<b>launcher</b>确定跳转的下一页<br/>
	 * 3.如果点位不正确,则给出提示框<br/>
	 * 
	 * @param activity 启动页面的splashActivity
	 * @param gotoNextPageMesage 指定提示文本
	 * @param confirmMessage 指定确认文本
	 */
	public static void onCreate(final Activity activity,final int gotoNextPageMesage,final int confirmMessage){
		Log.i("testper","动态换肤等待开始----------------------");
		AppFactory.instance().setInitialTaskListener(new InitialTaskManager.IInitailTaskListener() {
			
			@Override
			public void done(boolean isAllDone) {
				// Unfinished tasks are only logged, and navigation still goes ahead.
				if (!isAllDone) {
					Log.w(TAG, "Some initial task have not done");
				}
				
				// goNextPage shows dialogs and starts pages, so it is posted to the activity's UI
				// thread.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						goNextPage(activity,gotoNextPageMesage,confirmMessage);
					}
				});
			}
		});	
	}
	
	public static void onPause(Activity activity){
		// Pauses before a successful navigation, such as while the error dialog is open, leave the
		// activity running.
		if(isSuccessGoNext){
			Log.w("SplashActivity", "onPause finish self ");
			activity.finish();
			// Cleared so the next splash instance starts with false.
			isSuccessGoNext = false ;
		}
	}
	
	
	private static void goNextPage(final Activity activity, int gotoNextPageMesage,final int confirmMessage){
		Log.i("testper","动态换肤等待结束----------------------");
		// Runs the factory's pending tasks with this activity before the launcher value is read.
		AppFactory.instance().callTask(activity);
		String launcherUrl = AppFactory.instance().getEnvironment("launcher");
		LogHandler.i(TAG, " launcherUrl value is " + launcherUrl);
		// The launcher value must be non-empty and a valid page URL; otherwise the dialog is
		// shown.
		if (!TextUtils.isEmpty(launcherUrl) && AppFactory.instance().isValidPageUrl(new PageUri(launcherUrl))) {
			isSuccessGoNext = true ;
			// The value logged is the absolute current time, not a duration.
			DataCollection.stopMethodTracing(activity, "appFactoryPerformance", "app_life_timesplash_end_gopage_next",String.valueOf(System.currentTimeMillis()));
			AppFactory.instance().goPage(activity, launcherUrl);
		}else{
			isSuccessGoNext = false ;
			// The two ints are resource IDs for the message and the button text; pressing the
			// button dismisses the dialog and finishes the splash.
			new AlertDialog.Builder(activity).setMessage(
					gotoNextPageMesage).setPositiveButton(confirmMessage, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (dialog != null) {
								dialog.dismiss();
							}
							activity.finish();
						}
					}).create().show();
		}
		Log.w("appPerformance", " end SplashActivity  onPostExecute "
				+ launcherUrl);
	}
}
