/*
 * Turns question text that may contain a video tag into a view. The text is split around the tag,
 * the parts before and after it are shown as HTML in two text views, and the tag's id starts a
 * lookup. The lookup fetches the resource details, then runs a local and a remote address query. A
 * non-empty list builds an audio or video view inside the frame. Failures show a message that,
 * when an id is known, can be tapped to retry. Each instance is made only through the static
 * create methods.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.manager.UrlInfoManager;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.exam.media.view.base.SplitUtil;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.store.VideoQueryStore;
import com.nd.hy.android.ele.platform.data.store.VideoQueryUrlStore;
import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.nd.hy.ele.exam.media.R;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/** 视频功能类 */
public class VideoContentView {

    /** 题干上 */
    public TextView mTvContentUp;
    /** 题干下 */
    public TextView      mTvContentDown;
    /** 视频布局 */
    public FrameLayout   mFlVideo;
    /** 加载中状态显示 */
    public TextView      mTvMediaLoading;

    private FragmentActivity mFragmentActivity;
    /**
     * Set once an address list has been shown and never reset. After that, remote results and
     * remote failures are ignored.
     */
    private boolean          mGetVideoUrlSuccess;
    /**
     * Filled by the resource lookup and read by addVideoView for the media type and cover address,
     * so addVideoView must only run after that lookup.
     */
    private VideoResource    mVideoResource;
    private VideoViewConfig mVideoViewConfig;

    /**
     * 创建试题简单视频
     *
     * @param fragmentActivity Activity
     * @param content 题干内容
     * @return 试题视频的View
     */
    public static View create(FragmentActivity fragmentActivity, String content) {
        VideoViewConfig config = new VideoViewConfig.Builder()
                .setFragmentActivity(fragmentActivity)
                .setContent(content)
                .build();
        return create(config);
    }

    /**
     * 创建试题简单视频
     * @param viewConfig
     * @return 试题视频的View
     */
    public static View create(VideoViewConfig viewConfig) {
        VideoContentView contentView = new VideoContentView(viewConfig);
        return contentView.onCreateView();
    }

    /**
     * Private, so instances come only from the static create methods, which return the view and
     * not this object.
     */
    private VideoContentView(VideoViewConfig viewConfig) {
        mFragmentActivity = viewConfig.getFragmentActivity();
        mVideoViewConfig = viewConfig;
    }

    private View onCreateView() {
        View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.ele_exam_quiz_video_content_view, null);
        initView(view);

        return view;
    }

    private void initView(View view) {
        mTvContentUp = (TextView) view.findViewById(R.id.tv_quiz_content_up);
        mTvContentDown = (TextView) view.findViewById(R.id.tv_quiz_content_down);
        mFlVideo = (FrameLayout) view.findViewById(R.id.fl_video);
        mTvMediaLoading = (TextView) view.findViewById(R.id.tv_media_loading);

        // 题干
        hasMediaType(mVideoViewConfig);
    }

    /**
     * 题干是否有视频
     *
     * @param viewConfig
     */
    private void hasMediaType(VideoViewConfig viewConfig) {
        // content must be non-null, since matches is called on it. quizTypeSpace may be null,
        // which TextUtils.isEmpty treats as empty.
        String quizTypeSpace = viewConfig.getQuizTypeSpace();
        String score = viewConfig.getScore();
        String content = viewConfig.getContent();
        ViewTreeObserver.OnGlobalLayoutListener listener = viewConfig.getListener();

        // 是否含有视频
        if (content.matches("(?s).*((\\{|｛)\\s*video\\s*:.{36,}?(\\}|｝)).*")) { // 题干(视频)
            // A tag is "{" or full-width "｛", optional spaces, "video", optional spaces, ":", at
            // least 36 characters taken lazily, then "}" or "｝". "." also matches line breaks,
            // so content containing a newline is still checked for a tag.
            String regex = "(?s)((\\{|｛)\\s*video\\s*:.{36,}?(\\}|｝))";
            // The pieces are read as the text before the tag, the tag itself and the text after
            // it. The split must keep the matched tag as the middle element, and the code expects
            // at least three pieces.
            String[] contents = SplitUtil.split(content, regex, true);

            // (上)的处理
            if (isHtmlInvalid(contents[0]) && TextUtils.isEmpty(quizTypeSpace)) {
                // The upper text is hidden only when its piece is empty or leftover markup and
                // there is no quiz type label to show.
                mTvContentUp.setVisibility(View.GONE);
            } else {
                // The type label goes only with the upper text and the score only with the lower
                // one.
                HtmlTextHelper.setHtmlTextAndImageLightBox(mTvContentUp, restoreBeforeContent(contents[0]),
                        mFragmentActivity, quizTypeSpace, "", listener);
            }

            // (下)的处理
            if (isHtmlInvalid(contents[2])) {
                mTvContentDown.setVisibility(View.GONE);
            } else {
                // Only the lower text is set visible here; the upper branch never changes
                // visibility when it shows text.
                mTvContentDown.setVisibility(View.VISIBLE);
                HtmlTextHelper.setHtmlTextAndImageLightBox(mTvContentDown, restoreAfterContent(contents[2]),
                        mFragmentActivity, "", score, listener);
            }

            // 处理Video Id
            String videoId = contents[1].trim().split(":|(\\}|｝)")[1];
            // videoId is the second piece of the trimmed tag split at ':', '}' or '｝'. For "{
            // video : X }" the pieces start with "{ video " and " X ", so it is " X ", trimmed
            // below.
            Ln.d("videoId:%1$s", videoId);
            if (!TextUtils.isEmpty(videoId)) {
                videoId = videoId.trim();
                mFlVideo.setVisibility(View.VISIBLE);
                getVideoInfo(videoId);
            } else {
                // An empty id gives a failure message with no retry, because showLoadingFail()
                // passes no id.
                showLoadingFail();
            }
        } else {
            // Without a tag, the whole content goes to the upper text together with the type label
            // and score. The lower text and the frame keep whatever state the layout gave them.
            HtmlTextHelper.setHtmlTextAndImageLightBox(mTvContentUp, content, mFragmentActivity,
                    quizTypeSpace, score, listener);
        }
    }

    /**
     * 添加视频view
     *
     * @param videoFileUrls 封装的视频VideoFileUrl集合
     * @param mediaId
     */
    private void addVideoView(List<VideoFileUrl> videoFileUrls, String mediaId) {
        // Set first, so a remote result arriving later knows a list has already been shown.
        mGetVideoUrlSuccess = true;

        // 组装视频信息
        MediaResource mediaResource = new MediaResource.Builder()
                .setUrlInfoList(UrlInfoManager.transformUrlInfo(videoFileUrls, mVideoResource.getVideoType()))
                .setFrontCoverUrl(mVideoResource.getFrontCoverUrl())
                .setMediaId(mediaId)
                .build();

        // 添加视频View
        View videoView = null;
        // A media type of 1 builds the audio view with the plugin path. Any other value builds the
        // video view.
        if (mVideoResource.getVideoType() == 1) {
            videoView = QuizAudioView.createAudioView(mFragmentActivity, mediaResource, mVideoViewConfig.getAudioCtrBarPluginPath(), mVideoViewConfig.getMediaViewLoadListener());
        } else {
            videoView = QuizVideoView.createVideoView(mFragmentActivity, mediaResource, mVideoViewConfig.getMediaViewLoadListener());
        }

        if (videoView != null) {
            // Clearing first means that when both the local and the remote query succeed, the
            // second call replaces the earlier view instead of stacking another one.
            mFlVideo.removeAllViews();
            mFlVideo.addView(videoView);
        }
    }

    /**
     * 获取视频信息
     *
     * @param videoId 视频的id
     */
    private void getVideoInfo(final String videoId) {
        final VideoQueryStore queryStore = VideoQueryStore.get(videoId);
        // The local store is read first, and only a null local result falls through to a network
        // request. Work runs on an IO thread, and results come back on the main thread because
        // they touch views.
        queryStore.query()
                .flatMap(new Func1<VideoResource, Observable<VideoResource>>() {
                    @Override
                    public Observable<VideoResource> call(VideoResource videoResource) {
                        // 本地取不到资源信息 去接口取
                        return videoResource != null ? Observable.just(videoResource) : queryStore.network();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoResource>() {
                    @Override
                    public void call(VideoResource videoResource) {
                        // A null resource ends here with no change to any view, so the loading
                        // text stays as it was.
                        if (videoResource != null) {
                            mVideoResource = videoResource;
                            // Both address queries start at once. The local result is shown
                            // whenever it is non-empty, and the remote one only while nothing has
                            // been shown yet.
                            getLocalVideoUrls(videoId);
                            getRemoteVideoUrls(videoId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadingFail(throwable, videoId);
                    }
                });
    }

    /**
     * 本地获取视频的地址
     */
    private void getLocalVideoUrls(final String videoId) {
        final VideoQueryUrlStore queryUrlStore = VideoQueryUrlStore.get(videoId);
        queryUrlStore.query().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoFileUrl>>() {
                    @Override
                    public void call(List<VideoFileUrl> videoFileUrls) {
                        // A null or empty local list does nothing, and local errors are ignored,
                        // which leaves the outcome to the remote query.
                        if (videoFileUrls != null && !videoFileUrls.isEmpty()) {
                            addVideoView(videoFileUrls, videoId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 远程获取视频的地址
     */
    private void getRemoteVideoUrls(final String videoId) {
        final VideoQueryUrlStore queryUrlStore = VideoQueryUrlStore.get(videoId);
        queryUrlStore.network().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoFileUrl>>() {
                    // Failure is shown only if no list has been shown yet, so an empty or failed
                    // remote answer after a local success changes nothing.
                    @Override
                    public void call(List<VideoFileUrl> videoFileUrls) {
                        // 未获取到本地视频， 显示请求接口返回视频
                        if (videoFileUrls != null && !videoFileUrls.isEmpty() && !mGetVideoUrlSuccess) {
                            addVideoView(videoFileUrls, videoId);
                        } else if (!mGetVideoUrlSuccess) {
                            showLoadingFail(null, videoId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 远程请求接口失败
                        if (!mGetVideoUrlSuccess) {
                            showLoadingFail(throwable, videoId);
                        }
                    }
                });
    }

    /**
     * 显示资源加载状态
     */
    private void showLoadingFail() {
        showLoadingFail(null, null);
    }

    /**
     * 显示资源加载状态
     */
    private void showLoadingFail(final Throwable throwable, final String videoId) {
        // Reached from an empty id, a failed resource lookup, or an empty or failed remote address
        // query. When an id is present, the message becomes a retry button.
        mTvMediaLoading.setText(R.string.ele_exam_media_loading_fail);
        if (!TextUtils.isEmpty(videoId)) {
            mTvMediaLoading.setEnabled(true);
            mTvMediaLoading.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mTvMediaLoading.setText(R.string.ele_exam_media_loading);
                    // Without network, the retry falls straight back into the failure state and
                    // registers the listener again. With network, the text is disabled until the
                    // next failure re-enables it, so repeated taps cannot start parallel lookups.
                    if (!NetStateManager.onNet2()) {
                        Toast.makeText(mFragmentActivity, mFragmentActivity.getString(R.string.ele_exam_media_network_error), Toast.LENGTH_SHORT).show();
                        showLoadingFail(throwable, videoId);
                    } else {
                        mTvMediaLoading.setEnabled(false);
                        getVideoInfo(videoId);
                    }
                }
            });
        }

        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    /**
     * 简单校验Html
     *
     * @param html Html文本
     * @return 文本是否不合法
     */
    private boolean isHtmlInvalid(String html) {
        // These are markup stubs that can be left over when a paragraph is split around the tag.
        // Any of them, or an empty string, counts as no text.
        return TextUtils.isEmpty(html) || html.equals("<span><p>")
                || html.equals("<p>") || html.equals("</p>") || html.equals("</p></span>");
    }

    /**
     * 恢复视频前面的html
     *
     * @param contentStrArray 内容字符串
     * @return 恢复视频布局前面的字符串内容
     */
    private String restoreBeforeContent(String contentStrArray) {
        // Closes a piece cut off after its opening markup: "<p>Intro " becomes "<p>Intro </p>". A
        // string starting with "<span><p>" does not start with "<p>", so it reaches the second
        // branch.
        if (contentStrArray.startsWith("<p>")) {
            contentStrArray += "</p>";
        } else if (contentStrArray.startsWith("<span><p>")) {
            contentStrArray += "</p></span>";
        }
        return contentStrArray;
    }

    /**
     * 恢复视频后面的html
     *
     * @param contentStrArray 内容字符串
     * @return 恢复视频布局后面的字符串内容
     */
    private String restoreAfterContent(String contentStrArray) {
        // Reopens a piece cut off before its closing markup: " more</p>" becomes "<p> more</p>". A
        // string ending in "</p></span>" ends with "</span>", so it fails the first check and
        // reaches the second.
        if (contentStrArray.endsWith("</p>")) {
            contentStrArray = "<p>" + contentStrArray;
        } else if (contentStrArray.endsWith("</p></span>")) {
            contentStrArray = "<span><p>" + contentStrArray;
        }
        return contentStrArray;
    }
}
