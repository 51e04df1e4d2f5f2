/*
 * Validates server TLS certificate chains: each certificate's validity period is checked, then the
 * chain is passed to the platform's default X509 trust managers, and any failure there is reported
 * as one CertificateException.
 */
package com.reyun.game.utils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 证书认证管理器
 */
class CertTrustManager implements X509TrustManager {
    final MultiUrlTask urlTask;

    CertTrustManager(MultiUrlTask task) {
        urlTask = task;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        return;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Null or empty arguments are rejected before the try block, so they surface as
        // IllegalArgumentException, not CertificateException.
        if (chain == null || chain.length == 0) {
            throw new IllegalArgumentException("parameter [chain] is not used");
        }

        if (authType == null || authType.length() == 0) {
            throw new IllegalArgumentException("parameter [authType] is not used");
        }

        try {
            for (X509Certificate x : chain) {
                // checkValidity compares the certificate's validity window with the current time
                // and throws if it is expired or not yet valid.
                x.checkValidity();
            }
            // 交由系统默认的信任管理器校验证书链
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            boolean checked = false;
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                    // Every X509 trust manager from the factory must accept the chain; if there is
                    // none, checked stays false and validation fails.
                    checked = true;
                }
            }
            if (!checked) {
                throw new CertificateException("Certificate not valid or trusted.");
            }
        } catch (Exception e) {
            // The underlying exception is replaced, so expiry, an untrusted issuer and a missing
            // trust manager all give the same message.
            throw new CertificateException("Certificate not valid or trusted.");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
