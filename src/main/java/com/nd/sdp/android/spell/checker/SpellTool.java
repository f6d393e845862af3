package com.nd.sdp.android.spell.checker;

import android.content.Context;

import com.nd.sdp.android.spell.checker.engine.SpellCheckEngine;

import java.util.Locale;

/**
 * 应用内共用的拼写检查器
 */
public final class SpellTool {

    private static volatile SpellChecker sChecker;

    private SpellTool() {
    }

    /**
     * 加载词典并创建检查器（英文，离线引擎；在线检查需另行 setDataServer）
     */
    public static synchronized void init(Context context) {
        if (sChecker == null && SpellCheckerManager.INSTANCE.init(context)) {
            sChecker = new SpellChecker(context.getApplicationContext(), Locale.US,
                    new SpellCheckEngine(SpellCheckerManager.INSTANCE.getDictionary()), null);
        }
    }

    /**
     * @return 检查器；init 之前为 null
     */
    public static SpellChecker getInstance(Context context) {
        return sChecker;
    }
}
