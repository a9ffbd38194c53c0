package org.lanlavia.guess.share.util;

import java.security.KeyStore;

public class HttpClientFactory {

	/**
	 * Installs the custom TLS factory. If setup throws, the client is returned without it.
	 */
	public static com.b.a.a.a createClient() {
		com.b.a.a.a client = new com.b.a.a.a();

		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);
			TrustAllSocketFactory sf = new TrustAllSocketFactory(
					trustStore);
			sf.setHostnameVerifier(TrustAllSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			client.a(sf);
		} catch (Exception e) {
		}
		return client;
	}

}
