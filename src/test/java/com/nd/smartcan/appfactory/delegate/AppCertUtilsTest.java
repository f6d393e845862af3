/*
 * Checks AppCertUtils.isAPKNotBeChange against a registered public key. The Robolectric package
 * manager is made to report a single signature built from CERT. A certificate provider is
 * registered whose getPublicKey reads the static registeredKey at each call. The check is expected
 * to fail for a hex string that does not match and for a non-hex string, and to pass for the
 * certificate's RSA modulus in hex.
 */
package com.nd.smartcan.appfactory.delegate;

import android.app.Application;
import android.content.pm.Signature;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.interfaces.RSAPublicKey;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The APK signature check passes only for the registered signer key. */
@RunWith(RobolectricTestRunner.class)
public class AppCertUtilsTest {

    /** A self-signed test certificate (RSA 1024), made for this test. */
    private static final String CERT = "MIIBuTCCASKgAwIBAgIJANKdU5UHFTmUMA0GCSqGSIb3DQEBCwUAMAwxCjAIBgNVBAMTAXQwIBcNMjYxMjE3MDQzMDM4WhgPMjEyNjExMjMwNDMwMzhaMAwxCjAIBgNVBAMTAXQwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAKcdeBJwiMpyq923nXwb7cVBPLTXriBVatWBLMrP8rNhIEi3QdjvAP6nogbstmesGcnGMfEzqUsTqHYwX7MY4JJTpe2EInrlnWOKUVQlpF34d0wsbq1go9QQRLC57UOmCZiMCERumXglm2qLViIrDhMQzHr37ZcnwHWpsuGcRrbrAgMBAAGjITAfMB0GA1UdDgQWBBQdHeU3KF/lwQlDbEwjS0Ae2QIqNTANBgkqhkiG9w0BAQsFAAOBgQALQJre+vS6WXGpobfk9MZHfl4kteC891e0uekqyd5jmwMv3SM9IF9CxZyhFDFpYJGyP+pRRf3H7dVVkoUQkAx6EnLSYK+w29ZI6Tis+5In89w2XxVpSUTUen9yrrilATk8Fu77MKRdAqyTjPwXivRn2xHcLrgs/73Inj/Y56L8iQ==";

    /**
     * Read at every getPublicKey call, so reassigning it between asserts changes the key being
     * checked without registering again.
     */
    private static String registeredKey;

    @Test
    public void onlyTheRegisteredKeyPasses() {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the package's reported signatures so that getSingInfo sees the test
        // certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(CERT, Base64.DEFAULT))};
        AppICerManager.instance().setICertificate("test", new IAppCertificate() {
            @Override
            public String getPublicKey() {
                return registeredKey;
            }
        });
        registeredKey = "c0ffee";
        assertFalse(AppCertUtils.isAPKNotBeChange(app));
        // Malformed input gives false rather than an exception.
        registeredKey = "not hex";
        assertFalse(AppCertUtils.isAPKNotBeChange(app));
        // BigInteger.toString(16) gives lowercase hex without leading zeros; this is the form the
        // passing key takes here.
        registeredKey = ((RSAPublicKey) AppCertUtils.getSingInfo(app).getPublicKey()).getModulus().toString(16);
        assertTrue(AppCertUtils.isAPKNotBeChange(app));
    }
}
