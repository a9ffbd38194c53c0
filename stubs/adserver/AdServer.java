// Stands in for the ad server and its tracking endpoints (show.adserver.example) that the ad library calls:
// the switch config (/s, ConfigUpdateTask), ad JSON in ResponseParser's format (/ad?id=<name>; an ad's "html"
// goes out as adm, base64 of its URL-encoding), images, landing pages, click URLs answering 302 to the package,
// the package files, and tracking URLs; everything comes from ads.json beside this file, and every request is
// counted under its path and query (hits) so a run can see which tracking URLs were called.
package adserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

public class AdServer {
    public static final String HOST = "show.adserver.example";
    /** Read relative to the working directory (the project root), as are the files it names. */
    public static final String DATA = "stubs/adserver/ads.json";

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static JsonObject data;
    private static final Map<String, AtomicInteger> hits = new ConcurrentHashMap<String, AtomicInteger>();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("ad server on http://" + HOST + "/ and https://" + HOST + "/ (data " + DATA + ")");
    }

    /** Binds ports 80 and 443 of the address HOST resolves to (through -Djdk.net.hosts.file); forgets earlier hits. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        hits.clear();
        SSLContext tls = server.StubTls.context();

        InetAddress address = InetAddress.getByName(HOST);
        pool = Executors.newCachedThreadPool();
        http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[] { http, https }) {
            server.createContext("/", AdServer::handle);
            server.setExecutor(pool);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            pool.shutdownNow();
            http = null;
            https = null;
        }
    }

    /** How often a path with its query (e.g. "/t/imp?b=2001") was requested since start. */
    public static int hits(String pathAndQuery) {
        AtomicInteger n = hits.get(pathAndQuery);
        return n == null ? 0 : n.get();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        hits.computeIfAbsent(query == null ? path : path + "?" + query, k -> new AtomicInteger()).incrementAndGet();

        JsonObject files = data.getAsJsonObject("files");
        JsonObject redirects = data.getAsJsonObject("redirects");
        JsonObject pages = data.getAsJsonObject("pages");
        JsonObject ads = data.getAsJsonObject("ads");
        String id = param(query, "id");
        if (path.equals("/s")) {
            send(ex, 200, "application/json; charset=utf-8", data.get("switch").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/ad") && id != null && ads.has(id)) {
            send(ex, 200, "application/json; charset=utf-8", wire(ads.getAsJsonObject(id)).getBytes(StandardCharsets.UTF_8));
        } else if (files.has(path)) {
            String type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : path.endsWith(".png") ? "image/png" : "application/octet-stream";
            send(ex, 200, type, Files.readAllBytes(Paths.get(files.get(path).getAsString())));
        } else if (redirects.has(path)) {
            ex.getResponseHeaders().set("Location", redirects.get(path).getAsString());
            send(ex, 302, null, new byte[0]);
        } else if (pages.has(path)) {
            send(ex, 200, "text/html; charset=utf-8", pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/t/")) {
            // tracking: counted above, nothing to answer
            send(ex, 200, null, new byte[0]);
        } else {
            send(ex, 404, null, new byte[0]);
        }
    }

    /** The ad as it goes out: an "html" creative becomes adm, base64 of its URL-encoding. */
    private static String wire(JsonObject ad) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : ad.entrySet()) {
            if (e.getKey().equals("html")) {
                String encoded = URLEncoder.encode(e.getValue().getAsString(), StandardCharsets.UTF_8);
                out.addProperty("adm", Base64.getEncoder().encodeToString(encoded.getBytes(StandardCharsets.UTF_8)));
            } else {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out.toString();
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }
}
