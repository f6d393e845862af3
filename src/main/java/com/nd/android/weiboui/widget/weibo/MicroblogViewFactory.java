/*
 * Sorts a post into a content type and builds its card. getMicroblogViewType types a repost by its
 * original, checking in order for a share object in the addition JSON, a vote, then pictures, a
 * recording or a video. getMicroblogView returns a ContentMicroblogView for every post. That card
 * fills the attachment area under the text, or, for a repost, shows the forward container with the
 * original's author, text and attachments. Tapping a picture opens the photo viewer with an action
 * bar added at its bottom.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.photoView.ViewActionBar;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the card of a post by its content type (MicroblogView.CONTENT_TYPE_*): its text, and below
 * it the pictures, the shared link or the vote, and for a repost the original post.
 */
public final class MicroblogViewFactory {
    private MicroblogViewFactory() {
    }

    /**
     * Each call makes a new card; the post's content reaches it through the proxy's setMicroblog.
     */
    public static MicroblogViewProxy getMicroblogView(Context context, MicroblogInfoExt microblog, ViewConfig viewConfig) {
        return new ContentMicroblogView(context, viewConfig);
    }

    /** The content type: text, pictures (or a recording, a video), a link or a vote, each as original or repost. */
    public static int getMicroblogViewType(MicroblogInfoExt microblog) {
        // A null post counts as plain text.
        if (microblog == null) {
            return MicroblogView.CONTENT_TYPE_TEXT;
        }
        MicroblogInfoExt root = microblog.getMicroblogRootExt();
        // A repost needs root status 1 and also a loaded original. With status 1 but no original,
        // the post is typed by its own content, as an original.
        boolean isForward = microblog.getRootStatus() == 1 && root != null;
        MicroblogInfoExt content = isForward ? root : microblog;
        int type;
        // The order breaks ties: a post with both a share link and pictures is a link, and one
        // with a vote and pictures is a vote.
        if (getShareJson(content) != null) {
            type = MicroblogView.CONTENT_TYPE_LINK;
        } else if (!TextUtils.isEmpty(content.getVoteId())) {
            type = MicroblogView.CONTENT_TYPE_VOTE;
        } else if (hasImages(content) || !TextUtils.isEmpty(content.getAudioId()) || !TextUtils.isEmpty(content.getVideoId())) {
            type = MicroblogView.CONTENT_TYPE_MULTI_MEDIA;
        } else {
            type = MicroblogView.CONTENT_TYPE_TEXT;
        }
        // A repost's type is always one above the matching original type.
        return isForward ? type + 1 : type;
    }

    private static boolean hasImages(MicroblogInfoExt microblog) {
        return microblog.getMicroblogImages() != null && !microblog.getMicroblogImages().isEmpty();
    }

    /**
     * Returns the "share" object of the addition JSON. It returns null when the addition is empty,
     * is not valid JSON, or has no "share" object.
     */
    private static JSONObject getShareJson(MicroblogInfoExt microblog) {
        if (TextUtils.isEmpty(microblog.getAddition())) {
            return null;
        }
        try {
            return new JSONObject(microblog.getAddition()).optJSONObject("share");
        } catch (Exception e) {
            return null;
        }
    }

    public interface MicroblogViewProxy {
        View getView();

        void setMicroblog(MicroblogInfoExt microblog);

        void notifyChangePraiseCount(int oldCount, int newCount);
    }

    /** The card with its content below the text (a repost's original in the forward container). */
    static class ContentMicroblogView extends MicroblogView {
        /**
         * The original shown in the forward container; it is null unless the post is a repost.
         */
        private MicroblogInfoExt mRoot;

        ContentMicroblogView(Context context, ViewConfig viewConfig) {
            super(context, viewConfig);
        }

        @Override
        public void setRooMicroblog(MicroblogInfoExt rootMicroblog) {
            // Reads the root status of mMicroblogInfo, so the post must be set before this call.
            mRoot = mMicroblogInfo.getRootStatus() == 1 ? rootMicroblog : null;
        }

        @Override
        protected void updateContentViewStub() {
            LinearLayout attach = (LinearLayout) getDynamicRoot().findViewById(R.id.llAttach);
            // Cleared first, so a second update does not add the attachments twice.
            attach.removeAllViews();
            if (mRoot == null) {
                addContent(attach, mMicroblogInfo);
                // With no original, the forward container is hidden and the post's own attachments
                // go under its text.
                getForwardContainer().setVisibility(GONE);
                return;
            }
            View forward = getForwardContainer();
            forward.setVisibility(VISIBLE);
            // Falls back to the uid when the original has no user or no nickname.
            String name = mRoot.getUser() != null && !TextUtils.isEmpty(mRoot.getUser().getNickname())
                    ? mRoot.getUser().getNickname() : String.valueOf(mRoot.getUid());
            ((TextView) forward.findViewById(R.id.tvRootContent)).setText("@" + name + ": "
                    + (mRoot.getContent() == null ? "" : mRoot.getContent()));
            LinearLayout rootAttach = (LinearLayout) forward.findViewById(R.id.llRootAttach);
            // Cleared for the same reason as the post's own attachment area.
            rootAttach.removeAllViews();
            addContent(rootAttach, mRoot);
        }

        private void addContent(LinearLayout container, final MicroblogInfoExt microblog) {
            JSONObject share = getShareJson(microblog);
            if (share != null) {
                TextView link = new TextView(mContext);
                link.setBackgroundColor(0xFFF2F2F2);
                link.setPadding(8, 8, 8, 8);
                // Shows the share's "content" text, or else its "web_url".
                link.setText(share.optString("content", share.optString("web_url")));
                container.addView(link);
            }
            // When a post has both a share and pictures, the pictures come after the link box.
            if (!hasImages(microblog)) {
                return;
            }
            final List<MicroblogImage> images = microblog.getMicroblogImages();
            for (int i = 0; i < images.size(); i++) {
                // Copied so each click opens the viewer at the picture that was tapped.
                final int position = i;
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(0xFFE0E0E0);
                image.setTag(images.get(i).getImageThumb());
                ImageLoader.getInstance().displayImage(images.get(i).getImageThumb(), image, GlobalSetting.getHomepageCacheOpt());
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPictures(microblog, images, position);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.weibo_attach_image_height));
                lp.topMargin = 4;
                container.addView(image, lp);
            }
        }

        /** The post's pictures in the viewer, with the bar that saves a picture and praises the post. */
        private void viewPictures(MicroblogInfoExt microblog, List<MicroblogImage> images, int position) {
            // Only a FragmentActivity can host the viewer; in any other context the tap does
            // nothing.
            if (!(StyleUtils.contextThemeWrapperToActivity(mContext) instanceof FragmentActivity)) {
                return;
            }
            FragmentActivity activity = (FragmentActivity) StyleUtils.contextThemeWrapperToActivity(mContext);
            // For each picture, the viewer gets the thumbnail as the preview and the original
            // image as both url and original url.
            ArrayList<PicInfo> infos = new ArrayList<>();
            for (MicroblogImage image : images) {
                infos.add(PicInfo.newBuilder().previewUrl(image.getImageThumb()).url(image.getImageOriginal())
                        .origUrl(image.getImageOriginal()).size(image.getImageSize()).build());
            }
            final PhotoViewPagerFragment fragment = PhotoViewPagerManager.startView(activity, null, infos, position, null);
            final ViewActionBar actionBar = new ViewActionBar(activity);
            actionBar.setMicroblog(microblog);
            actionBar.setCallback(new ViewActionBar.Callback() {
                @Override
                public void savePic() {
                    // Saves the picture showing when the button is tapped, found by the viewer's
                    // current position in infos.
                    GlobalSetting.savePicture(getContext(), infos.get(fragment.getCurrentPosition()).getUrl());
                }

                @Override
                public boolean isCurVideo() {
                    // These pages are always pictures, so the bar never treats the current page as
                    // a video.
                    return false;
                }
            });
            actionBar.init();
            fragment.setOnPictureLongClickListenerV2(GlobalSetting.getPicLongClickListener(activity));
            // The bar is attached only once the viewer's root view exists and is a RelativeLayout.
            // Its page listener is registered at the same moment.
            fragment.setOnViewCreatedListener(new OnViewCreatedListener() {
                @Override
                public void onViewCreated(View view) {
                    if (view instanceof RelativeLayout) {
                        fragment.addOnPageChangeListener(actionBar.getOnPageChangeListener());
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Pinned to the bottom at full width.
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        ((RelativeLayout) view).addView(actionBar, lp);
                    }
                }
            });
        }
    }
}
