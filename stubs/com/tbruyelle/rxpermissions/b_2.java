// Stand-in for RxPermissions under its short names: a(Context) = getInstance, b(String[]) = request.
package com.tbruyelle.rxpermissions;

import android.content.Context;

import rx.Observable;

public class b_2 extends RxPermissions {

    private b_2(Context context) {
        super(context);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public Observable<Boolean> b(String[] permissions) {
        return request(permissions);
    }
}
