// Stand-in for an obfuscated blur library (ProGuard name a_2.a): a blurred copy of a bitmap, made by scaling it down
// by the radius and back up (bilinear), as an Observable.
package cn.com.nd.android.gaussianblur;

import android.graphics.Bitmap;

import rx.Observable;

public final class a_2 {
    public static Observable<Bitmap> a(Bitmap bitmap, int radius) {
        int w = Math.max(1, bitmap.getWidth() / Math.max(1, radius));
        int h = Math.max(1, bitmap.getHeight() / Math.max(1, radius));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Observable.just(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
    }
}
