// Stand-in for the e-learning common widgets (com.nd.hy.ele.common.widget), not served.
package com.nd.hy.ele.common.widget.callback;

import android.content.DialogInterface;

public interface OnDialogDismissListener {
    void onDismiss(DialogInterface dialogInterface);
}
