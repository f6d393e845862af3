/*
 * Turns the outcome of a flower send into user feedback and follow-up bookkeeping. The caller
 * builds it from a context that resolves to an activity, may call showDialog while sending, then
 * passes the result to dealFlowerResult. That method picks a message, shows it as a centred long
 * toast and hides the progress dialog. For non-error statuses it also records the send time, fires
 * refresh and success events and lowers the shared flower count. Award results open the floating
 * window through FlowerFloatingWinManager, and every result is passed to FlowerSendStatusManager.
 */
package com.nd.android.flower.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.flower.R;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.service.FlowerSendStatusManager;
import com.nd.android.flower.service.FlowerService;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;

/** 
 * @Description : 赠花处理管理
 *
 */
public class FlowerSendManager {
	/**
	 * Values compared against SendFlowerResult.status; any other value takes the default branch
	 * and shows the generic error text.
	 */
	public static final int FLOWER_SEND_ERR = -1;
	public static final int FLOWER_SEND_SUC = 0;
	public static final int FLOWER_SEND_SUC_AND_AWARD = 1;
	public static final int FLOWER_SEND_SUC_ALREADY = 2;
	
	private Handler handler = new Handler();
	private Activity mActivity;
	
	private ProgressDialog pdDialog;
	private Toast toast;
	private FlowerSendStatusDao cacheDao;
	
	public FlowerSendManager(Context ctx) {
		mActivity = StyleUtils.contextThemeWrapperToActivity(ctx);
		pdDialog = new ProgressDialog(mActivity);
		pdDialog.setMessage(mActivity.getString(R.string.flower_send_dialog_data_loadding));
	}
	
	/**
	 * 处理赠花结果
	 * @param sendResult  赠花结果
	 */
	public void dealFlowerResult(FlowerService.SendFlowerResult sendResult, final int flowerNum, final DaoException e, final long targetUid) {
		// A null result becomes an error with no message, so e or the default error string decides
		// the text.
		if (sendResult == null) { // 无效结果
			sendResult = new FlowerService.SendFlowerResult();
			sendResult.status = FLOWER_SEND_ERR;
		}
		String showMsg = null;
		switch (sendResult.status) {
		case FLOWER_SEND_ERR:
			// The exception's message takes priority over the server-supplied msg.
			if(null != e) {
				showMsg = ErrMsgHelper.getDaoExceptionErrMsg(mActivity, e);
			}else if (!TextUtils.isEmpty(sendResult.msg)) {
				showMsg = sendResult.msg;
			} else {
				showMsg = mActivity.getString(R.string.flower_send_dialog_send_err);
			}
			break;
		case FLOWER_SEND_SUC_AND_AWARD:
			if (!TextUtils.isEmpty(sendResult.msg)) {
				showMsg = sendResult.msg;
			} else {
				showMsg = mActivity.getString(R.string.flower_send_dialog_send_suc_redirect);
			}
			break;
		case FLOWER_SEND_SUC:
		case FLOWER_SEND_SUC_ALREADY:
			
			// A birthday with a daily receive limit of zero overrides any msg from the result.
			if(sendResult.isBirth && sendResult.dayReceiveLimit == 0) { // 如果对方过生日，并且当日可领取上限为0
				showMsg = mActivity.getString(R.string.flower_target_user_is_birth_msg);
			}else if (!TextUtils.isEmpty(sendResult.msg)) {
				showMsg = sendResult.msg;
			} else {
				showMsg = mActivity.getString(R.string.flower_send_dialog_send_suc_def);
			}
			break;
		// An unknown status shows the error text but, not being FLOWER_SEND_ERR, still goes
		// through the bookkeeping below.
		default:
			showMsg = mActivity.getString(R.string.flower_send_dialog_send_err);
			break;
		}

		showSendSuccessPopupWindow(showMsg, sendResult.status);
		hideDialog();
		if(sendResult.status != FlowerSendManager.FLOWER_SEND_ERR) {
			saveSendStutas(targetUid);
			MapScriptable<String, Serializable> refreshData = new MapScriptable<String, Serializable>();
			refreshData.put("uid", targetUid);
			AppFactory.instance().triggerEvent(mActivity, "f_refresh_flower_receive_count", refreshData);
			MapScriptable<String, Serializable> sendSucParamData = new MapScriptable<String, Serializable>();
			sendSucParamData.put("uid", targetUid);
			AppFactory.instance().triggerEvent(mActivity, "event_send_flower_success", sendSucParamData);
			// Decrements only while the count is positive: flowerLeft 3 with flowerNum 5 gives -2,
			// and later calls leave it unchanged.
			if(GlobalSetting.flowerLeft > 0) {
				GlobalSetting.flowerLeft -= flowerNum;
			}
		}
		FlowerSendStatusManager.getInstance().noticeResult(sendResult.status, targetUid, showMsg);
	}
	
	private void saveSendStutas(long targetUid){
		if(cacheDao==null){
			cacheDao = new FlowerSendStatusDao();
		}
		// Records the current user's uid, the target uid and the current time in milliseconds.
		cacheDao.saveData(GlobalSetting.getCurrentUserUid(), targetUid, System.currentTimeMillis());
	}
	
	/**
	 * 显示赠花成功提示信息
	 * @param contentStr
	 * @param type 0-赠花成功；1-赠花成功并弹出跳转提示；2-赠花成功（已赠送过）
	 */
	@SuppressLint("InflateParams")
	private void showSendSuccessPopupWindow(String contentStr, int type){
		// When the activity is finishing, neither the toast nor the floating window is shown.
		if(!mActivity.isFinishing()){
			if(toast == null){
				// The toast is kept and reused, so each call swaps in a new view on the same
				// Toast.
				toast = new Toast(mActivity);
			}
			
			View view = LayoutInflater.from(mActivity).inflate(R.layout.flower_send_suc_redirect, null, false);
			
			TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
			
			tvContent.setText(contentStr);
			
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(view);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
			// Registers the activity on every shown result, which also clears the floating
			// manager's stopped flag even when no window follows.
			FlowerFloatingWinManager.getInstance().setOperatingActivity(mActivity);
			if(type == FLOWER_SEND_SUC_AND_AWARD) {
				FlowerFloatingWinManager.getInstance().showFloatWindow(null, null, null, null);
			}
		}
	}
	
	public void showDialog() {
		try{
			pdDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void hideDialog() {
		try{
			pdDialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
