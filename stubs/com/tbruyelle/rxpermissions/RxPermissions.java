// Stand-in for RxPermissions 0.7 (com.tbruyelle.rxpermissions, not served): request(...) emits whether all
// the permissions are granted now; when some are not and the context is an Activity, the system is asked
// for them, so a later request finds them granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;
    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted && mContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mContext, permissions, REQUEST_CODE);
        }
        return Observable.just(granted);
    }
}
