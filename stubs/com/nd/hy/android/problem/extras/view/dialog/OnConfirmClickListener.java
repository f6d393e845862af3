// Stand-in for the problem engine library (not served): the buttons of a confirm dialog.
package com.nd.hy.android.problem.extras.view.dialog;

public abstract class OnConfirmClickListener {
    /** true for the sure button. */
    public abstract void onClick(boolean sure);

    /** Back pressed: true when handled. */
    public boolean onBack() {
        return false;
    }
}
