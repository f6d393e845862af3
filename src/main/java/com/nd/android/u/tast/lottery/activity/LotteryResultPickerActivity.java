/*
 * Shows a winning result that offers a choice of two prizes, lets the user pick one and claims it
 * with a background task. init reads the result from the intent, requires at least two optional
 * prizes, fills the two gift views from items 0 and 1 and runs the staged animations; otherwise it
 * finishes. Tapping either gift view stores that prize in mSelectedPrize, clears the other view's
 * selection and reveals the claim button. On a successful claim the chosen prize's fields are
 * copied into mLotteryResult and the parent's claimePrize runs; on failure any server message is
 * toasted and the activity finishes.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.common.task.PickPrizeTask;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.DisplayUtil;
import com.nd.android.u.tast.lottery.util.TaskPubFunction;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.android.u.tast.lottery.view.GiftItemView;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 中奖后从两个奖品中选择一个领取
 */
public class LotteryResultPickerActivity extends LotteryResultActivity {

	/** 选中的奖品 */
	private Prize mSelectedPrize;

	private GiftItemView mGiftItemView;
	private GiftItemView mGiftItemView2;
	private TextView mTxtPickerTip;
	private TextView mTxtPickerTip2;

	/**
	 * Opened for a result, so the caller gets the outcome back under requestCode; the extra key
	 * must match the one init reads.
	 */
	public static void start(Activity activity, int requestCode, LotteryResult lotteryResult) {
		Intent intent = new Intent(activity, LotteryResultPickerActivity.class);
		intent.putExtra(".KEY_LOTTERY_RESULT", lotteryResult);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void init() {
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lot_result_picker_activity);
		// Views and listeners are wired before mLotteryResult is read; the claim listener only
		// reads mLotteryResult when clicked, by which time it is set.
		initView();
		// 初始化数据
		mLotteryResult = (LotteryResult) getIntent()
				.getSerializableExtra(".KEY_LOTTERY_RESULT");
		// At least two prizes are required because setData reads indexes 0 and 1 without further
		// checks.
		if (mLotteryResult != null && mLotteryResult.getOptionalPrizes() != null
				&& mLotteryResult.getOptionalPrizes().size() >= 2) {
			setData(mLotteryResult);// 设置数据
			//执行动画
			animation();
		} else {
			//参数错误
			finish();
			// finish() only schedules closing, so this log line still runs.
			Logger.e(LotteryResultPickerActivity.class.getSimpleName(), "param is error");
		}
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		super.initView();
		mTxtPickerTip = (TextView) findViewById(R.id.txt_picker_tip);
		mTxtPickerTip2 = (TextView) findViewById(R.id.txt_picker_tip2);
		mGiftItemView = (GiftItemView) findViewById(R.id.gift_view);
		mGiftItemView2 = (GiftItemView) findViewById(R.id.gift_view2);
		// Right-to-left languages get only the first tip segment as plain text; all other
		// languages get the three segments joined.
		if (CommUtil.isRtlLanguage(this)) {
			mTxtPickerTip2.setText(getString(R.string.lot_picker_tip_second_first));
		} else {
			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(getString(R.string.lot_picker_tip_second_first));
			// Only for these two Chinese locales is the middle segment given a fixed size; false
			// means the dimension is in pixels, not dip.
			if ("zh-CN".equalsIgnoreCase(CommUtil.getLanguage(this))
					|| "zh-HK".equalsIgnoreCase(CommUtil.getLanguage(this))) {
				// 仅仅中文时，设在字体
				AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources()
						.getDimensionPixelSize(R.dimen.lot_name_test_size), false);
				SpannableStringBuilder secondSb = new SpannableStringBuilder();
				secondSb.append(getString(R.string.lot_picker_tip_second));
				// The span covers exactly the middle segment, so the third segment appended
				// afterwards keeps the view's own size.
				secondSb.setSpan(sizeSpan, 0, secondSb.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.append(secondSb);
			} else {
				sb.append(getString(R.string.lot_picker_tip_second));
			}

			sb.append(getString(R.string.lot_picker_tip_third));
			mTxtPickerTip2.setText(sb);
		}

		mGiftItemView.setTitleStyle(Tools.pxToDip(this, getResources().getDimension(
				R.dimen.fontsize13)));
		// Each listener clears the other view's selection so only one prize is marked, and the
		// claim button appears only after a pick.
		mGiftItemView.setItemListener(new GiftItemView.ItemListener() {

			@Override
			public void onRecvPrize(Prize prize) {
				mSelectedPrize = prize;
				mGiftItemView2.setSelected(false);
				mBtnRecvPrize.setVisibility(View.VISIBLE);
			}
		});
		mGiftItemView2.setTitleStyle(Tools.pxToDip(this, getResources().getDimension(
				R.dimen.fontsize13)));
		mGiftItemView2.setItemListener(new GiftItemView.ItemListener() {

			@Override
			public void onRecvPrize(Prize prize) {
				mSelectedPrize = prize;
				mGiftItemView.setSelected(false);
				mBtnRecvPrize.setVisibility(View.VISIBLE);
			}
		});

		mBtnRecvPrize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//防止重复点击
				v.setEnabled(false);
				v.setClickable(false);
				// The lottery result's id is passed as the task's sid, alongside its turn and
				// category ids.
				ClaimPrizeTask cliamPrizeTask = new ClaimPrizeTask(LotteryResultPickerActivity.this, 
						mSelectedPrize, mLotteryResult.getTurnId(), mLotteryResult.getId(), mLotteryResult.getCateId());
				cliamPrizeTask.execute();
			}
		});
		adjustPickerTipLayout();
	}

	/**
	 * 获取图片宽度
	 */
	private int getImageWidth(int resId) {
		// Decodes the whole bitmap only to read its width, then recycles it; returns 0 when
		// decoding yields null.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
		int imageWidth = 0;
		if (bmp != null) {
			imageWidth = bmp.getWidth();
			bmp.recycle();
		}

		return imageWidth;
	}

	/**
	 * 调整字体大小以适应屏幕
	 */
	private void adjustPickerTipLayout() {
		// 获取最大图片宽度
		int maxImageWidth = Math.max(getImageWidth(R.drawable.lot_star3),
				getImageWidth(R.drawable.lot_star4));

		int screenWidth = DisplayUtil.getScreenWidth(this);
		// Room for the tip text is the screen minus one star image on each side minus 36dp; e.g.
		// screen 1080px, widest star 200px, 36dp at density 3 is 108px, leaving 572px.
		int maxTextPanelWidth = screenWidth - 2 * maxImageWidth
				- DisplayUtil.dip2px(this, 36f);
		String str = getString(R.string.lot_picker_tip_second)
				+ getString(R.string.lot_picker_tip_third);
		int textWidth = (int) mTxtPickerTip.getPaint().measureText(str);
		float textSize = mTxtPickerTip.getTextSize();
		// Shrinks both tip views by 1px per pass until the second and third segments, measured
		// with the first tip's paint, fit; the first segment is not part of the measurement.
		while (textWidth > maxTextPanelWidth) {
			textSize--;
			mTxtPickerTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			mTxtPickerTip2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			textWidth = (int) mTxtPickerTip.getPaint().measureText(str);
		}
	}

	/**
	 * 填充界面数据
	 */
	@Override
	protected void setData(LotteryResult lotteryResult) {
		if (lotteryResult != null) {
			// Reads the rank from the mLotteryResult field, not the parameter; in init they are
			// the same object.
			mTxtTopLevel.setText(TaskPubFunction.getLotRankString(this,
					mLotteryResult.getRank()));
			mTxtBackgroundLevel.setText(TaskPubFunction.getLotRankString(this,
					mLotteryResult.getRank()));
			if (lotteryResult.getOptionalPrizes() != null
					&& lotteryResult.getOptionalPrizes().size() >= 2) {
				mGiftItemView.setData(lotteryResult.getOptionalPrizes().get(0));
				mGiftItemView2.setData(lotteryResult.getOptionalPrizes().get(1));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSelectedPrize = null;
	}

	@Override
	protected void animation() {
		// Order of calls sets the reveal sequence: level layout, then stars and pink background,
		// the first gift, the second gift, and finally both tips.
		mLevelLayout.startAnimation(createAnimation1(mLevelLayout, 1000));
		startAnimation1Delay(mImgStar1, 70, 1100);
		startAnimation1Delay(mImgStar2, 100, 1100);
		startAnimation1Delay(mImgStar3, 400, 1100);
		startAnimation1Delay(mImgStar4, 400, 1100);
		startAnimation1Delay(mImgPinkBg, 400, 1100);

		startAnimation2Delay(mGiftItemView.getPrizeIcon(), 800, 700);
		startAnimation2Delay(mGiftItemView.getPrizeTitle(), 800, 1100);
		startAnimation2Delay(mGiftItemView2.getPrizeIcon(), 1100, 700);
		startAnimation2Delay(mGiftItemView2.getPrizeTitle(), 1100, 1100);

		startAnimation1Delay(mTxtPickerTip, 1200, 1500);
		startAnimation1Delay(mTxtPickerTip2, 1200, 1500);
	}

	@Override
	protected void adjustView() {
		super.adjustView();
		adjustView((ViewGroup) findViewById(R.id.tip_layout),
				findViewById(R.id.txt_picker_tip));
		adjustView((ViewGroup) findViewById(R.id.tip_layout),
				findViewById(R.id.txt_picker_tip2));
		adjustView((ViewGroup) mGiftItemView.getChildAt(0),
				mGiftItemView.getPrizeTitle());
		adjustView((ViewGroup) mGiftItemView.getChildAt(0),
				mGiftItemView.getPrizeIcon());
		adjustView((ViewGroup) mGiftItemView2.getChildAt(0),
				mGiftItemView2.getPrizeTitle());
		adjustView((ViewGroup) mGiftItemView2.getChildAt(0),
				mGiftItemView2.getPrizeIcon());
		// Hides every view that animation() starts on in this class, plus whatever the parent
		// hides.
		setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setVisibility(int visibility) {
		// Extends the parent's set with the gift icons, gift titles and both tips, so one call
		// shows or hides them together.
		super.setVisibility(visibility);
		mGiftItemView.getPrizeIcon().setVisibility(visibility);
		mGiftItemView.getPrizeTitle().setVisibility(visibility);
		mGiftItemView2.getPrizeIcon().setVisibility(visibility);
		mGiftItemView2.getPrizeTitle().setVisibility(visibility);
		mTxtPickerTip.setVisibility(visibility);
		mTxtPickerTip2.setVisibility(visibility);
	}
	
	/**
	 * 领奖异步任务
	 */
	private class ClaimPrizeTask extends PickPrizeTask {
		
		public ClaimPrizeTask(Context context, Prize prize, long turnId, long sid, long cateId) {
			super(context, prize, turnId, sid, cateId);
		}

		@Override
		protected Prize doInBackground(Object... params) {
			// Without a network this returns null without setting msg, so onPostExecute finishes
			// the activity with no toast.
			if (!CommUtil.judgeNetWorkStatus(mContext)) {
				return null;
			}
			return super.doInBackground(params);
		}
		
		@Override
		protected void onPreExecute() {
			// Replaces the parent's pre-execute step, storing the dialog in the inherited
			// progressDialog field.
			progressDialog = ProgressDialog.show(mContext, "",
					mContext.getString(R.string.lot_on_picking_prize), false);
		}
		
		@Override
		protected void onPostExecute(Prize result) {
			super.onPostExecute(result);
			if (result != null) {
				ToastUtils.displayTimeShort(mContext, mContext.getString(R.string.lot_pick_prize_succ));
				// The chosen prize is written into the result before claimePrize runs, so the
				// claim works on that prize.
				applyPrizeToResult(mLotteryResult, result);
				claimePrize();//领奖
			} else {
				//领取失败
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.displayTimeShort(mContext, msg);
				}
				finish();
			}
		}
		
		/**
		 * 应用奖品
		 * @param lotteryResult 中奖结果
		 * @param result 用户领取的奖品
		 */
		private void applyPrizeToResult(LotteryResult lotteryResult, Prize result) {
			lotteryResult.setPrizeId(result.getPrizeId());
			lotteryResult.setType(result.getType());
			lotteryResult.setImageId(result.getImageId());
			lotteryResult.setComment(result.getClaimMessage());
			lotteryResult.setPrizeName(result.getPrizeName());
			// Clearing the options leaves the result describing only the single prize that was
			// picked.
			lotteryResult.setOptionalPrizes(null);
		}
	}
	
	
}
