// Stands in for the asynchronous HTTP client the code calls as com.b.a.a.a. Each request runs on its
// own thread with java.net's HttpURLConnection (android-all 15 has no Apache DefaultHttpClient) and
// its outcome goes to a com.b.a.a.f on the main thread.
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class a {
    private static final int TIMEOUT_MILLIS = 10000;

    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;

    /**
     * TLS sockets for https URLs come from this factory and host names are checked by its verifier;
     * without one the platform defaults apply.
     */
    public void a(org.apache.http.conn.ssl.SSLSocketFactory factory) {
        sslSocketFactory = new LayeredFactory(factory);
        hostnameVerifier = factory.getHostnameVerifier();
    }

    /** GET without parameters. */
    public void a(String url, f handler) {
        send("GET", url, null, handler);
    }

    /** GET with the parameters as the query. */
    public void a(String url, i params, f handler) {
        String query = params.toString();
        send("GET", query.isEmpty() ? url : url + "?" + query, null, handler);
    }

    /** POST with the parameters as an application/x-www-form-urlencoded body. */
    public void b(String url, i params, f handler) {
        send("POST", url, params.toString(), handler);
    }

    private void send(final String method, final String url, final String form, final f handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                        ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
                    }
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    connection.setRequestMethod(method);
                    if (form != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    status = connection.getResponseCode();
                    InputStream in = status >= 400 ? connection.getErrorStream()
                            : connection.getInputStream();
                    if (in != null) {
                        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        in.close();
                    }
                    connection.disconnect();
                    if (status < 200 || status > 299) {
                        deliver(handler, status, body, new IOException("HTTP status " + status));
                    } else {
                        deliver(handler, status, body, null);
                    }
                } catch (IOException e) {
                    deliver(handler, status, body, e);
                }
            }
        }).start();
    }

    private static void deliver(final f handler, final int status, final String body,
            final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    handler.a(status, body);
                } else {
                    handler.a(error, body);
                }
                handler.b();
            }
        });
    }

    /**
     * The Apache factory seen as a javax one. HttpsURLConnection asks for an unconnected socket and,
     * if that is no TLS socket, layers TLS over the connected plain one; both go to the Apache
     * factory's createSocket overrides. It calls none of the other members.
     */
    private static class LayeredFactory extends SSLSocketFactory {
        private final org.apache.http.conn.ssl.SSLSocketFactory factory;

        LayeredFactory(org.apache.http.conn.ssl.SSLSocketFactory factory) {
            this.factory = factory;
        }

        @Override
        public Socket createSocket() throws IOException {
            return factory.createSocket();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
                throws IOException {
            return factory.createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(InetAddress host, int port) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                int localPort) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String[] getDefaultCipherSuites() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            throw new UnsupportedOperationException();
        }
    }
}
