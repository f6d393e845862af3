package com.nd.sdp.android.check.spell.view.span;

/**
 * 标记拼写检查添加的 span，以便统一移除
 */
public interface SpellSpan {
}
