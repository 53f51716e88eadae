/*
 * Stand-in for the app's backend servers (config server and every host the config names): one small HTTP server
 * on this machine (JDK com.sun.net.httpserver). Its data lives in stubs/server/data/*.json; every answer is
 * computed from the request (filtered by id and parent, paged by max_content_id and limit, POSTs stored).
 * Host key K is served under http://localhost:PORT/K/api/v7/ ; the port comes from the app's config_url setting.
 * Test hooks (read only): lastOtp(mobile), transaction(paymentReqId), stored(endpoint).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {
    public static final String[] HOST_KEYS = {"translater_host", "translater_host_2", "gk_main_host", "common_host",
            "host_imo_10_sp", "host_fastresult", "host_preferences", "host_statistics", "login_host", "host_login_otp",
            "host_login_state", "host_pmt_subscribe", "host_paid"};

    private static StandInServer running;
    private final HttpServer server;
    private final int port;
    final File dataDir;
    final Map<String, JsonElement> data = new HashMap<>();
    /** What POSTs stored, by endpoint. */
    public final Map<String, JsonArray> stored = new HashMap<>();
    private final Routes routes;

    /** Starts the server once for the port named in the app's config URL (e.g. http://localhost:8765/config). */
    public static synchronized StandInServer start(String configUrl) throws IOException {
        // Another test run on this machine may hold the port: wait for it to end (at most 15 minutes).
        long end = System.currentTimeMillis() + 15 * 60_000L;
        while (running == null) {
            try {
                running = new StandInServer(URI.create(configUrl).getPort(), findDataDir());
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        return running;
    }

    public static StandInServer get() {
        return running;
    }

    private static File findDataDir() {
        File f = new File("stubs/server/data");
        return f.isDirectory() ? f : new File(System.getProperty("user.dir"), "stubs/server/data");
    }

    private StandInServer(int port, File dataDir) throws IOException {
        this.port = port;
        this.dataDir = dataDir;
        this.routes = new Routes(this);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    public String baseUrl(String hostKey) {
        return "http://localhost:" + port + "/" + hostKey + "/api/v7/";
    }

    /** A data file (stubs/server/data/NAME.json), read once. */
    synchronized JsonElement data(String name) {
        return data.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, n + ".json").toPath()),
                        StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server: no data file " + n, e);
            }
        });
    }

    synchronized void store(String endpoint, JsonObject row) {
        stored.computeIfAbsent(endpoint, e -> new JsonArray()).add(row);
    }

    /** What POSTs (and send-error) sent to an endpoint, oldest first. */
    public synchronized JsonArray stored(String endpoint) {
        return stored.getOrDefault(endpoint, new JsonArray()).deepCopy();
    }

    /** The OTP last sent to the mobile number and not yet used, or null. For tests. */
    public String lastOtp(String mobile) {
        return routes.lastOtp(mobile);
    }

    /** The transaction of a create-payment id as the server holds it, or null. For tests. */
    public JsonObject transaction(String paymentReqId) {
        synchronized (routes) {
            return routes.transaction(null, paymentReqId, null);
        }
    }

    JsonObject config() {
        JsonObject hosts = new JsonObject();
        for (String k : HOST_KEYS) hosts.addProperty(k, baseUrl(k));
        JsonObject o = new JsonObject();
        o.add("hosts", hosts);
        JsonObject metadata = data("metadata").getAsJsonObject().deepCopy();
        metadata.remove("_comment");
        o.add("metadata", metadata);
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post) {
                params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String[] parts = path.substring(1).split("/");
            if (path.equals("/config")) {
                send(ex, 200, "application/json", config().toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = parts[0];
            String endpoint = parts[parts.length - 1];
            if (path.contains("/files/")) {
                File f = new File(new File(dataDir, "files"), endpoint);
                if (f.isFile()) send(ex, 200, contentType(endpoint), Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (post) store(endpoint, GSON.toJsonTree(params).getAsJsonObject());
            Object answer = routes.answer(host, endpoint, params, path);
            if (answer instanceof Routes.Failure) {
                Routes.Failure f = (Routes.Failure) answer;
                send(ex, f.code, "application/json", f.body.toString().getBytes(StandardCharsets.UTF_8));
            } else if (answer == null) {
                send(ex, 404, "text/plain", ("no endpoint " + endpoint).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) answer);
            } else {
                send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Map<String, String> parse(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static final Gson GSON = new Gson();
}
