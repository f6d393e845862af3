/*
 * Shows a short toast; the resource form resolves the text with the given context, then calls the
 * string form.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void display(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void display(Context context, int resId) {
		display(context, context.getString(resId));
	}
}
