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
import java.net.URLEncoder;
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
    private final Map<String, List<JsonNode>> received = new HashMap<String, List<JsonNode>>();
    /** Devices (by udid) whose uploaded schedule changes go to an account's schedule. */
    private final Map<String, ObjectNode> linked = new HashMap<String, ObjectNode>();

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

    /** What a route kept, oldest first: "signup", "request", "register" or "activate". */
    public synchronized List<JsonNode> received(String route) {
        return new ArrayList<JsonNode>(received.containsKey(route) ? received.get(route) : new ArrayList<JsonNode>());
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
                Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                String path = exchange.getRequestURI().getPath();
                String[] p = path.replaceAll("^/+|/+$", "").split("/");
                synchronized (FestApiServer.this) {
                    answer = route(exchange.getRequestMethod().equals("GET"), p, query, body.toString("UTF-8"));
                }
            } catch (Failure f) {
                status = f.status;
                ObjectNode error = mapper.createObjectNode();
                error.put("error", f.getMessage());
                error.put("ResponseMessage", f.getMessage());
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

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private Object route(boolean get, String[] p, Map<String, String> q, String body) throws Failure, IOException {
        int n = p.length;
        if (n >= 3 && p[0].equals("app") && get) return asset(p);
        if (n == 1 && p[0].equals("timeline") && get) return timeline(q.get("fest_token"), "true".equals(q.get("native_share")));
        if (n == 1 && p[0].equals("wristband")) return wristbandPage(get ? null : form(body));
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
        if (service.equals("Newsletter.svc") && !get && n == 3 && p[2].equals("signup")) return signup(json(body));
        if (service.equals("Radio.svc") && !get && n == 3 && p[2].equals("request")) return songRequest(json(body));
        if (service.equals("Schedule.svc") && get && n == 3 && p[2].equals("DoStuffSync")) return doStuffSync(q);
        if (service.equals("Schedule.svc") && !get && n == 3 && p[2].equals("SchedSync")) return schedSync(json(body));
        if (service.equals("Roadtrip.svc") && !get && n == 5 && p[3].equals("pins")) {
            if (p[4].equals("aroundme")) return pinsAround(json(body));
            if (p[4].equals("add")) return addPin(json(body));
        }
        if (service.equals("Wristband.svc") && !get && n == 3) return wristband(p[2], json(body));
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
        applyPackets(linked.get(text(all.path("Schedule"), "Udid")), packet);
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
        for (JsonNode r : data.get("reviews").get(kind)) {
            if (r.get(kind + "Id").asLong() != id) continue;
            int i = 0;
            while (i < found.size() && found.get(i).get("CreatedOn").asLong() >= r.get("CreatedOn").asLong()) i++;
            found.add(i, r);
        }
        double average = average(kind, id);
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
        return gzip(answer);
    }

    private double average(String kind, long id) {
        double sum = 0;
        int count = 0;
        for (JsonNode r : data.get("reviews").get(kind)) {
            if (r.get(kind + "Id").asLong() == id) {
                sum += r.get("Rating").asDouble();
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    private Raw gzip(JsonNode answer) throws IOException {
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
            account = accountFor(text(body, "email"), text(body, "password"), "");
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

    /** The account that the email and password, or else the account token, name; or null. */
    private ObjectNode accountFor(String email, String password, String token) {
        for (JsonNode a : data.get("accounts")) {
            if (!email.isEmpty() && text(a, "email").equalsIgnoreCase(email) && text(a, "password").equals(password)) return (ObjectNode) a;
        }
        return tokens.get(token);
    }

    /** Keeps a request; one whose key field is the same replaces the earlier one. Returns how many are kept. */
    private int keep(String route, JsonNode body, String key) {
        List<JsonNode> list = received.get(route);
        if (list == null) received.put(route, list = new ArrayList<JsonNode>());
        for (int i = list.size() - 1; key != null && i >= 0; i--) {
            if (text(list.get(i), key).equalsIgnoreCase(text(body, key))) list.remove(i);
        }
        list.add(body);
        return list.size();
    }

    private static Raw html(String title, String body) throws IOException {
        String page = "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
        return new Raw(page.getBytes("UTF-8"), "text/html; charset=UTF-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- newsletter and radio ----

    /** A sign-up needs a name and a valid email; signing up again with the email replaces the earlier one. */
    private ObjectNode signup(ObjectNode form) throws Failure {
        app(text(form, "AppId"));
        if (text(form, "FirstName").trim().isEmpty() || text(form, "LastName").trim().isEmpty()) {
            throw new Failure(400, "Please enter your first and last name");
        }
        if (!text(form, "Email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Failure(400, "'" + text(form, "Email") + "' is not a valid email address");
        }
        keep("signup", form, "Email");
        ObjectNode answer = mapper.createObjectNode();
        answer.put("ResponseMessage", text(form, "Email") + " is signed up for " + form.path("Subscriptions").size() + " newsletters");
        return answer;
    }

    /** A song request names a song or an artist; the answer is its place in the queue. */
    private ObjectNode songRequest(ObjectNode request) throws Failure {
        app(text(request, "AppId"));
        if (text(request, "SongName").trim().isEmpty() && text(request, "ArtistName").trim().isEmpty()) {
            throw new Failure(400, "Name a song or an artist");
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.put("QueuePosition", keep("request", request, null));
        return answer;
    }

    // ---- the account's schedule ----

    private ArrayNode schedule(ObjectNode account) {
        return account.get("schedule") instanceof ArrayNode ? (ArrayNode) account.get("schedule") : account.putArray("schedule");
    }

    private void setScheduled(ObjectNode account, long eventId, boolean scheduled) {
        ArrayNode events = schedule(account);
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).asLong() == eventId) events.remove(i);
        }
        if (scheduled) events.add(eventId);
    }

    /** The schedule changes of a device's user data packet, applied to the account it is linked to. */
    private void applyPackets(ObjectNode account, JsonNode packet) {
        if (account == null) return;
        for (JsonNode change : packet.get("AllPackets").path("Schedule").path("SchedulePackets")) {
            setScheduled(account, change.path("EventId").asLong(), change.path("IsScheduled").asInt() == 1);
        }
    }

    /** Links a device to an account, whose schedule takes the changes the device uploaded before. */
    private void link(ObjectNode account, String udid) {
        if (udid == null || udid.isEmpty() || linked.get(udid) == account) return;
        linked.put(udid, account);
        for (JsonNode packet : packets) {
            if (text(packet.get("AllPackets").path("Schedule"), "Udid").equals(udid)) applyPackets(account, packet);
        }
    }

    /**
     * Signs in with username and password (401 when wrong), or names a Facebook user by fbid; links
     * the device (udid) to the account and answers its schedule: {"Result": "OK" or "NONE",
     * "UserEvents": [event ids]}.
     */
    private ObjectNode doStuffSync(Map<String, String> q) throws Failure {
        app(q.get("app"));
        ObjectNode account = null;
        if (q.containsKey("username")) {
            account = accountFor(q.get("username"), String.valueOf(q.get("password")), "");
            if (account == null) throw new Failure(401, "Wrong username or password");
        } else if (q.containsKey("fbid")) {
            for (JsonNode a : data.get("accounts")) {
                if (text(a, "facebookId").equals(q.get("fbid"))) account = (ObjectNode) a;
            }
        } else {
            throw new Failure(400, "username or fbid missing");
        }
        if (account != null) link(account, q.get("udid"));
        ArrayNode events = account == null ? mapper.createArrayNode() : schedule(account);
        ObjectNode answer = mapper.createObjectNode();
        answer.put("Result", events.size() == 0 ? "NONE" : "OK");
        answer.put("UserEvents", events);
        return answer;
    }

    /**
     * Signs in with username and password or an account token (401 otherwise), adds the device's
     * scheduled events to the account's schedule and answers the whole: {"UserEvents": [ids]}.
     */
    private ObjectNode schedSync(ObjectNode body) throws Failure {
        app(text(body, "app"));
        ObjectNode account = accountFor(text(body, "username"), text(body, "password"), text(body, "authToken"));
        if (account == null) throw new Failure(401, "Wrong username or password");
        for (JsonNode id : body.path("events")) setScheduled(account, id.asLong(), true);
        ObjectNode answer = mapper.createObjectNode();
        answer.put("UserEvents", schedule(account));
        return answer;
    }

    /** The signed-in account's timeline: its scheduled shows, each with a share link when native sharing is asked. */
    private Raw timeline(String token, boolean nativeShare) throws Failure, IOException {
        ObjectNode account = token == null ? null : tokens.get(token);
        if (account == null) throw new Failure(401, "Sign in to see your timeline");
        String appId = text(account, "appId");
        JsonNode events = mapper.readTree(new File(dir, "packages/" + appId + "/package.json")).get("Events");
        java.text.SimpleDateFormat when = new java.text.SimpleDateFormat("EEE h:mm a", java.util.Locale.US);
        when.setTimeZone(java.util.TimeZone.getTimeZone("America/New_York"));
        StringBuilder page = new StringBuilder("<h1>").append(escape(text(account, "email"))).append("</h1><ul>");
        for (JsonNode id : schedule(account)) {
            for (JsonNode e : events) {
                if (e.get("EventId").asLong() != id.asLong()) continue;
                String line = text(e, "Title") + ", " + when.format(new java.util.Date(e.get("StartTime").asLong() * 1000));
                page.append("<li>").append(escape(line));
                if (nativeShare) {
                    page.append(" <a href=\"/timeline?share_message=").append(URLEncoder.encode("I'm going to " + line, "UTF-8"))
                            .append("&amp;share_url=").append(URLEncoder.encode("http://content.festapp.local/timeline", "UTF-8")).append("\">Share</a>");
                }
                page.append("</li>");
            }
        }
        return html("Timeline", page.append("</ul>").toString());
    }

    // ---- roadtrip ----

    private JsonNode roadtrip(String appId) throws Failure {
        JsonNode trip = data.get("roadtrip").get(appId);
        if (trip == null) throw new Failure(404, "No roadtrip for app " + appId);
        return trip;
    }

    /** The angle between two points on the globe, in degrees. */
    private static double degrees(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
        double cos = Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(Math.toRadians(lng2 - lng1));
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
    }

    /**
     * The app's pin categories and types, and its pins within Radius degrees of (Lat, Long), nearest
     * first from Start, at most Take, listed under their type's name with their average rating (a
     * stop without a website has a null MapPinWebsite); gzip-compressed as the app reads it.
     */
    private Raw pinsAround(final ObjectNode query) throws Failure, IOException {
        JsonNode trip = roadtrip(text(query, "AppId"));
        final double lat = query.path("Lat").asDouble(), lng = query.path("Long").asDouble();
        List<JsonNode> near = new ArrayList<JsonNode>();
        for (JsonNode pin : trip.get("pins")) {
            if (pin.has("Lat") && degrees(lat, lng, pin.get("Lat").asDouble(), pin.get("Long").asDouble()) <= query.path("Radius").asDouble()) {
                near.add(pin);
            }
        }
        near.sort(java.util.Comparator.comparingDouble(
                (JsonNode pin) -> degrees(lat, lng, pin.get("Lat").asDouble(), pin.get("Long").asDouble())));
        int start = Math.min(query.path("Start").asInt(), near.size());
        near = near.subList(start, Math.min(near.size(), start + query.path("Take").asInt(near.size())));
        ObjectNode pins = mapper.createObjectNode();
        pins.put("MapPinCategory", trip.get("categories"));
        pins.put("MapPinTypes", trip.get("types"));
        for (JsonNode type : trip.get("types")) {
            ArrayNode ofType = pins.putArray(text(type, "MapPinTypeName"));
            for (JsonNode pin : near) {
                if (pin.get("MapPinTypeId").asLong() != type.get("MapPinTypeId").asLong()) continue;
                ObjectNode listed = ofType.addObject();
                listed.putAll((ObjectNode) pin);
                if (!pin.has("MapPinWebsite")) listed.putNull("MapPinWebsite");
                listed.put("AverageRating", average("MapPin", pin.get("MapPinId").asLong()));
            }
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.put("MapPins", pins);
        return gzip(answer);
    }

    /** A new stop: a name, one of the app's pin types, and coordinates or a street address and city. */
    private ObjectNode addPin(ObjectNode request) throws Failure {
        JsonNode trip = roadtrip(text(request, "AppId"));
        String name = text(request, "RoadtripPinName").trim();
        JsonNode type = null;
        for (JsonNode t : trip.get("types")) {
            if (text(t, "MapPinTypeId").equals(text(request, "FestAppRoadtripPinTypeId"))) type = t;
        }
        boolean located = request.has("Lat") && request.has("Long");
        if (name.isEmpty() || type == null) throw new Failure(400, "A stop needs a name and a known type");
        if (!located && (text(request, "Address1").trim().isEmpty() || text(request, "City").trim().isEmpty())) {
            throw new Failure(400, "A stop needs its location or a street address and city");
        }
        long id = 1;
        for (JsonNode p : trip.get("pins")) id = Math.max(id, p.get("MapPinId").asLong() + 1);
        ObjectNode pin = ((ArrayNode) trip.get("pins")).addObject();
        pin.put("MapPinId", id);
        pin.put("MapPinTypeId", type.get("MapPinTypeId").asLong());
        pin.put("MapPinName", name);
        pin.put("Udid", text(request, "Udid"));
        if (located) {
            pin.put("Lat", request.get("Lat").asDouble());
            pin.put("Long", request.get("Long").asDouble());
        } else {
            ObjectNode address = pin.putObject("MapPinAddress");
            address.put("Address1", text(request, "Address1"));
            address.put("City", text(request, "City"));
            address.put("StateAbbr", text(request, "State"));
            address.put("Zip", text(request, "Zip"));
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.put("MapPinId", id);
        return answer;
    }

    // ---- wristbands ----

    /**
     * Registers a wristband to its holder ({"Registration": {...}}) or activates a registered one
     * ({"Activation": {...}}). A refusal is a 200 answer with RegistrationSuccess false.
     */
    private ObjectNode wristband(String action, ObjectNode body) throws Failure {
        boolean register = action.equals("register");
        if (!register && !action.equals("activate")) throw new Failure(404, "Not found");
        JsonNode request = body.get(register ? "Registration" : "Activation");
        if (request == null) throw new Failure(400, register ? "Registration missing" : "Activation missing");
        String id = text(request, "WristbandID").trim().replaceFirst("^0+(?=.)", "");
        JsonNode registered = null;
        for (JsonNode r : received("register")) {
            if (text(r, "WristbandID").equals(id)) registered = r;
        }
        String refusal = null;
        if (!id.matches("\\d+")) refusal = "Enter the number printed on your wristband";
        else if (register && !text(request, "Email").contains("@")) refusal = "Enter a valid email address";
        else if (register && registered != null && !text(registered, "Email").equalsIgnoreCase(text(request, "Email"))) {
            refusal = "Wristband " + id + " is registered to someone else";
        } else if (!register && registered == null) refusal = "Wristband " + id + " is not registered";
        ObjectNode answer = mapper.createObjectNode();
        answer.put("RegistrationSuccess", refusal == null);
        answer.put("RegistrationMessage", refusal != null ? refusal : "Wristband " + id + (register ? " registered" : " activated") + " successfully");
        if (refusal == null) {
            ((ObjectNode) request).put("WristbandID", id);
            keep(action, request, "WristbandID");
        }
        return answer;
    }

    /** The wristband registration web page: its form, or the answer to the form it sent. */
    private Raw wristbandPage(Map<String, String> sent) throws Failure, IOException {
        StringBuilder page = new StringBuilder();
        if (sent == null) {
            page.append("<form method=\"post\" action=\"/wristband\">");
            for (String field : new String[]{"WristbandID", "Firstname", "Lastname", "Email", "Phone"}) {
                page.append("<p>").append(field).append(" <input name=\"").append(field).append("\"></p>");
            }
            page.append("<button>Register</button></form>");
        } else {
            ObjectNode body = mapper.createObjectNode();
            ObjectNode registration = body.putObject("Registration");
            for (Map.Entry<String, String> field : sent.entrySet()) registration.put(field.getKey(), field.getValue());
            page.append("<p>").append(escape(text(wristband("register", body), "RegistrationMessage"))).append("</p>");
        }
        return html("Wristband registration", page.toString());
    }
}
