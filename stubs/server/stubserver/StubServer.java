package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had here: the REST server the app reaches through
 * TreasureMapApi (under /api/v1/) and the push server PNSRegisterWorker registers devices with
 * (POST /api/v2/devices). A small HTTP server on 127.0.0.1 that keeps its state in memory, seeded
 * from stubs/server/seed.json, and serves the media the seed names as plain placeholders (/media/).
 */
public final class StubServer {
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final HttpServer server;
    private final String base;
    private final Random random = new Random();

    private final Map<String, JsonObject> usersByEmail = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> emailByToken = new HashMap<>();
    private final Map<String, String> emailByResetCode = new HashMap<>();
    private final Map<String, JsonObject> players = new LinkedHashMap<>();
    private final Map<String, String> ownerOfPlayer = new HashMap<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> exercises = new ArrayList<>();
    private final List<JsonObject> clubs = new ArrayList<>();
    private final Map<Integer, JsonObject> treasureMaps = new LinkedHashMap<>();
    private final Map<Integer, List<Integer>> mapCategories = new HashMap<>();
    private final Map<Integer, Boolean> mapActive = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** What was stored by calls with no other visible result: club messages and push devices. */
    public final List<JsonObject> clubMessages = new ArrayList<>();
    public final List<JsonObject> devices = new ArrayList<>();
    private int nextId = 1000;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String seed = new String(StubServer.class.getResourceAsStream("/stubserver/seed.json").readAllBytes(),
                StandardCharsets.UTF_8).replace("{base}", base);
        JsonObject data = JsonParser.parseString(seed).getAsJsonObject();
        data.getAsJsonArray("categories").forEach(e -> categories.add(e.getAsJsonObject()));
        data.getAsJsonArray("exercises").forEach(e -> exercises.add(e.getAsJsonObject()));
        data.getAsJsonArray("gymnastics_clubs").forEach(e -> clubs.add(e.getAsJsonObject()));
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 (port 0 takes a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The app's REST base URL on this server. */
    public String apiBaseUrl() {
        return base + "/api/v1/";
    }

    /** The push server's device registration URL on this server. */
    public String devicesUrl() {
        return base + "/api/v2/devices";
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server: " + stub.apiBaseUrl());
    }

    private static final class Reply extends RuntimeException {
        final int status;
        final String body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body == null ? null : body instanceof String ? (String) body : GSON.toJson(body);
        }
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Reply r) {
            reply = r;
        } catch (RuntimeException e) {
            reply = new Reply(400, error(String.valueOf(e)));
        }
        if (reply.body == null && reply.status == 200 && reply.headers.containsKey("Content-Type")) {
            return; // media, already sent
        }
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private synchronized Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/media/")) {
            return media(ex, path.substring("/media/".length()));
        }
        if (path.equals("/api/v2/devices") && method.equals("POST")) {
            JsonObject device = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            device.getAsJsonObject("data").addProperty("id", String.valueOf(nextId++));
            devices.add(device);
            return new Reply(201, device);
        }
        if (!path.startsWith("/api/v1/")) throw new Reply(404, error("not found"));
        String p = path.substring("/api/v1/".length());
        String route = method + " " + p;

        // calls open without a token
        if (route.equals("POST authenticate")) {
            JsonObject body = json(raw);
            String email = body.get("email").getAsString();
            if (!body.get("password").getAsString().equals(passwords.get(email))) throw new Reply(400, error("wrong email or password"));
            return login(email, null);
        }
        if (route.equals("POST users")) {
            String email = q.get("email");
            if (email == null || email.isBlank() || q.get("password") == null) throw new Reply(400, error("email and password needed"));
            if (usersByEmail.containsKey(email)) throw new Reply(400, error("email taken"));
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(nextId++));
            user.addProperty("first_name", "");
            user.addProperty("last_name", "");
            user.addProperty("email", email);
            usersByEmail.put(email, user);
            passwords.put(email, q.get("password"));
            return login(email, userJson(email));
        }
        if (route.equals("POST password_reset_request")) {
            String email = json(raw).get("email").getAsString();
            if (usersByEmail.containsKey(email)) {
                String code = UUID.randomUUID().toString().substring(0, 8);
                emailByResetCode.put(code, email);
                System.out.println("stub server: password reset code for " + email + ": " + code);
            }
            return ok(null);
        }
        Matcher m;
        if ((m = match("POST reset_password/([^/]+)", route)) != null) {
            String email = emailByResetCode.remove(m.group(1));
            if (email == null) throw new Reply(403, error("unknown reset code"));
            passwords.put(email, json(raw).get("password").getAsString());
            return login(email, null);
        }

        String email = emailByToken.get(ex.getRequestHeaders().getFirst("X-Auth-Token"));
        if (email == null) throw new Reply(401, error("not logged in"));

        if (route.equals("GET users/me")) return ok(userJson(email));
        if (route.equals("DELETE users/me")) {
            usersByEmail.remove(email);
            passwords.remove(email);
            emailByToken.values().removeIf(email::equals);
            ownPlayers(email).forEach(pl -> players.remove(pl.get("id").getAsString()));
            return ok(null);
        }
        if (route.equals("GET players/")) return ok(page(ownPlayers(email).stream().map(this::playerJson).collect(Collectors.toList()), q));
        if (route.equals("POST players")) {
            JsonObject body = json(raw);
            JsonObject player = new JsonObject();
            String id = String.valueOf(nextId++);
            player.addProperty("id", id);
            player.add("name", body.get("name"));
            player.add("birthday", body.get("birthday"));
            player.add("color", body.get("color"));
            player.add("profile_picture_url", null);
            player.addProperty("is_guest_player", false);
            players.put(id, player);
            ownerOfPlayer.put(id, email);
            return ok(playerJson(player));
        }
        if ((m = match("(PUT|DELETE) players/([^/]+)", route)) != null) {
            JsonObject player = ownPlayer(email, m.group(2));
            if (m.group(1).equals("DELETE")) {
                players.remove(m.group(2));
            } else {
                JsonObject body = json(raw);
                for (String key : new String[]{"name", "birthday", "color", "profile_picture_url"}) {
                    if (body.has(key)) player.add(key, body.get(key));
                }
            }
            return ok(null);
        }
        if ((m = match("POST players/([^/]+)/profile_picture", route)) != null) {
            JsonObject player = ownPlayer(email, m.group(1));
            String url = upload(ex, raw, "profile_picture");
            player.addProperty("profile_picture_url", url);
            JsonObject answer = new JsonObject();
            answer.addProperty("profile_picture_url", url);
            return ok(answer);
        }
        if (route.equals("GET gymnastics_clubs")) {
            String term = q.getOrDefault("q", "").toLowerCase();
            return ok(page(clubs.stream().filter(c -> c.get("name").getAsString().toLowerCase().contains(term)
                    || c.get("city").getAsString().toLowerCase().contains(term)).collect(Collectors.toList()), q));
        }
        if ((m = match("POST gymnastics_clubs/(\\d+)/message", route)) != null) {
            int clubId = Integer.parseInt(m.group(1));
            if (clubs.stream().noneMatch(c -> c.get("id").getAsInt() == clubId)) throw new Reply(404, error("unknown club"));
            JsonObject message = json(raw);
            message.addProperty("gymnastics_club_id", clubId);
            clubMessages.add(message);
            return ok(null);
        }
        if (route.equals("GET categories")) return ok(categories);
        if (route.equals("GET exercises")) {
            List<Integer> ids = ints(q.get("ids"));
            List<Integer> categoryIds = ints(q.get("category_ids"));
            return ok(page(exercises.stream().filter(e -> (ids.isEmpty() || ids.contains(e.get("id").getAsInt()))
                    && (categoryIds.isEmpty() || inCategories(e, categoryIds))).collect(Collectors.toList()), q));
        }
        if (route.equals("GET random_exercises")) {
            List<Integer> categoryIds = ints(q.get("category_ids"));
            int playerCount = Integer.parseInt(q.getOrDefault("player_count", "1"));
            List<JsonObject> fitting = exercises.stream().filter(e -> (categoryIds.isEmpty() || inCategories(e, categoryIds))
                    && e.get("player_count").getAsInt() <= Math.max(playerCount, 1)).collect(Collectors.toList());
            Collections.shuffle(fitting, random);
            return ok(fitting.subList(0, Math.min(fitting.size(), Integer.parseInt(q.getOrDefault("amount", "1")))));
        }
        if (route.equals("POST treasure_maps")) {
            JsonObject body = json(raw);
            String playerId = body.get("player_id").getAsString();
            ownPlayer(email, playerId);
            int id = nextId++;
            JsonObject map = new JsonObject();
            map.addProperty("id", id);
            map.addProperty("type", "treasure_map");
            map.addProperty("reward_type", body.has("reward_type") ? body.get("reward_type").getAsString() : "unknown");
            map.addProperty("reward_image_url", "");
            map.addProperty("player_id", Integer.parseInt(playerId));
            map.add("control_points", new JsonArray());
            map.add("treasure_map_exercises", new JsonArray());
            treasureMaps.values().stream().filter(t -> t.get("player_id").getAsString().equals(playerId))
                    .forEach(t -> mapActive.put(t.get("id").getAsInt(), false));
            treasureMaps.put(id, map);
            mapActive.put(id, true);
            mapCategories.put(id, ints(body.get("category_ids")));
            setExerciseCount(map, body.get("exercise_count").getAsInt());
            return ok(withProgress(map));
        }
        if (route.equals("GET treasure_maps")) {
            List<Integer> ids = ints(q.get("ids"));
            List<Integer> playerIds = ints(q.get("player_ids"));
            String done = q.get("is_done");
            return ok(page(treasureMaps.values().stream().filter(t -> ownsMap(email, t)
                    && (ids.isEmpty() || ids.contains(t.get("id").getAsInt()))
                    && (playerIds.isEmpty() || playerIds.contains(t.get("player_id").getAsInt()))
                    && (done == null || Boolean.parseBoolean(done) != mapActive.get(t.get("id").getAsInt())))
                    .map(this::withProgress).collect(Collectors.toList()), q));
        }
        if ((m = match("(PUT|POST|PATCH) treasure_maps/(\\d+)/(\\w+)", route)) != null) {
            JsonObject map = treasureMaps.get(Integer.parseInt(m.group(2)));
            if (map == null || !ownsMap(email, map)) throw new Reply(404, error("unknown treasure map"));
            int mapId = map.get("id").getAsInt();
            switch (m.group(1) + " " + m.group(3)) {
                case "PUT deactivate":
                    mapActive.put(mapId, false);
                    break;
                case "POST change_categories": {
                    JsonObject body = json(raw);
                    List<Integer> exerciseIds = ints(body.get("treasure_map_exercise_ids"));
                    for (JsonElement e : map.getAsJsonArray("treasure_map_exercises")) {
                        if (exerciseIds.contains(e.getAsJsonObject().get("id").getAsInt())) {
                            e.getAsJsonObject().addProperty("exercise_id", pickExercise(map, ints(body.get("category_ids"))));
                        }
                    }
                    break;
                }
                case "PUT reward_type":
                    map.add("reward_type", json(raw).get("reward_type"));
                    break;
                case "POST reward_image":
                    map.addProperty("reward_image_url", upload(ex, raw, "reward_image"));
                    map.addProperty("reward_type", "custom_image");
                    break;
                case "PATCH geometry": {
                    JsonObject body = json(raw);
                    map.add("control_points", body.get("control_points"));
                    for (JsonElement e : body.getAsJsonArray("exercise_positions")) {
                        JsonObject pos = e.getAsJsonObject();
                        JsonObject point = new JsonObject();
                        point.add("x", pos.get("x"));
                        point.add("y", pos.get("y"));
                        mapExercise(map, pos.get("treasure_map_exercise_id").getAsInt()).add("position", point);
                    }
                    break;
                }
                case "PUT exercise_count":
                    setExerciseCount(map, json(raw).get("exercise_count").getAsInt());
                    break;
                default:
                    throw new Reply(404, error("not found"));
            }
            return ok(withProgress(map));
        }
        if ((m = match("(PUT|POST) treasure_map_exercises/(\\d+)/(\\w+)", route)) != null) {
            int exerciseId = Integer.parseInt(m.group(2));
            JsonObject map = treasureMaps.values().stream().filter(t -> ownsMap(email, t) && t.getAsJsonArray("treasure_map_exercises")
                    .asList().stream().anyMatch(e -> e.getAsJsonObject().get("id").getAsInt() == exerciseId))
                    .findFirst().orElseThrow(() -> new Reply(404, error("unknown treasure map exercise")));
            JsonObject mapExercise = mapExercise(map, exerciseId);
            if ((m.group(1) + " " + m.group(3)).equals("PUT status")) {
                mapExercise.addProperty("is_done", Boolean.parseBoolean(json(raw).get("is_done").getAsString()));
                return ok(withProgress(map));
            }
            if ((m.group(1) + " " + m.group(3)).equals("POST change_category")) {
                mapExercise.addProperty("exercise_id", pickExercise(map, ints(json(raw).get("category_ids"))));
                return ok(mapExercise);
            }
        }
        throw new Reply(404, error("not found: " + route));
    }

    private Reply login(String email, Object body) {
        String token = UUID.randomUUID().toString();
        emailByToken.put(token, email);
        Reply reply = ok(body);
        reply.headers.put("X-Auth-Token", token);
        return reply;
    }

    private JsonObject userJson(String email) {
        JsonObject user = usersByEmail.get(email).deepCopy();
        JsonArray list = new JsonArray();
        ownPlayers(email).forEach(p -> list.add(playerJson(p)));
        user.add("players", list);
        return user;
    }

    private List<JsonObject> ownPlayers(String email) {
        return players.values().stream().filter(p -> email.equals(ownerOfPlayer.get(p.get("id").getAsString())))
                .collect(Collectors.toList());
    }

    private JsonObject ownPlayer(String email, String id) {
        JsonObject player = players.get(id);
        if (player == null || !email.equals(ownerOfPlayer.get(id))) throw new Reply(404, error("unknown player"));
        return player;
    }

    /** A player with the progress of its active treasure map, if it has one. */
    private JsonObject playerJson(JsonObject player) {
        JsonObject copy = player.deepCopy();
        treasureMaps.values().stream().filter(t -> mapActive.get(t.get("id").getAsInt())
                        && t.get("player_id").getAsString().equals(player.get("id").getAsString()))
                .findFirst().ifPresent(t -> {
                    JsonObject progress = withProgress(t).getAsJsonObject("treasure_map_progress").deepCopy();
                    progress.remove("type");
                    copy.add("current_treasure_map_progress", progress);
                });
        return copy;
    }

    private boolean ownsMap(String email, JsonObject map) {
        return email.equals(ownerOfPlayer.get(map.get("player_id").getAsString()));
    }

    private JsonObject withProgress(JsonObject map) {
        JsonArray list = map.getAsJsonArray("treasure_map_exercises");
        int done = (int) list.asList().stream().filter(e -> e.getAsJsonObject().get("is_done").getAsBoolean()).count();
        JsonObject progress = new JsonObject();
        progress.addProperty("type", "treasure_map_progress");
        progress.addProperty("current_count", done);
        progress.addProperty("total_count", list.size());
        progress.addProperty("percentage", list.size() == 0 ? 0.0 : 100.0 * done / list.size());
        map.add("treasure_map_progress", progress);
        return map;
    }

    private JsonObject mapExercise(JsonObject map, int id) {
        return map.getAsJsonArray("treasure_map_exercises").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(e -> e.get("id").getAsInt() == id).findFirst()
                .orElseThrow(() -> new Reply(404, error("unknown treasure map exercise")));
    }

    /** Grows the map with exercises of its categories, or drops its last ones. */
    private void setExerciseCount(JsonObject map, int count) {
        JsonArray list = map.getAsJsonArray("treasure_map_exercises");
        while (list.size() > count) list.remove(list.size() - 1);
        while (list.size() < count) {
            JsonObject e = new JsonObject();
            e.addProperty("id", nextId++);
            e.addProperty("type", "treasure_map_exercise");
            e.addProperty("exercise_id", pickExercise(map, mapCategories.get(map.get("id").getAsInt())));
            e.addProperty("is_done", false);
            e.addProperty("list_position", list.size());
            list.add(e);
        }
    }

    /** A random exercise of the categories, one not yet on the map where there is such. */
    private int pickExercise(JsonObject map, List<Integer> categoryIds) {
        List<Integer> onMap = map.getAsJsonArray("treasure_map_exercises").asList().stream()
                .map(e -> e.getAsJsonObject().get("exercise_id").getAsInt()).collect(Collectors.toList());
        List<Integer> fitting = exercises.stream().filter(e -> categoryIds.isEmpty() || inCategories(e, categoryIds))
                .map(e -> e.get("id").getAsInt()).collect(Collectors.toList());
        if (fitting.isEmpty()) throw new Reply(400, error("no exercises in these categories"));
        List<Integer> fresh = fitting.stream().filter(id -> !onMap.contains(id)).collect(Collectors.toList());
        List<Integer> from = fresh.isEmpty() ? fitting : fresh;
        return from.get(random.nextInt(from.size()));
    }

    private static boolean inCategories(JsonObject exercise, List<Integer> categoryIds) {
        return exercise.getAsJsonArray("categories").asList().stream()
                .anyMatch(c -> categoryIds.contains(c.getAsJsonObject().get("id").getAsInt()));
    }

    /** Pages of PAGE_SIZE, counted from 1 (0 reads as 1); a page past the end is empty. */
    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static List<Integer> ints(Object value) {
        if (value == null) return List.of();
        if (value instanceof JsonArray) {
            return ((JsonArray) value).asList().stream().map(JsonElement::getAsInt).collect(Collectors.toList());
        }
        return Arrays.stream(value.toString().split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .map(Integer::valueOf).collect(Collectors.toList());
    }

    private static Matcher match(String regex, String route) {
        Matcher m = Pattern.compile(regex).matcher(route);
        return m.matches() ? m : null;
    }

    private static JsonObject json(byte[] raw) {
        return JsonParser.parseReader(new InputStreamReader(new java.io.ByteArrayInputStream(raw), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Keeps the bytes of the multipart part of that name and answers the URL that serves them. */
    private String upload(HttpExchange ex, byte[] raw, String part) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) throw new Reply(400, error("multipart body needed"));
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String section : text.split("--" + Pattern.quote(b.group(1)))) {
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !section.substring(0, headerEnd).contains("name=\"" + part + "\"")) continue;
            String content = section.substring(headerEnd + 4, section.endsWith("\r\n") ? section.length() - 2 : section.length());
            String name = "upload-" + (nextId++) + ".png";
            uploads.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            return base + "/media/" + name;
        }
        throw new Reply(400, error("part " + part + " missing"));
    }

    /** Uploaded bytes as they came; the seed's images as a plain one-colour PNG, its videos empty. */
    private Reply media(HttpExchange ex, String name) throws IOException {
        byte[] bytes = uploads.get(name);
        String type = "image/png";
        if (bytes == null && name.endsWith(".mp4")) {
            bytes = new byte[0];
            type = "video/mp4";
        } else if (bytes == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        Reply sent = new Reply(200, null);
        sent.headers.put("Content-Type", type);
        return sent;
    }
}
