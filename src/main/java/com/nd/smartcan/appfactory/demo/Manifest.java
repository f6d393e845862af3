/*
 * Names three permission strings as constants: two under the app's own package namespace, and
 * READ_EXTERNAL_STORAGE from the Android platform.
 */
package com.nd.smartcan.appfactory.demo;

public final class Manifest {
	public static final class permission {

		public static final String CORE_SERVICE = "com.nd.app.factory.haowenti.permission.CORE_SERVICE";

		public static final String NOTIFY_SERVICE = "com.nd.app.factory.haowenti.permission.NOTIFY_SERVICE";

		public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
	}
}
