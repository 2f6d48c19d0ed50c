/*
 * Stand-in for the company's REST server, written for this project's runs and tests: the real
 * server can't be had here. An HTTP server on loopback, driven by the JSON data files in
 * stubs/server/data/: each file names routes and the records they serve (format in
 * stubs/server/README.md). It checks a login against its users, answers lists from its records,
 * keeps what the app posts so that later lists return it, and computes nothing else.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {

    private final Map<String, JsonObject> routes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    /** Every request received, oldest first: path and parameters (file parts by their file name). */
    public final List<Map.Entry<String, Map<String, String>>> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private int port;
    /** The folder of the data files; a "file" route serves a file from it. */
    private final File dataDir;

    /** Loads every *.json data file of the folder. */
    public StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder " + dataDir);
        }
        Arrays.sort(files);
        for (File f : files) {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (data.has("collections")) {
                for (Map.Entry<String, JsonElement> c : data.getAsJsonObject("collections").entrySet()) {
                    List<JsonObject> list = collection(c.getKey());
                    for (JsonElement e : c.getValue().getAsJsonArray()) {
                        list.add(e.getAsJsonObject());
                    }
                }
            }
            if (data.has("routes")) {
                for (JsonElement r : data.getAsJsonArray("routes")) {
                    routes.put(trim(r.getAsJsonObject().get("path").getAsString()), r.getAsJsonObject());
                }
            }
        }
    }

    /** The data of stubs/server/data, found from the working directory (the project root). */
    public static StubServer fromProject() throws IOException {
        return new StubServer(new File(System.getProperty("stub.data", "stubs/server/data")));
    }

    /** Starts on loopback; port 0 takes a free port the first time, then the same port again. */
    public synchronized StubServer start(int wantedPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port != 0 ? port : wantedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL that the app's URL setting takes. */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    public synchronized List<JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    private static String trim(String path) {
        return path.replaceAll("^/+", "").replaceAll("/+$", "");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = trim(ex.getRequestURI().getPath());
        Map<String, String> params = new LinkedHashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery(), params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        requests.add(Map.entry(path, params));
        JsonObject route = routes.get(path);
        if (route != null && str(route, "type", "").equals("file")) {
            // a document the app downloads (a printout): the bytes of a file of the data folder
            byte[] file = Files.readAllBytes(new File(dataDir, route.get("file").getAsString()).toPath());
            ex.getResponseHeaders().set("Content-Type", str(route, "contentType", "application/octet-stream"));
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        int status = 200;
        JsonElement answer;
        if (route == null) {
            status = 404;
            answer = only(0, "No such endpoint: " + path);
        } else {
            answer = answer(route, params);
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonElement answer(JsonObject route, Map<String, String> params) {
        String type = str(route, "type", "fixed");
        List<JsonObject> records = route.has("collection") ? collection(route.get("collection").getAsString()) : new ArrayList<>();
        switch (type) {
            case "login": {
                for (JsonObject user : records) {
                    if (str(user, "UserName", "").equalsIgnoreCase(params.getOrDefault("UserName", ""))
                            && str(user, "Password", "").equals(params.getOrDefault("Password", ""))) {
                        JsonObject login = user.getAsJsonObject("login").deepCopy();
                        login.add("Message", message(1, "Success"));
                        return login;
                    }
                }
                return only(0, str(route, "refusal", "Invalid user name or password."));
            }
            case "userinfo": {
                for (JsonObject user : records) {
                    if (str(user.getAsJsonObject("login"), "SecretKey", "").equals(params.getOrDefault("SecretKey", ""))) {
                        JsonObject info = user.getAsJsonObject("userInfo").deepCopy();
                        info.add("Message", message(1, "Success"));
                        return info;
                    }
                }
                return only(-1, "Session expired.");
            }
            case "list": {
                JsonArray list = new JsonArray();
                for (JsonObject r : records) {
                    if (matches(route, r, params)) {
                        list.add(r);
                    }
                }
                JsonObject answer = route.has("response") ? route.getAsJsonObject("response").deepCopy() : new JsonObject();
                if (route.has("field")) {
                    answer.add(route.get("field").getAsString(), list);
                }
                if (route.has("single")) {
                    answer.add(route.get("single").getAsString(), list.size() > 0 ? list.get(0) : null);
                }
                answer.add("Message", list.size() > 0 || !route.has("single") ? message(1, "Success") : message(0, "No record found."));
                return answer;
            }
            case "save": {
                JsonObject record = new JsonObject();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    record.addProperty(p.getKey(), p.getValue());
                }
                if (route.has("defaults")) {
                    for (Map.Entry<String, JsonElement> d : route.getAsJsonObject("defaults").entrySet()) {
                        if (!record.has(d.getKey())) {
                            record.add(d.getKey(), d.getValue());
                        }
                    }
                }
                if (route.has("idField")) {
                    String idField = route.get("idField").getAsString();
                    int next = 1;
                    for (JsonObject r : records) {
                        try {
                            next = Math.max(next, r.get(idField).getAsInt() + 1);
                        } catch (RuntimeException ignored) {
                            // a record without a numeric id takes no part in the numbering
                        }
                    }
                    String posted = params.get(idField);
                    if (posted == null || posted.isEmpty() || posted.equals("0") || posted.equals("-1")) {
                        record.addProperty(idField, next);
                    } else {
                        // a posted id edits that record
                        records.removeIf(r -> r.has(idField) && r.get(idField).getAsString().equals(posted));
                    }
                }
                records.add(record);
                JsonObject answer = route.has("response") ? fill(route.getAsJsonObject("response"), record) : new JsonObject();
                if (!answer.has("Message")) {
                    answer.add("Message", message(1, str(route, "success", "Saved successfully.")));
                }
                return answer;
            }
            case "delete": {
                records.removeIf(r -> matches(route, r, params));
                return only(1, str(route, "success", "Deleted successfully."));
            }
            case "update": {
                for (JsonObject r : records) {
                    if (matches(route, r, params)) {
                        for (Map.Entry<String, JsonElement> s : route.getAsJsonObject("set").entrySet()) {
                            String from = s.getValue().getAsString();
                            r.addProperty(s.getKey(), from.startsWith("$") ? params.getOrDefault(from.substring(1), "") : from);
                        }
                    }
                }
                return only(1, str(route, "success", "Updated successfully."));
            }
            default: {
                JsonObject answer = route.getAsJsonObject("response").deepCopy();
                if (!answer.has("Message")) {
                    answer.add("Message", message(1, "Success"));
                }
                return answer;
            }
        }
    }

    /** A record matches when, for each "match" pair, the request parameter is absent or equal. */
    private static boolean matches(JsonObject route, JsonObject record, Map<String, String> params) {
        if (!route.has("match")) {
            return true;
        }
        for (Map.Entry<String, JsonElement> m : route.getAsJsonObject("match").entrySet()) {
            String value = params.get(m.getKey());
            if (value == null || value.isEmpty()) {
                continue;
            }
            String field = m.getValue().getAsString();
            if (!record.has(field) || !record.get(field).getAsString().equalsIgnoreCase(value)) {
                return false;
            }
        }
        return true;
    }

    /** Copies the template, putting the record's value in place of each "$Field" string. */
    private static JsonObject fill(JsonObject template, JsonObject record) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : template.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                v = fill(v.getAsJsonObject(), record);
            } else if (v.isJsonPrimitive() && v.getAsString().startsWith("$")) {
                JsonElement r = record.get(v.getAsString().substring(1));
                v = r != null ? r : new JsonPrimitive("");
            }
            out.add(e.getKey(), v);
        }
        return out;
    }

    private static JsonObject message(int code, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("ResponseCode", code);
        m.addProperty("ResponseMessage", text);
        return m;
    }

    /** A whole answer that holds only its Message. */
    private static JsonObject only(int code, String text) {
        JsonObject o = new JsonObject();
        o.add("Message", message(code, text));
        return o;
    }

    private static String str(JsonObject o, String key, String def) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.merge(k, v, (a, b) -> a + "," + b);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4).replaceAll("\r\n$", "");
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                params.merge(name, file != null ? file : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
