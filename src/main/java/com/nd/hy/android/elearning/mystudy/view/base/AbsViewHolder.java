/*
 * Base view holder: binds its views once on construction, then fills them from data through
 * populateView.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.view.View;

public abstract class AbsViewHolder<T> {

    public AbsViewHolder(View view) {
        onBindView(view);
    }
    public abstract void onBindView(View view);

    public abstract void populateView(T data);
}
