/*
 * Stand-in for the app's backup server (the PHP endpoints named by Constant.SERVER_DATA): an
 * in-memory HTTP server on 127.0.0.1 built on the JDK's com.sun.net.httpserver and Gson.
 *   POST <base>user_registration.php {"functionality":"register_user","fName","lName","mobile"}
 *        -> the new user id as plain text, or "Error:Missing fields:" / "Error:Number exists:"
 *   POST <base>user_reminders.php {"functionality":"sync_data","user_id","user_data"}
 *        user_data = one JSON string holding an array (an array itself is accepted too); replaces
 *        that user's rows -> "Data synced", or "Error:Unknown user:" / "Error:Invalid data:"
 *   POST <base>user_reminders.php {"functionality":"user_data","user_id"}
 *        -> the stored rows as a JSON array text, "[]" when none (also for an unknown user)
 * App-level errors answer HTTP 200 with "Error:<reason>:", as the app reads them from the body.
 */
package backupserver;

import com.google.gson.JsonArray;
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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class BackupServer {

    public static final String BASE_PATH = "/reminder4u/";
    public static final String REGISTER_PATH = BASE_PATH + "user_registration.php";
    public static final String REMINDERS_PATH = BASE_PATH + "user_reminders.php";

    private final HttpServer server;
    private final Map<String, String> userIdByMobile = new HashMap<>();
    private final Map<String, String> rowsByUserId = new HashMap<>(); // user id -> JSON array text
    private int nextUserId = 1;

    private BackupServer(HttpServer server) { this.server = server; }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackupServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final BackupServer backup = new BackupServer(http);
        http.createContext(BASE_PATH, exchange -> backup.handle(exchange));
        http.start();
        return backup;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + getPort() + BASE_PATH; }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.equals(REGISTER_PATH) && !path.equals(REMINDERS_PATH)) {
                send(ex, 404, "Error:Not found:");
            } else if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "Error:Method not allowed:");
            } else {
                send(ex, 200, answer(path, readBody(ex.getRequestBody())));
            }
        } finally {
            ex.close();
        }
    }

    /** The answer text for one POST body sent to path. */
    synchronized String answer(String path, String body) {
        JsonObject req;
        try {
            JsonElement parsed = JsonParser.parseString(body);
            if (!parsed.isJsonObject()) return "Error:Invalid request:";
            req = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            return "Error:Invalid request:";
        }
        String functionality = field(req, "functionality");
        if (path.equals(REGISTER_PATH) && "register_user".equals(functionality)) return register(req);
        if (path.equals(REMINDERS_PATH) && "sync_data".equals(functionality)) return sync(req);
        if (path.equals(REMINDERS_PATH) && "user_data".equals(functionality)) return userData(req);
        return "Error:Unknown functionality:";
    }

    private String register(JsonObject req) {
        String first = field(req, "fName"), last = field(req, "lName"), mobile = field(req, "mobile");
        if (first.isEmpty() || last.isEmpty() || mobile.isEmpty()) return "Error:Missing fields:";
        if (userIdByMobile.containsKey(mobile)) return "Error:Number exists:";
        String id = String.valueOf(nextUserId++);
        userIdByMobile.put(mobile, id);
        return id;
    }

    private String sync(JsonObject req) {
        String userId = field(req, "user_id");
        if (!userIdByMobile.containsValue(userId)) return "Error:Unknown user:";
        JsonElement data = req.get("user_data");
        JsonArray rows;
        try {
            if (data != null && data.isJsonPrimitive()) data = JsonParser.parseString(data.getAsString());
            if (data == null || !data.isJsonArray()) return "Error:Invalid data:";
            rows = data.getAsJsonArray();
        } catch (RuntimeException e) {
            return "Error:Invalid data:";
        }
        rowsByUserId.put(userId, rows.toString());
        return "Data synced";
    }

    private String userData(JsonObject req) {
        String rows = rowsByUserId.get(field(req, "user_id"));
        return rows == null ? "[]" : rows;
    }

    /** A field's text, trimmed; "" when missing or null. */
    private static String field(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        String type = text.startsWith("[") ? "application/json" : "text/plain";
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackupServer server = start(port);
        System.out.println(server.baseUrl());
    }
}
