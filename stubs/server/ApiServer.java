/*
 * Stand-in for the app's API server, which can't be had: a small working replacement that
 * listens on 127.0.0.1:8001 and answers POST api/... with JSON bodies in the envelope the app
 * parses ({code, msg, timeStamp, result}; code 0 = OK). It keeps its data in memory (Db) and does
 * the work of each endpoint on it; the endpoints of each part of the app are in their own class.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Supplier;

public final class ApiServer {

    /** The loopback address to listen on: the app's api.host setting, 127.0.0.1 by default. */
    public static final String HOST = System.getProperty("api.host", "127.0.0.1");
    public static final int PORT = 8001;

    /** One endpoint: turns a call into its result (an object, a list or a scalar), or throws ApiError. */
    public interface Endpoint {
        Object handle(Call call);
    }

    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    private static final Map<String, HttpHandler> PLAIN_GETS = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;

    static {
        BaseApi.install();
        GiftApi.install();
        OssApi.install();
        UserApi.install();
        SettingsApi.install();
        MineApi.install();
        WalletApi.install();
        OrderApi.install();
        PostApi.install();
        UploadApi.install();
        HomeApi.install();
        SecretApi.install();
        ChatApi.install();
        AccountApi.install();
    }

    private ApiServer() {
    }

    static void endpoint(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
    }

    /** A path that an outside SDK fetches with GET, answered with the JSON object as is (no envelope). */
    static void plainGet(String path, Supplier<JsonObject> answer) {
        PLAIN_GETS.put(path, exchange -> send(exchange, answer.get()));
    }

    /** Paths under a prefix that are fetched with GET and answered with bytes (a stored file), 404 when null. */
    static void bytesGet(String prefix, Function<String, byte[]> answer) {
        PLAIN_GETS.put(prefix, exchange -> {
            byte[] out;
            synchronized (Db.class) {
                out = answer.apply(exchange.getRequestURI().getPath());
            }
            exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out == null ? new byte[0] : out);
            }
        });
    }

    /** Starts the server once per process; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        server.createContext("/", ApiServer::serve);
        PLAIN_GETS.forEach((path, handler) -> server.createContext("/" + path, handler));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("API server stand-in on http://" + HOST + ":" + PORT + "/");
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject envelope = new JsonObject();
        try {
            Endpoint endpoint = ENDPOINTS.get(path);
            if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
                throw new ApiError(3, "无效的接口：" + path);
            }
            JsonElement body;
            try (InputStream in = exchange.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            }
            Object result;
            synchronized (Db.class) {
                result = endpoint.handle(new Call(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                        exchange.getRequestHeaders()));
            }
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "成功");
            envelope.add("result", result == null ? null : GSON.toJsonTree(result));
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("code", 10013);
            envelope.addProperty("msg", "其他错误");
        }
        envelope.addProperty("timeStamp", System.currentTimeMillis());
        send(exchange, envelope);
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
