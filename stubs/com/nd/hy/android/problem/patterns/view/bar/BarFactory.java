// Stand-in for the problem engine library (not served): builds the bar over the quizzes of a pattern page.
package com.nd.hy.android.problem.patterns.view.bar;

import android.view.View;

import com.nd.hy.android.problem.patterns.view.home.PatternActivity;

public interface BarFactory {
    /** The bar; it may post events to the page's drama and register a viewer on it. */
    View createBar(PatternActivity activity);
}
