/* Stand-in for the app's backend and its IP-info service (servers that can't be had here): one small
 * HTTP server on this machine's loopback, on the port of the system property "backend.port"
 * (default 8089). Its data file (property "backend.data", default backend.json) holds "ip": caller
 * address -> IP-info fields, and "config": the settings it answers with, AES-encrypted under its
 * "key" and "iv". POST / takes the form field "param"; GET /json?key= answers the caller's IP info. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    /** The params it was sent, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/json", this::ipInfo);
        server.createContext("/", this::submit);
        server.start();
    }

    public static int port() {
        return Integer.getInteger("backend.port", 8089);
    }

    public static BackendServer start() throws IOException {
        return new BackendServer(port());
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject data() throws IOException {
        try (Reader reader = new FileReader(System.getProperty("backend.data", "backend.json"))) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    private void submit(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String param = null;
        for (String pair : body.split("&")) {
            if (pair.startsWith("param=")) {
                param = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || param == null || param.isEmpty()) {
            answer(exchange, 400, "{\"error\":\"param missing\"}");
            return;
        }
        received.add(param);
        try {
            JsonObject data = data();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(data.get("key").getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(data.get("iv").getAsString().getBytes(StandardCharsets.UTF_8)));
            String config = data.get("config").toString();
            JsonObject result = new JsonObject();
            result.addProperty("result", Base64.getEncoder().encodeToString(
                    cipher.doFinal(config.getBytes(StandardCharsets.UTF_8))));
            answer(exchange, 200, result.toString());
        } catch (Exception e) {
            answer(exchange, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private void ipInfo(HttpExchange exchange) throws IOException {
        String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonObject ip;
        try {
            JsonObject all = data().getAsJsonObject("ip");
            ip = all == null ? null : all.getAsJsonObject(caller);
        } catch (Exception e) {
            answer(exchange, 500, "{\"error\":\"data unreadable\"}");
            return;
        }
        if (ip == null) {
            answer(exchange, 404, "{\"error\":\"no record for " + caller + "\"}");
        } else {
            answer(exchange, 200, ip.toString());
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
