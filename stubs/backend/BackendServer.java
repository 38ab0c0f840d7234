// Stand-in for the app's own backend at url_host (assets/config.properties), which can't be had
// here. A small working server on this machine:
//   POST /huaweiconfig   (version, app_number)           -> the ad config JSON that it holds
//   POST /huaweifeedback (appid, oaid, conversion_type)  -> {"response":{"code":N,"msg":"..."}}
// An activation is recorded once per appid and oaid: code 0 for a new one, -1 for one already
// recorded, 1 for a request without an appid.
// Start it with: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args="PORT CONFIG_FILE"]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    public static final int DEFAULT_PORT = 8808;
    public static final String DEFAULT_CONFIG = "stubs/backend/ad-config.json";

    private final HttpServer server;
    private final String config;
    private final Set<String> activations = ConcurrentHashMap.newKeySet();

    public BackendServer(int port, String config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/huaweiconfig", exchange -> {
            Map<String, String> params = readForm(exchange);
            log("config asked for by app " + params.get("app_number") + " version " + params.get("version"));
            answer(exchange, this.config);
        });
        server.createContext("/huaweifeedback", exchange -> answer(exchange, activate(readForm(exchange))));
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private String activate(Map<String, String> params) {
        String appId = params.get("appid");
        int code;
        String message;
        if (appId == null || appId.isEmpty()) {
            code = 1;
            message = "appid missing";
        } else if (activations.add(appId + "/" + params.getOrDefault("oaid", ""))) {
            code = 0;
            message = "activated";
        } else {
            code = -1;
            message = "already activated";
        }
        log("activation " + params + " -> " + code);
        return "{\"response\":{\"code\":" + code + ",\"msg\":\"" + message + "\"}}";
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) body = body.isEmpty() ? query : body + "&" + query;
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String file = args.length > 1 ? args[1] : DEFAULT_CONFIG;
        new BackendServer(port, new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).start();
        log("listening on localhost:" + port + ", serving " + file);
    }
}
