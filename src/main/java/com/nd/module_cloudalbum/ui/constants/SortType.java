/*
 * Pairs each photo sort mode with a numeric code and a comparator. Each comparator instance is
 * built once, when the enum loads, and is shared by every caller. Callers turn a stored code back
 * into a mode with fromInt, then sort with getComparator.
 */
package com.nd.module_cloudalbum.ui.constants;

import com.nd.module_cloudalbum.sdk.util.Comparator.PhotoExtComparatorByHot;
import com.nd.module_cloudalbum.sdk.util.Comparator.PhotoExtComparatorByTime;

import java.util.Comparator;

public enum SortType {
    ByTime(1, new PhotoExtComparatorByTime()),
    ByHot(2, new PhotoExtComparatorByHot());

    private final int mValue;
    /**
     * A raw Comparator, so callers get no generic type checking on what it compares.
     */
    private final Comparator mComparator;

    SortType(int pValue, Comparator pComparator) {
        mValue = pValue;
        mComparator = pComparator;
    }

    public Comparator getComparator() {
        return mComparator;
    }

    /**
     * Maps 1 to ByTime and every other value to ByHot, including 2, 0 and negative numbers.
     */
    public static SortType fromInt(int pIntValue) {
        SortType type;
        switch (pIntValue) {
            case 1:
                type = ByTime;
                break;
            case 2:
                type = ByHot;
                break;
            default:
                type = ByHot;
                break;
        }

        return type;
    }
}
