/*
 * Checks whether the installed APK's signing certificate carries the RSA modulus that was
 * registered through AppICerManager. getSingInfo reads the package's first signature, and
 * parseSignature turns its bytes into an X.509 certificate. isAPKNotBeChange then compares that
 * certificate's RSA modulus with the registered hex key and reports how long the check took. A
 * static start timestamp is also kept here; callers set it, and AppICerManager reads it for its
 * own timing.
 */
package com.nd.smartcan.appfactory.delegate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

/**
 * 证书打包工具类
 */
public final class AppCertUtils {

	private static final String TAG = "AppCertUtils";
	/**
	 * Start time in milliseconds. It stays 0 until setBeginTimeMills is called, and
	 * AppICerManager.setICertificate subtracts it from the current time.
	 */
	private static long mAppStartTimeMills = 0 ;
	
	private AppCertUtils(){
		
	}
	/**
	 * 判断APK文件是否是经过第三方修改
	 * 
	 * @param context
	 *            上下文对象
	 * @return true:没有经过第三方修改; false:经过第三方修改的
	 */
	public static boolean isAPKNotBeChange(Context context) {
		long time = System.currentTimeMillis() ;
		boolean bret = false;		
		X509Certificate cert = getSingInfo(context);
		// This is null until a delegate is registered through setICertificate, and in that case
		// the result stays false.
		IAppCertificate ct = AppICerManager.instance().getICertificate();;
		Log.d(TAG, "config publicKey Modulus:" + (null != ct ? ct.getPublicKey() : null));
		// A missing certificate, a missing delegate or a non-RSA key leaves bret false, so any
		// failed lookup is reported as a modified APK.
		if (null != cert && null != ct 
				&& null != cert.getPublicKey()
				&& cert.getPublicKey() instanceof RSAPublicKey) {
			RSAPublicKey publicKey = (RSAPublicKey) cert.getPublicKey();
			try {
				// The registered key is read as a base-16 modulus, so "ff" gives 255. A string
				// that is not hex throws, the catch below logs it, and the result stays false.
				BigInteger bi = new BigInteger(ct.getPublicKey(), 16);
				Log.d(TAG, "config publicKey Modulus BigInteger:" + bi);
				Log.d(TAG, "apk publicKey:" + publicKey.toString());
				// Because compareTo checks numeric equality, a hex string with leading zeros still
				// matches the same modulus.
				bret = (bi.compareTo(publicKey.getModulus()) == 0);
				Logger.i(TAG, "apk certificate check result : " + bret);
			} catch (Exception e) {
				Logger.e(TAG, "key格式不正确：" + ct.getPublicKey());
			}
		}
		// The elapsed time is reported whether the check passed or failed.
		DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timeend_check_sore",String.valueOf(System.currentTimeMillis() - time));
		return bret;
	}

	/**
	 * Returns null when context is null, when the package has no signature, or when the lookup or
	 * parsing fails.
	 */
	public static X509Certificate getSingInfo(Context context) {
		X509Certificate x509Cert = null;
		if (null == context) {
			return x509Cert;
		}
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES);
			// 应用程序信息包含签名信息
			Signature[] signs = packageInfo.signatures;
			// Only the first signature is checked, and any further signatures are ignored.
			if (signs.length >= 1) {
				Log.d(TAG, "config publicKey signatures:" + signs[0].toCharsString());
				x509Cert = parseSignature(signs[0].toByteArray());
			}
		} catch (Exception e) {
			LogHandler.e("", "获取失败" + e.getMessage());
		}
		return x509Cert;
	}

	/**
	 * The bytes are read as a single X.509 certificate, and null is returned on
	 * CertificateException.
	 */
	public static X509Certificate parseSignature(byte[] sigBytes) {
		X509Certificate x509Cert = null;
		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			InputStream input = new ByteArrayInputStream(sigBytes);
			x509Cert = (X509Certificate) certFactory
					.generateCertificate(input);
		} catch (CertificateException e) {
			LogHandler.e("", "获取失败ct" + e.getMessage());
		}
		return x509Cert;
	}

	public static void setBeginTimeMills(long millis){
		mAppStartTimeMills = millis ;
	}
	
	public static long getBeginTimeMills(){
		return mAppStartTimeMills ;
	}
	
	
}
