/*
 * Underline span that carries the SpellSpan type and adds no behavior of its own.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.text.style.UnderlineSpan;

public class CustomUnderlineSpan extends UnderlineSpan implements SpellSpan {
}
