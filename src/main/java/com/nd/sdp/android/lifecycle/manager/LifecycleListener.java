/*
 * Callbacks that match the Activity and Fragment lifecycle, with onCreate receiving the saved
 * instance state Bundle.
 */
package com.nd.sdp.android.lifecycle.manager;

import android.os.Bundle;

/**
 * @description:生命周期监听
 */
public interface LifecycleListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
