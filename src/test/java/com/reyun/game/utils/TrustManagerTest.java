/*
 * Tests the certificate checks of CertTrustManager and SystemCertTrustManager by passing each a
 * one-certificate chain and expecting a CertificateException when the chain must fail. The second
 * test builds a PKCS12 trust store in a temporary file and names it in the javax.net.ssl system
 * properties before creating the managers. Clearing those properties after each test keeps that
 * store from affecting later tests.
 */
package com.reyun.game.utils;

import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Both trust managers reject an untrusted chain and an expired one. The expired certificate is made
 * a trusted root, so only the validity check can reject it. The JDK's own provider is used, since it
 * reads the trust store named by javax.net.ssl.trustStore.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TrustManagerTest {
	// keytool-made self-signed EC certificates: valid 2000-01-01..03, and 2020..2119.
	private static final String EXPIRED = "MIIBOzCB4qADAgECAgkA+ZR7tYhlPQUwCgYIKoZIzj0EAwIwEjEQMA4GA1UEAxMH"
			+ "ZXhwaXJlZDAeFw0wMDAxMDEwMjQ2MjBaFw0wMDAxMDMwMjQ2MjBaMBIxEDAOBgNVBAMTB2V4cGlyZWQwWTATBgcqhkjOPQIB"
			+ "BggqhkjOPQMBBwNCAAT30qXcceYx42CvOwdepwRF/4YOyxJYCXqCBMLlUPoAvKAjinMiteqp51haATJmTk9e1OwQ44FAoctS"
			+ "b0QKye8eoyEwHzAdBgNVHQ4EFgQUvqW5Ie3wQDiH3AlbROhAo83TESowCgYIKoZIzj0EAwIDSAAwRQIgChyr/r0J35K2rA+C"
			+ "VNHZ5f1vFfAPayYUi3MWAl8FpRcCIQC4YIc6AR1+e++72dijpbGakn2nqhrxdpYtctZkJmDdzQ==";
	/**
	 * In the first test this certificate is in no trust store; the second test adds it to one as
	 * the case that must pass.
	 */
	private static final String UNTRUSTED = "MIIBQTCB6KADAgECAgkA9XumyPKR1IwwCgYIKoZIzj0EAwIwFDESMBAGA1UEAxMJ"
			+ "dW50cnVzdGVkMCAXDTIwMDEwMTAyNDYyMloYDzIxMTkxMjA4MDI0NjIyWjAUMRIwEAYDVQQDEwl1bnRydXN0ZWQwWTATBgcq"
			+ "hkjOPQIBBggqhkjOPQMBBwNCAARBF2+fTnyO3zo/054YArNa6iNqmgyAsOFpDPMeW5R8yYciLs7vH+cfHIuYYnaPMgJdVByr"
			+ "kE20pkudASz4DkFsoyEwHzAdBgNVHQ4EFgQUVFdYwxRcuz874Lat+WevxeK0WI4wCgYIKoZIzj0EAwIDSAAwRQIgMtfSSD/1"
			+ "CgSW66ZDjVZiKUBFHBQQ+QSReuRyQ2pi4s0CIQC4nfpyXK0+JL0yeOlV1EmC2AhhKIQNEwr/9DYYxS9OpA==";

	@After
	public void restoreTrustStore() {
		// Clearing both properties undoes the second test's setup, and clearing them after the
		// first test does no harm.
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
	}

	private static X509Certificate cert(String base64) throws Exception {
		// The Base64 text is decoded with Android's DEFAULT flags and read as a single X.509
		// certificate.
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(android.util.Base64.decode(base64, android.util.Base64.DEFAULT)));
	}

	/**
	 * Any return from checkServerTrusted fails the test, and a CertificateException passes it;
	 * other exceptions still fail the test.
	 */
	private static void assertRejected(X509TrustManager tm, X509Certificate c) {
		try {
			tm.checkServerTrusted(new X509Certificate[] {c}, "ECDHE_ECDSA");
			fail("accepted " + c.getSubjectDN());
		} catch (CertificateException expected) {
		}
	}

	@Test
	public void untrustedChainIsRejected() throws Exception {
		X509Certificate c = cert(UNTRUSTED);
		// A self-signed certificate missing from the default trust store must be rejected by both
		// managers.
		assertRejected(new CertTrustManager(null), c);
		assertRejected(new SystemCertTrustManager(null), c);
	}

	@Test
	public void expiredChainIsRejectedEvenWhenItsRootIsTrusted() throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		// Loading with null makes a new empty store, to which both certificates are then added.
		store.load(null, null);
		store.setCertificateEntry("expired", cert(EXPIRED));
		store.setCertificateEntry("valid", cert(UNTRUSTED));
		File file = File.createTempFile("trust", ".p12");
		// The temporary file is deleted when the JVM exits, not after this test.
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		// The store's password must match trustStorePassword, or the store cannot be read.
		store.store(out, "changeit".toCharArray());
		out.close();
		System.setProperty("javax.net.ssl.trustStore", file.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");

		// With its root trusted, the valid certificate passes; the expired one does not.
		new CertTrustManager(null).checkServerTrusted(new X509Certificate[] {cert(UNTRUSTED)}, "ECDHE_ECDSA");
		new SystemCertTrustManager(null).checkServerTrusted(new X509Certificate[] {cert(UNTRUSTED)}, "ECDHE_ECDSA");
		assertRejected(new CertTrustManager(null), cert(EXPIRED));
		assertRejected(new SystemCertTrustManager(null), cert(EXPIRED));
	}
}
