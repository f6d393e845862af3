package com.nd.hy.android.ele.exam.media.view.base;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits text at the first match of a pattern.
 */
public class SplitUtil {

    /**
     * The text before the first match, the match (when keepDelimiter) and the text after it; the
     * whole text alone when nothing matches.
     */
    public static String[] split(String content, String regex, boolean keepDelimiter) {
        Matcher matcher = Pattern.compile(regex).matcher(content);
        if (!matcher.find()) {
            return new String[]{content};
        }
        String before = content.substring(0, matcher.start());
        String after = content.substring(matcher.end());
        return keepDelimiter ? new String[]{before, matcher.group(), after} : new String[]{before, after};
    }
}
