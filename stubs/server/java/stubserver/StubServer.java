/*
 * Stand-in for the company's REST server, written for this project's runs and tests: the real
 * server can't be had here. An HTTP server on loopback, driven by the JSON data files in
 * stubs/server/data/: each file names routes and the records they serve (format in
 * stubs/server/README.md). It checks a login against its users, answers lists from its records
 * matched on what the app sends, and keeps what the app posts so that later lists return it; the
 * one thing it works out is the "sum" of a posted document's lines (e.g. a total of quantity x rate)
 * or of the lines answered.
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

    /**
     * Puts the route in place of the one on its path and returns the one it replaces (null when
     * none): a test that needs another answer on a path puts the old route back when it ends.
     */
    public synchronized JsonObject route(JsonObject route) {
        return routes.put(trim(route.get("path").getAsString()), route);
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
            answer = answer(chosen(route, params), params);
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One path, several routes ("cases"): the value of a parameter picks one of its "routes". */
    private static JsonObject chosen(JsonObject route, Map<String, String> params) {
        if (route.has("cases")) {
            JsonObject cases = route.getAsJsonObject("cases");
            String value = params.getOrDefault(cases.get("param").getAsString(), "");
            if (cases.getAsJsonObject("routes").has(value)) {
                return cases.getAsJsonObject("routes").getAsJsonObject(value);
            }
        }
        return route;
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
                    if (matches(route, r, params) && between(route, r, params)) {
                        JsonObject copy = r;
                        if (route.has("join") || route.has("set") || route.has("lines")) {
                            copy = route.has("join") ? join(route, r.deepCopy()) : r.deepCopy();
                        }
                        // "lines": the elements of the record's array field (a path) holding the "linesWhere" values are answered in its place
                        JsonElement lines = route.has("lines") ? at(copy, route.get("lines").getAsString()) : null;
                        JsonObject linesWhere = new JsonObject();
                        linesWhere.add("where", route.has("linesWhere") ? route.get("linesWhere") : new JsonObject());
                        for (JsonElement row : !route.has("lines") ? List.<JsonElement>of(copy) : lines != null && lines.isJsonArray() ? lines.getAsJsonArray() : new JsonArray()) {
                            if (!matches(linesWhere, row.getAsJsonObject(), params)) {
                                continue;
                            }
                            if (route.has("set")) {
                                set(route.getAsJsonObject("set"), row.getAsJsonObject(), row.getAsJsonObject());
                            }
                            list.add(row);
                        }
                    }
                }
                if (route.has("order")) {
                    // {"field", "format"}: the answered records in the order of that date field
                    java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(str(route.getAsJsonObject("order"), "format", "dd-MM-yyyy"), java.util.Locale.ENGLISH);
                    String field = route.getAsJsonObject("order").get("field").getAsString();
                    List<JsonElement> sorted = new ArrayList<>();
                    list.forEach(sorted::add);
                    sorted.sort(java.util.Comparator.comparingLong(e -> {
                        try {
                            return format.parse(str(e.getAsJsonObject(), field, "")).getTime();
                        } catch (java.text.ParseException notDate) {
                            return 0L;
                        }
                    }));
                    list = new JsonArray();
                    sorted.forEach(list::add);
                }
                JsonObject answer = route.has("response") ? route.getAsJsonObject("response").deepCopy() : new JsonObject();
                if (route.has("lookup")) {
                    // answer fields from the last record of another collection that passes the lookup's "match"
                    JsonObject lookup = route.getAsJsonObject("lookup");
                    // without a collection: the first answered record
                    JsonObject found = !lookup.has("collection") && list.size() > 0 ? list.get(0).getAsJsonObject() : null;
                    for (JsonObject other : lookup.has("collection") ? collection(lookup.get("collection").getAsString()) : new ArrayList<JsonObject>()) {
                        if (matches(lookup, other, params)) {
                            found = other;
                        }
                    }
                    for (Map.Entry<String, JsonElement> c : lookup.getAsJsonObject("copy").entrySet()) {
                        if (found != null && found.has(c.getValue().getAsString())) {
                            answer.add(c.getKey(), found.get(c.getValue().getAsString()).deepCopy());
                        }
                    }
                }
                if (route.has("flat") && list.size() > 0) {
                    // a single record answered as the whole object, not under a key
                    for (Map.Entry<String, JsonElement> e : list.get(0).getAsJsonObject().entrySet()) {
                        answer.add(e.getKey(), e.getValue());
                    }
                }
                if (route.has("paged")) {
                    // newest first, the page of the parameters start and length, the count under the named field
                    answer.addProperty(route.get("paged").getAsString(), list.size());
                    int start = number(params.get("start"), 0);
                    int length = number(params.get("length"), list.size());
                    JsonArray page = new JsonArray();
                    for (int i = list.size() - 1 - start; i >= 0 && page.size() < length; i--) {
                        page.add(list.get(i));
                    }
                    list = page;
                }
                if (route.has("field")) {
                    put(answer, route.get("field").getAsString(), list);
                }
                if (route.has("also")) {
                    // {"A.B": {"where": ...}}: the answered records that also pass the entry go under that path too
                    for (Map.Entry<String, JsonElement> a : route.getAsJsonObject("also").entrySet()) {
                        JsonArray part = new JsonArray();
                        for (JsonElement e : list) {
                            if (matches(a.getValue().getAsJsonObject(), e.getAsJsonObject(), params)) {
                                part.add(e);
                            }
                        }
                        put(answer, a.getKey(), part);
                    }
                }
                if (route.has("single")) {
                    answer.add(route.get("single").getAsString(), list.size() > 0 ? list.get(0) : null);
                }
                if (route.has("gather")) {
                    // {"Field": ["ArrayField", "Own", ...]}: the elements of every answered record's array, in one
                    // list, each taking the record's named fields
                    for (Map.Entry<String, JsonElement> g : route.getAsJsonObject("gather").entrySet()) {
                        JsonArray spec = g.getValue().getAsJsonArray(), all = new JsonArray();
                        for (JsonElement r : list) {
                            JsonElement items = at(r.getAsJsonObject(), spec.get(0).getAsString());
                            for (JsonElement item : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                                JsonObject line = item.getAsJsonObject().deepCopy();
                                for (int i = 1; i < spec.size(); i++) {
                                    JsonElement v = r.getAsJsonObject().get(spec.get(i).getAsString());
                                    if (v != null) {
                                        line.add(spec.get(i).getAsString(), v.deepCopy());
                                    }
                                }
                                all.add(line);
                            }
                        }
                        answer.add(g.getKey(), all);
                    }
                }
                if (route.has("sum")) {
                    sum(route.getAsJsonObject("sum"), answer);
                }
                answer.add("Message", list.size() > 0 || !route.has("single") ? message(1, "Success") : message(0, "No record found."));
                return answer;
            }
            case "save": {
                JsonObject record = new JsonObject();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    record.addProperty(p.getKey(), p.getValue());
                }
                if (route.has("json") && route.get("json").isJsonArray()) {
                    // parameters that carry JSON text are kept as JSON
                    for (JsonElement name : route.getAsJsonArray("json")) {
                        String text = params.get(name.getAsString());
                        if (text != null && !text.isEmpty()) {
                            record.add(name.getAsString(), JsonParser.parseString(text));
                        }
                    }
                } else if (route.has("json")) {
                    // {"Field": "Param"} or {"Field": "Param.Member"}: the JSON text (or that member of
                    // the posted object) kept under another name, an empty text as an empty list
                    for (Map.Entry<String, JsonElement> j : route.getAsJsonObject("json").entrySet()) {
                        String[] from = j.getValue().getAsString().split("\\.", 2);
                        String text = params.getOrDefault(from[0], "");
                        JsonElement v = text.isEmpty() ? new JsonArray() : JsonParser.parseString(text);
                        if (from.length > 1) {
                            v = v.isJsonObject() && v.getAsJsonObject().has(from[1]) ? v.getAsJsonObject().get(from[1]) : new JsonArray();
                        }
                        record.add(j.getKey(), v);
                    }
                }
                if (route.has("derive")) {
                    for (Map.Entry<String, JsonElement> d : route.getAsJsonObject("derive").entrySet()) {
                        record.add(d.getKey(), value(d.getValue(), params));
                    }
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
                if (route.has("set")) {
                    set(route.getAsJsonObject("set"), record, record);
                }
                if (route.has("join")) {
                    join(route, record);
                }
                if (route.has("sum")) {
                    sum(route.getAsJsonObject("sum"), record);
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
                JsonObject posted = new JsonObject();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    posted.addProperty(p.getKey(), p.getValue());
                }
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject r : records) {
                    if (matches(route, r, params)) {
                        hits.add(r);
                    }
                }
                if (hits.isEmpty() && route.has("upsert")) {
                    // nothing to update: the parameters (with "defaults") make a new record
                    JsonObject r = posted.deepCopy();
                    if (route.has("defaults")) {
                        for (Map.Entry<String, JsonElement> d : route.getAsJsonObject("defaults").entrySet()) {
                            r.add(d.getKey(), value(d.getValue(), params));
                        }
                    }
                    records.add(r);
                    hits.add(r);
                }
                for (JsonObject r : hits) {
                    set(route.getAsJsonObject("set"), posted, r);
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

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * A record matches when it holds the "where" values (field: value) and, for each "match" pair,
     * the request parameter is absent or equal.
     */
    private static boolean matches(JsonObject route, JsonObject record, Map<String, String> params) {
        if (route.has("where")) {
            for (Map.Entry<String, JsonElement> w : route.getAsJsonObject("where").entrySet()) {
                // {"today": "EEEE"}: the present date in that form (e.g. today's weekday)
                String value = w.getValue().isJsonObject() ? new java.text.SimpleDateFormat(w.getValue().getAsJsonObject().get("today").getAsString(),
                        java.util.Locale.ENGLISH).format(new java.util.Date()) : w.getValue().getAsString();
                if (!record.has(w.getKey()) || !record.get(w.getKey()).getAsString().equalsIgnoreCase(value)) {
                    return false;
                }
            }
        }
        if (!route.has("match")) {
            return true;
        }
        for (Map.Entry<String, JsonElement> m : route.getAsJsonObject("match").entrySet()) {
            String value = params.get(m.getKey());
            if (value == null || value.isEmpty()) {
                continue;
            }
            String field;
            if (m.getValue().isJsonObject()) {
                // {"field": ..., "any": value}: that parameter value matches every record
                if (value.equals(str(m.getValue().getAsJsonObject(), "any", null))) {
                    continue;
                }
                field = m.getValue().getAsJsonObject().get("field").getAsString();
            } else {
                field = m.getValue().getAsString();
            }
            // {"field": ..., "in": true}: the parameter is a comma-separated list, any of its values matches
            boolean in = m.getValue().isJsonObject() && m.getValue().getAsJsonObject().has("in");
            if (!record.has(field) || !(in ? Arrays.asList(value.split("\\s*,\\s*")) : List.of(value)).stream()
                    .anyMatch(record.get(field).getAsString()::equalsIgnoreCase)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A field's value taken from the request: "$Param" is that parameter, another string or
     * number stands as it is, and {"from": Param, "parse": date form, "format": date form,
     * "map": {value: value}} rewrites a parameter (a date into another form, a code into a name).
     */
    private static JsonElement value(JsonElement spec, Map<String, String> params) {
        if (spec.isJsonPrimitive() && spec.getAsJsonPrimitive().isString() && spec.getAsString().startsWith("$")) {
            return new JsonPrimitive(params.getOrDefault(spec.getAsString().substring(1), ""));
        }
        if (!spec.isJsonObject()) {
            return spec;
        }
        JsonObject o = spec.getAsJsonObject();
        String v = params.getOrDefault(o.get("from").getAsString(), "");
        if (o.has("parse")) {
            try {
                v = new java.text.SimpleDateFormat(o.get("format").getAsString(), java.util.Locale.ENGLISH)
                        .format(new java.text.SimpleDateFormat(o.get("parse").getAsString(), java.util.Locale.ENGLISH).parse(v));
            } catch (java.text.ParseException e) {
                // an unreadable date stays as it was sent
            }
        }
        if (o.has("map")) {
            return o.getAsJsonObject("map").has(v) ? o.getAsJsonObject("map").get(v) : new JsonPrimitive(v);
        }
        return new JsonPrimitive(v);
    }

    /**
     * "set": each value is written into the target: "$Name" takes the source's field as it is
     * (nothing is written when it is absent; "$A.B" is the field B of the object field A), "$Now"
     * the present time (yyyy-MM-dd'T'HH:mm:ss), a string with "${Name}" parts takes them filled in,
     * an object its values set the same way, any other value as it is.
     */
    private static void set(JsonObject set, JsonObject source, JsonObject target) {
        for (Map.Entry<String, JsonElement> e : set.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject() && v.getAsJsonObject().has("from")) {
                Map<String, String> fields = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : source.entrySet()) {
                    fields.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
                }
                v = value(v, fields);
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                String text = v.getAsString();
                if (text.equals("$Now")) {
                    // the time of the request, as the server's CreatedDate fields carry it
                    v = new JsonPrimitive(java.time.LocalDateTime.now().format(
                            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
                } else if (text.matches("\\$\\w+(\\.\\w+)*")) {
                    JsonElement field = at(source, text.substring(1));
                    if (field == null) {
                        continue;
                    }
                    v = field.deepCopy();
                } else if (text.contains("${")) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{(\\w*)\\}").matcher(text);
                    StringBuilder out = new StringBuilder();
                    while (m.find()) {
                        m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(str(source, m.group(1), "")));
                    }
                    m.appendTail(out);
                    v = new JsonPrimitive(out.toString());
                }
            } else if (v.isJsonObject()) {
                // an object is written with its own values set the same way
                JsonObject o = new JsonObject();
                set(v.getAsJsonObject(), source, o);
                v = o;
            }
            target.add(e.getKey(), v);
        }
    }

    /**
     * "join": for each entry, the record (or each element of its array field, or path, "each") takes the
     * "copy" fields (own name: other name) of the last record of "collection" whose "on" fields
     * (own name: other name) are equal to its own. Returns the record.
     */
    private JsonObject join(JsonObject route, JsonObject record) {
        for (JsonElement j : route.getAsJsonArray("join")) {
            JsonObject spec = j.getAsJsonObject();
            List<JsonObject> targets = new ArrayList<>();
            if (spec.has("each")) {
                JsonElement array = at(record, spec.get("each").getAsString());
                if (array != null && array.isJsonArray()) {
                    for (JsonElement e : array.getAsJsonArray()) {
                        if (e.isJsonObject()) {
                            targets.add(e.getAsJsonObject());
                        }
                    }
                }
            } else {
                targets.add(record);
            }
            for (JsonObject target : targets) {
                JsonObject found = null;
                for (JsonObject other : collection(spec.get("collection").getAsString())) {
                    boolean equal = true;
                    for (Map.Entry<String, JsonElement> on : spec.getAsJsonObject("on").entrySet()) {
                        if (!str(target, on.getKey(), "\u0000").equalsIgnoreCase(str(other, on.getValue().getAsString(), "\u0001"))) {
                            equal = false;
                            break;
                        }
                    }
                    if (equal && other != target) {
                        found = other;
                    }
                }
                if (found != null) {
                    for (Map.Entry<String, JsonElement> c : spec.getAsJsonObject("copy").entrySet()) {
                        JsonElement value = found.get(c.getValue().getAsString());
                        if (value != null) {
                            target.add(c.getKey(), value.deepCopy());
                        }
                    }
                }
            }
        }
        return record;
    }

    /**
     * "sum": {"Total": ["ArrayField", "A", "B"]} sets Total to the sum over the elements of the
     * record's ArrayField (or path, as "Invoice.Taxs") of the product of their numeric fields A and B
     * (a missing field counts 0); [["A", "x"], ["B", "y"]] adds several such sums up.
     */
    private static void sum(JsonObject sum, JsonObject record) {
        for (Map.Entry<String, JsonElement> e : sum.entrySet()) {
            JsonArray spec = e.getValue().getAsJsonArray();
            if (spec.get(0).isJsonArray()) {
                double all = 0;
                for (JsonElement one : spec) {
                    JsonObject part = new JsonObject();
                    part.add(e.getKey(), one);
                    sum(part, record);
                    all += record.get(e.getKey()).getAsDouble();
                }
                record.addProperty(e.getKey(), all);
                continue;
            }
            JsonElement array = at(record, spec.get(0).getAsString());
            double total = 0;
            if (array != null && array.isJsonArray()) {
                for (JsonElement item : array.getAsJsonArray()) {
                    double product = 1;
                    for (int i = 1; i < spec.size(); i++) {
                        try {
                            product *= Double.parseDouble(str(item.getAsJsonObject(), spec.get(i).getAsString(), "0"));
                        } catch (RuntimeException notNumber) {
                            product = 0;
                        }
                    }
                    total += product;
                }
            }
            record.addProperty(e.getKey(), total);
        }
    }

    /**
     * "between": {"field", "from", "to", "format"}: the record's date field lies within the dates
     * of the request parameters from and to (either may be absent), all in the date format; from
     * and to may be "${Month}-${Year}" texts that join several parameters into one date.
     */
    private static boolean between(JsonObject route, JsonObject record, Map<String, String> params) {
        if (!route.has("between")) {
            return true;
        }
        JsonObject b = route.getAsJsonObject("between");
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(str(b, "format", "dd-MM-yyyy"), java.util.Locale.ENGLISH);
        try {
            java.util.Date date = format.parse(str(record, b.get("field").getAsString(), ""));
            String from = param(b.get("from").getAsString(), params);
            String to = param(b.get("to").getAsString(), params);
            return (from == null || from.isEmpty() || !date.before(format.parse(from)))
                    && (to == null || to.isEmpty() || !date.after(format.parse(to)));
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The named parameter, or a "${A}-${B}" text filled with the parameters A and B. */
    private static String param(String name, Map<String, String> params) {
        if (!name.contains("${")) {
            return params.get(name);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{(\\w*)\\}").matcher(name);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(params.getOrDefault(m.group(1), "")));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** The field at a path ("Invoice.Taxs": the field Taxs of the object field Invoice), or null. */
    private static JsonElement at(JsonObject record, String path) {
        JsonElement e = record;
        for (String name : path.split("\\.")) {
            e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(name) : null;
        }
        return e;
    }

    /** Puts the value at a path of the answer ("A.B": under B of the object A, made when absent). */
    private static void put(JsonObject answer, String path, JsonElement value) {
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length - 1; i++) {
            if (!answer.has(names[i]) || !answer.get(names[i]).isJsonObject()) {
                answer.add(names[i], new JsonObject());
            }
            answer = answer.getAsJsonObject(names[i]);
        }
        answer.add(names[names.length - 1], value);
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
