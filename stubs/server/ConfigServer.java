// Stand-in for the app's config server, which can't be had: answers the launcher's form POST
// api/queryConfigByKey (field key) with the answer stored under that key in a JSON data file
// (system property config.file, default stubs/server/config.json from the repo root); an unknown
// key answers code 404. Plain JDK + Gson. Start: java server.ConfigServer [port] (default 8090).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ConfigServer {
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    public static HttpServer start(int port) throws IOException {
        String path = System.getProperty("config.file", "stubs/server/config.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/queryConfigByKey", ex -> {
            JsonElement answer = data.get(form(ex).get("key"));
            send(ex, answer != null ? answer.toString() : "{\"code\":404,\"obj\":null,\"closeAd\":-1,\"vacation\":0}");
        });
        server.start();
        System.out.println("ConfigServer on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Fields of an application/x-www-form-urlencoded request body. */
    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return form;
    }

    static void send(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
