/*
 * Renders one microblog entry as a card, for a list or a detail page, depending on the flags of
 * the ViewConfig that must be passed at construction. The constructor inflates a fixed layout,
 * caches the child views, scales the pinned-topic badge and, when configured, builds a footer bar;
 * subclasses add their content through the _initView, setRooMicroblog and updateContentViewStub
 * hooks and the two stubs that are inflated on first use. setMicroblog stores the entry and then
 * updateView refreshes the header, text, glance count, location, footer and background, in that
 * order. Entries with mid 0 get a posting or failed-to-send header in place of the published one.
 * A single onClick dispatches by view id, and nickname observers are kept per provider so that
 * each rebinding replaces the one before.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.dialog.DeleteTweetDialog;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.common.NoLineClickSpan;
import com.nd.android.weiboui.utils.weibo.AsyncNicknameLoader;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.PraiseUtils;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.weibo.footerView.CustomFooterView;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import utils.e;

/**
 * 微博条目视图
 */
public class MicroblogView extends FrameLayout implements View.OnClickListener , PrivilegeManager.PraiseEffectListener,
		MicroblogViewFactory.MicroblogViewProxy, CustomFooterView.Bridge {
	/**
	 * Log tag for the nickname lookups and callbacks in handleCommonMicroblogHeader.
	 */
	private static final String TAG = MicroblogView.class.getSimpleName();

	public static final int LAYER_LEVEL = 1;
	public static final int FORWARD_LAYER_LEVEL = 2;

	/**
	 * Original types use even codes, and each forwarded variant is the original code plus one:
	 * text 0/1, media 2/3, link 4/5, vote 6/7, whole 8/9.
	 */
	public static final int CONTENT_TYPE_TEXT = 0; //原创文字微博
	public static final int CONTENT_TYPE_MULTI_MEDIA = 2;//原创图片视频，语音微博
	public static final int CONTENT_TYPE_LINK = 4; //原创链接
	public static final int CONTENT_TYPE_VOTE = 6;//原创投票

	public static final int CONTENT_TYPE_FORWARD_TEXT = 1;//文字转发
	public static final int CONTENT_TYPE_FORWARD_MULTI_MEDIA = 3;//图片，视频，语音转发
	public static final int CONTENT_TYPE_FORWARD_LINK = 5;//链接转发
	public static final int CONTENT_TYPE_FORWARD_VOTE = 7;//投票转发
	public static final int CONTENT_TYPE_FORWARD_WHOLE = 9;

	/**
	 * Ten because the content codes run from 0 through 9.
	 */
	public static final int CONTENT_TYPE_COUNT = 10;//内容布局总

	public static final int CONTENT_TYPE_WHOLE = 8;

	protected Context mContext;

	/**
	 * Content area inflated from the vsContent stub on the first getDynamicRoot call; null until
	 * then.
	 */
	private View mContentRoot;

	// 最外层容器，加了圆角背景
	protected ViewGroup mContainer;
	// 发布者头像
	protected ImageView mIvAvatar;

	// 置顶图标
	protected ImageView mTopImageview;
	// 发布者姓名
	protected TextView mTvName;
	// 微博发布时间
	protected TextView mTvPostTime;
	// 微博发布来源
	protected TextView mTvPostFrom;
	// 微博分享圈名字
	protected TextView mTvCircleFrom;
	// 删除按钮
	protected TextView mTvDel;
	// 旗帜图标
	protected ImageView mIvFlag;
	// 围观按钮
	protected CheckBox mEyeCb;
	// 微博内容
	protected ProTextView mTvContent;

	/**
	 * Forward area inflated from the vsForwardContainer stub on the first getForwardContainer
	 * call; null until then.
	 */
	private View mForwardContainer;

	// 围观数量
	protected TextView mTvGlance;
	// 地点
	protected TextView mLocationTv;

	protected View mFooterViewDevider;
	// 底部评论、转发、点赞的View
	protected CustomFooterView mFooterView;

	protected ImageView mIvPraiseIcon; //点赞时候背景显示的图片
	protected String languageType;

	/**
	 * Handles taps on resolved links in detail-mode text; its scope is reset to the bound entry's
	 * scope before each render.
	 */
	private ClickWeiboContentListener mClickContentListener = new ClickWeiboContentListener();

	/**
	 * Bound entry, null until setMicroblog. The header, glance, praise and click code reads it
	 * unchecked, so those paths must only run after a non-null entry has been bound.
	 */
	protected MicroblogInfoExt mMicroblogInfo;
	protected MicroblogInterActionExt mMicroblogInterActionExt;

	/**
	 * Never null after construction; its flags are read again on every refresh and click.
	 */
	protected ViewConfig mViewConfig;

	/**
	 * Copied once from the config; it selects rich-text rendering and hides the pinned badge.
	 */
	protected boolean mIsInMicroblogDetail = false;

	/**
	 * Praise animation overlay, hidden on every refresh and shown by preparedForAnimation.
	 */
	PraiseAnimationLayout praiseAnimLayout;

	/** The business-nickname observer this view has registered with each provider. */
	private final Map<IKvDataProvider, IKvDataObserver> mNickNameObservers = new HashMap<IKvDataProvider, IKvDataObserver>();

	/**
	 * super(context) runs first, but the config is checked before init(), which already reads it.
	 */
	public MicroblogView(Context context, ViewConfig viewConfig) {
		super(context);

		mViewConfig = viewConfig;
		// init() reads isNeedFooterBar and forceCloseSelectCircle, so a null config has to be
		// rejected before that call.
		if (mViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig must not be null");
		}

		mIsInMicroblogDetail = mViewConfig.isMicroblogDetail;
		mContext = context;
		init();
	}

	/**
	 * Attaches the layout directly to this FrameLayout and caches each child the update methods
	 * use.
	 */
	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.weibo_view_microblog, this, true);
		mContainer = (ViewGroup) findViewById(R.id.llContainer);
		mIvPraiseIcon = (ImageView) findViewById(R.id.ivPraiseIcon);
		mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
		mTvName = (TextView) findViewById(R.id.tvName);
		mTvName.setIncludeFontPadding(false);
		mTopImageview = (ImageView) findViewById(R.id.ivTop);
		mTvPostTime = (TextView) findViewById(R.id.tvTime);
		mTvPostFrom = (TextView) findViewById(R.id.tvFrom);
		mTvCircleFrom = (TextView) findViewById(R.id.tvCircle);
		mTvDel = (TextView) findViewById(R.id.tvDel);
		mIvFlag = (ImageView) findViewById(R.id.ivFlag);
		mEyeCb = (CheckBox) findViewById(R.id.cb_eye);
		mTvContent = (ProTextView) findViewById(R.id.content);
		mTvContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
		mTvGlance = (TextView) findViewById(R.id.tvGlance);
		mLocationTv = (TextView) findViewById(R.id.tv_location);
		mFooterViewDevider = findViewById(R.id.vsFooterDevider);
		praiseAnimLayout = (PraiseAnimationLayout) findViewById(R.id.ivPraiseEffectlayout);
		// A setting of "default" is replaced by the device locale's language code, so a Chinese
		// locale yields "zh" and the Chinese badge; any other language gets the English one.
		languageType = AppFactory.instance().getAppLanguageType();
		if(languageType.equals("default")) {
			Locale locale = getResources().getConfiguration().locale;
			languageType = locale.getLanguage();
		}

        Bitmap bmp;
        if(languageType.contains("zh")){
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top);
        }else {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top_en);
        }
        // The name's text size in pixels is passed as the target height, so the badge is sized
        // against the name it sits beside.
        Bitmap resultBmp = ImageUtils.bitmapZoomByHeight(bmp, mTvName.getTextSize());
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), resultBmp);
        // Bounds are set to the scaled bitmap's intrinsic size.
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
        mTopImageview.setImageDrawable(bitmapDrawable);

		// Without the footer flag mFooterView stays null, and updateView checks it before updating
		// the footer.
		if (mViewConfig.isNeedFooterBar) {
			mFooterView = new CustomFooterView(mContext, (LinearLayout) findViewById(R.id.ll_footer_container), this, mViewConfig.forceCloseSelectCircle);
			mFooterViewDevider.setVisibility(VISIBLE);

            //若是排行榜打开
            if(PrivilegeManager.isPrivilegeEnable() && mFooterView.getPraiseView()!=null){
                mFooterView.getPraiseView().setPraiseEffectListener(this);
                Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                int width = display.getWidth();//获取屏幕宽度
                int widthx = width/mFooterView.getItemCount();

                FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(width/mFooterView.getItemCount(), LayoutParams.MATCH_PARENT);
                parm.leftMargin = (mFooterView.getPraiseViewPosition() - 1) * widthx;
                parm.gravity = Gravity.LEFT;
                praiseAnimLayout.setLayoutParams(parm);
            }
        }

		// These two listeners are set once; the avatar, time, delete and container listeners are
		// set on each binding because they depend on the entry's state.
		mIvFlag.setOnClickListener(this);
		mLocationTv.setOnClickListener(this);
		// CheckBox的选中状态需要保存在mMicroblogInfo中
		mEyeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mMicroblogInfo.setEyeChecked(isChecked);
			}
		});

		// Subclass hook, called last, after every cached view and the footer exist.
		_initView();

	}

	/**
	 * A ViewStub leaves the hierarchy once inflated, so a second findViewById on its id would
	 * return null; the cached root is returned instead.
	 */
	protected final View getDynamicRoot() {
		if (mContentRoot == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.vsContent);
			mContentRoot = viewStub.inflate();
		}
		return mContentRoot;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * Same inflate-once caching as getDynamicRoot, for the forward stub.
	 */
	protected final View getForwardContainer() {
		if (mForwardContainer == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.vsForwardContainer);
			mForwardContainer = viewStub.inflate();
		}
		return mForwardContainer;
	}

	/**
	 * Empty hook for subclasses; it runs at the end of init().
	 */
	protected void _initView() {

	}

	@Override
	public final View getView() {
		return this;
	}

	/**
	 * With null the field is cleared, but the views keep whatever the previous entry showed.
	 */
	@Override
	public final void setMicroblog(MicroblogInfoExt microblog) {
		mMicroblogInfo = microblog;

		if (mMicroblogInfo != null) {

			// In list mode the whole card opens the detail page only for entries in the normal
			// state; otherwise the listener is cleared so a reused view keeps none from an earlier
			// entry.
			if (!mViewConfig.isMicroblogDetail)
			{
				if (UiBusinessHelper.checkIsNormalState(mMicroblogInfo)) {
					mContainer.setOnClickListener(this);
				} else {
					mContainer.setOnClickListener(null);
				}
			}


			// The root entry goes to the hook before updateView, so subclasses have it by the time
			// updateContentViewStub runs.
			MicroblogInfoExt rootMicroblog = mMicroblogInfo.getMicroblogRootExt();
			setRooMicroblog(rootMicroblog);

			this.updateView();
		}
	}

	/**
	 * Empty hook for subclasses; it receives the entry's root entry on every binding.
	 */
	public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {

	}

	/**
	 * 更新数据，在setMicroblog中被调用
	 */
	protected final void updateView() {
		// Hidden first, so an effect started for the previous entry does not stay visible on this
		// one.
		praiseAnimLayout.setVisibility(INVISIBLE);
		updateHeaderView();
		updateTextContent();
		updateContentViewStub();
		if (mViewConfig.isShowGlancesNum) {
			updateGlance();
		}
		if (mViewConfig.isShowLocation) {
			updateLocation();
		}
		if (mViewConfig.isNeedFooterBar && mFooterView != null) {
			updateFooterActionView();
		}
		// Background choice: a local entry gets the error background if sending failed and the
		// normal one otherwise; a published entry gets the praise-based background when configured
		// and the normal one otherwise.
		if (mMicroblogInfo != null && WeiboUtil.isLocalMicroblog(mMicroblogInfo)) {
			PostParam postParam = mMicroblogInfo.getPostParam();
			if (postParam != null && postParam.isFailToSend()) {
				mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_wrong);
			} else {
				mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
			}
		}
		else if(mViewConfig.isNeedHandlePraiseState)
		{
			updatePraiseState();
		}
		else
		{
			mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
		}
	}

	/**
	 * A missing counter is treated as zero praises.
	 */
	protected void updatePraiseState() {
		// A missing counter counts as no praise.
		setBgByPraiseCount(mMicroblogInfo.getObjectCount() == null ? 0 : mMicroblogInfo.getObjectCount().getPraise());
	}

	protected void updateFooterActionView() {
		mFooterView.setMicroblog(mMicroblogInfo);
	}

	/**
	 * A glance count of 0 hides the view.
	 */
	protected void updateGlance() {
		if (mViewConfig.isShowGlancesNum && mMicroblogInfo.getGlanceNum() > 0) {
			mTvGlance.setVisibility(VISIBLE);
			WeiboUtil.setGlanceView(mContext, mTvGlance, mMicroblogInfo.getGlanceNum());
		} else {
			mTvGlance.setVisibility(GONE);
		}
	}

	protected void updateLocation() {
		// Shown only when the entry has a geo record with a non-empty address name.
		if (mMicroblogInfo != null && mMicroblogInfo.getGeo() != null && !TextUtils.isEmpty(mMicroblogInfo.getGeo().getGeoExtInfo().getAddName())) {
			mLocationTv.setText(mMicroblogInfo.getGeo().getGeoExtInfo().getAddName());
			mLocationTv.setVisibility(VISIBLE);
		} else {
			mLocationTv.setVisibility(GONE);
		}
	}

	protected void updateContentViewStub() {
	}

	protected void updateTextContent() {
		updateTextContent(mMicroblogInfo, false, mTvContent);
	}

	/**
	 * Detail mode builds the text afresh and resolves links with the listener; list mode uses the
	 * entry's prepared spannable and appends a continue-reading link for long entries that are not
	 * local. isRoot is passed through to the content builder.
	 */
	protected final void updateTextContent(MicroblogInfoExt microblogInfo, boolean isRoot, ProTextView tvContent) {
		if (microblogInfo == null || tvContent == null) {
			return;
		}
		if (mIsInMicroblogDetail) { // 微博详情页使用
			String content = UiBusinessHelper.getMicroblogContent(mContext, microblogInfo, true, isRoot);

			mClickContentListener.setMicroblogScope(ConvertTweetListUtils.getMicroblogScope(microblogInfo));
			// The text size in pixels is cast to int and used for both size arguments of
			// resolveAll.
			int textSize = (int) tvContent.getTextSize();
			tvContent.setText(WeiboUtil.resolveAll(mContext, content, textSize, textSize, mClickContentListener));
		} else {
			tvContent.setText(microblogInfo.getContentSS());
			if (!WeiboUtil.isLocalMicroblog(microblogInfo)) {
				if (WeiboUtil.isLongWeibo(microblogInfo)) {
					tvContent.append(addGoOnRead(microblogInfo));
				}
			}
		}
	}

	protected void updateHeaderView() {
		handleCommonMicroblogHeader();

		// An entry with mid 0 is handled as a local post still sending or failed.
		if (mMicroblogInfo.getMid() == 0) { // 本地微博
			handleLocalMicroblogHeader();
		} else {
			handleMicroblogHeader();
		}
	}

	/**
	 * Sets the avatar, name and badge, then registers nickname observers for the entry's user.
	 */
	protected void handleCommonMicroblogHeader() {
		final long uid = mMicroblogInfo.getUid();
		ContentServiceAvatarManager.displayAvatar(uid, mIvAvatar);
		if (mViewConfig.isCanClickAvatar) { // 头像点击事件
			mIvAvatar.setOnClickListener(this);
		}

		//设置nickname
		MicroblogUser user = mMicroblogInfo.getUser();
		String name;
		if(user != null && !TextUtils.isEmpty(user.getNickname())){
			name = user.getNickname();
		} else {
			// Without a nickname the uid is used as the name; for example, uid 12345 is shown as
			// "12345".
			name = "" + uid;
		}
		//从缓存读取昵称
		String businessNickName = BusinessNickNameHelper.getBusinessNickName("" + uid);

		String nickName = name + businessNickName;

		WeiboLogTool.i(TAG,"uid的值为:" + uid + "业务昵称的值为:" + businessNickName);
		if(TextUtils.isEmpty(businessNickName)){
			mTvName.setText(name);
		} else {
			showTvWithNickName(nickName);
		}

		showTopicPartitionTopIcon();

		// The nickname is fetched in the background only when the user info is missing or not yet
		// loaded.
		if (mViewConfig.isNeedFetchUserInfoAsync && (user == null || !user.isUcUserGot())) { // 获取数据失败时，去并发线程中取
			AsyncNicknameLoader.getInstance().bindNickName(uid, mTvName, mMicroblogInfo.getId());
		}

		// The tag is stored as a Long, and the observers compare the string form of this same uid.
		final long tagUid = user != null ? user.getUid() : uid;
		mTvName.setTag(tagUid);
		List<IKvDataProvider> kvDataProviderBases = BusinessNickNameHelper.getBusinessNickNameProvider();

		// Final copy so the anonymous observer below can capture it.
		final String baseName = name;

		if (kvDataProviderBases != null) {
			for (IKvDataProvider kvDataProviderBase : kvDataProviderBases) {
				// Each binding registers an observer keyed by the tag uid, in place of the one the
				// previous binding registered, so rebinding does not pile up observers. The callback
				// checks the current tag because the view may have been rebound to another user since.
				kvDataProviderBase.removeObserver(mNickNameObservers.get(kvDataProviderBase));
				// The callback ignores keys other than the current tag, since the view may have
				// been rebound since it registered.
				IKvDataObserver observer = new IKvDataObserver() {
					@Override
					public void onChange(KvDataProviderBase base, String key, String value) {
						WeiboLogTool.i(TAG,"回调uid的值为:" + key + "业务昵称的值为:" + value);
						// 标签为Long，需按字符串比较，确认仍是同一用户
						if (value != null && key != null && key.equals(String.valueOf(mTvName.getTag()))) {
							String nickName = baseName + value;
							//处理外域人用户
							if(mViewConfig.isNeedFetchUserInfoAsync && mTvName.getTag(AsyncNicknameLoader.TAG_KEY_NICK_NAME) != null){
								nickName = mTvName.getTag(AsyncNicknameLoader.TAG_KEY_NICK_NAME) + value;
							}
							showTvWithNickName(nickName);
						}
					}
				};
				// Recorded in the map before it is added, so the next binding can remove it.
				mNickNameObservers.put(kvDataProviderBase, observer);
				kvDataProviderBase.addObserver("" + tagUid, observer);
			}
		}
	}

	/**
	 *
	 * @param nickName 传入的值为baseName+后面多个分区后的业务昵称
	 */
	private void showTvWithNickName(String nickName) {
		// The badge height is 80% of the name's text size, rounded; for example, a 40 px text
		// gives 32 px.
		int padding = getContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
		int height = Math.round(mTvName.getTextSize() * 0.8f);
		SpannableString spannableString = BusinessNickNameHelper.getBusinessNickNameSpannableString(getContext(),
				nickName, padding, height);
		mTvName.setText(spannableString);
	}

	/**
	 * The badge is shown only for partition entries outside the detail page.
	 */
	private void showTopicPartitionTopIcon() {
		if (mMicroblogInfo.isUsePartition() && !mIsInMicroblogDetail) {
			mTopImageview.setVisibility(VISIBLE);
		} else {
			mTopImageview.setVisibility(GONE);
		}
	}

	/**
	 * 处理发布者头部的域，发布者姓名，发布时间等发布者相关信息
	 * 可被子类重写。
	 */
	protected void handleMicroblogHeader() {

		// Resets the delete button and time listener that a local entry may have set on this
		// reused view.
		mTvDel.setVisibility(GONE);
		mTvPostTime.setOnClickListener(null);
		if (mMicroblogInfo != null) {  // 设置发布时间
			mTvPostTime.setText(WeiboUtil.format2HumanTime(mContext, mMicroblogInfo.getLTimestamp()));
		}

		// The source row is visible whenever the component property is on; it is left blank when
		// the entry has no source.
		if (WeiboComponent.PROPERTY_SOURCE_SHOW) {
			mTvPostFrom.setVisibility(VISIBLE);
			if (mMicroblogInfo != null && !TextUtils.isEmpty(mMicroblogInfo.getSource())) {
				mTvPostFrom.setText(String.format(mContext.getString(R.string.weibo_source_from), mMicroblogInfo.getSource()));
			} else {
				mTvPostFrom.setText("");
			}
		}

		if (mViewConfig.isNeedShowCircle) {
			if (mMicroblogInfo != null && !TextUtils.isEmpty(mMicroblogInfo.getScopeName())) {
				mTvCircleFrom.setVisibility(VISIBLE);
				mTvCircleFrom.setText(mMicroblogInfo.getScopeName());
			} else {
				mTvCircleFrom.setVisibility(GONE);
			}
		} else {
			mTvCircleFrom.setVisibility(GONE);
		}

		// The flag needs both the config flag and the component's hide property to be off.
		if (mViewConfig.isNeedShowRightTopFlag && !WeiboComponent.PROPERTY_DETAIL_RIGHT_BUTTON_HIDE) {
			mIvFlag.setVisibility(VISIBLE);
		} else {
			mIvFlag.setVisibility(GONE);
		}

		if (mViewConfig.isNeedShowRightTopEyeFlag) {
			mEyeCb.setVisibility(VISIBLE);
			// setChecked fires the change listener, which writes the same value back into the
			// entry.
			mEyeCb.setChecked(mMicroblogInfo.isEyeChecked());
		} else {
			mEyeCb.setVisibility(GONE);
		}
	}

	/**
	 * A failed post shows a retry prompt on the time view plus a delete button; a post still
	 * sending shows only a status text.
	 */
	protected void handleLocalMicroblogHeader() {
		// 本地发送微博
		PostParam postParam = mMicroblogInfo.getPostParam();

		if (postParam != null && postParam.isFailToSend()) { // 发送失败
			mTvPostTime.setText(R.string.weibo_click_to_repost);
			mTvPostTime.setOnClickListener(this);
			mTvDel.setVisibility(VISIBLE);
			mTvDel.setOnClickListener(this);
		} else { // 发送中
			mTvPostTime.setText(R.string.weibo_is_posing_tweet);
			mTvDel.setVisibility(GONE);
		}
		mTvPostFrom.setVisibility(GONE);
		mTvGlance.setVisibility(GONE);
		mTvCircleFrom.setVisibility(GONE);
		mIvFlag.setVisibility(GONE);
	}

	/**
	 * The entry is checked again at confirmation, because it may have been rebound while the
	 * dialog was open.
	 */
	protected void showDelLocalMicroblogDialog() {
		MaterialDialog dialog = new MaterialDialog.Builder(mContext)
				.title(R.string.weibo_delete_weibo)
				.negativeText(R.string.weibo_cancel)
				.positiveText(R.string.weibo_confirm)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
						if (mMicroblogInfo != null && mMicroblogInfo.getPostParam()!= null) {
							BroadcastHelper.sendDelLocalMicroblogBroadcast(mContext, mMicroblogInfo.getPostParam());
						}
						materialDialog.dismiss();
					}
				})
				.build();
		dialog.show();
	}

	/**
	 * Handles clicks from all card views, chosen by view id.
	 */
	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		if (viewId == R.id.ivAvatar) {
			if (mViewConfig.isCanClickAvatar) {
				WeiboActivityUtils.toMicroblogHomePageActivity(mContext, mMicroblogInfo.getUid());
			}
		} else if (viewId == R.id.tvDel) {
			showDelLocalMicroblogDialog();
		}else if (viewId == R.id.tvTime) {
			// The UI switches to the sending state first, then the local failed state and the
			// param flag are cleared, and the post service is restarted with a one-scope list.
			mTvPostTime.setOnClickListener(null);
			mTvPostTime.setText(R.string.weibo_is_posing_tweet);
			mTvDel.setVisibility(GONE);
			mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
			PostParam postParam = mMicroblogInfo.getPostParam();
			LocalMicroblogManager.setLocalMicroblogState(postParam.getScope(), postParam.getLocalCreateAt(), false);
			postParam.setIsFailToSend(false);
			List<MicroblogScope> scopeList = new ArrayList<MicroblogScope>();
			scopeList.add(postParam.getScope());

			// Starts the service with the application context rather than the view's context.
			WeiboActivityUtils.startPostService(mContext.getApplicationContext(), postParam, scopeList);
		} else if (viewId == R.id.llContainer) {
			WeiboActivityUtils.toMicroblogDetailActivity(mContext, mMicroblogInfo, false, false, mViewConfig.forceCloseSelectCircle);
		}else if (viewId == R.id.ivFlag) {
			boolean isMy = false;
			// The menu has one item: delete for the viewer's own entry, report for anyone else's.
			if (mMicroblogInfo.getUid() == GlobalSetting.getUid()) {
				isMy = true;
			}

			String[] items;
			if (isMy) {
				items = new String[] { mContext.getString(R.string.weibo_delete_weibo) };
			} else {
				items = new String[] { mContext.getString(R.string.weibo_report_weibo) };
			}

			final boolean isMyTweet = isMy;
			MaterialDialog dialog = new MaterialDialog.Builder(mContext)
					.items(items)
					.itemsCallback(new MaterialDialog.ListCallback() {
						@Override
						public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
							// The selection index is not read, because the list holds one item.
							if (isMyTweet) {
								new DeleteTweetDialog(mContext, mMicroblogInfo.getId(), mIsInMicroblogDetail).show();
							} else {
								WeiboUtil.report(StyleUtils.contextThemeWrapperToActivity(mContext), mMicroblogInfo.getId());
								e.a(mContext, "social_weibo_action_report", null);
							}
						}
					})
					.negativeText(R.string.weibo_cancel)
					.build();
			dialog.show();
		} else if (viewId == R.id.tv_location) {
			WeiboActivityUtils.toLatLngLocationActivity(getContext(), mMicroblogInfo.getGeo());
		}
	}

	/**
	 * -1 as the old count means the value is being redrawn after a toast, so only the background
	 * updates.
	 */
	@Override
	public void notifyChangePraiseCount(int oldCount, int newCount) {
		if (oldCount != -1) {//oldCount = -1表示重新刷新刚刚由toast显示过的值，不需要显示toast
			PraiseUtils.showToastAfterPraise(mContext, oldCount, newCount);
		}
		setBgByPraiseCount(newCount);
	}

	/**
	 * 根据赞个数，选择背景和图标
	 *
	 * @param praiseCount 赞数
	 */
	protected final void setBgByPraiseCount(int praiseCount) {
		PraiseUtils.setTwBgAndIconByPraiseCount(praiseCount, mContainer, mIvPraiseIcon);
	}

	@Override
	public boolean isNeedLocalForwardBroadcast() {
		return mViewConfig.isNeedLoadForwardBroadcast;
	}

	@Override
	public void preparedForAnimation(int times, float x, float y) {
		praiseAnimLayout.setVisibility(VISIBLE);
		praiseAnimLayout.prepareLayout(x, y);
		praiseAnimLayout.showPraiseEffect(times);
	}

	/**
	 * Returns true only when the footer is blocked, after opening the detail page itself.
	 */
	@Override
	public boolean onFooterViewClick() {
		boolean handled = false;
		if (mViewConfig.isBlockFooter) {
			WeiboActivityUtils.toMicroblogDetailActivity(mContext, mMicroblogInfo, false, false);
			handled = true;
		}
		return handled;
	}

	/**
	 * The span covers the whole string and opens the detail page for the tweet passed in, not the
	 * one bound at click time.
	 */
	protected SpannableString addGoOnRead(final MicroblogInfoExt tweet) {
		String text = mContext.getResources().getString(R.string.weibo_go_on_read);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new NoLineClickSpan(text) {
			@Override
			public void onClick(View widget) {
				WeiboActivityUtils.toMicroblogDetailActivity(mContext, tweet, false, false, mViewConfig.forceCloseSelectCircle);
			}
		}, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
