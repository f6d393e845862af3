/*
 * Immutable pair of a trigger phrase and the ARGB colour used for its petals.
 */
package com.nd.module_im.im.widget.lift;

/**
 * 飘落效果：触发的文字与花瓣颜色
 */
public class PetalInfo {
    public final String trigger;
    public final int color;

    public PetalInfo(String trigger, int color) {
        this.trigger = trigger;
        this.color = color;
    }
}
