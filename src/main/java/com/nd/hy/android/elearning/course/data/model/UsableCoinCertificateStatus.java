/*
 * Wraps one boolean; the is-prefixed getter isHasUsableCoinCert gives Jackson the property name
 * hasUsableCoinCert.
 */
package com.nd.hy.android.elearning.course.data.model;

/**
 * 用户是否有可用于解锁的学币凭证
 */
public class UsableCoinCertificateStatus {
    private boolean hasUsableCoinCert;

    public boolean isHasUsableCoinCert() {
        return hasUsableCoinCert;
    }

    public void setHasUsableCoinCert(boolean hasUsableCoinCert) {
        this.hasUsableCoinCert = hasUsableCoinCert;
    }
}
