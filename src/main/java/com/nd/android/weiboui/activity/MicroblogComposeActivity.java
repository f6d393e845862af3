/*
 * Runs the screen for writing a new microblog post or reposting an existing one, with text,
 * pictures, audio, video, a vote, a location and target circles. onCreate first loads state,
 * either from the launching Intent or from a saved Bundle, and only then binds views, wires
 * listeners and fills the views from that state. The bit field mFlag holds the post mode in its
 * top bit and the content type in its low bits, and most branches read it through getPostMode and
 * getContentType. Attachments come back through onActivityResult or dialog callbacks, and two
 * adapters redraw them, one for audio and video and one for pictures with drag reordering. Sending
 * runs SendMicroblogTask, which checks length off the UI thread, then builds the post, broadcasts
 * a local copy, starts the post service and closes the screen.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MultiMediaAdapter;
import com.nd.android.weiboui.adapter.PictureRecycleViewAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.DraftManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.dialog.WeiboRecordDialog;
import com.nd.android.weiboui.filter.CustomCommentFilter;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.common.InputMethodUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.WrappableGridLayoutManager;
import com.nd.android.weiboui.widget.drag.DragManager;
import com.nd.android.weiboui.widget.drag.DragShadowBuilder;
import com.nd.android.weiboui.widget.drag.DragState;
import com.nd.android.weiboui.widget.photoView.LocalViewActionBar;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.android.weiboui.widget.weibo.SpaceItemDecoration;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ContentUtils;
import utils.mention.AtTextHelper;
import utils.ActionLogger;
import utils.LinkPatterns;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 发布微博
 */
public class MicroblogComposeActivity extends WeiboBaseActivity implements View.OnClickListener,
        PictureRecycleViewAdapter.StartDragListener {
    private static final String TAG = "MicroblogCompose";
    /**
     * Bundle keys shared by onSaveInstanceState and restoreData; each key must be written and read
     * under the same constant.
     */
    private static final String PARAM_FORCE_CLOSE_SELECT_CIRCLE = "force_close_select_circle";
    private static final String PARAM_FLAG = "flag";
    private static final String PARAM_ROOT_MICROBLOG = "root_microblog";
    private static final String PARAM_IS_NEED_LOCAL_FORWARD_BROADCAST = "is_need_local_forward_broadcast";
    private static final String PARAM_EXTRA_CONTENT = "extra_content";
    private static final String PARAM_SHARE_LINK = "share_link";
    private static final String PARAM_IMAGE_PATH_LIST = "image_path_list";
    private static final String PARAM_IS_DRAFT_RESUME = "is_draft_resume";
    private static final String PARAM_IS_IN_VIRTUAL_ORG = "is_in_virtual_org";
    private static final String PARAM_DEFAULT_SCOPE = "default_scope";
    private static final String PARAM_SELECTED_SCOPE_LIST = "selected_scope_list";
    private static final String PARAM_TEMP_FILE_PATH = "temp_file_path";
    private static final String PARAM_AUDIO = "audio";
    private static final String PARAM_VOTE = "vote";
    private static final String PARAM_VIDEO = "video";

    /**
     * Request codes passed to startActivityForResult-style helpers and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA_PICK = 1;
    private static final int REQUEST_ALBUM_PICK = 2;
    private static final int REQUEST_SELECT_AT = 3;
    private static final int REQUEST_SELECT_TOPIC = 5;
    private static final int REQUEST_SELECT_CIRCLE = 6;
    private static final int REQUEST_AUDIO = 7;
    private static final int REQUEST_VOTE = 8;
    private static final int REQUEST_SEARCH_LOCATION = 9;
    private static final int REQUEST_VIDEO = 10;

    /** 最大值为140 */
    private static final int MAX_SIZE_OF_RETWEET = 140;
    /** post接口的最大值 */
    private static final int MAX_POST_SIZE_OF_RETWEET = 255;
    /** 最大值为2000 */
    private static final int MAX_SIZE_OF_TWEET = 2000;
    /**
     * Content-type values live in the low bits of mFlag, below the mode bit.
     */
    private static final int CONTENT_TYPE_TEXT = 0;
    private static final int CONTENT_TYPE_LINK = 0x01;
    /**
     * REPOST is bit 31 alone, which as a Java int is Integer.MIN_VALUE; ORIGINAL is zero, so
     * OR-ing it into mFlag leaves the flag unchanged.
     */
    private static final int REPOST = 0x80000000;
    private static final int ORIGINAL = 0x00000000;
    /**
     * Combined cap for pictures plus the audio and video items, checked in checkIsMaxLimit and
     * used to size the picker and the "add" slot.
     */
    private static final int MAX_NORMAL_PIC_NUM = 9;
    /**
     * GIF size cap in bytes: 5 * 1024 * 1024 = 5,242,880; larger GIFs are dropped in
     * handleChoosePhoto.
     */
    private static final long MAX_GIF_SIZE = 5 * 1024 * 1024;

    /***
     * 1000 0000 0000 0000 0000 0000 0000 0000 一条微博的MODE
     * 0x80000000代表转发微博、0x00000000代表原创微博
     */
    private static final int MODE_SHIFT = 31;
    /**
     * (1 << 30) << 1 gives 1 << 31, the same bit as REPOST. getPostMode keeps only this bit, and
     * getContentType keeps the other 31 bits through ~MODE_MASK.
     */
    private static final int MODE_MASK = (1 << (MODE_SHIFT - 1)) << 1;

    private Activity mActivity;
    private EmotionAppcompatEditText mEdtContent;
    private TextView mWords;
    private WrapContentGridView mGridView;
    private RecyclerViewExt mRecycleview;
    private View mChoosePhoto;
    private EmotionView mSmileyView;
    private RelativeLayout mRlBottomExt;// 底部扩展区
    private LinearLayout mllMore;
    private ScrollView mScrollView;

    private PictureRecycleViewAdapter mRVAdapter;
    private MultiMediaAdapter mAdapter;//音频和视频适配器

    private boolean mForceCloseSelectCircle = false;
    /**
     * Starts as ORIGINAL (0); handleExtraData ORs in REPOST or CONTENT_TYPE_LINK, and restoreData
     * replaces it with the saved value.
     */
    private int mFlag = ORIGINAL;
    private MicroblogInfoExt mRootMicroBlog;
    private SendMicroblogTask mSendTask;
    private boolean mIsNeedLocalForwardBroadcast;
    private String mExtraContent;
    private SharedLinkInfo mSharedLinkInfo;
    private boolean mIsDraftResume = false;
    private boolean mIsInVirtualOrg = false;
    private MicroblogScope mDefaultScope;
    private ArrayList<MicroblogScope> mSelectedScopeList = new ArrayList<>();
    /**
     * Never reassigned here, so it stays at MAX_NORMAL_PIC_NUM; the picker capacity is this minus
     * the audio/video count.
     */
    private int mMaxSelectCount = MAX_NORMAL_PIC_NUM;
    private GeoInfo mGeoInfo;

    //音频
    private AttachInfo mAudioAttach;
    private WeiboRecordDialog mRecordDialog;

    //视频
    private AttachInfo mVideoAttach;

    //投票
    private VoteWeiboView mVoteWeiboView;
    private LinearLayout mVoteContainerLl;
    private VoteInfo mVoteInfo;

    // 分享图片以及展示Views
    private ImageView mIvShareImage;// 分享链接中的图
    private TextView mTvShareContent;// 分享链接中的文字
    //@微博好友View
    private AtTextHelper mWbAtView;

    private TextView mCircleInComposeTv;
    private TextView mLocationTv;
    private ArrayList<String> mChoosePaths;// 选择的图片路径
    /**
     * Set in initComponentValue to 140 for reposts and link shares and to 2000 otherwise; it
     * drives the counter colour, the initial truncation and the first length check in
     * SendMicroblogTask.
     */
    private int mMaxContentLength;
    //拖拽手势
    DragManager dragManager;
    /**
     * Assigned each time viewPictureOrVideo opens the viewer; both delete callbacks act on
     * whichever viewer is current.
     */
    private PhotoViewPagerFragment mPhotoViewPagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activtiy_edit);

        mActivity = this;
        // State must be loaded before initComponentValue, which reads mFlag, mChoosePaths,
        // mSharedLinkInfo and the attachments to decide the layout.
        if (savedInstanceState == null) {
            handleExtraData();
        } else {
            restoreData(savedInstanceState);
        }

        initComponent();
        // Listeners are added before initComponentValue sets the initial text, so the text watcher
        // also recolours the counter for that text.
        initEvent();
        initComponentValue(savedInstanceState);

        ActionLogger.logEvent(this, "social_weibo_page_microblog_compose", null);
    }

    /**
     * Works out the post kind from the Intent: a "topicinfo" extra means a repost, a share-link
     * extra means a link share, and otherwise the content comes from an ACTION_SEND share or a
     * plain "content" extra. Only this last branch can load a saved draft. The scope is set up on
     * every path.
     */
    private void handleExtraData() {
        Intent intent = getIntent();
        mForceCloseSelectCircle = intent.getBooleanExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false);
        mRootMicroBlog = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
        mSharedLinkInfo = (SharedLinkInfo) intent.getSerializableExtra("share_link_info");

        if (mRootMicroBlog != null) {
            mFlag |= REPOST;
            // Only reposts read the local-broadcast flag; for original posts it stays false, and
            // sendPost broadcasts them anyway.
            mIsNeedLocalForwardBroadcast = intent.getBooleanExtra("isNeedForwardBroadcast", false);
            mExtraContent = intent.getStringExtra("content");
        } else {
            mFlag |= ORIGINAL;

            if (mSharedLinkInfo != null) {
                mFlag |= CONTENT_TYPE_LINK;
                mExtraContent = intent.getStringExtra("content");
            } else {
                String action = intent.getAction();
                if (Intent.ACTION_SEND.equals(action)) {
                    mExtraContent = intent.getStringExtra(Intent.EXTRA_TEXT);

                    // Some senders put the text under "content" instead of EXTRA_TEXT; that value
                    // is used only when EXTRA_TEXT is empty.
                    if (TextUtils.isEmpty(mExtraContent) && intent.hasExtra("content")) {
                        mExtraContent = intent.getStringExtra("content");
                    }

                    // When the shared text holds a URL it becomes a link share, and any
                    // EXTRA_STREAM image is then ignored because link posts carry no pictures.
                    tryGenerateShareLink();
                    if (mSharedLinkInfo == null) {
                        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        if (imageUri != null) {
                            // The list is created lazily because initComponentValue creates it
                            // later only if it is still null; a shared image becomes the first
                            // picked picture.
                            String path = ImageUtils.getImgLocalPathByUri(this, imageUri);
                            if (mChoosePaths == null) {
                                mChoosePaths = new ArrayList<>();
                            }
                            mChoosePaths.add(path);
                        }
                    }
                } else {
                    mExtraContent = intent.getStringExtra("content");
                }
                // Runs after the shared content and image are known, so an incoming share is never
                // overwritten by an old draft.
                resumeDraft();
            }
        }

        initScope(intent);
    }

    /**
     * A draft is restored only into a blank original post with no link and no attachment of any
     * kind, the vote included.
     */
    private boolean isNeedResumeDraft() {
        return TextUtils.isEmpty(mExtraContent) && getPostMode() == ORIGINAL && !isHaveShareLink() && !isHaveAttach();
    }

    /**
     * Picks the default target scope in this order: the Intent's "microblogScope" extra, the
     * virtual-org item, the scope of the reposted post, the circle-list default or first circle
     * when a circle list is configured, and finally the public scope. A public result then gets a
     * second pass. The final default scope is the only entry added to mSelectedScopeList.
     */
    private void initScope(Intent intent) {
        mIsInVirtualOrg = GlobalSetting.isInVirtualOrg();
        mDefaultScope = (MicroblogScope) intent.getSerializableExtra("microblogScope");
        if (mDefaultScope == null) {
            if (mIsInVirtualOrg) {
                mDefaultScope = MicroblogScopeHelper.getVirtualOrgItem(this);
            } else if (mRootMicroBlog != null) {
                mDefaultScope = mRootMicroBlog.createMicroblogScope();
                // A public root scope gets branch 1 and the public title, and that title is also
                // written back into the root post before it is copied into the scope name.
                if (mDefaultScope.isPublicScope()) {
                    mRootMicroBlog.setScopeName(MicroblogScopeHelper.getPublicTitle(this));
                    mDefaultScope.branch = 1;
                }
                mDefaultScope.scopeName = mRootMicroBlog.getScopeName();
            } else if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) && SquareMenuManager.INSTANCE.shouldShowCircleListSelector()) {
                if (SquareMenuManager.INSTANCE.getDefaultCircleListScope() != null) {
                    mDefaultScope = SquareMenuManager.INSTANCE.getDefaultCircleListScope();
                } else {
                    // Inside the circle-list branch, with no configured default: a public header
                    // wins over the first circle, and an empty circle list falls back to public.
                    if (SquareMenuManager.INSTANCE.shouldAddPublicWeiboHeader()) {
                        mDefaultScope = MicroblogScopeHelper.getPublicScope();
                        mDefaultScope.scopeName = MicroblogScopeHelper.getPublicTitle(this);
                    } else if (SquareMenuManager.INSTANCE.getCircleItemList().size() > 0) {
                        mDefaultScope = SquareMenuManager.INSTANCE.getCircleItemList().get(0);
                    } else {
                        mDefaultScope = MicroblogScopeHelper.getPublicScope();
                        mDefaultScope.scopeName = MicroblogScopeHelper.getPublicTitle(this);
                    }
                }
            } else {
                mDefaultScope = MicroblogScopeHelper.getPublicScope();
                mDefaultScope.scopeName = MicroblogScopeHelper.getPublicTitle(this);
            }
        }

        // Public scopes whose branch is 2 or 4 are replaced by the circle-list default or the
        // first circle when the header is not wanted. If the header is wanted they keep the public
        // scope and are only renamed. If neither a default nor any circle exists they are left
        // unchanged.
        if (mDefaultScope.isPublicScope()) {
            if (mDefaultScope.branch == 2 || mDefaultScope.branch == 4) {
                if (SquareMenuManager.INSTANCE.getDefaultCircleListScope() != null) {
                    mDefaultScope = SquareMenuManager.INSTANCE.getDefaultCircleListScope();
                } else if (SquareMenuManager.INSTANCE.shouldAddPublicWeiboHeader()) {
                    String name = MicroblogScopeHelper.getScopeName("0");
                    if (name == null) {
                        name = MicroblogScopeHelper.getPublicTitle(this);
                    }
                    mDefaultScope.scopeName = name;
                } else if (SquareMenuManager.INSTANCE.getCircleItemList().size() > 0) {
                    mDefaultScope = SquareMenuManager.INSTANCE.getCircleItemList().get(0);
                }
            } else {
                // Other public scopes take the name registered for scope "0", or the public title
                // when none is registered.
                String name = MicroblogScopeHelper.getScopeName("0");
                if (name == null) {
                    name = MicroblogScopeHelper.getPublicTitle(this);
                }
                mDefaultScope.scopeName = name;
            }
        }


        mSelectedScopeList.add(mDefaultScope);
    }

    /**
     * Turns shared text containing a URL into a link share. The first URL match becomes both
     * webUrl and componentUrl, every copy of that URL is removed from the text, and a full-width
     * parenthesised share-from note is moved into shareFrom. Whatever text is left becomes
     * sharedContent, or a default string when nothing is left. The untouched input is kept in
     * originSharedContent, and mExtraContent is emptied so the editor starts blank.
     */
    private void tryGenerateShareLink() {

        if (!TextUtils.isEmpty(mExtraContent)) {
            Matcher m = LinkPatterns.URL_PATTERN.matcher(mExtraContent);
            if (m.find()) {
                mFlag |= CONTENT_TYPE_LINK;
                mSharedLinkInfo = new SharedLinkInfo();
                mSharedLinkInfo.originSharedContent = mExtraContent;
                String shareLink = m.group();
                mSharedLinkInfo.webUrl = shareLink;
                mSharedLinkInfo.componentUrl = shareLink;
                // String.replace removes every occurrence, so a URL repeated in the text
                // disappears from the preview entirely.
                String shareContent = mExtraContent.replace(shareLink, "");
                mExtraContent = "";

                m = Pattern.compile("（分享自.*）").matcher(shareContent);
                if (m.find()) {
                    String mShareFrom = m.group();
                    if (!TextUtils.isEmpty(shareContent)) {
                        shareContent = shareContent.replace(mShareFrom, "");
                    }
                    mSharedLinkInfo.shareFrom = mShareFrom;
                }

                // If the text was only the URL and the share-from note, the link preview shows the
                // default share string.
                if (TextUtils.isEmpty(shareContent)) {
                    shareContent = getString(R.string.weibo_default_share_link);
                }
                mSharedLinkInfo.sharedContent = shareContent;
            }
        }
    }

    /**
     * Loads the stored draft as the initial text; mIsDraftResume records this so that
     * tryDeleteDraft clears the draft later on send or discard.
     */
    private void resumeDraft() {
        if (isNeedResumeDraft()) {
            String draftStr = DraftManager.getWeiboDraft(this);
            if (!TextUtils.isEmpty(draftStr)) {
                mExtraContent = draftStr;
                mIsDraftResume = true;
            }
        }
    }

    private void initComponent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mScrollView = (ScrollView) findViewById(R.id.svContent);
        mEdtContent = (EmotionAppcompatEditText) findViewById(R.id.content);
        // Returning true consumes every drag event, so the editor's own drop handling never runs
        // while a picture thumbnail is dragged across it.
        mEdtContent.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return true;
            }
        });

        mGridView = (WrapContentGridView) findViewById(R.id.img_grid_view);
        mRecycleview = (RecyclerViewExt) findViewById(R.id.picture_rv);
        // Records the coordinates of every touch that reaches the picture list without
        // intercepting it. onStartDrag uses the last point to place the drag shadow under the
        // finger.
        mRecycleview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                dragTouchPoint.set(e.getX(), e.getY());
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        mVoteContainerLl = (LinearLayout) findViewById(R.id.ll_vote_container);
        mWords = (TextView) findViewById(R.id.word_length);
        mCircleInComposeTv = (TextView) findViewById(R.id.tv_circle_in_compose);
        mLocationTv = (TextView) findViewById(R.id.tv_location_in_compose);
        // The location entry appears only when the LBS component is registered; otherwise it keeps
        // its layout visibility.
        if (SquareUtil.isCmpRegister("com.nd.social.lbs")) {
            mLocationTv.setVisibility(View.VISIBLE);
        }
        mChoosePhoto = findViewById(R.id.ibPhoto);

        mSmileyView = (EmotionView) findViewById(R.id.emotionView);
        // The send callback only logs; this screen does nothing else with emotion sends.
        mSmileyView.init(6, new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String s, int i, int i1, long l) {
                WeiboLogTool.i(TAG, "s的值为:" + s);
            }
        }, mEdtContent);

        // Keeps @-mention handling bound to the editor until onDestroy releases it.
        mWbAtView = new AtTextHelper(this, mEdtContent);
        mRlBottomExt = (RelativeLayout) findViewById(R.id.rlBottomExt);
        mllMore = (LinearLayout) findViewById(R.id.llMore);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the send action that onOptionsItemSelected matches.
        MenuItem sendConfirm = menu.add(Menu.NONE, 1, 100, R.string.weibo_send);
        sendConfirm.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(sendConfirm, R.drawable.general_top_icon_confirm);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean isHandle;
        // Hides the keyboard first. Guests are redirected instead of posting. A new task starts
        // only when no previous task is running, so a double tap cannot send twice. The statistics
        // below are logged on every tap, even when nothing is sent.
        if (item.getItemId() == 1) {
            InputMethodUtils.hideSoftInput(mActivity, mEdtContent);

            if (GlobalSetting.isGuestMode()) {
                WeiboActivityUtils.handleGuestClick(this);
            } else if (mSendTask == null || mSendTask.getStatus() != AsyncTask.Status.RUNNING) {
                mSendTask = new SendMicroblogTask(mActivity, R.string.weibo_wait);
                WbAsyncTask.executeOnExecutor(mSendTask, new Void[0]);
            }

            EventStatistics.onEventValue(this, getPostMode() == ORIGINAL ? "microblog_send_microblog" : "microblog_forward_microblog");
            ActionLogger.logEvent(this, "social_weibo_action_send_microblog", null);
            isHandle = true;
        } else {
            isHandle = super.onOptionsItemSelected(item);
        }
        return isHandle;
    }

    @Override
    public boolean onSupportNavigateUp() {
        performBack();
        return true;
    }

    /**
     * Sends the post in three steps. onPreExecute reads the editor text on the UI thread,
     * checkContent validates it in the background and returns a code, and onPostExecute either
     * sends or shows an error. The codes are: 0 ok, 1 blank original with nothing attached, 2 raw
     * text over 2000, 3 raw text over 140, 4 processed original over 2000, 5 processed repost over
     * 255.
     */
    private class SendMicroblogTask extends WbAsyncTask {

        private String content;
        private int checkResult = 0;

        public SendMicroblogTask(Context context, int resId) {
            super(context, resId);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The text is read here, not in doInBackground, because the view must be touched only
            // on the UI thread.
            content = mEdtContent.getEditableText().toString();
        }

        @Override
        protected Object doInBackground(Object... params) {
            return checkContent((Void[]) params);
        }

        protected Integer checkContent(Void... params) {

            // words[0] is the count that is compared with every limit below; it is taken from the
            // raw text before any processing.
            float words[] = WeiboUtil.getWordCount(content, false);

            // Blank or whitespace-only text is replaced by a default string that depends on the
            // case: a link share, any attachment (the vote included), or a repost. Only an
            // original post with none of these fails with code 1. These defaults skip the length
            // checks.
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                if (getContentType() == CONTENT_TYPE_LINK) {
                    content = getResources().getString(R.string.weibo_just_share_link);
                } else if (isHaveAttach()) {
                    content = getResources().getString(R.string.weibo_share_not_input);
                } else {
                    if (getPostMode() != REPOST) {
                        checkResult = 1;
                    } else {
                        content = getResources().getString(R.string.weibo_transmit_content);
                    }
                }
            } else if (words[0] > mMaxContentLength) {
                if (mMaxContentLength == MAX_SIZE_OF_TWEET) {
                    checkResult = 2;
                } else {
                    checkResult = 3;
                }
            } else {
                // The text is processed and then counted again. Reposts are allowed up to 255 at
                // this stage, originals up to 2000, and a result over either limit gives code 5 or
                // 4.
                content = ContentUtils.processContent(content);
                words = WeiboUtil.getWordCount(content, false);

                if (getPostMode() == REPOST && words[0] > MAX_POST_SIZE_OF_RETWEET) {
                    checkResult = 5;
                } else if (getPostMode() == ORIGINAL && words[0] > MAX_SIZE_OF_TWEET) {
                    checkResult = 4;
                }
            }

            return checkResult;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Bridges the untyped AsyncTask callback to the Integer overload below.
            onPostExecute((Integer) result);
        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if (result == 0) {
                sendPost();
            } else {
                showError(result);
            }
        }

        /**
         * Builds two objects: a MicroblogInfoExt for the local list copy and a PostParam for the
         * post service. A link share's original shared text is appended after the typed text with
         * one space between them. For example, "nice" and the original "Look <link>" give "nice
         * Look <link>". When the user typed nothing, content already holds a default string from
         * checkContent.
         */
        protected void sendPost() {
            MicroblogInfoExt microblog = new MicroblogInfoExt();
            String mAllContent = null;
            if (mSharedLinkInfo != null && !TextUtils.isEmpty(mSharedLinkInfo.originSharedContent)) {
                if (!TextUtils.isEmpty(content)) {
                    mAllContent = content + " " + mSharedLinkInfo.originSharedContent;
                } else {
                    mAllContent = mSharedLinkInfo.originSharedContent;
                }
            } else {
                mAllContent = content;
            }
            microblog.setArticle(mAllContent);
            // The article keeps the full text while the content field gets
            // WeiboUtil.processLongTweet's version of it.
            microblog.setContent(WeiboUtil.processLongTweet(mAllContent));
            microblog.setUser(UserExt.getCurMicroblogUser());
            microblog.setUid(GlobalSetting.getUid());
            microblog.setRootStatus(0);

            PostParam param = new PostParam();
            param.setIsNeedForwardBroadcast(mIsNeedLocalForwardBroadcast);
            param.setContent(mAllContent);
            param.setLocalCreateAt(System.currentTimeMillis());
            if (mGeoInfo != null) {
                param.setGeoInfo(mGeoInfo);
            }

            // This is the field itself, not a copy, so scopes added below stay in
            // mSelectedScopeList.
            List<MicroblogScope> scopeList = mSelectedScopeList;
            if (mRootMicroBlog != null) {
                // Reposts with no selected scope fall back to the root post's own scope; a public
                // one gets branch 1, as in initScope.
                if (scopeList.isEmpty()) {
                    MicroblogScope scope = null;
                    scope = mRootMicroBlog.createMicroblogScope();
                    if (scope.isPublicScope()) {
                        scope.branch = 1;
                    }
                    scopeList.add(scope);
                }
                param.setPostType(1);
                param.setMicroblogId(mRootMicroBlog.getId());
                param.setMicroblogUserId(mRootMicroBlog.getUid());
                microblog.setRootStatus(1);
                MicroblogInfoExt rootMicroBlog;
                if (mRootMicroBlog.getRootStatus() == 0) {
                    rootMicroBlog = mRootMicroBlog;
                } else {
                    rootMicroBlog = mRootMicroBlog.getMicroblogRootExt();
                }
                microblog.setMicroblogRootExt(rootMicroBlog); // 转发微博的root始终为原文不为父微博
                microblog.setPostParam(param);

                // Reposts broadcast the local copy only when the caller asked for it; original
                // posts always broadcast it further down.
                if (mIsNeedLocalForwardBroadcast) {
                    BroadcastHelper.sendAddLocalMicroblogBroadcast(mContext, microblog, scopeList);
                }
            } else {
                if (scopeList.isEmpty()) {
                    scopeList.add(MicroblogScopeHelper.getPublicScope());
                }
                param.setPostType(0);
                // A link share sends only the share JSON, stored under the "share" key in both the
                // param and the local copy, and ignores pictures, audio, video and vote. If
                // building the JSON throws, the post goes out without it.
                if (mSharedLinkInfo != null) {
                    JSONObject json = mSharedLinkInfo.toJSONObject(content);
                    if (json != null) {
                        try {
                            JSONObject addition = new JSONObject();
                            addition.put("share", json);
                            param.setAdditionJson(addition.toString());
                            microblog.setAddition(addition.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Pictures are sent as local file paths. Audio, vote and video are set even
                    // when null, so the param always reflects the current attachments.
                    if (mChoosePaths != null && !mChoosePaths.isEmpty()) {
                        // 处理图片列表
                        ArrayList<MicroblogImage> images = new ArrayList<>();
                        for (String path : mChoosePaths) {
                            MicroblogImage image = new MicroblogImage();
                            image.setImageOriginal(path);
                            images.add(image);
                        }
                        microblog.setMicroblogImages(images);

                        param.setLocalImgPathList(mChoosePaths);
                    }

                    param.setAudioInfo(mAudioAttach);
                    param.setVoteInfo(mVoteInfo);
                    param.setVideoInfo(mVideoAttach);
                }
                microblog.setPostParam(param);

                BroadcastHelper.sendAddLocalMicroblogBroadcast(mContext, microblog, scopeList);
            }
            // Runs only after validation passed. The draft is cleared only if it was loaded into
            // this screen, the service uploads in the background, and the screen closes at once.
            tryDeleteDraft();
            WeiboActivityUtils.startPostService(mContext.getApplicationContext(), param, scopeList, microblog);
            finish();
        }

        /**
         * Codes 2 and 4 show the tweet-limit message, and codes 3 and 5 the repost message filled
         * with MAX_SIZE_OF_RETWEET. The two codes from the processed check also put the processed
         * text back into the editor.
         */
        protected void showError(int result) {
            String errMsg = null;
            switch (result) {
                case 1:
                    errMsg = mContext.getString(R.string.weibo_content_not_null);
                    break;
                case 2:
                    errMsg = String.format(getResources().getString(R.string.weibo_content_max), MAX_SIZE_OF_TWEET);
                    break;
                case 3:
                    errMsg = String.format(getResources().getString(R.string.weibo_retweet_content_max), MAX_SIZE_OF_RETWEET);
                    break;
                case 4:
                    errMsg = String.format(getResources().getString(R.string.weibo_content_max), MAX_SIZE_OF_TWEET);
                    restoreContent(content);
                    break;
                case 5:
                    errMsg = String.format(getResources().getString(R.string.weibo_retweet_content_max), MAX_SIZE_OF_RETWEET);
                    restoreContent(content);
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.display(mActivity, errMsg);
            }
        }

        /**
         * Replacing the text drops the mention spans, so the @ formatting is applied again
         * afterwards.
         */
        private void restoreContent(String pContent) {
            mEdtContent.setText(pContent);
            AtTextHelper.formatAtText(mActivity, mEdtContent.getEditableText(), (int) mEdtContent.getTextSize());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the keyboard hidden when returning while the record dialog is still open;
        // otherwise the window's default behaviour applies.
        int mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
        if (mRecordDialog != null && mRecordDialog.isShowing()) {
            mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        }
        getWindow().setSoftInputMode(mode);
    }

    private void initEvent() {
        // Touching the scroll area outside the editor goes through mOnTouchCallback, which hides
        // the keyboard and the bottom panel.
        mScrollView.setOnTouchListener(new WeiboUtil.ShowInputTouchListener(this, mEdtContent, mSmileyView, mOnTouchCallback));
        mEdtContent.setOnClickListener(this);
        mEdtContent.setOnTouchListener(mEditTouchListener);
        mEdtContent.addTextChangedListener(mEditTextWatcher);
        // This call replaces any filters already set on the editor with the comment filter alone,
        // sized to the editor's text size.
        mEdtContent.setFilters(new InputFilter[]{new CustomCommentFilter(this, mEdtContent.getTextSize())});
        mCircleInComposeTv.setOnClickListener(this);
        mLocationTv.setOnClickListener(this);
        mChoosePhoto.setOnClickListener(this);
        findViewById(R.id.ibAt).setOnClickListener(this);
        findViewById(R.id.ibFace).setOnClickListener(this);
        findViewById(R.id.ibTopic).setOnClickListener(this);
        findViewById(R.id.ibMore).setOnClickListener(this);
        findViewById(R.id.llVideo).setOnClickListener(this);
        findViewById(R.id.ibtn_video).setOnClickListener(this);
        findViewById(R.id.llVoice).setOnClickListener(this);
        findViewById(R.id.ibtn_voice).setOnClickListener(this);
        findViewById(R.id.llVote).setOnClickListener(this);
        findViewById(R.id.ibtn_vote).setOnClickListener(this);
    }

    /**
     * Sets up the layout for three cases. Original link shares get the link preview, a 140 limit
     * and no picture or audio/video areas. Other originals get a 2000 limit, the "more" button,
     * the attachment lists if any exist, and the vote view. Reposts get a 140 limit and no photo
     * button.
     */
    private void initComponentValue(Bundle savedInstanceState) {
        if (mChoosePaths == null) {
            // Guarantees mChoosePaths is non-null for the rest of the screen; handleChoosePhoto
            // and the delete callbacks rely on this.
            mChoosePaths = new ArrayList<String>(mMaxSelectCount);
        }

        int titleId;
        if (getPostMode() == ORIGINAL) {
            titleId = R.string.weibo_post_new_tweet;
            if (getContentType() == CONTENT_TYPE_LINK) {
                mMaxContentLength = MAX_SIZE_OF_RETWEET;

                ViewStub vsLink = (ViewStub) findViewById(R.id.vsLink);
                vsLink.inflate();
                mIvShareImage = (ImageView) findViewById(R.id.ivShareImage);
                mTvShareContent = (TextView) findViewById(R.id.tvLinkContent);
                mChoosePhoto.setVisibility(View.GONE);
                mGridView.setVisibility(View.GONE);

                // The preview image is loaded only when the share carries a dentry id; otherwise
                // the ImageView keeps its layout default.
                if (!TextUtils.isEmpty(mSharedLinkInfo.imageDentryId)) {
                    String shareImgPath = CsManager.getDownCsUrlByRangeDen(mSharedLinkInfo.imageDentryId, CsManager.CS_FILE_SIZE.SIZE_80);
                    ImageLoader.getInstance().displayImage(shareImgPath, mIvShareImage, GlobalSetting.getHomepageCacheOpt());
                }
                mTvShareContent.setText(mSharedLinkInfo.sharedContent);

            } else {
                mMaxContentLength = MAX_SIZE_OF_TWEET;
                findViewById(R.id.ibMore).setVisibility(View.VISIBLE);
                // Both lists are refreshed together because the picture list's free slots depend
                // on how many audio and video items exist.
                if (isHaveMultiMediaAttach()) {
                    notifyAttachAVDataChange();
                    notifyAttachPicDataChange();
                }

                // Called even with no vote; updateVoteView does nothing in that case.
                updateVoteView();
            }
        } else {
            titleId = R.string.weibo_repost_new_tweet;
            mMaxContentLength = MAX_SIZE_OF_RETWEET;
            mChoosePhoto.setVisibility(View.GONE);
        }

        getSupportActionBar().setTitle(titleId);

        if (savedInstanceState == null) { // 恢复状态时不显示初始内容
            // The counter starts at the full limit, and the text watcher recolours it once text is
            // set below. Initial text longer than the limit is cut by ContentUtils.limitLength
            // before it is shown.
            mWords.setText(String.valueOf(mMaxContentLength));
            if (!TextUtils.isEmpty(mExtraContent)) {
                mExtraContent = ContentUtils.limitLength(mExtraContent, mMaxContentLength);
                WeiboUtil.judgeLengthIsOutOfRang(mActivity, mExtraContent, mMaxContentLength, Color.BLACK, Color.RED, R.string.weibo_words_limit, mWords);
                mEdtContent.setText(WeiboUtil.resolveSmiley(mExtraContent, (int) mEdtContent.getTextSize()));
                AtTextHelper.formatAtText(this, mEdtContent.getEditableText(), (int) mEdtContent.getTextSize());
                mEdtContent.requestFocus();
                int position = 0;
                if (getPostMode() == ORIGINAL) { // 原创微博光标停留在结尾，转发微博光标停留在开头
                    position = mEdtContent.getEditableText().length();
                }
                mEdtContent.setSelection(position);
            }
        }

        // 判断是否需要显示选择圈子
        boolean isShowCircleSelector = !mForceCloseSelectCircle && (!mIsInVirtualOrg && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) && SquareMenuManager.INSTANCE.shouldShowCircleListSelector());
        // The circle label shows only if it was not forced closed, the user is not in a virtual
        // org, a circle-list URL is configured and the square menu allows it. Its first text is
        // the default scope's name.
        if (isShowCircleSelector) {
            mCircleInComposeTv.setVisibility(View.VISIBLE);
            mCircleInComposeTv.setText(mDefaultScope.scopeName);
        } else {
            mCircleInComposeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Routes every bottom-bar and header click. Most actions hide the keyboard and the bottom
     * panel before opening another screen. The emoji and "more" buttons toggle the shared bottom
     * panel between their two contents. Video, voice and vote each answer to two view ids.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ibAt) {
            hideSoftInput();
            WeiboActivityUtils.startAtChooseActivityForResult(this, REQUEST_SELECT_AT);
            hideBottomExt();
            ActionLogger.logEvent(this, "social_weibo_compose_action_insert_at", null);
        } else if (viewId == R.id.content) {
            hideBottomExt();
        } else if (viewId == R.id.ibFace) {
            hideSoftInput();
            if (mSmileyView.getVisibility() == View.VISIBLE) {
                hideBottomExt();
            } else {
                mRlBottomExt.setVisibility(View.VISIBLE);
                mSmileyView.setVisibility(View.VISIBLE);
                mllMore.setVisibility(View.GONE);
            }
            ActionLogger.logEvent(this, "social_weibo_compose_action_insert_emoji", null);
        } else if (viewId == R.id.ibPhoto) {
            hideSoftInput();
            hideBottomExt();
            startPickFromAlbum();
            ActionLogger.logEvent(this, "social_weibo_compose_action_insert_picture", null);
        } else if (viewId == R.id.ibTopic) {
            hideSoftInput();
            hideBottomExt();
            WeiboActivityUtils.toSelectTopicActivity(this, REQUEST_SELECT_TOPIC);
            ActionLogger.logEvent(this, "social_weibo_compose_action_insert_topic", null);
        } else if (viewId == R.id.ibMore) {
            hideSoftInput();
            if (mllMore.getVisibility() == View.VISIBLE) {
                hideBottomExt();
            } else {
                mRlBottomExt.setVisibility(View.VISIBLE);
                mllMore.setVisibility(View.VISIBLE);
                mSmileyView.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.tv_circle_in_compose) {
            hideSoftInput();
            hideBottomExt();
            WeiboActivityUtils.startCircleSelectActivityForResult(this, mSelectedScopeList, REQUEST_SELECT_CIRCLE);
            ActionLogger.logEvent(this, "social_weibo_compose_select_circle", null);
        } else if (viewId == R.id.tv_location_in_compose) {
            WeiboActivityUtils.startSearchLocationForResult(this, REQUEST_SEARCH_LOCATION);
            ActionLogger.logEvent(this, "social_weibo_compose_action_insert_lbs", null);
        } else if (viewId == R.id.llVideo || viewId == R.id.ibtn_video) {
            performClickVideo();
        } else if (viewId == R.id.llVoice || viewId == R.id.ibtn_voice) {
            performClickVoice();
        } else if (viewId == R.id.llVote || viewId == R.id.ibtn_vote) {
            performClickVote();
        }

    }

    private void hideSoftInput() {
        InputMethodUtils.hideSoftInput(this, mEdtContent);
    }

    /**
     * Adding new audio is refused at the combined limit. For example, nine pictures and no audio
     * gives 9 >= 9, so a toast appears. Existing audio is never refused, and the dialog reopens
     * with it.
     */
    private void performClickVoice() {
        if (mAudioAttach == null && checkIsMaxLimit()) {
            ToastUtils.display(this, String.format(getString(R.string.weibo_multi_media_limit), mMaxSelectCount));
        } else {
            if (mRecordDialog == null) {
                mRecordDialog = new WeiboRecordDialog(this);
                mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
            }
            mRecordDialog.show(mAudioAttach);
        }

    }

    /**
     * An existing video opens in the viewer instead of the recorder; a new one is refused at the
     * combined limit. The recorder is started with a null attachment.
     */
    private void performClickVideo() {
        if (mVideoAttach == null && checkIsMaxLimit()) {
            ToastUtils.display(this, String.format(getString(R.string.weibo_multi_media_limit), mMaxSelectCount));
        } else {
            if (mVideoAttach != null) {
                viewPictureOrVideo(mVideoAttach, 2);
            } else {
                WeiboActivityUtils.toRecordVideoActivity(this, mVideoAttach, REQUEST_VIDEO);
                ActionLogger.logEvent(this, "social_weibo_compose_action_insert_video", null);
            }
        }
    }

    private int getVideoAudioCount() {
        int nowAdd = 0;
        if (mAudioAttach != null) {
            ++nowAdd;
        }
        if (mVideoAttach != null) {
            ++nowAdd;
        }
        return nowAdd;
    }

    /**
     * Counts pictures plus audio and video against the cap. For example, seven pictures plus audio
     * and video gives 9 >= 9, which is at the limit.
     */
    private boolean checkIsMaxLimit() {
        int nowAdd = getVideoAudioCount();
        if (mChoosePaths != null && !mChoosePaths.isEmpty()) {
            nowAdd += mChoosePaths.size();
        }
        return nowAdd >= mMaxSelectCount;
    }

    /**
     * An existing vote is passed back to the vote editor so it can be changed instead of created
     * anew.
     */
    private void performClickVote() {
        if (mVoteInfo == null) {
            VoteManager.getInstance().openCreateVoteOnResult(this, REQUEST_VOTE);
            ActionLogger.logEvent(mActivity, "social_weibo_compose_action_insert_vote", null);
        } else {
            VoteManager.getInstance().openCreateVoteOnResult(this, mVoteInfo, REQUEST_VOTE);
        }
    }


    private WeiboUtil.OnTouchCallback mOnTouchCallback = new WeiboUtil.OnTouchCallback() {
        @Override
        public void onTouch() {
            InputMethodUtils.hideSoftInput(MicroblogComposeActivity.this, mEdtContent);
            hideBottomExt();
        }
    };

    /**
     * Closes the bottom panel on touch-down but returns false, so the editor still handles the
     * touch and places the cursor.
     */
    private View.OnTouchListener mEditTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isBottomExtShow()) {
                    hideBottomExt();
                }
            }
            return false;
        }
    };

    /**
     * 输入内容的监听器
     */
    private TextWatcher mEditTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recolours the remaining-count view after every edit against the current limit.
            WeiboUtil.judgeLengthIsOutOfRang(MicroblogComposeActivity.this, s.toString(), mMaxContentLength, Color.BLACK, Color.RED, R.string.weibo_words_limit, mWords);
        }
    };

    private WeiboRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult = new WeiboRecordDialog.IOnRecordDialogResultListener() {
        @Override
        public void onRecordDialogResult(AttachInfo AttachInfo) {
            mAudioAttach = AttachInfo;
            notifyAttachAVDataChange();
            notifyAttachPicDataChange();

            mRlBottomExt.setVisibility(View.GONE);
            mllMore.setVisibility(View.GONE);

            ActionLogger.logEvent(mActivity, "social_weibo_compose_action_insert_voice", null);
        }
    };

    /**
     * Handles deletion from the audio/video viewer. The viewer list skips audio, while the adapter
     * list from mergeAVList puts audio first, so the index is shifted by one when audio exists.
     * For example, [audio, video] shows only the video at index 0, and get(0 + 1) finds the video.
     */
    private LocalViewActionBar.Callback mAVOnDelItem = new LocalViewActionBar.Callback() {
        @Override
        public void onDelItem(int index, LocalViewActionBar actionBar) {
            mPhotoViewPagerFragment.deletePosition(index);
            List<AttachInfo> attachInfos = mAdapter.getAttachInfoList();
            AttachInfo target;
            if (mAudioAttach != null) {
                target = attachInfos.get(index + 1);
            } else {
                target = attachInfos.get(index);
            }
            // The adapter list is trimmed directly, and the matching field is cleared so the
            // rebuild in the notify calls agrees with it.
            if (target != null) {
                attachInfos.remove(target);
                if (target.type == 2) {
                    mVideoAttach = null;
                } else if (target.type == 0) {
                    mChoosePaths.remove(target.getUri());
                }
            }
            notifyAttachAVDataChange();
            notifyAttachPicDataChange();
            actionBar.afterDelItem(mPhotoViewPagerFragment.getCurrentPosition());
        }
    };
    /**
     * Handles deletion from the picture viewer. Viewer and adapter indexes match because the only
     * skipped entry, the "add" item, is always last in mergePicList.
     */
    private LocalViewActionBar.Callback mPicOnDelItem = new LocalViewActionBar.Callback() {
        @Override
        public void onDelItem(int index, LocalViewActionBar actionBar) {
            mPhotoViewPagerFragment.deletePosition(index);
            List<AttachInfo> attachInfos = mRVAdapter.getAttachInfoList();
            AttachInfo target = attachInfos.get(index);
            if (target != null) {
                attachInfos.remove(target);
                if (target.type == 0) {
                    mChoosePaths.remove(target.getUri());
                }
            }
            notifyAttachPicDataChange();
            actionBar.afterDelItem(mPhotoViewPagerFragment.getCurrentPosition());
        }
    };

    /**
     * Opens the full-screen viewer for the picture list (type 0) or the audio/video list. Only
     * video (2) and picture (0) items become viewer entries. select is the clicked item's index in
     * the adapter list, and currentPath is the file URI used to find the on-screen ImageView
     * tagged with it, which serves as the opening view. A bottom action bar with a delete button
     * is added once the viewer's view exists.
     */
    private void viewPictureOrVideo(AttachInfo attachInfo, int ViewType) {
        ArrayList<AttachInfo> attachInfos;
        if (ViewType == 0) {
            attachInfos = mRVAdapter.getAttachInfoList();
        } else {
            attachInfos = mAdapter.getAttachInfoList();
        }
        int select = 0;
        ArrayList<Info> infos = new ArrayList<>();
        int size = attachInfos.size();
        String currentPath = null;
        for (int i = 0; i < size; i++) {
            AttachInfo attach = attachInfos.get(i);
            int type = attach.type;
            if (type == 2) {
                infos.add(VideoInfo.newBuilder().videoUrl("file://" + attach.getUri())
                        .thumb("file://" + attach.videoThumbUri)
                        .bigthumb("file://" + attach.videoThumbUri)
                        .size(attach.size)
                        .build());
            } else if (type == 0) {
                infos.add(PicInfo.newBuilder().previewUrl("file://" + attach.getUri())
                        .origUrl("file://" + attach.getUri())
                        .url("file://" + attach.getUri())
                        .size(attach.size)
                        .build());
            } else {
                continue;
            }
            // The match is by URI, and the index is counted over the adapter list, skipped entries
            // included.
            if (attach.getUri().equals(attachInfo.getUri())) {
                select = i;
                if (type == 2) {
                    currentPath = "file://" + attach.videoThumbUri;
                } else if (type == 0) {
                    currentPath = "file://" + attach.getUri();
                }
            }
        }
        // In the audio/video list the audio item comes first but is not shown. For example,
        // [audio, video] with the video clicked gives i = 1, and the viewer index becomes 0.
        if (mAudioAttach != null && ViewType == 2) {
            select--;
        }
        final View root = getWindow().getDecorView();
        mPhotoViewPagerFragment = PhotoViewPagerManager.startView(this, (ImageView) root.findViewWithTag(currentPath), infos, select, new com.nd.android.sdp.common.photoviewpager.Callback() {
            @Override
            public ImageView getPreviewView(String srcUrl) {
                ImageView imageView = null;
                try {
                    imageView = (ImageView) root.findViewWithTag(srcUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return imageView;
            }
        });
        // The action bar's total is the number of viewer entries, and its delete callback is
        // chosen to match the list that was opened.
        final LocalViewActionBar actionBar = new LocalViewActionBar(this);
        actionBar.setTotal(infos.size());
        if (ViewType == 0) {
            actionBar.setCallback(mPicOnDelItem);
        } else {
            actionBar.setCallback(mAVOnDelItem);
        }
        mPhotoViewPagerFragment.setOnViewCreatedListener(new OnViewCreatedListener() {
            @Override
            public void onViewCreated(View view) {
                // The bar is attached only when the viewer root is a RelativeLayout, pinned to the
                // bottom and following page changes.
                if (view != null && view instanceof RelativeLayout) {
                    RelativeLayout container = (RelativeLayout) view;
                    mPhotoViewPagerFragment.addOnPageChangeListener(actionBar.getOnPageChangeListener());
                    container.addView(actionBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ((RelativeLayout.LayoutParams)actionBar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            }
        });
        mPhotoViewPagerFragment.setOnPictureLongClickListenerV2(GlobalSetting.getPicLongClickListener(this));

    }

    @Override
    public void onBackPressed() {
        performBack();
    }

    /**
     * 从相机获取图片时,创建文件,用于存放图片数据
     */
    @SuppressWarnings("unused")
    private File getCameraTmpFile() {

        Time t = new Time();
        t.setToNow();
        String strDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        File dir = new File(strDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(strDir + "IMG_" + t.format("%Y%m%d_%H%M%S") + ".jpg");
    }

    /**
     * The picker's maximum leaves room for audio and video. For example, with both attached it is
     * 9 - 2 = 7. The current paths are passed in as preselected, and the result replaces the whole
     * list in handleChoosePhoto.
     */
    private void startPickFromAlbum() {
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(mMaxSelectCount - getVideoAudioCount())
                .setChooseImages(mChoosePaths)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.weibo_finish)
                .build();
        PhotoPickerActivity.startWithConfig(this, REQUEST_ALBUM_PICK, config);
    }

    @SuppressWarnings("unchecked")
    protected void restoreData(Bundle savedInstanceState) {
        mForceCloseSelectCircle = savedInstanceState.getBoolean(PARAM_FORCE_CLOSE_SELECT_CIRCLE, false);
        mFlag = savedInstanceState.getInt(PARAM_FLAG);
        mRootMicroBlog = (MicroblogInfoExt) savedInstanceState.getSerializable(PARAM_ROOT_MICROBLOG);
        mIsNeedLocalForwardBroadcast = savedInstanceState.getBoolean(PARAM_IS_NEED_LOCAL_FORWARD_BROADCAST);
        mExtraContent = savedInstanceState.getString(PARAM_EXTRA_CONTENT);
        mSharedLinkInfo = (SharedLinkInfo) savedInstanceState.getSerializable(PARAM_SHARE_LINK);
        mChoosePaths = savedInstanceState.getStringArrayList(PARAM_IMAGE_PATH_LIST);
        mIsDraftResume = savedInstanceState.getBoolean(PARAM_IS_DRAFT_RESUME);
        mIsInVirtualOrg = savedInstanceState.getBoolean(PARAM_IS_IN_VIRTUAL_ORG);
        mDefaultScope = (MicroblogScope) savedInstanceState.getSerializable(PARAM_DEFAULT_SCOPE);
        mSelectedScopeList = (ArrayList<MicroblogScope>) savedInstanceState.getSerializable(PARAM_SELECTED_SCOPE_LIST);
        savedInstanceState.getString(PARAM_TEMP_FILE_PATH);
        mAudioAttach = (AttachInfo) savedInstanceState.getSerializable(PARAM_AUDIO);
        mVideoAttach = (AttachInfo) savedInstanceState.getSerializable(PARAM_VIDEO);
        mVoteInfo = (VoteInfo) savedInstanceState.getSerializable(PARAM_VOTE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PARAM_FORCE_CLOSE_SELECT_CIRCLE, mForceCloseSelectCircle);
        outState.putInt(PARAM_FLAG, mFlag);
        outState.putSerializable(PARAM_ROOT_MICROBLOG, mRootMicroBlog);
        outState.putBoolean(PARAM_IS_NEED_LOCAL_FORWARD_BROADCAST, mIsNeedLocalForwardBroadcast);
        outState.putString(PARAM_EXTRA_CONTENT, mExtraContent);
        outState.putSerializable(PARAM_SHARE_LINK, mSharedLinkInfo);
        outState.putStringArrayList(PARAM_IMAGE_PATH_LIST, mChoosePaths);
        outState.putBoolean(PARAM_IS_DRAFT_RESUME, mIsDraftResume);
        outState.putBoolean(PARAM_IS_IN_VIRTUAL_ORG, mIsInVirtualOrg);
        outState.putSerializable(PARAM_DEFAULT_SCOPE, mDefaultScope);
        outState.putSerializable(PARAM_SELECTED_SCOPE_LIST, mSelectedScopeList);

        if (mAudioAttach != null) {
            outState.putSerializable(PARAM_AUDIO, mAudioAttach);
        }
        if (mVoteInfo != null) {
            outState.putSerializable(PARAM_VOTE, mVoteInfo);
        }
        if (mVideoAttach != null) {
            outState.putSerializable(PARAM_VIDEO, mVideoAttach);
        }
    }

    /**
     * 得到当前微博的模式，原创微博还是转发
     * @return 模式
     */
    protected final int getPostMode() {
        // For example, mFlag = REPOST | CONTENT_TYPE_LINK = 0x80000001 gives 0x80000000 here, and
        // an original link share, 0x01, gives 0 (ORIGINAL).
        return mFlag & MODE_MASK;
    }

    /**
     * 得到内容的类型，一般都为0，但如果是分享类型则为1
     * @return 类型
     */
    protected final int getContentType() {
        // For example, 0x80000001 & 0x7FFFFFFF gives 1 (CONTENT_TYPE_LINK), and a plain repost,
        // 0x80000000, gives 0.
        return mFlag & ~MODE_MASK;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes the bottom panel so it does not reappear open when the screen comes back.
        if (isBottomExtShow()) {
            hideBottomExt();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops any recording playback started from this screen once it is no longer visible.
        if (RecordPlayerManager.getInstance().isPlayerPlaying()) {
            RecordPlayerManager.getInstance().stopMusic();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy while the editor still exists.
        mWbAtView.release();
        super.onDestroy();
    }

    private boolean isBottomExtShow() {
        return mRlBottomExt.getVisibility() == View.VISIBLE;
    }

    private void hideBottomExt() {
        mRlBottomExt.setVisibility(View.GONE);
        mSmileyView.setVisibility(View.GONE);
        mllMore.setVisibility(View.GONE);
    }

    /**
     * The first back press only closes an open bottom panel. After that there are three outcomes.
     * An empty screen finishes and clears a resumed draft. Plain original text with no link or
     * attachment is saved as a draft and the screen finishes. Anything else, such as a repost with
     * text or a post with a picture, asks before discarding.
     */
    private void performBack() {
        if (isBottomExtShow()) {
            hideBottomExt();
        } else {
            InputMethodUtils.hideSoftInput(this, mEdtContent);

            boolean isHaveAttach = isHaveAttach();
            boolean isHaveContent = !TextUtils.isEmpty(mEdtContent.getText());
            if (!isHaveAttach && !isHaveContent) {
                tryDeleteDraftToFinish();
            } else if (isNeedSaveDraft()) {
                saveDraft();
                finish();
            } else {
                showAbandonEditTips();
            }
        }
    }

    private boolean isNeedSaveDraft() {
        // Same conditions as isNeedResumeDraft except that it needs text in the editor, so only
        // drafts that can later be restored are saved.
        return !TextUtils.isEmpty(mEdtContent.getText()) && getPostMode() == ORIGINAL && !isHaveShareLink() && !isHaveAttach();
    }

    private boolean isHaveAttach() {
        // The vote counts as an attachment here but not in isHaveMultiMediaAttach, which covers
        // only the items shown in the two lists.
        return isHaveMultiMediaAttach() || mVoteInfo != null;
    }

    private boolean isHaveMultiMediaAttach() {
        // && binds tighter than ||: a non-empty picture list, or audio, or video.
        return mChoosePaths != null && !mChoosePaths.isEmpty() || mAudioAttach != null || mVideoAttach != null;
    }

    private boolean isHaveShareLink() {
        return mSharedLinkInfo != null;
    }

    private void showAbandonEditTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.weibo_compose_abandon_tips);
        // Cancel does nothing beyond the dialog closing, so the user stays in the editor.
        builder.setNegativeButton(R.string.weibo_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Confirm discards the text without saving it and clears the draft only if it was loaded
        // here.
        builder.setPositiveButton(R.string.weibo_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                tryDeleteDraftToFinish();
            }
        });

        builder.create().show();
    }

    private void tryDeleteDraftToFinish() {
        tryDeleteDraft();
        finish();
    }

    private void saveDraft() {
        // Overwrites any stored draft with the current editor text.
        if (mEdtContent.getText() != null) {
            DraftManager.saveWeiboDraft(this, mEdtContent.getText().toString());
        }
    }

    private void tryDeleteDraft() {
        // A draft that was never loaded into this screen is left untouched.
        if (mIsDraftResume) {
            DraftManager.clearWeiboDraft(this);
        }
    }

    /**
     * Audio always comes before video; mAVOnDelItem and viewPictureOrVideo rely on this order for
     * their index shift.
     */
    private ArrayList<AttachInfo> mergeAVList() {

        ArrayList<AttachInfo> dataList = new ArrayList<>(mMaxSelectCount);
        if (mAudioAttach != null) {
            dataList.add(mAudioAttach);
        }
        if (mVideoAttach != null) {
            dataList.add(mVideoAttach);
        }
        return dataList;
    }

    private ArrayList<AttachInfo> mergePicList() {
        // Capacity is the cap minus the audio/video count. Pictures become type-0 items, and a
        // type -1 "add" item is appended when there is at least one picture and free room. For
        // example, with audio attached the capacity is 8: three pictures give four items, and
        // eight give no "add" item. An empty list gets no "add" item, since the photo button
        // serves then.
        ArrayList<AttachInfo> dataList = new ArrayList<>(mMaxSelectCount - getVideoAudioCount());
        if (mChoosePaths != null) {
            for (String path: mChoosePaths) {
                dataList.add(new AttachInfo(0, path));
            }
        }
        // 未选满时追加"添加"项
        if (mChoosePaths != null && mChoosePaths.size() != 0 && dataList.size() != mMaxSelectCount - getVideoAudioCount()) {
            dataList.add(new AttachInfo(-1));
        }
        return dataList;
    }

    /**
     * With picture adapter attach action listener
     */
    private AttachViewFactory.onAttachActionListener mAttachActionListener = new AttachViewFactory.onAttachActionListener() {
        @Override
        public void onAttachDelete(AttachInfo attachInfo) {
            // Clears the field matching the deleted type (1 audio, 2 video, 0 picture) and
            // rebuilds both lists, since picture capacity depends on the audio/video count.
            int type = attachInfo.type;
            if (type == 1) {
                mAudioAttach = null;
            } else if (type == 2) {
                mVideoAttach = null;
            } else if (type == 0) {
                mChoosePaths.remove(attachInfo.getUri());
            }
            notifyAttachAVDataChange();
            notifyAttachPicDataChange();
        }

        @Override
        public boolean onAttachItemClick(View view, AttachInfo attachInfo) {
            // Returns true only for the four known types with non-null arguments: -1 opens the
            // picker, 1 reopens the record dialog, and 2 and 0 open the viewer on the matching
            // list.
            boolean result = false;
            if (attachInfo != null && view != null) {
                hideSoftInput();
                switch (attachInfo.type) {
                    case -1:
                        startPickFromAlbum();
                        result = true;
                        break;
                    case 1:
                        performClickVoice();
                        result = true;
                        break;
                    case 2:
                        viewPictureOrVideo(attachInfo, 2);
                        result = true;
                        break;
                    case 0:
                        viewPictureOrVideo(attachInfo, 0);
                        result = true;
                        break;
                    default:
                        break;
                }
            }
            return result;
        }
    };

    private View.OnClickListener mOnVoteCloseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view is only hidden, not removed, so updateVoteView can reuse it for the next
            // vote.
            mVoteWeiboView.setVisibility(View.GONE);
            mVoteInfo = null;
        }
    };

    private View.OnClickListener mOnVoteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performClickVote();
        }
    };

    /**
     * Holds the last touch point in picture-list coordinates, written by the item touch listener
     * in initComponent.
     */
    private final PointF dragTouchPoint = new PointF();

    @Override
    public void onStartDrag(View view, AttachInfo attachInfo, int position) {
        DragState dragState = new DragState(attachInfo, position);
        // The shadow's touch point is the touch minus the item view's position. For example, a
        // touch at (250, 130) on an item at (200, 100) gives (50, 30), so the shadow stays under
        // the finger where it was grabbed. The DragState goes to startDrag as local state, where
        // the drag listeners can read it.
        DragShadowBuilder dragShadowBuilder = new DragShadowBuilder(view, new Point((int) (dragTouchPoint.x - view.getX()), (int) (dragTouchPoint.y - view.getY())));
        Point shadowSize = new Point();
        Point shadowTouchPoint = new Point();
        dragShadowBuilder.onProvideShadowMetrics(shadowSize, shadowTouchPoint);
        view.startDrag(null, dragShadowBuilder, dragState, 0);
    }

    @Override
    public void onDragComplete(ArrayList<AttachInfo> list) {
        ArrayList<String> resultList = new ArrayList<>();
        for (AttachInfo info : list) {
            if (info.type == 0) {
                resultList.add(info.getUri());
            }
        }
        mChoosePaths = resultList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_CANCELED is handled, including custom codes.
        if (resultCode != RESULT_CANCELED) {
             if (requestCode == REQUEST_ALBUM_PICK) {

                // Album results read data without a null check, so the picker must always return
                // an Intent.
                PhotoPickerResult selectedImageResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                ArrayList<String> paths = selectedImageResult.getPathList();
                handleChoosePhoto(paths);
                // The drag hint toast appears only while the stored flag reads false; saving true
                // afterwards stops it on later picks.
                if(!WeiboSpHelper.getBooleanPreference(MicroblogComposeActivity.this,"microblog_compostActivity_first_time_drag", true, false)) {
                    WeiboSpHelper.saveBooleanPreference(MicroblogComposeActivity.this,"microblog_compostActivity_first_time_drag", true, true);
                    ToastUtils.display(MicroblogComposeActivity.this,getResources().getString(R.string.weibo_picture_first_time_toDrag_hint));
                }
            } else if (requestCode == REQUEST_SELECT_AT && data != null) {
                WeiboUtil.receiveAtUser(this, data, mEdtContent);
            } else if (requestCode == REQUEST_SELECT_TOPIC && data != null) {
                String topic = data.getStringExtra("content");
                // The topic text goes in at the selection start, so a selected range is kept and
                // the topic goes before it.
                mEdtContent.getText().insert(mEdtContent.getSelectionStart(), topic);
            } else if (requestCode == REQUEST_SELECT_CIRCLE && data != null) {
                handleSelectCircleResult(data);
            } else if (requestCode == REQUEST_AUDIO && data != null) {
                // Audio from this result replaces the current audio, and both lists are rebuilt
                // like the record-dialog path.
                mAudioAttach = (AttachInfo) data.getSerializableExtra("audio_info");
                notifyAttachAVDataChange();
                notifyAttachPicDataChange();

                mRlBottomExt.setVisibility(View.GONE);
                mllMore.setVisibility(View.GONE);
            } else if (requestCode == REQUEST_VOTE && data != null) {
                mVoteInfo = (VoteInfo) data.getSerializableExtra("vote_info");
                updateVoteView();
            } else if (requestCode == REQUEST_SEARCH_LOCATION) {
                // An OK result with no data clears the location and resets the label. Otherwise
                // the reused GeoInfo is overwritten field by field, and missing coordinates become
                // 0.
                if (data == null) {
                    mGeoInfo = null;
                    mLocationTv.setText(R.string.weibo_current_position);
                } else {
                    if (mGeoInfo == null) {
                        mGeoInfo = new GeoInfo();
                    }

                    mGeoInfo.title = data.getStringExtra("title");
                    mGeoInfo.address = data.getStringExtra("address");
                    mGeoInfo.cityCode = data.getStringExtra("city_code");
                    mGeoInfo.latitude = data.getDoubleExtra("latitude", 0);
                    mGeoInfo.longitude = data.getDoubleExtra("longitude", 0);
                    mLocationTv.setText(mGeoInfo.title);
                }
            } else if (requestCode == REQUEST_VIDEO && data != null) {
                // A null video info clears any existing video; either way both lists are rebuilt.
                com.nd.android.social.mediaRecorder.bean.VideoInfo videoInfo = (com.nd.android.social.mediaRecorder.bean.VideoInfo) data.getSerializableExtra("video_info");
                if (videoInfo != null) {
                    AttachInfo video = new AttachInfo(2, videoInfo.getVideoFilePath(), videoInfo.getVideoDuration());
                    video.videoThumbUri = videoInfo.getVideoThumbImgPath();
                    video.size = videoInfo.getVideoSize();
                    video.width = videoInfo.getWidth();
                    video.height = videoInfo.getHeight();
                    mVideoAttach = video;
                } else {
                    mVideoAttach = null;
                }
                notifyAttachAVDataChange();
                notifyAttachPicDataChange();
            }
        }

    }

    /**
     * Builds the vote view once and adds it to its container; later calls only replace its data. A
     * null vote leaves the view as it is, since hiding is done by the close button.
     */
    private void updateVoteView() {
        if (mVoteInfo != null) {
            if (mVoteWeiboView == null) {
                mVoteWeiboView = VoteManager.getInstance().getVoteView(this, mVoteInfo);
                mVoteWeiboView.setCloseBtnListener(mOnVoteCloseClick);
                mVoteWeiboView.setTopViewOnclickListener(mOnVoteClick);
                mVoteContainerLl.addView(mVoteWeiboView);
            } else {
                mVoteWeiboView.setData(mVoteInfo);
            }
            mVoteWeiboView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Replaces the whole picture list with the picker's result. Each GIF over 5 MiB is skipped
     * with its own toast. If nothing is left the picture list is hidden instead of rebuilt.
     * mChoosePaths is non-null here because initComponentValue creates it.
     */
    private void handleChoosePhoto(ArrayList<String> paths) {
        mChoosePaths.clear();
        if (paths != null && !paths.isEmpty()) {
            for (String path: paths) {
                File file = new File(path);
                if (ImageUtils.isGifPicture(path) && file.length() > MAX_GIF_SIZE) {
                    ToastUtils.display(this, R.string.weibo_gif_file_exceed_limit);
                } else {
                    mChoosePaths.add(path);
                }
            }
        }
        if (!mChoosePaths.isEmpty()) {
            notifyAttachPicDataChange();
        } else {
            mRecycleview.setVisibility(View.GONE);
        }
    }


    private void notifyAttachAVDataChange() {
        // The grid is shown even when both audio and video are absent. Its adapter is created on
        // first use with two stretched columns.
        mGridView.setVisibility(View.VISIBLE);
        if (mAdapter == null) {
            mAdapter = new MultiMediaAdapter(this, mGridView, true, mAttachActionListener, true);
            mAdapter.setUploadAttachInfos(mergeAVList());
            mGridView.setNumColumns(2);
            mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.setUploadAttachInfos(mergeAVList());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void notifyAttachPicDataChange() {
        // On first use this builds the adapter, a three-column layout, the spacing decoration and
        // the DragManager. The decoration is added only in this branch, because adding it on every
        // refresh would stack the spacing.
        mRecycleview.setVisibility(View.VISIBLE);

        if (mRVAdapter == null) {
            mRVAdapter = new PictureRecycleViewAdapter(this, true, mAttachActionListener, this);
            mRVAdapter.setUploadAttachInfos(mergePicList());
            mRecycleview.setLayoutManager(new WrappableGridLayoutManager(this, 3));
            mRecycleview.setAdapter(mRVAdapter);
            mRecycleview.addItemDecoration(new SpaceItemDecoration(3, this.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall), false));
            dragManager = new DragManager(mRecycleview, mRVAdapter);
            mRecycleview.setOnDragListener(dragManager);

        } else {
            mRVAdapter.setUploadAttachInfos(mergePicList());
            mRVAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private void handleSelectCircleResult(Intent data) {
        ArrayList<MicroblogScope> scopeList = (ArrayList<MicroblogScope>) data.getSerializableExtra("selected_scopes");
        if (scopeList != null && scopeList.size() > 0) {
            mSelectedScopeList.clear();
            mSelectedScopeList.addAll(scopeList);

            StringBuilder sb = new StringBuilder();
            int size = mSelectedScopeList.size();
            for (int i = 0; i < size; i++) {
                sb.append(mSelectedScopeList.get(i).scopeName);
                if (i < size - 1) {
                    sb.append(",");
                }
            }
            mCircleInComposeTv.setText(sb.toString());
        }
    }
}
