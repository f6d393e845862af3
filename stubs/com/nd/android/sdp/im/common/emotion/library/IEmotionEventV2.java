// Stand-in for the IM emotion library's IEmotionEventV2: an emotion picked in an EmotionView.
package com.nd.android.sdp.im.common.emotion.library;

public interface IEmotionEventV2 {
    void onEmotionSend(String code, int type, int index, long albumId);
}
