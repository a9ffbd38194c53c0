// Stands in for the check-in server (http://update-server.example/checkin.php) that CoinsOptionListener
// asks for the daily check-in: answers GET /checkin.php with its current time in Unix seconds.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CheckinServer {
    public static final String HOST = "update-server.example";

    private static HttpServer server;

    /** Binds port 80 of the address HOST resolves to (through -Djdk.net.hosts.file). */
    public static void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 0);
        server.createContext("/checkin.php", CheckinServer::checkin);
        server.start();
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void checkin(HttpExchange exchange) throws IOException {
        byte[] body = String.valueOf(System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("check-in server on http://" + HOST + ":80/checkin.php");
    }
}
