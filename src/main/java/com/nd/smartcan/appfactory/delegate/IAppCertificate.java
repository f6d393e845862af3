/*
 * Delegate that returns the registered public key as text.
 */
package com.nd.smartcan.appfactory.delegate;

/**
 * 证书代理: 提供登记的签名公钥(RSA模数的十六进制文本)
 */
public interface IAppCertificate {

    String getPublicKey();
}
