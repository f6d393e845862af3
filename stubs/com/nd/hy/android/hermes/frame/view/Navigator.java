// Stand-in for the e-learning page framework (com.nd.hy.android.hermes.frame), not served.
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Starts an activity: new Navigator(from).to(Target.class).with(extras).go(). */
public class Navigator {

    private final Activity mFrom;
    private Intent mIntent;

    public Navigator(Activity from) {
        mFrom = from;
    }

    public Navigator to(Class<? extends Activity> target) {
        mIntent = new Intent(mFrom, target);
        return this;
    }

    public Navigator with(Bundle extras) {
        mIntent.putExtras(extras);
        return this;
    }

    public void go() {
        mFrom.startActivity(mIntent);
    }
}
