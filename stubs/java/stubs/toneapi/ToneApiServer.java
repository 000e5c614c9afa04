package stubs.toneapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the tone SDK's web API (com.garmevel.sdk.internal.api.ApiService): sessions,
 * device registration, the application with its Smart Listening setting and rules, content by
 * tone, and the detection and broadcast logs it receives. Each API key of the data file
 * (stubs/toneapi/data.json) is one application; other keys get 401.
 * <p>
 * Run: {@code java stubs.toneapi.ToneApiServer [port] [data file]}. The SDK reaches it through
 * its host name mapped to this machine (-Djdk.net.hosts.file=stubs/hosts) with
 * -Dgarmevel.api.scheme=http -Dgarmevel.api.port=PORT.
 */
public class ToneApiServer {

    private static final String ROOT = "/api/v1/";

    private final HttpServer server;
    private final JsonObject applications;
    private final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, JsonObject> devices = Collections.synchronizedMap(new HashMap<String, JsonObject>());
    private final List<JsonObject> detections = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final List<JsonObject> broadcasts = Collections.synchronizedList(new ArrayList<JsonObject>());

    public ToneApiServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            applications = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("applications");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Detection events received so far, each as sent. */
    public List<JsonObject> detections() {
        return new ArrayList<>(detections);
    }

    /** Broadcast events received so far, each as sent. */
    public List<JsonObject> broadcasts() {
        return new ArrayList<>(broadcasts);
    }

    /** The device registered last for a session identifier, or null. */
    public JsonObject device(String sessionId) {
        return devices.get(sessionId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        String body = read(exchange.getRequestBody());
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject app = auth != null && auth.startsWith("APIKEY ") ? applications.getAsJsonObject(auth.substring(7)) : null;
        if (app == null) {
            send(exchange, 401, error("Unauthorized API key."));
            return;
        }
        String[] parts = path.split("/");
        JsonObject answer = new JsonObject();
        if (method.equals("GET") && path.equals("application")) {
            answer.add("smartListeningEnabled", app.get("smartListeningEnabled"));
        } else if (method.equals("GET") && path.equals("rules")) {
            answer.add("rules", app.get("rules"));
        } else if (method.equals("GET") && parts.length == 2 && parts[0].equals("content")) {
            JsonElement content = app.getAsJsonObject("content").get(parts[1]);
            answer.add("content", content != null ? content : new JsonArray());
        } else if (method.equals("POST") && path.equals("sessions")) {
            Map<String, String> form = form(body);
            if (form.get("identifier") == null || form.get("timestamp") == null) {
                send(exchange, 400, error("identifier and timestamp are required."));
                return;
            }
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, form.get("identifier"));
            answer.addProperty("sessionId", sessionId);
        } else if (method.equals("POST") && parts.length == 3 && parts[0].equals("sessions") && parts[2].equals("devices")) {
            JsonObject device = JsonParser.parseString(body).getAsJsonObject();
            devices.put(parts[1], device);
            answer.add("userId", device.get("userId"));
        } else if (method.equals("POST") && (path.equals("detections") || path.equals("broadcasts"))) {
            List<JsonObject> log = path.equals("detections") ? detections : broadcasts;
            for (JsonElement event : JsonParser.parseString(body).getAsJsonArray()) {
                log.add(event.getAsJsonObject());
            }
            send(exchange, 204, null);
            return;
        } else {
            send(exchange, 404, error("No route " + method + " " + path));
            return;
        }
        send(exchange, 200, answer);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/toneapi/data.json");
        ToneApiServer server = new ToneApiServer(port, data);
        System.out.println("Tone API stand-in listening on port " + server.getPort());
    }
}
