// Stand-in for an obfuscated pinyin library's output format (ProGuard name b_2; b = without tones).
package com.github.a.a;

public enum b_2 {
    a, b
}
