/*
 * Checks server certificate chains against every X509 trust manager from the default factory,
 * which loads the system trust store, then checks each certificate's validity dates. Any failure
 * in these checks comes out as one CertificateException.
 */
package com.reyun.game.utils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemCertTrustManager implements X509TrustManager {
    final UrlTask task;

    SystemCertTrustManager(UrlTask task) {
        this.task = task;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        // Null or empty inputs throw IllegalArgumentException before the try block, so they are
        // not turned into a CertificateException.
        if (chain == null || chain.length == 0) {
            throw new IllegalArgumentException("parameter [chain] is not used");
        }

        if (authType == null || authType.length() == 0) {
            throw new IllegalArgumentException("parameter [authType] is not used");
        }

        try {
            // Verify the chain against the system's trusted certificate authorities
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted CA store.
            factory.init((KeyStore) null);
            // Every X509 manager must accept the chain; the first rejection throws and ends the
            // loop.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                }
            }
            for (X509Certificate cert : chain) {
                cert.checkValidity();
            }
        } catch (Exception e) {
            // This generic message replaces any failure, including a certificate that has expired
            // or is not yet valid, and the original cause is not attached.
            throw new CertificateException("Certificate not valid or trusted.");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
