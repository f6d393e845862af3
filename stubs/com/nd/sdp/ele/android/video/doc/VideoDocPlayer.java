// Stand-in for the video engine's video-with-document player (com.nd.sdp.ele.android.video, a device-side player, not
// served): the document shown beside one player's video (by application id), its page, and auto page turning, which
// keeps the page on the one that goes with the video's time
package com.nd.sdp.ele.android.video.doc;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.VideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDocPlayer {

    public interface OnPageChangeListener {
        void onAfterPageChanged(int position);
    }

    private static final Map<String, VideoDocPlayer> sPlayers = new HashMap<>();

    private final String mAppId;
    private Document mDocument = new Document();
    private int mPageNumber;
    private boolean mIsAutoTurnPageEnabled = true;
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();

    private VideoDocPlayer(String appId) {
        mAppId = appId;
    }

    public static synchronized VideoDocPlayer get(String appId) {
        VideoDocPlayer player = sPlayers.get(appId);
        if (player == null) {
            player = new VideoDocPlayer(appId);
            sPlayers.put(appId, player);
        }
        return player;
    }

    public Document getDocument() {
        return mDocument;
    }

    public void setDocument(Document document) {
        mDocument = document;
        mPageNumber = 0;
    }

    public long getTime() {
        VideoPlayer player = VideoPlayer.get(mAppId);
        return player == null ? 0 : player.getTime();
    }

    public boolean isAutoTurnPageEnabled() {
        return mIsAutoTurnPageEnabled;
    }

    public void setIsAutoTurnPageEnabled(boolean enabled) {
        mIsAutoTurnPageEnabled = enabled;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    /** The page shown now (a reader's turn or a jump); the listeners hear of it. */
    public void gotoPage(int position) {
        mPageNumber = position;
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onAfterPageChanged(position);
        }
    }

    /** The last page that starts at or before the time (seconds); none for an empty list. */
    public static int getTargetPageNumber(long time, List<Document.Page> pages) {
        if (pages == null || pages.isEmpty()) {
            throw new IllegalArgumentException("no pages");
        }
        int target = 0;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getTime() <= time) {
                target = i;
            }
        }
        return target;
    }

    /** The video's time moved: with auto page turning on, the page follows it. */
    public void onVideoTime(long timeMillis) {
        if (mIsAutoTurnPageEnabled && !mDocument.getPageList().isEmpty()) {
            int target = getTargetPageNumber(timeMillis / 1000, mDocument.getPageList());
            if (target != mPageNumber) {
                gotoPage(target);
            }
        }
    }
}
