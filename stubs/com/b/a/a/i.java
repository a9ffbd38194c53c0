// Stands in for the request parameters the code calls as com.b.a.a.i (the asynchronous HTTP
// client's parameters under a short name): name/value pairs, URL-encoded in UTF-8.
package com.b.a.a;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class i {
    private final StringBuilder encoded = new StringBuilder();

    public void a(String name, String value) {
        if (encoded.length() > 0) {
            encoded.append('&');
        }
        encoded.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    /** name=value&..., the query of a GET or the form body of a POST. */
    @Override
    public String toString() {
        return encoded.toString();
    }
}
