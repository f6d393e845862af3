/*
 * Stores a per-user font-size level through Remember and converts it to and from the FontStyle
 * resources. Levels run from 0, small, to 4, extra-extra-large. Both getters read the level under
 * a key formatted with KEY_UID and fall back to medium. They allow the two largest levels only
 * when the default locale equals Locale.CHINA; otherwise they save Large in their place.
 * getStyleResArray and getStyleNameArray are parallel by index, and getFontStyleName relies on
 * that.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.StyleRes;
import android.support.annotation.StyleableRes;

import com.tumblr.remember.Remember;

import java.util.Locale;

public class FontPref {

    public static final String KEY_FONT_STYLE = "sdp_common_font_style_%s";
    /**
     * Until setUserId runs this is null, and String.format writes it as "null", so the key becomes
     * sdp_common_font_style_null.
     */
    public static String KEY_UID;

    public static void setUserId(String uid){
        KEY_UID = uid;
    }

    /**
     * Maps a style resource id to its level; an unrecognized id, for example 0, is saved as
     * medium.
     */
    public static void setFontStyle(int pFontStyle) {
        int prefValue;
        if (pFontStyle == R.style.FontStyle_Small) {
            prefValue = PREF_SMALL;
        } else if (pFontStyle == R.style.FontStyle_Medium) {
            prefValue = PREF_MEDIUM;
        } else if (pFontStyle == R.style.FontStyle_Large) {
            prefValue = PREF_LARGE;
        } else if (pFontStyle == R.style.FontStyle_XLarge) {
            prefValue = PREF_XLARGE;
        } else if (pFontStyle == R.style.FontStyle_XXLarge) {
            prefValue = PREF_XXLARGE;
        } else {
            prefValue = PREF_MEDIUM;
        }
        Remember.putInt(String.format(KEY_FONT_STYLE,KEY_UID), prefValue);
    }

    /**
     * Example: level 4 stored under default locale en_US returns FontStyle_Large and rewrites the
     * stored level to 2; any stored value outside 0..4 returns medium without a write.
     */
    public static int getFontStyle() {
        int prefValue = Remember.getInt(String.format(KEY_FONT_STYLE,KEY_UID), PREF_MEDIUM);
        int result;
        switch (prefValue) {
            case PREF_SMALL: {
                result = R.style.FontStyle_Small;
            }
            break;
            case PREF_MEDIUM: {
                result = R.style.FontStyle_Medium;
            }
            break;
            case PREF_LARGE: {
                result = R.style.FontStyle_Large;
            }
            break;
            case PREF_XLARGE: {
                if (Locale.CHINA.equals(Locale.getDefault()) ) {
                    result = R.style.FontStyle_XLarge;
                } else {
                    result = R.style.FontStyle_Large;
                    setFontStyle(result);
                }
            }
            break;
            case PREF_XXLARGE: {
                if (Locale.CHINA.equals(Locale.getDefault()) ) {
                    result = R.style.FontStyle_XXLarge;
                } else {
                    result = R.style.FontStyle_Large;
                    setFontStyle(result);
                }

            }
            break;
            default: {
                result = R.style.FontStyle_Medium;
            }
            break;
        }
        return result;
    }

    /**
     * Returns the level number rather than a style id, with the same locale downgrade and
     * write-back as getFontStyle.
     */
    public static int getFontStyleLevel() {
        int prefValue = Remember.getInt(String.format(KEY_FONT_STYLE,KEY_UID), PREF_MEDIUM);
        int result;
        switch (prefValue) {
            case PREF_SMALL:
            case PREF_MEDIUM:
            case PREF_LARGE: {
                result = prefValue;
            }
            break;
            case PREF_XLARGE: {
                if (Locale.CHINA.equals(Locale.getDefault()) ) {
                    result = PREF_XLARGE;
                } else {
                    result = PREF_LARGE;
                    setFontStyleLevel(result);
                }

            }
            break;
            case PREF_XXLARGE: {
                if (Locale.CHINA.equals(Locale.getDefault()) ) {
                    result = prefValue;
                } else {
                    result = PREF_LARGE;
                    setFontStyleLevel(result);
                }

            }
            break;
            default: {
                result = PREF_MEDIUM;
            }
            break;
        }
        return result;
    }

    /**
     * Clamps before saving, so 7 becomes 4 and -1 becomes 0; the locale limit is not applied here
     * but on the next read through a getter.
     */
    public static void setFontStyleLevel(int prefValue) {
        if (prefValue < PREF_SMALL) {
            prefValue = PREF_SMALL;
        }
        if (prefValue > PREF_XXLARGE) {
            prefValue = PREF_XXLARGE;
        }
        Remember.putInt(String.format(KEY_FONT_STYLE,KEY_UID), prefValue);
    }

    /**
     * Matches the getters' rule: the two larger levels count only when the default locale equals
     * Locale.CHINA.
     */
    public static int getMaxFontStyleLevel() {
        if (Locale.CHINA.equals(Locale.getDefault()) ) {
            return PREF_XXLARGE;
        }
        return PREF_LARGE;
    }

    public static int getMinFontStyleLevel() {
        return PREF_SMALL;
    }

    /**
     * These numbers are the values Remember stores, and the clamping in setFontStyleLevel depends
     * on their ascending order.
     */
    private static final int PREF_SMALL = 0;
    private static final int PREF_MEDIUM = 1;
    private static final int PREF_LARGE = 2;
    private static final int PREF_XLARGE = 3;
    private static final int PREF_XXLARGE = 4;


    /**
     * pStylable is an index into R.styleable.FontSize as read from pStyle; the result is 0 when
     * the style lacks that attribute, and the TypedArray is recycled before returning.
     */
    public static int getSizeByLevel(Context pContext, @StyleRes int pStyle, @StyleableRes int pStylable) {
        int result = 0;
        TypedArray ta = pContext.obtainStyledAttributes(pStyle, R.styleable.FontSize);
        result = ta.getDimensionPixelSize(pStylable, result);
        ta.recycle();
        return result;
    }

    /**
     * A three-entry name array yields only the three smaller styles, so the result stays parallel
     * to the names by index.
     */
    public static int[] getStyleResArray(Resources resources) {
        String[] names = getStyleNameArray(resources);
        if (names.length == 3) {
            return new int[]{
                    R.style.FontStyle_Small,
                    R.style.FontStyle_Medium,
                    R.style.FontStyle_Large,
            };
        }
        return new int[]{
                R.style.FontStyle_Small,
                R.style.FontStyle_Medium,
                R.style.FontStyle_Large,
                R.style.FontStyle_XLarge,
                R.style.FontStyle_XXLarge,
        };
    }

    public static String[] getStyleNameArray(Resources resources) {
        return resources.getStringArray(R.array.FontStyleName);
    }

    /**
     * Returns "" when the current style has no slot, for example under Locale.CHINA with level 3
     * stored while the name array has three entries.
     */
    public static String getFontStyleName(Resources resources) {
        int fontStyle = getFontStyle();
        int[] styles = getStyleResArray(resources);
        String[] names = getStyleNameArray(resources);
        for (int i = 0; i < styles.length; i++) {
            if (styles[i] == fontStyle) {
                return names[i];
            }
        }
        return "";
    }
}
