// Stand-in for an obfuscated pinyin library's Chinese-character check (ProGuard name a_2.c).
package com.github.a.a;

public final class a_2 {
    /** Whether the character is a CJK ideograph. */
    public static boolean c(char ch) {
        return Character.UnicodeScript.of(ch) == Character.UnicodeScript.HAN;
    }
}
