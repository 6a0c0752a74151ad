package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import unnamed.Base64Cipher;

/**
 * Stand-in for the app's three servers on http://127.0.0.1:18080/: the sign-in server (sso/), the
 * pre (DLP) module's backend (pre/) and the post module's backend (post/), at the base URLs and
 * endpoint paths of res/values/strings.xml; a GET of / answers the app's internet check. It serves
 * every path the app calls, from its own data (stubs/server/data.json: users, states, districts and
 * the master lists), and keeps every upload in memory, readable through {@link #uploads(String)}.
 * A mandatory inspection first sent with isInBufferFlag 1 is refused with "img not in buffer" when
 * a photo lies beyond app.buffer_m of its road's position (roads with a latitude in fullRoadList).
 *
 * Envelope: request bodies are Base64Cipher.encode of the JSON and replies the same, except
 * sso/captcha (plain Base64 in, plain JSON out). User names and passwords come as
 * CryptoUtil.encrypt(value, Base64Cipher.decode(literal)), under the literals the app's callers use.
 */
public class StandInServer {
    public static final int PORT = 18080;

    /** The literal LoginManager passes (also used by post InspectionPreThree and Rehabilitation_three). */
    private static final String SSO_LITERAL = "mOxqBcwHffi/IDGO8v6QOiuciuDFPHd4A3oPRKiLbwB2DYLumlQGQgJoh5e0e4kq9agVdICab0yK5ZRyEZ7=";
    /** The literal the pre and post login, sync and upload callers pass. */
    private static final String MODULE_LITERAL = "mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=";
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    /** Keys that tie a master-list row to a package, road, block or renewal chainage, by name space. */
    private static final String[][] LINKS = {
            {"package_no", "pkgno"}, {"post_package_number", "pkgno"}, {"post_package_no", "pkgno"},
            {"package_id", "pkgid"}, {"post_package_id", "pkgid"}, {"road_id", "road"}, {"road_details_id", "road"},
            {"block_id", "block"}, {"package_allocation_id", "palloc"}, {"road_allocation_id", "ralloc"},
            {"chainage_id", "rchain"}, {"renewal_chainage_id", "rchain"}};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private interface Route {
        JSONObject answer(JSONObject request) throws JSONException;
    }

    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JSONObject>> uploads = new LinkedHashMap<>();
    /** SSO session key -> {device id, captcha code}. */
    private final Map<String, String[]> sessions = new HashMap<>();
    /** user_id -> device id of the user's last login. */
    private final Map<String, String> devices = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String latestCaptcha;

    public static StandInServer start() throws IOException {
        return start(PORT);
    }

    public static StandInServer start(int port) throws IOException {
        try {
            return new StandInServer(port);
        } catch (JSONException e) {
            throw new IOException("data.json is not valid JSON: " + e.getMessage(), e);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in server on http://127.0.0.1:" + server.http.getAddress().getPort() + "/ (sso/, pre/, post/)");
        Thread.currentThread().join();
    }

    private StandInServer(int port) throws IOException, JSONException {
        data = loadData();
        routes.put("/sso/login", this::ssoLogin);
        routes.put("/pre/captcha", r -> reply(true, "Successful").put("token", randomText(ALNUM, 24)));
        routes.put("/pre/login", r -> moduleLogin("pre", r));
        routes.put("/post/login", r -> moduleLogin("post", r));
        routes.put("/post/app_version", this::appVersion);
        String images = " prepost_image_start prepost_image_end";
        String routine = "Package_Number Road_Name Inspection_Date inspection" + images;
        String feedback = "road_details_id Inspection_Date feedback" + images;
        String registration = "Road_Name Inspection_Date road_km final_draft image_start";
        upload("/pre/mandatory_routine", routine);
        upload("/pre/feedback", feedback);
        upload("/pre/road_registration_kmwise", registration);
        upload("/post/optional_routine", routine);
        upload("/post/mandatory_routine", routine + " random_id");
        upload("/post/offline_mandatory_routine", routine + " random_id");
        upload("/post/feedback", feedback);
        upload("/post/road_registration_kmwise", registration);
        upload("/post/renewable", "Road_Name Inspection_Date road_km renewed_id" + images);
        upload("/post/ir_upload", "Road_Name Inspection_Date road_allocation_id package_allocation_id work_type" + images);
        upload("/post/post_ir_work_upload", "post_maintenance_ir_work_id road_details_id Inspection_Date ir_work_type_id post_maintenance_ir_work_main_id" + images);
        upload("/post/pending_ir_work", "ir_work_main_id road_details_id road_allocation_id");
        routes.put("/post/offline_mandatory_routine_check", this::offlineCheck);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The uploads accepted at a path such as "/post/feedback", oldest first (credentials left out). */
    public synchronized List<JSONObject> uploads(String path) {
        List<JSONObject> list = uploads.get(path.startsWith("/") ? path : "/" + path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The code of the last captcha issued. */
    public synchronized String latestCaptcha() {
        return latestCaptcha;
    }

    private static JSONObject loadData() throws IOException, JSONException {
        Path file = Paths.get(System.getProperty("standin.data", "stubs/server/data.json"));
        if (Files.exists(file)) {
            return new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new FileNotFoundException(file.toAbsolutePath() + " (start from the project folder or set -Dstandin.data)");
            }
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        int code = 200;
        String out;
        try {
            Route route = routes.get(path);
            if (path.equals("/") && "GET".equals(exchange.getRequestMethod())) {
                out = "Stand-in server";
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                code = 405;
                out = "POST only";
            } else if (path.equals("/sso/captcha")) {
                out = ssoCaptcha(body).toString();
            } else if (route == null) {
                code = 404;
                out = "No such endpoint: " + path;
            } else {
                JSONObject answer = route.answer(new JSONObject(Base64Cipher.decode(body)));
                out = Base64Cipher.encode(answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            code = 400;
            out = "Bad request: " + e.getMessage();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- sign-in server ----

    /** Issues a session for the device: token = Base64 of (device id + 9-char key + session key), each char XOR 7. */
    private JSONObject ssoCaptcha(String body) throws JSONException {
        JSONObject request;
        try {
            request = new JSONObject(new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return new JSONObject().put("validateRespose", false);
        }
        String deviceId = request.optString("deviceId");
        String sessionKey = randomText(ALNUM, 16);
        String captcha = randomText(CAPTCHA_CHARS, 6);
        sessions.put(sessionKey, new String[]{deviceId, captcha});
        latestCaptcha = captcha;
        StringBuilder token = new StringBuilder();
        for (char c : (deviceId + randomText(ALNUM, 9) + sessionKey).toCharArray()) {
            token.append((char) (c ^ 7));
        }
        return new JSONObject().put("validateRespose", true)
                .put("token", Base64.getEncoder().encodeToString(token.toString().getBytes(StandardCharsets.UTF_8)))
                .put("serverName", data.getJSONObject("app").optString("server_name"))
                .put("captcha", captchaImage(captcha));
    }

    private JSONObject ssoLogin(JSONObject request) throws JSONException {
        String[] session = sessions.get(request.optString("token"));
        if (session == null || !session[0].equals(request.optString("deviceId"))) {
            return reply(false, "Invalid session, please refresh the captcha");
        }
        if (!session[1].equals(request.optString("captchaText"))) {
            return reply(false, "Invalid captcha");
        }
        JSONObject user = user(request.optString("userName"), request.optString("password"), SSO_LITERAL);
        if (user == null) {
            return reply(false, "Invalid username or password");
        }
        String refusal = versionRefusal(request);
        if (refusal != null) {
            return reply(false, refusal);
        }
        sessions.remove(request.optString("token"));
        devices.put(user.getString("user_id"), request.optString("deviceId"));
        String scope = user.optString("scope");
        String state = user.optString("state_id");
        if (!scope.equals("D")) {
            return reply(false, scope).put("state_list", rows("states", "state_id", scope.equals("N") ? null : state))
                    .put("district_list", rows("districts", "state_id", scope.equals("N") ? null : state));
        }
        return reply(true, "Successful").put("user_detail", new JSONArray().put(userDetail(user, state, user.optString("district_id"))))
                .put("state_list", rows("states", "state_id", state))
                .put("district_list", rows("districts", "district_id", user.optString("district_id")));
    }

    // ---- pre and post backends ----

    private JSONObject moduleLogin(String module, JSONObject request) throws JSONException {
        String status = request.optString("status");
        if (!status.equals("login") && !status.equals("sync")) {
            return reply(false, "Invalid request status");
        }
        JSONObject user = user(request.optString("userName"), request.optString("password"), MODULE_LITERAL);
        if (user == null) {
            return reply(false, "Invalid username or password");
        }
        String refusal = permissionRefusal(user, module, request);
        if (refusal != null) {
            return reply(false, refusal);
        }
        String scope = user.optString("scope");
        String state = scope.equals("N") ? request.optString("state_id") : user.optString("state_id");
        String district = scope.equals("D") ? user.optString("district_id") : request.optString("district");
        if (scope.equals("D") && !request.optString("district").isEmpty() && !request.optString("district").equals(district)) {
            return reply(false, "You are not authorised for the selected district");
        }
        if (!scope.equals("D") && (state.isEmpty() || district.isEmpty())) {
            boolean national = scope.equals("N");
            return reply(false, scope).put("state_list", project(rows("states", "state_id", national ? null : state), "state_id", "state_name"))
                    .put("district_list", rows("districts", "state_id", national ? null : state));
        }
        JSONObject districtRow = find(data.getJSONArray("districts"), "district_id", district);
        if (districtRow == null || !districtRow.optString("state_id").equals(state)) {
            return reply(false, "You are not authorised for the selected state and district");
        }
        devices.put(user.getString("user_id"), request.optString("deviceId"));
        JSONObject answer = reply(true, "Successful")
                .put("user_detail", new JSONArray().put(userDetail(user, state, district)))
                .put("statelist", project(rows("states", "state_id", state), "state_id", "state_name"))
                .put("districtsList", rows("districts", "district_id", district));
        JSONObject lists = data.getJSONObject(module);
        Map<String, String> links = districtLinks(lists);
        for (Iterator<String> it = lists.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONArray all = lists.getJSONArray(name);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                String rowDistrict = districtOf(all.getJSONObject(i), links);
                if (rowDistrict == null || rowDistrict.equals(district)) {
                    kept.put(new JSONObject(all.getJSONObject(i).toString()));
                }
            }
            answer.put(name, kept);
        }
        return answer;
    }

    private void upload(String path, String required) {
        routes.put(path, request -> storeUpload(path, required, request));
    }

    private JSONObject storeUpload(String path, String required, JSONObject request) throws JSONException {
        String module = path.substring(1, path.indexOf('/', 1));
        JSONObject user = uploader(path, request);
        if (user == null) {
            return reply(false, "pwChanged");
        }
        String refusal = permissionRefusal(user, module, request);
        if (refusal == null) {
            refusal = missingField(request, required);
        }
        if (refusal != null) {
            return reply(false, refusal);
        }
        JSONObject lists = data.getJSONObject(module);
        if (path.contains("routine") && request.optString("inspection").equalsIgnoreCase("Mandatory")) {
            JSONObject randomRow = find(lists.getJSONArray("RandomRoutineList"), "random_id", request.optString("random_id"));
            if (randomRow == null) {
                return reply(false, "No such random inspection: " + request.optString("random_id"));
            }
            if (storedMandatory(module, request.optString("random_id")) != null) {
                return reply(false, "You already submitted an inspection on(" + request.optString("road_km") + " th) KM of "
                        + request.optString("road_chainage") + " Chainage");
            }
            if (request.optInt("isInBufferFlag") == 1 && !photosOnRoad(lists, request)) {
                return reply(false, "img not in buffer");
            }
            randomRow.put("status", "t");
        }
        if (path.endsWith("/road_registration_kmwise") && request.optString("final_draft").equals("1")) {
            JSONObject road = find(lists.getJSONArray("roadListCM"), "road_id", request.optString("Road_Name"));
            if (road != null) {
                road.put("final", "1");
            }
        }
        JSONObject record = new JSONObject(request.toString());
        record.remove("password");
        record.put("username", user.getString("user_name"));
        uploads.computeIfAbsent(path, k -> new ArrayList<>()).add(record);
        return reply(true, "Successful");
    }

    /** Answers whether an offline mandatory inspection has reached the server. */
    private JSONObject offlineCheck(JSONObject request) throws JSONException {
        JSONObject user = uploader("/post/offline_mandatory_routine_check", request);
        if (user == null) {
            return reply(false, "pwChanged");
        }
        String refusal = missingField(request, "Road_Name road_km road_chainage random_id");
        if (refusal != null) {
            return reply(false, refusal);
        }
        JSONObject stored = storedMandatory("post", request.optString("random_id"));
        if (stored != null && stored.optString("Road_Name").equals(request.optString("Road_Name"))
                && stored.optString("road_km").equals(request.optString("road_km"))
                && stored.optString("road_chainage").equals(request.optString("road_chainage"))) {
            return reply(true, "Successful");
        }
        return reply(false, "Inspection not found on the server");
    }

    private JSONObject appVersion(JSONObject request) throws JSONException {
        JSONObject app = data.getJSONObject("app");
        JSONObject user = find(data.getJSONArray("users"), "user_id", request.optString("user_id"));
        String device = user == null ? "" : user.optString("device_id", devices.getOrDefault(user.getString("user_id"), ""));
        return new JSONObject().put("app_version", app.optString("app_version")).put("play_store_link", app.optString("play_store_link"))
                .put("device_id", device).put("serverName", app.optString("server_name"));
    }

    // ---- checks ----

    /** The user whose name and password decrypt under the literal(s) the endpoint's callers use. */
    private JSONObject uploader(String path, JSONObject request) throws JSONException {
        JSONObject user = user(request.optString("username"), request.optString("password"), MODULE_LITERAL);
        if (user == null && (path.equals("/post/optional_routine") || path.equals("/post/ir_upload"))) {
            user = user(request.optString("username"), request.optString("password"), SSO_LITERAL);
        }
        return user;
    }

    private JSONObject user(String encryptedName, String encryptedPassword, String literal) throws JSONException {
        String passphrase = Base64Cipher.decode(literal);
        String name = decrypt(encryptedName, passphrase);
        String password = decrypt(encryptedPassword, passphrase);
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; name != null && password != null && i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("user_name").equalsIgnoreCase(name.trim()) && user.getString("password").equals(password)) {
                return user;
            }
        }
        return null;
    }

    /** The reverse of unnamed.CryptoUtil.encrypt: AES/CBC/PKCS5, key SHA-256(passphrase), IV in front. */
    private static String decrypt(String text, String passphrase) {
        try {
            byte[] all = Base64.getMimeDecoder().decode(text);
            if (all.length < 32) {
                return null;
            }
            byte[] key = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private String permissionRefusal(JSONObject user, String module, JSONObject request) throws JSONException {
        JSONArray modules = user.getJSONArray("modules");
        boolean allowed = false;
        for (int i = 0; i < modules.length(); i++) {
            allowed |= modules.getString(i).equals(module);
        }
        return allowed ? versionRefusal(request) : "You are not authorised to use this module";
    }

    /** Refuses an app older than the data's app_version; an absent app_version is not checked. */
    private String versionRefusal(JSONObject request) throws JSONException {
        String sent = request.optString("app_version");
        String current = data.getJSONObject("app").optString("app_version");
        try {
            if (!sent.isEmpty() && Double.parseDouble(sent) < Double.parseDouble(current)) {
                return "Please update the app to version " + current;
            }
            return null;
        } catch (NumberFormatException e) {
            return "Invalid app version";
        }
    }

    private static String missingField(JSONObject request, String required) {
        if (!request.has("user_id")) {
            return "Missing field user_id";
        }
        for (String field : required.split(" ")) {
            String value = request.optString(field).trim();
            if (value.isEmpty()) {
                return "Missing field " + field;
            }
            if (field.contains("image")) {
                try {
                    Base64.getDecoder().decode(value);
                } catch (IllegalArgumentException e) {
                    return "Invalid image in " + field;
                }
            }
        }
        return null;
    }

    private JSONObject storedMandatory(String module, String randomId) {
        for (Map.Entry<String, List<JSONObject>> entry : uploads.entrySet()) {
            for (JSONObject record : entry.getValue()) {
                if (entry.getKey().startsWith("/" + module + "/") && entry.getKey().contains("routine") && record.optString("inspection").equalsIgnoreCase("Mandatory")
                        && record.optString("random_id").equals(randomId)) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * Whether both photos were taken within the road's buffer: buffer_m metres of the road's
     * latitude/longitude in fullRoadList. A road with no position in the data is not checked.
     */
    private boolean photosOnRoad(JSONObject lists, JSONObject request) throws JSONException {
        JSONObject road = find(lists.getJSONArray("fullRoadList"), "road_id", request.optString("Road_Name"));
        if (road == null || !road.has("latitude")) {
            return true;
        }
        double buffer = data.getJSONObject("app").optDouble("buffer_m", 500);
        for (String photo : new String[]{"first_image", "second_image"}) {
            double lat = request.optDouble(photo + "_latitude", 0), lng = request.optDouble(photo + "_longitude", 0);
            double dLat = Math.toRadians(lat - road.getDouble("latitude"));
            double dLng = Math.toRadians(lng - road.getDouble("longitude")) * Math.cos(Math.toRadians(lat));
            if (6371000 * Math.hypot(dLat, dLng) > buffer) {
                return false;
            }
        }
        return true;
    }

    // ---- data ----

    private static JSONObject userDetail(JSONObject user, String state, String district) throws JSONException {
        return new JSONObject().put("user_id", user.getString("user_id")).put("USER_NAME", user.getString("user_name"))
                .put("state_access_scope", state).put("district_access_scope", district)
                .put("designation_name", user.getString("designation_name"))
                .put("INITIAL", user.getString("INITIAL")).put("NAME", user.getString("NAME"));
    }

    /** Copies of the rows of a top-level list whose key equals value (all rows when value is null). */
    private JSONArray rows(String list, String key, String value) throws JSONException {
        JSONArray all = data.getJSONArray(list);
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (value == null || all.getJSONObject(i).optString(key).equals(value)) {
                out.put(new JSONObject(all.getJSONObject(i).toString()));
            }
        }
        return out;
    }

    private static JSONArray project(JSONArray rows, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            out.put(new JSONObject(rows.getJSONObject(i), keys));
        }
        return out;
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Which district each package, road, block, allocation and renewal chainage of a module's lists
     * lies in, learnt from the rows that carry district_id and the rows that link to them.
     */
    private static Map<String, String> districtLinks(JSONObject lists) throws JSONException {
        Map<String, String> links = new HashMap<>();
        int size = -1;
        while (size != links.size()) {
            size = links.size();
            for (Iterator<String> it = lists.keys(); it.hasNext(); ) {
                JSONArray rows = lists.getJSONArray(it.next());
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    String district = districtOf(row, links);
                    for (String[] link : LINKS) {
                        if (district != null && row.has(link[0])) {
                            links.putIfAbsent(link[1] + ":" + row.optString(link[0]), district);
                        }
                    }
                }
            }
        }
        return links;
    }

    /** The row's district_id, or the district of a package, road... it links to; null for rows of no district. */
    private static String districtOf(JSONObject row, Map<String, String> links) {
        if (row.has("district_id")) {
            return row.optString("district_id");
        }
        for (String[] link : LINKS) {
            String district = row.has(link[0]) ? links.get(link[1] + ":" + row.optString(link[0])) : null;
            if (district != null) {
                return district;
            }
        }
        return null;
    }

    // ---- helpers ----

    private static JSONObject reply(boolean status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private String randomText(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    /** The code drawn on a small PNG with some noise, as Base64. */
    private String captchaImage(String code) {
        BufferedImage image = new BufferedImage(160, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 160, 50);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 8; i++) {
            g.setColor(new Color(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            g.drawLine(random.nextInt(160), random.nextInt(50), random.nextInt(160), random.nextInt(50));
        }
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            for (int i = 0; i < code.length(); i++) {
                g.setColor(new Color(random.nextInt(90), random.nextInt(90), random.nextInt(90)));
                g.drawString(String.valueOf(code.charAt(i)), 10 + i * 24, 34 + random.nextInt(9) - 4);
            }
        } catch (Throwable noFonts) {
            // A JDK without any font still gets an image, without the text.
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
