package com.lordevan.zshysdk.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain stand-in for the SDK platform's backend server, for tests and the example only. It is a
 * small JDK HTTP server on 127.0.0.1 (free port), started in-process. It reads each request as
 * RequestBuilder writes it (URL-encoded JSON {"head":{...},"body":{...}}) and answers in the
 * ResultContent form {"head":{"responseCode","responseMsg"},"body":...} from its own in-memory
 * state. Endpoints live in small classes of this package that register a path here (see
 * GameEndpoints); state that belongs to a player is kept per uid (user(uid)).
 */
public class StubServer {

    /** One endpoint: returns the answer's body, or throws Refusal. */
    public interface Endpoint {
        Object answer(Request request);
    }

    /** A request the server refuses: its head carries this code and message. */
    public static class Refusal extends RuntimeException {
        public final String code;
        /** The answer's body, for the codes the SDK still reads a body from (e.g. 30118); else null. */
        public final Object body;

        public Refusal(String code, String message) {
            this(code, message, null);
        }

        public Refusal(String code, String message, Object body) {
            super(message);
            this.code = code;
            this.body = body;
        }
    }

    /** A request as RequestBuilder writes it. */
    public static class Request {
        public final String path;
        public final JsonObject head;
        public final JsonObject body;

        Request(String path, JsonObject head, JsonObject body) {
            this.path = path;
            this.head = head;
            this.body = body;
        }

        /** A body field as text, "" when absent. */
        public String get(String name) {
            return text(body, name);
        }

        /** A head field as text, "" when absent. */
        public String header(String name) {
            return text(head, name);
        }

        private static String text(JsonObject o, String name) {
            JsonElement e = o == null ? null : o.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** Paths in the order they were asked for. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public final GameEndpoints game = new GameEndpoints(this);
    public final LoginEndpoints login = new LoginEndpoints(this);
    public final AccountEndpoints account = new AccountEndpoints(this);
    public final PayEndpoints pay = new PayEndpoints(this);
    public final WelfareEndpoints welfare = new WelfareEndpoints(this);
    public final RedPackEndpoints redPack = new RedPackEndpoints(this);

    /** Answers requests to path (e.g. "api/game/v2/active") with endpoint. */
    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The state kept for one player. */
    public Map<String, Object> user(String uid) {
        Map<String, Object> state = users.get(uid);
        if (state == null) {
            users.putIfAbsent(uid, new ConcurrentHashMap<String, Object>());
            state = users.get(uid);
        }
        return state;
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** The base URL to give SdkConfig.baseUrl, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        calls.add(path);
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            System.err.println("stub server: no endpoint for " + path);
            send(exchange, 404, "");
            return;
        }
        Map<String, Object> head = new LinkedHashMap<>();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        try {
            String raw = URLDecoder.decode(read(exchange.getRequestBody()), "UTF-8");
            JsonObject content = JsonParser.parseString(raw).getAsJsonObject();
            answer.put("body", endpoint.answer(new Request(path,
                    content.getAsJsonObject("head"), content.getAsJsonObject("body"))));
            head.put("responseCode", "00000");
            head.put("responseMsg", "success");
        } catch (Refusal refusal) {
            head.put("responseCode", refusal.code);
            head.put("responseMsg", refusal.getMessage());
            answer.put("body", refusal.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
            return;
        }
        send(exchange, 200, gson.toJson(answer));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
