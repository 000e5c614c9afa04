package stubs.ordering;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Stands in for the ordering web API that com.valtetro.android.rest.ApiManager reaches (the
 * endpoints of UserApi, VenueApi and ConfigApi under /v5). It keeps its own state, loaded from a
 * data file (users, venues, events, counters, items, levels with sections, rows and seats, promo
 * codes, the SDK configuration), and computes every answer from the request: accounts and
 * log-in, venues and events by distance from the given point, menus, carts priced on the
 * server's own prices with promo codes, tax and fees, and orders. Card payments are declined
 * unless the caller set setPaymentsApproved(true). Errors answer with a status of 400 or more
 * and {"error": text}.
 */
public final class OrderingApiServer {
    private static final String BASE = "/v5";

    private final ObjectMapper mapper = new ObjectMapper();
    private final ObjectNode data;
    private final HttpServer server;
    private boolean paymentsApproved;
    private int nextId = 1000;

    /**
     * keyStore null: plain http; else https with the PKCS12 key store's first key.
     */
    public OrderingApiServer(File dataFile, int port, File keyStore, String password) throws Exception {
        data = (ObjectNode) mapper.readTree(dataFile);
        data.putArray("guests");
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (keyStore == null) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls(keyStore, password)));
            server = https;
        }
        server.createContext("/", new Handler());
    }

    /** The TLS context that serves the build's stub key (its PKCS12 key store). */
    public static SSLContext tls(File keyStore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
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

    /**
     * Card payments succeed only after a caller set this to true.
     */
    public synchronized void setPaymentsApproved(boolean approved) {
        paymentsApproved = approved;
    }

    /** Usage: OrderingApiServer DATA_FILE PORT [KEYSTORE PASSWORD] */
    public static void main(String[] args) throws Exception {
        File keyStore = args.length > 2 ? new File(args[2]) : null;
        OrderingApiServer s = new OrderingApiServer(new File(args[0]), Integer.parseInt(args[1]), keyStore,
                args.length > 3 ? args[3] : null);
        s.start();
        System.out.println("ordering API stand-in on port " + s.port());
    }

    /** An answer other than 200: its status and error text. */
    static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int status = 200;
            Object answer;
            try {
                Map<String, String> params = params(exchange);
                String path = exchange.getRequestURI().getRawPath();
                if (!path.startsWith(BASE + "/")) throw new Failure(404, "Not found");
                String[] parts = path.substring(BASE.length() + 1).split("/");
                for (int i = 0; i < parts.length; i++) parts[i] = URLDecoder.decode(parts[i], "UTF-8");
                synchronized (OrderingApiServer.this) {
                    checkApiKey(params.get("api_key"));
                    answer = route(exchange.getRequestMethod(), parts, params);
                }
            } catch (Failure f) {
                status = f.status;
                ObjectNode error = mapper.createObjectNode();
                error.put("error", f.getMessage());
                answer = error;
            }
            byte[] body = mapper.writeValueAsBytes(answer);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        addForm(params, exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, body.toString("UTF-8"));
        }
        return params;
    }

    private static void addForm(Map<String, String> params, String form) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void checkApiKey(String key) throws Failure {
        for (JsonNode k : data.get("api_keys")) {
            if (k.getTextValue().equals(key)) return;
        }
        throw new Failure(401, "Invalid API key");
    }

    private Object route(String method, String[] p, Map<String, String> q) throws Failure {
        boolean get = method.equals("GET");
        int n = p.length;
        if (get && n == 1 && p[0].equals("configuration")) return data.get("configuration");
        if (get && n == 1 && p[0].equals("welcome")) return welcome(q);
        if (get && n == 1 && p[0].equals("eventwelcome")) return events(q);
        if (get && n == 2 && p[0].equals("eventdetails")) return eventDetail(p[1]);
        if (p[0].equals("venues") && get) {
            if (n == 2) return venue(p[1], null);
            if (n == 3 && p[2].equals("vendors")) return counters(p[1], null);
            if (n == 3 && p[2].equals("levels")) return levels(p[1]);
            if (n == 3 && p[2].equals("seats")) return seatFromText(p[1], q.get("seat_text"));
            if (n == 4 && p[2].equals("vendors")) return counter(p[1], p[3]);
            if (n == 5 && p[2].equals("vendors") && p[4].equals("all_items")) return items(p[1], p[3]);
            if (n == 5 && p[2].equals("vendors") && p[4].equals("seats")) return vendorSeats(p[1], p[3]);
            if (n == 5 && p[2].equals("levels") && p[4].equals("seats")) return sections(p[1], p[3]);
            if (n == 9 && p[2].equals("levels") && p[8].equals("vendors")) return counters(p[1], p[7]);
            if (n == 11 && p[2].equals("levels") && p[10].equals("all_items")) return items(p[1], p[9]);
        }
        if (p[0].equals("user")) {
            if (!get && n == 1) return signUp(q);
            if (!get && n == 2 && p[1].equals("login")) return login(q);
            if (!get && n == 2 && p[1].equals("cart")) return priceCart(q, true);
            if (!get && n == 2 && p[1].equals("checkout")) return checkout(q);
            if (!get && n == 2 && p[1].equals("forgotpassword")) return forgotPassword(q);
            if (!get && n == 2 && p[1].equals("setnewpassword")) return setNewPassword(q);
            if (!get && n == 2 && p[1].equals("edit")) return edit(q);
            if (!get && n == 2 && p[1].equals("payment")) return savePaymentProfile(q);
            if (get && n == 3 && p[2].equals("payment")) return paymentProfile(p[1]);
            if (get && n == 3 && p[2].equals("orders")) return orders(p[1], q);
            if (get && n == 3 && p[2].equals("promos")) return userPromos(p[1], q);
            if (!get && n == 3 && p[2].equals("promos")) return addPromo(p[1], q.get("promo_code"));
        }
        throw new Failure(404, "Not found");
    }

    // ---- accounts ----

    private ObjectNode userByEmail(String email) {
        for (JsonNode u : data.get("users")) {
            if (u.get("email").getTextValue().equalsIgnoreCase(email)) return (ObjectNode) u;
        }
        return null;
    }

    private ObjectNode userById(String id) throws Failure {
        for (String accounts : new String[]{"users", "guests"}) {
            for (JsonNode u : data.get(accounts)) {
                if (u.get("user_id").getTextValue().equals(id)) return (ObjectNode) u;
            }
        }
        throw new Failure(404, "Unknown user");
    }

    /** The account as the app sees it: everything but the password. */
    private ObjectNode publicUser(ObjectNode user) {
        ObjectNode copy = copy(user);
        copy.remove("password");
        copy.remove("promos");
        return copy;
    }

    /**
     * A sign-up with a name makes an account; one without is a guest checking out, kept apart
     * from accounts (type 1) and given again for the same email.
     */
    private Object signUp(Map<String, String> q) throws Failure {
        String email = q.get("email");
        String password = q.get("password");
        boolean guest = q.get("name") == null;
        if (email == null || !email.contains("@")) throw new Failure(400, "A valid email address is required");
        if (guest) return publicUser(guest(email));
        if (password == null || password.length() < 4) throw new Failure(400, "The password needs at least 4 characters");
        if (userByEmail(email) != null) throw new Failure(409, "An account with this email already exists");
        ObjectNode user = mapper.createObjectNode();
        user.put("user_id", String.valueOf(nextId++));
        user.put("name", q.get("name") == null ? "" : q.get("name"));
        user.put("email", email);
        user.put("password", password);
        user.put("token", UUID.randomUUID().toString());
        user.putArray("promos");
        ((ArrayNode) data.get("users")).add(user);
        return publicUser(user);
    }

    private ObjectNode guest(String email) {
        for (JsonNode u : data.get("guests")) {
            if (u.get("email").getTextValue().equalsIgnoreCase(email)) return (ObjectNode) u;
        }
        ObjectNode user = mapper.createObjectNode();
        user.put("user_id", String.valueOf(nextId++));
        user.put("email", email);
        user.put("type", 1);
        user.put("token", UUID.randomUUID().toString());
        user.putArray("promos");
        ((ArrayNode) data.get("guests")).add(user);
        return user;
    }

    /** Keeps the user's card as its last four digits, type and expiry; the number is checked only for length. */
    private Object savePaymentProfile(Map<String, String> q) throws Failure {
        ObjectNode user = userById(q.get("user_id"));
        String card = q.get("card_number") == null ? "" : q.get("card_number").replaceAll("\\D", "");
        if (card.length() < 12) throw new Failure(400, "A card number is required");
        if (q.get("expiration_date") == null || !q.get("expiration_date").matches("\\d{1,2}/\\d{2,4}")) {
            throw new Failure(400, "The expiration date must read MM/YY");
        }
        ObjectNode profile = user.putObject("payment");
        profile.put("card_number", "XXXX" + card.substring(card.length() - 4));
        profile.put("card_type", card.startsWith("4") ? "VISA" : card.startsWith("5") ? "MASTERCARD" : card.startsWith("3") ? "AMEX" : "OTHER");
        profile.put("expiration_date", q.get("expiration_date"));
        return result(true, "The card was saved");
    }

    private Object paymentProfile(String userId) throws Failure {
        JsonNode profile = userById(userId).get("payment");
        if (profile == null) throw new Failure(404, "No card on file");
        return profile;
    }

    private Object login(Map<String, String> q) throws Failure {
        ObjectNode user = q.get("email") == null ? null : userByEmail(q.get("email"));
        // The account's password, or its current session's token (a signed-in app logs in again
        // with it).
        if (user == null || !(user.get("password").getTextValue().equals(q.get("password"))
                || user.has("token") && user.get("token").getTextValue().equals(q.get("password")))) {
            throw new Failure(401, "Invalid email or password");
        }
        user.put("token", UUID.randomUUID().toString());
        return publicUser(user);
    }

    private Object forgotPassword(Map<String, String> q) throws Failure {
        ObjectNode user = q.get("email") == null ? null : userByEmail(q.get("email"));
        if (user == null) throw new Failure(404, "No account with this email");
        String token = UUID.randomUUID().toString();
        user.put("reset_token", token);
        // The mail, as its reader sees it.
        System.out.println("== mail to " + q.get("email") + ": https://connect.ordering.example/reset?auth=" + token);
        return result(true, "A reset link was sent to " + q.get("email"));
    }

    /** The reset link mailed to an account: its token goes in the link's auth parameter. */
    public synchronized String resetLinkToken(String email) {
        ObjectNode user = userByEmail(email);
        return user == null || !user.has("reset_token") ? null : user.get("reset_token").getTextValue();
    }

    private Object setNewPassword(Map<String, String> q) throws Failure {
        String password = q.get("new_password");
        if (password == null || password.length() < 4) throw new Failure(400, "The password needs at least 4 characters");
        if (!password.equals(q.get("repeat_new_password"))) throw new Failure(400, "The passwords do not match");
        for (JsonNode u : data.get("users")) {
            if (q.get("auth") != null && q.get("auth").equals(u.path("reset_token").getTextValue())) {
                ((ObjectNode) u).put("password", password);
                ((ObjectNode) u).remove("reset_token");
                return result(true, "The password was changed");
            }
        }
        throw new Failure(403, "The reset link is not valid");
    }

    private Object edit(Map<String, String> q) throws Failure {
        ObjectNode user = userById(q.get("user_id"));
        if (q.get("new_password") != null) {
            if (!user.get("password").getTextValue().equals(q.get("password"))) throw new Failure(403, "The current password is wrong");
            user.put("password", q.get("new_password"));
        }
        if (q.get("name") != null) user.put("name", q.get("name"));
        if (q.get("email") != null) user.put("email", q.get("email"));
        return result(true, "Saved");
    }

    private ObjectNode copy(JsonNode node) {
        try {
            return (ObjectNode) mapper.readTree(mapper.writeValueAsString(node));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private ObjectNode result(boolean success, String message) {
        ObjectNode r = mapper.createObjectNode();
        r.put("success", success);
        r.put("message", message);
        // The same answer as the screens' result holder reads it.
        r.put("valid", success);
        r.put("detail", message);
        return r;
    }

    // ---- venues, events, counters, items ----

    private static double miles(JsonNode a, double lat, double lng) {
        double r = 3958.8;
        double dLat = Math.toRadians(a.get("latitude").getDoubleValue() - lat);
        double dLng = Math.toRadians(a.get("longitude").getDoubleValue() - lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(a.get("latitude").getDoubleValue())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private static double number(Map<String, String> q, String key) throws Failure {
        try {
            return Double.parseDouble(q.get(key));
        } catch (RuntimeException e) {
            throw new Failure(400, key + " is required");
        }
    }

    /**
     * Venues within the data file's radius of the point, nearest first, with their distance;
     * without a point, every venue as listed.
     */
    private Object welcome(Map<String, String> q) throws Failure {
        boolean located = q.get("latitude") != null || q.get("longitude") != null;
        double lat = located ? number(q, "latitude") : 0;
        double lng = located ? number(q, "longitude") : 0;
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (JsonNode v : data.get("venues")) {
            if (!located) {
                found.add(copy(v));
                continue;
            }
            double d = miles(v, lat, lng);
            if (d <= data.get("radius_miles").getDoubleValue()) {
                ObjectNode copy = copy(v);
                copy.put("distance", String.format(java.util.Locale.US, "%.1f", d));
                found.add(copy);
            }
        }
        if (located) {
            found.sort((a, b) -> Double.compare(Double.parseDouble(a.get("distance").getTextValue()),
                    Double.parseDouble(b.get("distance").getTextValue())));
        }
        ObjectNode list = mapper.createObjectNode();
        list.putArray("venues").addAll(found);
        list.put("welcome_text", found.isEmpty() ? "No venues near you" : "Welcome");
        return list;
    }

    private ObjectNode venue(String id, String unused) throws Failure {
        for (JsonNode v : data.get("venues")) {
            if (v.get("id").asText().equals(id)) return (ObjectNode) v;
        }
        throw new Failure(404, "Unknown venue");
    }

    /** Events (of one venue when asked), nearest first when a point is given, else as listed. */
    private Object events(Map<String, String> q) throws Failure {
        boolean located = q.get("latitude") != null || q.get("longitude") != null;
        double lat = located ? number(q, "latitude") : 0;
        double lng = located ? number(q, "longitude") : 0;
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (JsonNode e : data.get("events")) {
            if (q.get("venue_id") != null && !q.get("venue_id").isEmpty()
                    && !e.get("venue_id").asText().equals(q.get("venue_id"))) continue;
            ObjectNode copy = copy(e);
            if (located) {
                copy.put("distance", Math.round(miles(venue(e.get("venue_id").asText(), null), lat, lng) * 10) / 10.0);
            }
            found.add(copy);
        }
        if (located) {
            found.sort((a, b) -> Double.compare(a.get("distance").getDoubleValue(), b.get("distance").getDoubleValue()));
        }
        ArrayNode list = mapper.createArrayNode();
        list.addAll(found);
        return list;
    }

    private Object eventDetail(String id) throws Failure {
        for (JsonNode e : data.get("events")) {
            if (e.get("id").asText().equals(id)) {
                ObjectNode detail = mapper.createObjectNode();
                detail.put("id", e.get("id").getIntValue());
                detail.put("name", e.get("name").getTextValue());
                detail.put("venue", venue(e.get("venue_id").asText(), null));
                return detail;
            }
        }
        throw new Failure(404, "Unknown event");
    }

    /** The venue's open counters; with a row id, only those that deliver to that row's level. */
    private Object counters(String venueId, String rowId) throws Failure {
        venue(venueId, null);
        String levelId = rowId == null ? null : levelOfRow(venueId, rowId);
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode c : data.get("counters")) {
            if (!c.get("venue_id").asText().equals(venueId)) continue;
            if (levelId != null && !contains(c.get("level_ids"), levelId)) continue;
            list.add(c);
        }
        return list;
    }

    private static boolean contains(JsonNode array, String value) {
        if (array == null) return false;
        for (JsonNode v : array) if (v.asText().equals(value)) return true;
        return false;
    }

    private ObjectNode counter(String venueId, String counterId) throws Failure {
        for (JsonNode c : data.get("counters")) {
            if (c.get("id").asText().equals(counterId) && c.get("venue_id").asText().equals(venueId)) return (ObjectNode) c;
        }
        throw new Failure(404, "Unknown counter");
    }

    private ObjectNode counterById(String counterId) throws Failure {
        for (JsonNode c : data.get("counters")) {
            if (c.get("id").asText().equals(counterId)) return (ObjectNode) c;
        }
        throw new Failure(404, "Unknown counter");
    }

    private Object items(String venueId, String counterId) throws Failure {
        counter(venueId, counterId);
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode i : data.get("items")) {
            if (i.get("counter_id").asText().equals(counterId)) list.add(i);
        }
        return list;
    }

    private ObjectNode item(String counterId, String itemId) throws Failure {
        for (JsonNode i : data.get("items")) {
            if (i.get("id").asText().equals(itemId) && i.get("counter_id").asText().equals(counterId)) return (ObjectNode) i;
        }
        throw new Failure(400, "Item " + itemId + " is not sold here");
    }

    // ---- levels, sections, rows, seats ----

    private JsonNode levelsOf(String venueId) throws Failure {
        return venue(venueId, null).get("levels");
    }

    private Object levels(String venueId) throws Failure {
        ObjectNode parent = mapper.createObjectNode();
        parent.put("title", "Select your level");
        ArrayNode list = parent.putArray("levels");
        for (JsonNode l : levelsOf(venueId)) {
            ObjectNode level = mapper.createObjectNode();
            level.put("id", l.get("id"));
            level.put("code", l.get("code"));
            level.put("name", l.get("name"));
            list.add(level);
        }
        return parent;
    }

    private Object sections(String venueId, String levelId) throws Failure {
        for (JsonNode l : levelsOf(venueId)) {
            if (l.get("id").asText().equals(levelId)) {
                ObjectNode parent = mapper.createObjectNode();
                parent.put("section_title", "Section");
                parent.put("row_title", "Row");
                parent.put("seat_title", "Seat");
                parent.put("sections", l.get("sections"));
                return parent;
            }
        }
        throw new Failure(404, "Unknown level");
    }

    private String levelOfRow(String venueId, String rowId) throws Failure {
        for (JsonNode l : levelsOf(venueId)) {
            for (JsonNode s : l.get("sections")) {
                for (JsonNode r : s.get("rows")) {
                    if (r.get("id").asText().equals(rowId)) return l.get("id").asText();
                }
            }
        }
        throw new Failure(404, "Unknown row");
    }

    /** The levels the counter delivers to, with their sections, rows and seats. */
    private Object vendorSeats(String venueId, String counterId) throws Failure {
        JsonNode served = counter(venueId, counterId).get("level_ids");
        ObjectNode parent = mapper.createObjectNode();
        parent.put("title", "Select your seat");
        ArrayNode list = parent.putArray("levels");
        for (JsonNode l : levelsOf(venueId)) {
            if (contains(served, l.get("id").asText())) list.add(l);
        }
        return parent;
    }

    /** Finds the seat named "level section row seat" (codes, any case). */
    private Object seatFromText(String venueId, String text) throws Failure {
        String[] words = text == null ? new String[0] : text.trim().split("\\s+");
        if (words.length != 4) throw new Failure(400, "Give level, section, row and seat");
        for (JsonNode l : levelsOf(venueId)) {
            if (!l.get("code").asText().equalsIgnoreCase(words[0])) continue;
            for (JsonNode s : l.get("sections")) {
                if (!s.get("code").asText().equalsIgnoreCase(words[1])) continue;
                for (JsonNode r : s.get("rows")) {
                    if (!r.get("code").asText().equalsIgnoreCase(words[2])) continue;
                    for (JsonNode seat : r.get("seats")) {
                        if (!seat.get("code").asText().equalsIgnoreCase(words[3])) continue;
                        ObjectNode info = mapper.createObjectNode();
                        info.put("id", seat.get("id"));
                        info.put("venue_id", Long.parseLong(venueId));
                        info.put("level_id", l.get("id"));
                        info.put("level", l.get("name"));
                        info.put("level_code", l.get("code"));
                        info.put("section_id", s.get("id"));
                        info.put("section", s.get("code"));
                        info.put("section_code", s.get("code"));
                        info.put("row_id", r.get("id"));
                        info.put("row", r.get("code"));
                        info.put("row_code", r.get("code"));
                        info.put("seat_id", seat.get("id"));
                        info.put("seat", seat.get("code"));
                        info.put("seat_code", seat.get("code"));
                        return info;
                    }
                }
            }
        }
        throw new Failure(404, "No such seat");
    }

    // ---- carts, promo codes, checkout, orders ----

    private static BigDecimal money(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP);
    }

    private JsonNode promo(String code) {
        if (code == null || code.isEmpty()) return null;
        for (JsonNode p : data.get("promo_codes")) {
            if (p.get("code").getTextValue().equalsIgnoreCase(code)) return p;
        }
        return null;
    }

    /**
     * Prices the cart (a JSON list of lines with food_id, quantity and additional_item ids) on
     * the counter's own prices: subtotal, promo discount, tax at the counter's rate (a fraction)
     * on the discounted subtotal, the counter's fee (fixed, or a fraction of it), total. An unknown or too small order for the code
     * answers success false with the reason; a cart the server cannot read is an error.
     */
    private ObjectNode priceCart(Map<String, String> q, boolean withPromo) throws Failure {
        String counterId = q.get("vendor_id");
        if (counterId == null) throw new Failure(400, "vendor_id is required");
        ObjectNode counter = counterById(counterId);
        JsonNode lines;
        try {
            lines = mapper.readTree(q.get("cart") == null ? "" : q.get("cart"));
        } catch (IOException e) {
            throw new Failure(400, "The cart could not be read");
        }
        // A cart priced before comes back whole; its lines are under "cart".
        if (lines != null && lines.isObject()) lines = lines.get("cart");
        if (lines == null || !lines.isArray() || lines.size() == 0) throw new Failure(400, "The cart is empty");
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonNode line : lines) {
            int quantity = line.path("quantity").asInt();
            if (quantity <= 0) throw new Failure(400, "Bad quantity");
            BigDecimal unit = money(item(counterId, line.path("food_id").asText()).get("price").getDoubleValue());
            for (JsonNode extra : line.path("additional_item")) {
                unit = unit.add(money(item(counterId, extra.asText()).get("price").getDoubleValue()));
            }
            subtotal = subtotal.add(unit.multiply(new BigDecimal(quantity)));
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.put("success", true);
        answer.put("message", "");
        BigDecimal discount = BigDecimal.ZERO;
        String code = withPromo ? q.get("promo_code") : null;
        if (code != null && !code.isEmpty()) {
            JsonNode promo = promo(code);
            if (promo == null) {
                answer.put("success", false);
                answer.put("message", "The promo code " + code + " is not valid");
            } else if (subtotal.compareTo(money(promo.path("min_subtotal").asDouble())) < 0) {
                answer.put("success", false);
                answer.put("message", "The promo code needs an order of at least " + money(promo.path("min_subtotal").asDouble()));
            } else {
                discount = promo.has("percent_off")
                        ? subtotal.multiply(money(promo.get("percent_off").asDouble())).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)
                        : money(promo.path("amount_off").asDouble()).min(subtotal);
                answer.put("promo_code", promo.get("code").getTextValue());
            }
        }
        BigDecimal discounted = subtotal.subtract(discount);
        BigDecimal tax = discounted.multiply(BigDecimal.valueOf(counter.path("tax_rate").asDouble()))
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal fee = BigDecimal.ZERO.setScale(2);
        if (counter.path("fee_enabled").asInt() == 1) {
            fee = counter.path("percentage_fee").asInt() == 1
                    ? discounted.multiply(BigDecimal.valueOf(counter.path("fee_amount").asDouble())).setScale(2, RoundingMode.HALF_UP)
                    : money(counter.path("fee_amount").asDouble());
        }
        answer.put("original_subtotal", subtotal);
        answer.put("discount", discount.setScale(2));
        answer.put("subtotal", discounted);
        answer.put("tax", tax);
        answer.put("fee", fee);
        answer.put("total", discounted.add(tax).add(fee));
        answer.put("cart", lines);
        return answer;
    }

    /**
     * Prices the cart again, adds the tip, and charges the card: declined unless payments were
     * approved by the caller. A paid order is stored with the user.
     */
    private Object checkout(Map<String, String> q) throws Failure {
        ObjectNode priced = priceCart(q, false);
        ObjectNode user = userById(q.get("user_id"));
        String card = q.get("card_number") == null ? "" : q.get("card_number").replaceAll("\\D", "");
        // Without a number, the card on file (the payment profile's, else the account's) is charged.
        JsonNode onFile = card.isEmpty() ? (user.has("payment") ? user.get("payment") : user) : null;
        if (onFile != null) card = onFile.path("card_number").asText().replaceAll("\\D", "");
        if (card.length() < (onFile != null ? 4 : 12)) throw new Failure(400, "A card number is required");
        if (!paymentsApproved) throw new Failure(402, "The card was declined");
        BigDecimal tip = q.get("tip") == null || q.get("tip").isEmpty() ? BigDecimal.ZERO : money(Double.parseDouble(q.get("tip")));
        ObjectNode order = mapper.createObjectNode();
        order.put("id", nextId);
        order.put("order_id", String.valueOf(nextId++));
        order.put("confirmation_code", Integer.toString(order.get("id").getIntValue(), 36).toUpperCase());
        order.put("waittime", "15");
        order.put("status", "PLACED");
        order.put("venue", venue(q.get("venue_id"), null));
        order.put("original_subtotal", priced.get("original_subtotal").asText());
        order.put("subtotal", priced.get("subtotal").asText());
        order.put("chase_merch_voucher_earned_amount", "0.00");
        order.put("total", priced.get("total").getDecimalValue().add(tip));
        order.put("card_number_last_four", card.substring(card.length() - 4));
        order.put("card_type", onFile != null ? onFile.path("card_type").asText() : card.startsWith("4") ? "VISA" : card.startsWith("5") ? "MASTERCARD" : card.startsWith("3") ? "AMEX" : "OTHER");
        order.put("created_on", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        ArrayNode orderItems = order.putArray("order_items");
        for (JsonNode line : priced.get("cart")) {
            ObjectNode item = copy(item(q.get("vendor_id"), line.path("food_id").asText()));
            item.put("quantity", line.path("quantity").asInt());
            orderItems.add(item);
        }
        if (!user.has("orders")) user.putArray("orders");
        ((ArrayNode) user.get("orders")).add(order);
        ObjectNode answer = copy(order);
        answer.put("success", true);
        return answer;
    }

    private Object orders(String userId, Map<String, String> q) throws Failure {
        ArrayNode list = mapper.createArrayNode();
        JsonNode orders = userById(userId).get("orders");
        if (orders == null) return list;
        for (JsonNode o : orders) {
            if (q.get("venue_id") != null && !o.path("venue").path("id").asText().equals(q.get("venue_id"))) continue;
            // Current orders are the ones still placed; past ones are every order made.
            if ("current".equalsIgnoreCase(q.get("status")) && !o.path("status").asText().equals("PLACED")) continue;
            list.add(o);
        }
        return list;
    }

    private Object userPromos(String userId, Map<String, String> q) throws Failure {
        boolean redeemed = "true".equals(q.get("redeemed"));
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode p : userById(userId).get("promos")) {
            if (p.path("redeemed").asBoolean() == redeemed) list.add(p);
        }
        return list;
    }

    private Object addPromo(String userId, String code) throws Failure {
        ObjectNode user = userById(userId);
        JsonNode promo = promo(code);
        if (promo == null) throw new Failure(404, "The promo code " + code + " is not valid");
        for (Iterator<JsonNode> it = user.get("promos").getElements(); it.hasNext(); ) {
            if (it.next().path("promo_code").asText().equalsIgnoreCase(code)) throw new Failure(409, "This promo code is already yours");
        }
        ObjectNode held = mapper.createObjectNode();
        held.put("id", nextId++);
        held.put("promo_code", promo.get("code").getTextValue());
        held.put("description", promo.path("description").asText());
        held.put("redeemed", false);
        ((ArrayNode) user.get("promos")).add(held);
        return result(true, "Promo code added");
    }
}
