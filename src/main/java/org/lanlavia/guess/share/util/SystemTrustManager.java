/*
 * Verifies TLS server chains with the platform's default trust manager for
 * SystemTrustSocketFactory.
 */
package org.lanlavia.guess.share.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {
	final SystemTrustSocketFactory factory;
	// Platform default trust manager used to verify server chains
	private final X509TrustManager systemManager;

	SystemTrustManager(SystemTrustSocketFactory factory)
			throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		// With a null KeyStore the factory is built on the system's installed certificate
		// authorities, and the first manager it returns is used.
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		systemManager = (X509TrustManager) tmf.getTrustManagers()[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// The chain is accepted only if the default manager accepts it; otherwise its
		// CertificateException reaches the TLS handshake.
		systemManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
