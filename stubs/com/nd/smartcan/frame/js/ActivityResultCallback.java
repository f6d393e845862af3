// Stand-in for the smartcan frame's ActivityResultCallback.
package com.nd.smartcan.frame.js;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
