package stubs.festapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Stands in for the festival's own web API, which the app reaches on the server URL of its core
 * prefs (content.festapp.local), services.app.example and assets.app.example, all over http:
 * the core data packages (/api/Fest.svc/packages/APP), the user data upload
 * (/api/Fest.svc/packet/post/), push device registration and tags (/api/Fest.svc/registrationDevice,
 * /getregistrationtags, /APP/tags), map pin and event reviews (/api/MapPin.svc/reviews,
 * /api/Event.svc/reviews, gzip-compressed, and their /add), trivia questions
 * (/api/Game.svc/questions/APP), static app assets such as the photo bingo cards (/app/...) and
 * the festival account (/api/Account.svc/login, facebook, refresh, sync, pushdevice).
 * It answers from its data directory (data.json, packages/APP/package.json, assets/) and keeps
 * what it receives: uploaded packets, device registrations, reviews, account tokens and push
 * devices. Errors answer with a status of 400 or more and {"error": text}.
 */
public final class FestApiServer {
    private final ObjectMapper mapper = new ObjectMapper();
    private final File dir;
    private final ObjectNode data;
    private final HttpServer server;
    private final List<JsonNode> packets = new ArrayList<JsonNode>();
    private final Map<String, ObjectNode> devices = new HashMap<String, ObjectNode>();
    private final Map<String, ObjectNode> tokens = new HashMap<String, ObjectNode>();

    public FestApiServer(File dir, int port) throws IOException {
        this.dir = dir;
        data = (ObjectNode) mapper.readTree(new File(dir, "data.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new Handler());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The user data packets received so far, oldest first. */
    public synchronized List<JsonNode> packets() {
        return new ArrayList<JsonNode>(packets);
    }

    /** The registration of a push device token for an app, or null. */
    public synchronized JsonNode device(int appId, String deviceToken) {
        return devices.get(appId + "/" + deviceToken);
    }

    /** Usage: FestApiServer DATA_DIR PORT */
    public static void main(String[] args) throws Exception {
        FestApiServer s = new FestApiServer(new File(args[0]), Integer.parseInt(args[1]));
        s.start();
        System.out.println("festival API stand-in on port " + s.port());
    }

    /** An answer other than 200: its status and error text. */
    static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A body other than JSON: a file, or gzip-compressed JSON. */
    static final class Raw {
        final byte[] body;
        final String type;

        Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int status = 200;
            Object answer;
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                }
                Map<String, String> query = new HashMap<String, String>();
                String raw = exchange.getRequestURI().getRawQuery();
                if (raw != null) {
                    for (String pair : raw.split("&")) {
                        int eq = pair.indexOf('=');
                        query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                String path = exchange.getRequestURI().getPath();
                String[] p = path.replaceAll("^/+|/+$", "").split("/");
                synchronized (FestApiServer.this) {
                    answer = route(exchange.getRequestMethod().equals("GET"), p, query, body.toString("UTF-8"));
                }
            } catch (Failure f) {
                status = f.status;
                ObjectNode error = mapper.createObjectNode();
                error.put("error", f.getMessage());
                answer = error;
            }
            byte[] bytes;
            if (answer instanceof Raw) {
                bytes = ((Raw) answer).body;
                exchange.getResponseHeaders().set("Content-Type", ((Raw) answer).type);
            } else {
                bytes = mapper.writeValueAsBytes(answer);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            }
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Object route(boolean get, String[] p, Map<String, String> q, String body) throws Failure, IOException {
        int n = p.length;
        if (n >= 3 && p[0].equals("app") && get) return asset(p);
        if (n < 3 || !p[0].equals("api")) throw new Failure(404, "Not found");
        String service = p[1];
        if (service.equals("Fest.svc")) {
            if (get && n == 4 && p[2].equals("packages")) return corePackage(p[3], q.get("loc"));
            if (get && n == 4 && p[3].equals("tags")) return tags(p[2]);
            if (!get && n == 4 && p[2].equals("packet") && p[3].equals("post")) return receivePacket(json(body));
            if (!get && n == 3 && p[2].equals("registrationDevice")) return registerDevice(json(body));
            if (!get && n == 3 && p[2].equals("getregistrationtags")) return registrationTags(json(body));
        }
        if ((service.equals("MapPin.svc") || service.equals("Event.svc")) && p[2].equals("reviews")) {
            String kind = service.substring(0, service.indexOf('.'));
            if (get && n == 3) return reviews(kind, q.get("vid"), q.get("count"));
            if (!get && n == 4 && p[3].equals("add")) return addReview(kind, json(body));
        }
        if (service.equals("Game.svc") && get && n == 4 && p[2].equals("questions")) return questions(p[3], q.get("loc"));
        if (service.equals("Account.svc") && !get && n == 3) return account(p[2], json(body));
        throw new Failure(404, "Not found");
    }

    private ObjectNode json(String body) throws Failure {
        try {
            JsonNode node = mapper.readTree(body);
            if (node instanceof ObjectNode) return (ObjectNode) node;
        } catch (IOException e) {
            // answered below
        }
        throw new Failure(400, "The body is not a JSON object");
    }

    private JsonNode app(String appId) throws Failure {
        JsonNode app = data.get("apps").get(appId);
        if (app == null) throw new Failure(404, "Unknown app " + appId);
        return app;
    }

    private String text(JsonNode node, String field) {
        JsonNode value = node.get(field);
        return value == null || value.isNull() ? "" : value.asText();
    }

    // ---- core data and user data ----

    /** The app's package; with a language, its package_LANG.json when there is one. */
    private Raw corePackage(String appId, String loc) throws Failure, IOException {
        app(appId);
        File folder = new File(dir, "packages/" + appId);
        File file = new File(folder, "package_" + loc + ".json");
        if (loc == null || !file.isFile()) file = new File(folder, "package.json");
        if (!file.isFile()) throw new Failure(404, "No package for app " + appId);
        return new Raw(Files.readAllBytes(file.toPath()), "application/json; charset=UTF-8");
    }

    private ObjectNode receivePacket(ObjectNode packet) throws Failure {
        app(text(packet, "AppId"));
        JsonNode all = packet.get("AllPackets");
        if (all == null || !all.isObject()) throw new Failure(400, "AllPackets missing");
        packets.add(packet);
        ObjectNode answer = mapper.createObjectNode();
        answer.put("Received", packets.size());
        return answer;
    }

    // ---- push ----

    private ObjectNode tags(String appId) throws Failure {
        ObjectNode answer = mapper.createObjectNode();
        answer.put("tags", app(appId).get("tags"));
        return answer;
    }

    private ObjectNode registerDevice(ObjectNode info) throws Failure {
        String appId = text(info, "AppId");
        app(appId);
        String token = text(info, "DeviceToken");
        if (token.isEmpty()) throw new Failure(400, "DeviceToken missing");
        devices.put(appId + "/" + token, info);
        return mapper.createObjectNode();
    }

    private ObjectNode registrationTags(ObjectNode info) throws Failure {
        ObjectNode device = devices.get(text(info, "AppId") + "/" + text(info, "DeviceToken"));
        if (device == null) throw new Failure(404, "Device not registered");
        ObjectNode answer = mapper.createObjectNode();
        answer.put("tags", device.get("Tags") == null ? mapper.createArrayNode() : device.get("Tags"));
        return answer;
    }

    // ---- reviews ----

    /** Newest first, at most count; gzip-compressed as the apps read them. */
    private Raw reviews(String kind, String vid, String count) throws Failure, IOException {
        long id = number(vid, "vid");
        int limit = count == null ? Integer.MAX_VALUE : (int) number(count, "count");
        List<JsonNode> found = new ArrayList<JsonNode>();
        double sum = 0;
        for (JsonNode r : data.get("reviews").get(kind)) {
            if (r.get(kind + "Id").asLong() != id) continue;
            int i = 0;
            while (i < found.size() && found.get(i).get("CreatedOn").asLong() >= r.get("CreatedOn").asLong()) i++;
            found.add(i, r);
            sum += r.get("Rating").asDouble();
        }
        double average = found.isEmpty() ? 0 : sum / found.size();
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode r : found.subList(0, Math.min(limit, found.size()))) {
            ObjectNode review = list.addObject();
            review.put(kind + "Id", id);
            review.put("Rating", r.get("Rating").asInt());
            review.put("Title", text(r, "ReviewTitle"));
            review.put("ReviewTitle", text(r, "ReviewTitle"));
            review.put("ReviewText", text(r, "ReviewText"));
            review.put("ReviewDateTime", r.get("CreatedOn").asLong());
            review.put("AverageRating", average);
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.put("Reviews", list);
        answer.put("AverageRating", average);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(mapper.writeValueAsBytes(answer));
        }
        return new Raw(zipped.toByteArray(), "application/json; charset=UTF-8");
    }

    private ObjectNode addReview(String kind, ObjectNode review) throws Failure {
        app(text(review, "AppId"));
        long id = number(text(review, kind + "Id"), kind + "Id");
        long rating = number(text(review, "Rating"), "Rating");
        if (rating < 1 || rating > 5) throw new Failure(400, "Rating must be 1 to 5");
        ObjectNode kept = ((ArrayNode) data.get("reviews").get(kind)).addObject();
        kept.put("AppId", Integer.parseInt(text(review, "AppId")));
        kept.put(kind + "Id", id);
        kept.put("Rating", rating);
        kept.put("ReviewTitle", text(review, "ReviewTitle"));
        kept.put("ReviewText", text(review, "ReviewText"));
        kept.put("Udid", text(review, "Udid"));
        String created = text(review, "CreatedOn");
        kept.put("CreatedOn", created.matches("\\d+") ? Long.parseLong(created) : System.currentTimeMillis() / 1000);
        return mapper.createObjectNode();
    }

    private static long number(String value, String name) throws Failure {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, name + " is not a number");
        }
    }

    // ---- trivia and assets ----

    /** The questions in the asked language, else in English. */
    private ObjectNode questions(String appId, String loc) throws Failure {
        JsonNode byLanguage = app(appId).get("questions");
        JsonNode list = loc == null ? null : byLanguage.get(loc);
        ObjectNode answer = mapper.createObjectNode();
        answer.put("Questions", list != null ? list : byLanguage.get("en"));
        return answer;
    }

    private Raw asset(String[] p) throws Failure, IOException {
        File root = new File(dir, "assets").getCanonicalFile();
        File file = new File(root, String.join("/", p)).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) throw new Failure(404, "Not found");
        String type = file.getName().endsWith(".json") ? "application/json; charset=UTF-8"
                : file.getName().endsWith(".png") ? "image/png" : "application/octet-stream";
        return new Raw(Files.readAllBytes(file.toPath()), type);
    }

    // ---- accounts ----

    /** Signing in gives a new token; the other requests need a valid one. */
    private ObjectNode account(String action, ObjectNode body) throws Failure {
        ObjectNode account = null;
        if (action.equals("login")) {
            for (JsonNode a : data.get("accounts")) {
                if (text(a, "email").equalsIgnoreCase(text(body, "email")) && text(a, "password").equals(text(body, "password"))) {
                    account = (ObjectNode) a;
                }
            }
            if (account == null) throw new Failure(401, "Wrong email or password");
        } else if (action.equals("facebook")) {
            for (JsonNode a : data.get("accounts")) {
                if (!text(body, "facebook_token").isEmpty() && text(a, "facebookToken").equals(text(body, "facebook_token"))) {
                    account = (ObjectNode) a;
                }
            }
            if (account == null) throw new Failure(401, "Unknown Facebook user");
        } else {
            account = tokens.get(text(body, "token"));
            if (account == null) throw new Failure(401, "Invalid token");
        }
        ObjectNode answer = mapper.createObjectNode();
        if (action.equals("login") || action.equals("facebook") || action.equals("refresh")) {
            tokens.remove(text(body, "token"));
            String token = UUID.randomUUID().toString();
            tokens.put(token, account);
            answer.put("token", token);
        } else if (action.equals("pushdevice")) {
            JsonNode device = body.get("push_device");
            if (device == null || text(device, "token").isEmpty()) throw new Failure(400, "push_device.token missing");
            ObjectNode devicesOf = account.get("push_devices") instanceof ObjectNode
                    ? (ObjectNode) account.get("push_devices") : account.putObject("push_devices");
            devicesOf.put(text(device, "token"), device);
        } else if (action.equals("sync")) {
            answer.put("email", text(account, "email"));
            answer.put("push_devices", account.get("push_devices") == null ? mapper.createObjectNode() : account.get("push_devices"));
        } else {
            throw new Failure(404, "Not found");
        }
        return answer;
    }
}
