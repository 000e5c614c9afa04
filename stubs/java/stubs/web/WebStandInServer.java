package stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import stubs.ordering.OrderingApiServer;

/**
 * Stands in for the outside web servers the app calls besides its festival and ordering APIs,
 * answering by the request's Host header:
 * presence.festapp.local (the proximity API: configurations with ETag, logs, live messages),
 * cdn.mapdata.example (map updates: mapupdate.json, the basic map's image and the GPS map's tile
 * archives; the path maps' KML routes), radio.festapp.local (the radio stream with in-band ICY StreamTitle metadata),
 * images.festapp.local and assets.festival-cdn.example (placeholder images),
 * services.newsletter-signup.example (the contest sign-up), shortener.example (YOURLS short links
 * and their redirects), and the social networks' web APIs: graph.facebook.com, api.twitter.com,
 * api.instagram.com and api.soundcloud.com (with the tracks' silent MP3 streams), which answer a request with a known token or client id
 * and refuse one without.
 * It answers from its data directory (data.json) and the request, keeps what it is sent (presence
 * logs, sign-ups, short links) and draws its images and tiles as one solid colour.
 * It listens on 127.0.0.2 (ports 80 and 443 of 127.0.0.1 belong to the festival API and ordering
 * stand-ins); stubs/hosts maps its host names there. Https uses the build's stub key store.
 */
public final class WebStandInServer {
    public static final String ADDRESS = "127.0.0.2";

    private final ObjectMapper mapper = new ObjectMapper();
    private final ObjectNode data;
    private final HttpServer http;
    private final HttpServer https;
    private final long started = System.currentTimeMillis();
    private final List<JsonNode> presenceLogs = new ArrayList<JsonNode>();
    private final List<JsonNode> signups = new ArrayList<JsonNode>();
    private final List<String> shortLinks = new ArrayList<String>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    /** Daemon threads, so that a radio listener does not hold up other requests or the JVM's exit. */
    private final Executor threads = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "web stand-in");
        thread.setDaemon(true);
        return thread;
    });

    /** keyStore null: http only; else also https on httpsPort with the PKCS12 key store's key. */
    public WebStandInServer(File dir, int httpPort, int httpsPort, File keyStore, String password) throws Exception {
        data = (ObjectNode) mapper.readTree(new File(dir, "data.json"));
        InetAddress address = InetAddress.getByName(ADDRESS);
        http = HttpServer.create(new InetSocketAddress(address, httpPort), 0);
        http.createContext("/", new Handler());
        http.setExecutor(threads);
        if (keyStore == null) {
            https = null;
            return;
        }
        HttpsServer secure = HttpsServer.create(new InetSocketAddress(address, httpsPort), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(OrderingApiServer.tls(keyStore, password)));
        secure.createContext("/", new Handler());
        secure.setExecutor(threads);
        https = secure;
    }

    public void start() {
        http.start();
        if (https != null) https.start();
    }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
    }

    /** The proximity logs posted so far, oldest first. */
    public synchronized List<JsonNode> presenceLogs() {
        return new ArrayList<JsonNode>(presenceLogs);
    }

    /** The contest sign-ups received so far, oldest first. */
    public synchronized List<JsonNode> signups() {
        return new ArrayList<JsonNode>(signups);
    }

    /** Usage: WebStandInServer DATA_DIR HTTP_PORT [HTTPS_PORT KEYSTORE PASSWORD] */
    public static void main(String[] args) throws Exception {
        WebStandInServer s = new WebStandInServer(new File(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? Integer.parseInt(args[2]) : 0, args.length > 3 ? new File(args[3]) : null,
                args.length > 4 ? args[4] : null);
        s.start();
        System.out.println("web stand-in on " + ADDRESS);
    }

    /** An answer: its status, content type, body and extra headers. */
    static final class Answer extends Exception {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<String, String>();

        Answer(int status, String type, byte[] body) {
            super(null, null, false, false);
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One request: its host, method, path segments, query, headers and body. */
    static final class Request {
        String host;
        String method;
        String path;
        String[] p;
        Map<String, String> q = new HashMap<String, String>();
        HttpExchange exchange;
        String body;

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }
    }

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Request r = new Request();
            r.exchange = exchange;
            r.method = exchange.getRequestMethod();
            r.host = exchange.getRequestHeaders().getFirst("Host");
            r.host = r.host == null ? "" : r.host.replaceAll(":\\d+$", "").toLowerCase(Locale.US);
            r.path = exchange.getRequestURI().getPath();
            r.p = r.path.replaceAll("^/+|/+$", "").split("/");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    r.q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            }
            r.body = body.toString("UTF-8");
            Answer answer;
            try {
                if (r.host.equals("radio.festapp.local") && r.path.equals("/stream")) {
                    stream(exchange);
                    return;
                }
                synchronized (WebStandInServer.this) {
                    route(r);
                }
                answer = new Answer(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } catch (Answer a) {
                answer = a;
            }
            for (Map.Entry<String, String> h : answer.headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            if (answer.type != null) exchange.getResponseHeaders().set("Content-Type", answer.type);
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
    }

    /** Throws the answer; returns only when nothing here matches the request. */
    private void route(Request r) throws Answer, IOException {
        String h = r.host;
        if (h.equals("presence.festapp.local")) presence(r);
        if (h.equals("cdn.mapdata.example")) maps(r);
        if (h.equals("images.festapp.local") || h.equals("assets.festival-cdn.example")) image(r.path, data.get("images"));
        if (h.equals("services.newsletter-signup.example")) signup(r);
        if (h.equals("shortener.example")) shortener(r);
        if (h.equals("graph.facebook.com")) facebook(r);
        if (h.equals("api.twitter.com")) twitter(r);
        if (h.equals("api.instagram.com")) instagram(r);
        if (h.equals("api.soundcloud.com")) soundcloud(r);
    }

    private Answer json(int status, Object node) throws IOException {
        return new Answer(status, "application/json; charset=UTF-8", mapper.writeValueAsBytes(node));
    }

    private ObjectNode object(String... fields) {
        ObjectNode node = mapper.createObjectNode();
        for (int i = 0; i + 1 < fields.length; i += 2) node.put(fields[i], fields[i + 1]);
        return node;
    }

    /** An error body as the APIs give it: the details under the field, in a list for "errors". */
    private ObjectNode error(String field, ObjectNode details) {
        ObjectNode error = mapper.createObjectNode();
        if (field.equals("errors")) error.putArray(field).add(details);
        else error.put(field, details);
        return error;
    }

    private JsonNode readJson(String body) {
        try {
            return mapper.readTree(body);
        } catch (IOException e) {
            return null;
        }
    }

    private static String text(JsonNode node, String field) {
        JsonNode value = node == null ? null : node.get(field);
        return value == null || value.isNull() ? "" : value.asText();
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- presence ----

    /** /api/expositions/ID/configurations, /logs, /live_messages/REACTION, with the exposition's token. */
    private void presence(Request r) throws Answer, IOException {
        if (r.p.length < 4 || !r.p[0].equals("api") || !r.p[1].equals("expositions")) return;
        JsonNode exposition = data.get("presence").get(r.p[2]);
        if (exposition == null) throw json(404, object("error", "Unknown exposition"));
        if (!r.header("Authorization").equals(text(exposition, "token"))) throw json(401, object("error", "Unauthorized"));
        if (r.method.equals("GET") && r.p.length == 4 && r.p[3].equals("configurations")) {
            byte[] configuration = mapper.writeValueAsBytes(exposition.get("configuration"));
            String etag = "\"" + Integer.toHexString(Arrays.hashCode(configuration)) + "\"";
            if (r.header("If-None-Match").equals(etag)) throw new Answer(304, null, new byte[0]).header("ETag", etag);
            throw new Answer(200, "application/json; charset=UTF-8", configuration).header("ETag", etag);
        }
        if (r.method.equals("POST") && r.p.length == 4 && r.p[3].equals("logs")) {
            JsonNode log = readJson(r.body);
            if (log == null || !log.path("rules").isArray() || !log.path("groups").isArray() || !log.path("reactions").isArray()) {
                throw json(400, object("error", "A log needs rules, groups and reactions"));
            }
            presenceLogs.add(log);
            throw json(200, mapper.createObjectNode());
        }
        if (r.method.equals("PUT") && r.p.length == 5 && r.p[3].equals("live_messages")) {
            JsonNode message = exposition.get("live_messages").get(r.p[4]);
            if (message == null) throw new Answer(204, null, new byte[0]);
            throw json(200, message);
        }
    }

    // ---- map data ----

    /** /festapp/APP/mapupdate.json, /festapp/APP/KEY/VERSION/map.png and .../tiles_ZOOM.zip, /festapp/APP/kml/NAME.kml. */
    private void maps(Request r) throws Answer, IOException {
        if (r.p.length < 3 || !r.p[0].equals("festapp") || !r.method.equals("GET")) return;
        if (r.p.length == 4 && r.p[2].equals("kml")) kml(data.get("kml").path(r.p[1]).get(r.p[3].replaceFirst("\\.kml$", "")));
        JsonNode app = data.get("maps").get(r.p[1]);
        if (app == null) return;
        String base = "http://cdn.mapdata.example/festapp/" + r.p[1] + "/";
        if (r.p.length == 3 && r.p[2].equals("mapupdate.json")) {
            ObjectNode update = mapper.createObjectNode();
            for (Iterator<String> keys = app.getFieldNames(); keys.hasNext(); ) {
                String key = keys.next();
                JsonNode map = app.get(key);
                ObjectNode entry = update.putObject(key);
                int version = map.get("MapVersionNumber").asInt();
                entry.put("MapVersionNumber", version);
                String folder = base + key + "/" + version + "/";
                if (map.has("image")) {
                    entry.put("SingleImageUrl", folder + "map.png");
                } else {
                    ObjectNode urls = entry.putObject("MapTileURLs");
                    for (JsonNode zoom : map.get("zooms")) urls.put(zoom.asText(), folder + "tiles_" + zoom.asText() + ".zip");
                    entry.put("MapConfiguration", map.get("MapConfiguration"));
                }
            }
            throw json(200, update);
        }
        JsonNode map = r.p.length == 5 ? app.get(r.p[2]) : null;
        if (map == null || !r.p[3].equals(map.get("MapVersionNumber").asText())) return;
        if (r.p[4].equals("map.png") && map.has("image")) {
            JsonNode image = map.get("image");
            throw new Answer(200, "image/png", png(image.get("width").asInt(), image.get("height").asInt(), text(image, "colour")));
        }
        if (r.p[4].matches("tiles_\\d+\\.zip") && map.has("zooms")) {
            int zoom = Integer.parseInt(r.p[4].replaceAll("\\D", ""));
            boolean listed = false;
            for (JsonNode z : map.get("zooms")) listed |= z.asInt() == zoom;
            if (listed) throw new Answer(200, "application/zip", tiles(map, zoom));
        }
    }

    /**
     * The tiles covering the map's bounds at one zoom, as the archive the app unpacks: folders
     * ZOOM/X/ and files ZOOM/X/Y.png, rows counted from the bottom.
     */
    private byte[] tiles(JsonNode map, int zoom) throws IOException {
        JsonNode bounds = map.get("MapConfiguration");
        int n = 1 << zoom;
        int x0 = tileX(bounds.get("SWLon").asDouble(), n);
        int x1 = tileX(bounds.get("NELon").asDouble(), n);
        int top = tileY(bounds.get("NELat").asDouble(), n);
        int bottom = tileY(bounds.get("SWLat").asDouble(), n);
        byte[] tile = png(256, 256, text(map, "colour"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(zoom + "/"));
            for (int x = x0; x <= x1; x++) {
                zip.putNextEntry(new ZipEntry(zoom + "/" + x + "/"));
                for (int y = top; y <= bottom; y++) {
                    zip.putNextEntry(new ZipEntry(zoom + "/" + x + "/" + (n - 1 - y) + ".png"));
                    zip.write(tile);
                }
            }
        }
        return bytes.toByteArray();
    }

    /** A path map's route as KML: one placemark whose line runs through the route's longitude,latitude,altitude points. */
    private void kml(JsonNode route) throws Answer {
        if (route == null) return;
        StringBuilder line = new StringBuilder();
        for (JsonNode point : route.get("coordinates")) line.append(line.length() == 0 ? "" : " ").append(point.asText());
        String kml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><Placemark>"
                + "<name>" + text(route, "name") + "</name><LineString><coordinates>" + line + "</coordinates></LineString></Placemark></Document></kml>";
        throw new Answer(200, "application/vnd.google-earth.kml+xml", kml.getBytes(StandardCharsets.UTF_8));
    }

    private static int tileX(double lon, int n) {
        return (int) Math.floor((lon + 180) / 360 * n);
    }

    private static int tileY(double lat, int n) {
        double rad = Math.toRadians(lat);
        return (int) Math.floor((1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * n);
    }

    // ---- radio ----

    /**
     * The radio stream: silent audio at the configured byte rate and, to a client that asks with
     * Icy-MetaData: 1, a metadata block after every metaint bytes carrying StreamTitle whenever the
     * song changes. The station plays its playlist round from the server's start, each song for
     * its seconds.
     */
    private void stream(HttpExchange exchange) throws IOException {
        JsonNode radio = data.get("radio");
        int metaInterval = radio.get("metaint").asInt();
        int byteRate = radio.get("bytesPerSecond").asInt();
        boolean icy = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().set("Content-Type", "audio/aacp");
        exchange.getResponseHeaders().set("icy-name", text(radio, "name"));
        if (icy) exchange.getResponseHeaders().set("icy-metaint", String.valueOf(metaInterval));
        exchange.sendResponseHeaders(200, 0);
        byte[] audio = new byte[metaInterval];
        String sent = null;
        long begin = System.currentTimeMillis();
        long bytes = 0;
        try (OutputStream out = exchange.getResponseBody()) {
            while (true) {
                out.write(audio);
                bytes += audio.length;
                if (icy) {
                    String title = nowPlaying(radio);
                    byte[] meta = title.equals(sent) ? new byte[0]
                            : ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
                    int blocks = (meta.length + 15) / 16;
                    out.write(blocks);
                    out.write(Arrays.copyOf(meta, blocks * 16));
                    sent = title;
                }
                out.flush();
                long due = begin + bytes * 1000 / byteRate - System.currentTimeMillis();
                if (due > 0) Thread.sleep(due);
            }
        } catch (IOException | InterruptedException e) {
            // the listener went away
        }
    }

    private String nowPlaying(JsonNode radio) {
        JsonNode playlist = radio.get("playlist");
        long total = 0;
        for (JsonNode song : playlist) total += song.get("seconds").asLong();
        long at = (System.currentTimeMillis() - started) / 1000 % total;
        for (JsonNode song : playlist) {
            at -= song.get("seconds").asLong();
            if (at < 0) return text(song, "title");
        }
        return "";
    }

    // ---- images ----

    /** A placeholder image for a path under one of the configured folders: /FOLDER/NAME.png or .jpg. */
    private void image(String path, JsonNode folders) throws Answer, IOException {
        for (Iterator<String> names = folders.getFieldNames(); names.hasNext(); ) {
            String folder = names.next();
            if (path.startsWith("/" + folder + "/") && path.matches(".*/[^/]+\\.(png|jpg)")) {
                JsonNode image = folders.get(folder);
                throw new Answer(200, "image/png", png(image.get("width").asInt(), image.get("height").asInt(), text(image, "colour")));
            }
        }
    }

    /** A PNG of one solid colour (#RRGGBB). */
    private byte[] png(int width, int height, String colour) throws IOException {
        String key = width + "x" + height + colour;
        byte[] bytes = images.get(key);
        if (bytes == null) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Integer.parseInt(colour.substring(1), 16));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            images.put(key, bytes);
        }
        return bytes;
    }

    /**
     * Silent MP3 audio lasting about the given milliseconds: MPEG-2 layer III frames at 8 kbit/s,
     * 16 kHz mono, each 36 bytes (a header and zero side information) for 36 ms.
     */
    private static byte[] silence(long millis) {
        byte[] audio = new byte[(int) ((millis + 35) / 36) * 36];
        for (int i = 0; i < audio.length; i += 36) {
            audio[i] = (byte) 0xFF;
            audio[i + 1] = (byte) 0xF3;
            audio[i + 2] = 0x18;
            audio[i + 3] = (byte) 0xC0;
        }
        return audio;
    }

    // ---- contest sign-up ----

    /** POST /api/Newsletter.svc/signup: a JSON sign-up for a known app; one per email address. */
    private void signup(Request r) throws Answer, IOException {
        if (!r.method.equals("POST") || !r.path.equals("/api/Newsletter.svc/signup")) return;
        JsonNode form = readJson(r.body);
        String error = null;
        if (form == null || !form.isObject()) {
            error = "The sign-up is not a JSON object";
        } else if (!data.get("newsletter").get("apps").has(text(form, "AppId"))) {
            error = "Unknown app";
        } else if (text(form, "FirstName").isEmpty() || text(form, "LastName").isEmpty()) {
            error = "Please enter your name";
        } else if (!text(form, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error = "Please enter a valid email address";
        }
        for (JsonNode s : signups) {
            if (error == null && text(s, "AppId").equals(text(form, "AppId")) && text(s, "email").equalsIgnoreCase(text(form, "email"))) {
                error = "This email address is already signed up";
            }
        }
        if (error != null) throw json(400, object("ResponseMessage", error));
        signups.add(form);
        throw json(200, object("ResponseMessage", data.get("newsletter").get("apps").get(text(form, "AppId")).asText()));
    }

    // ---- short links ----

    /** /yourls-api.php?signature&action=shorturl&format=json&url: a short link, the same one for the same URL; /CODE redirects. */
    private void shortener(Request r) throws Answer, IOException {
        if (r.path.equals("/yourls-api.php")) {
            if (!text(data.get("shortener"), "signature").equals(r.q.get("signature"))) {
                ObjectNode refused = object("message", "Please log in");
                refused.put("errorCode", 403);
                throw json(403, refused);
            }
            String url = r.q.get("url");
            if (!"shorturl".equals(r.q.get("action")) || url == null || url.isEmpty()) {
                ObjectNode failed = object("status", "fail", "message", "Missing or malformed URL");
                failed.put("errorCode", 400);
                throw json(400, failed);
            }
            int index = shortLinks.indexOf(url);
            if (index < 0) {
                shortLinks.add(url);
                index = shortLinks.size() - 1;
            }
            ObjectNode answer = object("status", "success", "shorturl", "http://shortener.example/" + Integer.toString(index + 1, 36));
            answer.putObject("url").put("url", url);
            throw json(200, answer);
        }
        if (r.method.equals("GET") && r.p.length == 1 && r.p[0].matches("[0-9a-z]+")) {
            int index = Integer.parseInt(r.p[0], 36) - 1;
            if (index < shortLinks.size()) throw new Answer(301, null, new byte[0]).header("Location", shortLinks.get(index));
        }
    }

    // ---- social networks ----

    /** Graph API: USER/friends (me too), PAGE/posts with paging, ID?fields=cover and ID/picture, with a known access_token. */
    private void facebook(Request r) throws Answer, IOException {
        JsonNode facebook = data.get("facebook");
        JsonNode users = facebook.get("users");
        String me = text(facebook.get("tokens"), r.q.containsKey("access_token") ? r.q.get("access_token") : "");
        if (r.p.length == 2 && r.p[1].equals("picture") && (users.has(r.p[0]) || facebook.get("pages").has(r.p[0]))) {
            image("/facebook/" + r.p[0] + ".png", data.get("images"));
        }
        if (me.isEmpty()) {
            throw json(400, error("error", object("message", "Invalid OAuth access token.", "type", "OAuthException")));
        }
        String id = r.p[0].equals("me") ? me : r.p[0];
        JsonNode user = users.get(id);
        JsonNode page = facebook.get("pages").get(id);
        if (r.p.length == 2 && r.p[1].equals("friends") && user != null) {
            ObjectNode answer = mapper.createObjectNode();
            ArrayNode list = answer.putArray("data");
            for (JsonNode friend : user.get("friends")) {
                list.add(object("id", friend.asText(), "name", text(users.get(friend.asText()), "name")));
            }
            answer.putObject("paging");
            throw json(200, answer);
        }
        if (r.p.length == 2 && r.p[1].equals("posts") && page != null) {
            int limit = number(r.q.get("limit"), 25);
            int after = number(r.q.get("after"), 0);
            JsonNode posts = page.get("posts");
            ObjectNode answer = mapper.createObjectNode();
            ArrayNode list = answer.putArray("data");
            for (int i = after; i < posts.size() && i < after + limit; i++) {
                ObjectNode post = list.addObject();
                post.putAll((ObjectNode) posts.get(i));
                post.put("id", page.get("id").asText() + "_" + text(posts.get(i), "id"));
                post.put("from", object("id", page.get("id").asText(), "name", text(page, "name")));
            }
            // Each page names the page after it, as a feed's time-based paging does, even where
            // that page holds no more posts.
            answer.putObject("paging").put("next", "https://graph.facebook.com/" + id + "/posts?limit=" + limit + "&after=" + (after + limit)
                    + "&access_token=" + URLEncoder.encode(r.q.get("access_token"), "UTF-8"));
            throw json(200, answer);
        }
        JsonNode subject = user != null ? user : page;
        if (r.p.length == 1 && subject != null) {
            ObjectNode answer = object("id", id, "name", text(subject, "name"));
            if ("cover".equals(r.q.get("fields"))) answer.putObject("cover").put("source", text(subject, "cover"));
            throw json(200, answer);
        }
        throw json(404, error("error", object("message", "Unsupported get request.", "type", "GraphMethodException")));
    }

    /** REST 1.1: search/tweets.json?q and statuses/user_timeline.json?screen_name, newest first after since_id, with a known bearer token. */
    private void twitter(Request r) throws Answer, IOException {
        JsonNode twitter = data.get("twitter");
        String auth = r.header("Authorization");
        boolean known = false;
        for (JsonNode token : twitter.get("tokens")) known |= auth.equals("Bearer " + token.asText());
        if (!known) {
            throw json(401, error("errors", object("message", "Invalid or expired token.")));
        }
        boolean search = r.path.equals("/1.1/search/tweets.json");
        if (!search && !r.path.equals("/1.1/statuses/user_timeline.json")) return;
        String wanted = (search ? r.q.get("q") : r.q.get("screen_name"));
        wanted = wanted == null ? "" : wanted.toLowerCase(Locale.US);
        long since = r.q.containsKey("since_id") ? Long.parseLong(r.q.get("since_id")) : 0;
        ArrayNode statuses = mapper.createArrayNode();
        for (JsonNode tweet : twitter.get("tweets")) {
            boolean match = search ? text(tweet, "text").toLowerCase(Locale.US).contains(wanted)
                    : text(tweet.get("user"), "screen_name").toLowerCase(Locale.US).equals(wanted);
            if (!match || tweet.get("id").asLong() <= since) continue;
            int i = 0;
            while (i < statuses.size() && statuses.get(i).get("id").asLong() > tweet.get("id").asLong()) i++;
            statuses.insert(i, tweet);
        }
        if (!search) throw json(200, statuses);
        ObjectNode answer = mapper.createObjectNode();
        answer.put("statuses", statuses);
        answer.putObject("search_metadata").put("query", r.q.get("q"));
        throw json(200, answer);
    }

    /** v1: tags/TAG/media/recent and users/ID/media/recent, newest first, at most count, with a known access_token. */
    private void instagram(Request r) throws Answer, IOException {
        JsonNode instagram = data.get("instagram");
        boolean known = false;
        for (JsonNode token : instagram.get("tokens")) known |= token.asText().equals(r.q.get("access_token"));
        if (!known) {
            throw json(400, error("meta", object("error_type", "OAuthAccessTokenException",
                    "error_message", "The access_token provided is invalid.")));
        }
        if (r.p.length != 5 || !r.p[0].equals("v1") || !r.p[3].equals("media") || !r.p[4].equals("recent")) return;
        boolean tag = r.p[1].equals("tags");
        if (!tag && !r.p[1].equals("users")) return;
        int count = number(r.q.get("count"), 20);
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode media : instagram.get("media")) {
            boolean match = false;
            if (tag) {
                for (JsonNode t : media.get("tags")) match |= t.asText().equalsIgnoreCase(r.p[2]);
            } else {
                match = text(media.get("user"), "id").equals(r.p[2]);
            }
            if (!match) continue;
            int i = 0;
            while (i < list.size() && list.get(i).get("created_time").asLong() > media.get("created_time").asLong()) i++;
            list.insert(i, media);
        }
        while (list.size() > count) list.remove(list.size() - 1);
        ObjectNode answer = mapper.createObjectNode();
        answer.putObject("meta").put("code", 200);
        answer.put("data", list);
        throw json(200, answer);
    }

    /** resolve.json?url=http://soundcloud.com/USER/tracks: the user's tracks; tracks/ID/stream: a streamable track's audio; with a known client_id. */
    private void soundcloud(Request r) throws Answer, IOException {
        JsonNode soundcloud = data.get("soundcloud");
        boolean known = false;
        for (JsonNode client : soundcloud.get("clients")) known |= client.asText().equals(r.q.get("client_id"));
        if (!known) throw json(401, error("errors", object("error_message", "401 - Unauthorized")));
        if (r.p.length == 3 && r.p[0].equals("tracks") && r.p[2].equals("stream")) {
            for (Iterator<JsonNode> users = soundcloud.get("users").getElements(); users.hasNext(); ) {
                for (JsonNode track : users.next()) {
                    if (text(track, "id").equals(r.p[1]) && track.get("streamable").asBoolean()) {
                        throw new Answer(200, "audio/mpeg", silence(track.get("duration").asLong()));
                    }
                }
            }
            throw json(404, error("errors", object("error_message", "404 - Not Found")));
        }
        if (!r.path.equals("/resolve.json")) return;
        String url = r.q.containsKey("url") ? r.q.get("url") : "";
        String user = url.replaceFirst("^https?://soundcloud\\.com/([^/]+)/tracks$", "$1");
        JsonNode tracks = soundcloud.get("users").get(user.toLowerCase(Locale.US));
        if (user.equals(url) || tracks == null) throw json(404, error("errors", object("error_message", "404 - Not Found")));
        throw json(200, tracks);
    }
}
