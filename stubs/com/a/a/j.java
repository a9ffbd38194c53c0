// Stands in for the JSON parser the code calls as com.a.a.j (Gson under a short name): hands on to
// Gson 2.13.2.
package com.a.a;

import com.google.gson.Gson;

public class j {
    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
