// Stand-in for an obfuscated pinyin library's converter (ProGuard name c.a): Chinese text to pinyin through
// ICU's Han-Latin transliteration (b_2.b drops the tones), the syllables joined by the separator.
package com.github.a.a;

import android.icu.text.Transliterator;

public final class c {
    public static String a(String text, String separator, b_2 format) {
        String id = format == b_2.b ? "Han-Latin; Latin-ASCII" : "Han-Latin";
        String latin = Transliterator.getInstance(id).transliterate(text);
        return latin.trim().replaceAll("\\s+", separator);
    }
}
