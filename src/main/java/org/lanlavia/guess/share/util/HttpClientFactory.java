/*
 * Creates an AsyncHttpClient whose SSL sockets come from SystemTrustSocketFactory, given an empty
 * truststore.
 */
package org.lanlavia.guess.share.util;

import com.loopj.android.http.AsyncHttpClient;

import java.security.KeyStore;

public class HttpClientFactory {

	public static AsyncHttpClient createClient() {
		AsyncHttpClient client = new AsyncHttpClient();

		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with null input and null password makes an empty keystore.
			trustStore.load(null, null);
			SystemTrustSocketFactory sf = new SystemTrustSocketFactory(
					trustStore);
			sf.setHostnameVerifier(SystemTrustSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			// If any step above throws, the exception is swallowed and the client keeps its own
			// default socket factory.
			client.setSSLSocketFactory(sf);
		} catch (Exception e) {
		}
		return client;
	}

}
