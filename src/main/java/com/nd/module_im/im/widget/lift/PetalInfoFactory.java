/*
 * Single instance holding the petal effects and their trigger phrases, filled once in the
 * constructor. A lookup returns the first entry whose phrase appears anywhere in the text, so the
 * order entries are added sets priority.
 */
package com.nd.module_im.im.widget.lift;

import java.util.ArrayList;
import java.util.List;

/**
 * 按消息文字找出要触发的飘落效果
 */
public enum PetalInfoFactory {
    instance;

    private final List<PetalInfo> mPetalInfos = new ArrayList<>();

    PetalInfoFactory() {
        mPetalInfos.add(new PetalInfo("生日快乐", 0xFFFF80AB));
        mPetalInfos.add(new PetalInfo("新年快乐", 0xFFE53935));
    }

    /**
     * @return 文字中含有的第一个触发词的效果，没有时为 null
     */
    public PetalInfo getTriggerPetalInfo(String text) {
        // Null text returns null, the same as no match.
        if (text != null) {
            for (PetalInfo info : mPetalInfos) {
                // Substring match, so text containing both phrases gets the entry added first.
                if (text.contains(info.trigger)) {
                    return info;
                }
            }
        }
        return null;
    }
}
