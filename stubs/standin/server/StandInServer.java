package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the property server, which can't be had here: a plain HTTP server on 127.0.0.1
 * that holds its tables in memory from a JSON data file ({"tables": {"Name": [rows]}}).
 * Requests are routed by the API code of the Request/Head/Data envelope (NWCode) or by the URL
 * path, through the routes in the routes*.json files beside this class. Each route runs one generic
 * operation on a table: a query returns the rows that match the request's fields, a save or an
 * update writes rows, so a later query shows the change. It answers nothing of its own.
 *
 * Route fields: table; op (query, one, save, update, delete, count); match {requestField:
 * column} compared as text when the request has the field; all {requestField: value} the value of
 * a field that means no filter (such as 0 for every cycle); like {requestField: "ColA,ColB"}
 * for a keyword contained in any of the columns; set {column: requestField or "=value"} for
 * update; key (the id column of save, default ID); error (the message when one/update finds no
 * row); reply (netApiCode envelope, or rest). A match column written "!Col" compares even an
 * empty or absent request field (a tree's root level); in {requestField: column} takes a
 * comma-separated list of values; wrap puts the rows into one record under that name (with
 * RecordCount beside them); result "code" answers one record {Code: rows touched, Summary: the
 * message, only when it fails} ("rowcode": the first row with Code and Summary added);
 * then names another route run afterwards with the same request fields. pageFrom is the first
 * PageIndex of a route whose pages count from 0 (default 1).
 * A rest reply is {resultCode, resultMsg, resultData}
 * (resultCode 200 on success); its data is the rows, or (data "one") the first row, or (data "page")
 * {hasNextPage, list}, put under the dotted path of "into" (a number is a list index) when given.
 * A request whose Data is a list runs the route once for each element.
 * A form-encoded body is read as fields; op upload keeps a row for the file sent as the body
 * (fileId, fileName, fileSize, fileUrl, groupId) and answers it.
 * where {column: value} rows must hold these values; an in column written "!Col" matches no row
 * when the list is empty; steps [routes] further routes run after this one, each with
 * the request's fields plus those of the first row this route answered (so a save can hand its new
 * key on, or a query a column of another table), and their own steps after them; the reply is
 * this route's.
 * Save: merge {listColumn: key} updates the held list's elements that have the key of a sent
 * element (others are added) instead of replacing the list; fill {column: requestField} sets a
 * column that the row does not have yet (a new row's number from its key). op counts answers one
 * record of counts {name: the number of rows a route (table, match, where ...) finds}, share
 * {name: "A,B,..."} adding count A's share of the sum of the counts named; sums {name: a query
 * route with sum: column} adds the sum of that column over the rows the route finds; today: a
 * request field that gets the server's date (yyyy-MM-dd) for these routes.
 * keep (save): a key the request gives that no row has yet is kept for the new row (a number
 * the client made) instead of a new counter; sign {column: [colA, colB, less, equal, more]}
 * (update): after set, the column gets one of three values as colA is less than, equal to or
 * more than colB, compared as numbers; a set value "+N" adds N to the column (absent counts 0);
 * lookup {table, match {requestField: column}}: the columns of that table's first matching row
 * are added to the request fields that lack them before the route runs (a name for a code), a list
 * of them runs each in turn;
 * else: a route run with the same request fields when this one answers no row (it may have its own else).
 * each (a step): the route runs once for each element of the request's list field of that name,
 * with the element's fields over the others (an order's detail lines saved as rows).
 */
public class StandInServer {

    /** The AES key the materials module's EncryptionAndDecryptionInterceptor uses. */
    private static final String AES_KEY = "01234567890123456789012345678901";

    private final JSONObject tables;
    private final JSONObject routes;
    private HttpServer http;

    public StandInServer(String dataJson) {
        JSONObject data = JSON.parseObject(dataJson, Feature.OrderedField);
        JSONObject t = data == null ? null : data.getJSONObject("tables");
        tables = t == null ? new JSONObject(true) : t;
        routes = loadRoutes();
    }

    public static StandInServer fromFile(File dataFile) throws IOException {
        return new StandInServer(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    /** Merges every routes*.json beside this class (one file an area of the app). */
    private static JSONObject loadRoutes() {
        JSONObject all = new JSONObject(true);
        try {
            File dir = new File(StandInServer.class.getResource("routes.json").toURI()).getParentFile();
            File[] files = dir.listFiles((d, name) -> name.startsWith("routes") && name.endsWith(".json"));
            for (File f : files) {
                all.putAll(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField));
            }
        } catch (Exception e) {
            throw new IllegalStateException("routes.json not found beside StandInServer", e);
        }
        return all;
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The rows the server holds now. */
    public synchronized JSONArray table(String name) {
        JSONArray rows = tables.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(name, rows);
        }
        return rows;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JSONObject upload = routes.getJSONObject(exchange.getRequestURI().getPath().replaceFirst("^/+", ""));
        if (upload != null && "upload".equals(upload.getString("op"))) {
            JSONObject file = new JSONObject(true);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
            file.put("fileName", name.find() ? name.group(1) : "file");
            file.put("fileSize", raw.length);
            body = file.toJSONString();
        } else if (type.contains("x-www-form-urlencoded")) {
            JSONObject form = new JSONObject(true);
            for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            body = form.toJSONString();
        }
        boolean encrypted = !body.isEmpty() && !body.startsWith("{") && !body.startsWith("[");
        String reply;
        try {
            if (encrypted) {
                body = aes(Cipher.DECRYPT_MODE, body);
            }
            reply = answer(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(), body);
            if (encrypted) {
                reply = aes(Cipher.ENCRYPT_MODE, reply);
            }
        } catch (Exception e) {
            reply = null;
        }
        byte[] bytes = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply text for one request, or null when no route takes it. */
    synchronized String answer(String path, String query, String body) throws Exception {
        JSONObject json = body.isEmpty() ? new JSONObject() : JSON.parseObject(body, Feature.OrderedField);
        JSONObject request = json.getJSONObject("Request");
        String code;
        JSONObject fields;
        String exId = null;
        if (request != null) {
            exId = request.getJSONObject("Head").getString("NWExID");
            code = request.getJSONObject("Head").getString("NWCode");
            Object data = request.get("Data");
            if (data instanceof JSONArray) {
                JSONObject route = routes.getJSONObject(code);
                if (route == null) {
                    return null;
                }
                Result all = new Result();
                for (int i = 0; i < ((JSONArray) data).size(); i++) {
                    Result one = runWithSteps(route, ((JSONArray) data).getJSONObject(i));
                    all.rows.addAll(one.rows);
                    all.total += one.total;
                    all.error = all.error == null ? one.error : all.error;
                }
                return "rest".equals(route.getString("reply")) ? restReply(route, new JSONObject(), all) : envelopeReply(code, exId, all);
            }
            fields = (JSONObject) data;
        } else {
            code = path.replaceFirst("^/+", "");
            fields = json;
        }
        if (fields == null) {
            fields = new JSONObject();
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JSONObject route = routes.getJSONObject(code);
        if (route == null) {
            return null;
        }
        Result result = runWithSteps(route, fields);
        for (JSONObject other = route; result.rows.isEmpty() && result.error == null && other.containsKey("else"); ) {
            other = other.getJSONObject("else");
            result = runWithSteps(other, fields);
        }
        Object thenSpec = route.get("then");
        for (String next = thenSpec instanceof String ? (String) thenSpec : null; next != null; next = routes.getJSONObject(next).getString("then")) {
            run(routes.getJSONObject(next), fields);
        }
        if ("code".equals(route.getString("result")) || "rowcode".equals(route.getString("result"))) {
            JSONObject outcome = new JSONObject(true);
            if ("rowcode".equals(route.getString("result")) && !result.rows.isEmpty()) {
                outcome.putAll(result.rows.getJSONObject(0));
            }
            outcome.put("Code", result.error == null ? result.total : -1);
            if (result.error != null) {
                outcome.put("Summary", result.error);
            }
            result.rows = new JSONArray();
            result.rows.add(outcome);
            result.error = null;
        } else if (route.containsKey("wrap")) {
            JSONObject wrapped = new JSONObject(true);
            wrapped.put(route.getString("wrap"), result.rows);
            wrapped.put("RecordCount", result.total);
            result.rows = new JSONArray();
            result.rows.add(wrapped);
        }
        if ("rest".equals(route.getString("reply"))) {
            return restReply(route, fields, result);
        }
        return envelopeReply(code, exId, result);
    }

    /** One route and its steps (each element of a list request runs them too). */
    private Result runWithSteps(JSONObject route, JSONObject fields) {
        if (route.containsKey("each")) {
            JSONObject once = new JSONObject(true);
            once.putAll(route);
            JSONArray elements = fields.getJSONArray((String) once.remove("each"));
            Result all = new Result();
            for (int i = 0; elements != null && i < elements.size(); i++) {
                JSONObject one = new JSONObject(true);
                one.putAll(fields);
                one.putAll(elements.getJSONObject(i));
                all.rows.addAll(runWithSteps(once, one).rows);
            }
            all.total = all.rows.size();
            return all;
        }
        Result result = run(route, fields);
        Object thenSpec = route.get("then");
        JSONArray steps = thenSpec instanceof JSONArray ? (JSONArray) thenSpec : route.getJSONArray("steps");
        if (steps != null && result.error == null) {
            JSONObject next = new JSONObject(true);
            next.putAll(fields);
            if (!result.rows.isEmpty() && result.rows.get(0) instanceof JSONObject) {
                next.putAll(result.rows.getJSONObject(0));
            }
            for (int i = 0; i < steps.size(); i++) {
                JSONObject stepFields = new JSONObject(true);
                stepFields.putAll(next);
                runWithSteps(steps.getJSONObject(i), stepFields);
            }
        }
        return result;
    }

    /** The reply's Head names the code and gives back the session id (NWExID) the request came with. */
    private static String envelopeReply(String code, String exId, Result result) {
        JSONObject data = new JSONObject(true);
        data.put("NWRespCode", result.error == null ? "0000" : "-1");
        data.put("NWErrMsg", result.error == null ? "" : result.error);
        data.put("RecordCount", result.total);
        data.put("Record", result.rows);
        JSONObject head = new JSONObject(true);
        head.put("NWCode", code);
        head.put("NWGUID", "201109090001");
        head.put("NWVersion", "1");
        head.put("NWExID", exId == null ? "" : exId);
        JSONObject response = new JSONObject(true);
        response.put("Head", head);
        response.put("Data", data);
        JSONObject root = new JSONObject(true);
        root.put("Response", response);
        return root.toJSONString();
    }

    private static String restReply(JSONObject route, JSONObject fields, Result result) {
        Object data = result.rows;
        if ("one".equals(route.getString("data"))) {
            data = result.rows.isEmpty() ? null : result.rows.get(0);
        } else if ("page".equals(route.getString("data"))) {
            JSONObject page = new JSONObject(true);
            int size = intField(fields, "PageSize", "pageSize", result.total);
            page.put("hasNextPage", Math.max(intField(fields, "PageIndex", "pageNum", 1), 1) * (long) size < result.total);
            page.put("list", result.rows);
            data = page;
        }
        String into = route.getString("into");
        if (into != null) {
            String[] path = into.split("\\.");
            for (int i = path.length - 1; i >= 0; i--) {
                if (path[i].matches("\\d+")) {
                    JSONArray list = new JSONArray();
                    list.add(data);
                    data = list;
                } else {
                    JSONObject object = new JSONObject(true);
                    object.put(path[i], data);
                    data = object;
                }
            }
        }
        JSONObject root = new JSONObject(true);
        root.put("resultCode", result.error == null ? 200 : 500);
        root.put("resultMsg", result.error == null ? "" : result.error);
        root.put("resultData", data);
        return root.toJSONString();
    }

    private static class Result {
        JSONArray rows = new JSONArray();
        int total;
        String error;
    }

    private Result run(JSONObject route, JSONObject fields) {
        // A client that sends its map through Gson writes 501 as 501.0: whole numbers compare as such.
        for (Map.Entry<String, Object> f : fields.entrySet()) {
            if (f.getValue() instanceof java.math.BigDecimal || f.getValue() instanceof Double) {
                double d = ((Number) f.getValue()).doubleValue();
                if (d == Math.rint(d) && !Double.isInfinite(d)) {
                    f.setValue((long) d);
                }
            }
        }
        JSONArray lookups = route.get("lookup") instanceof JSONObject ? new JSONArray(java.util.Collections.singletonList(route.get("lookup"))) : route.getJSONArray("lookup");
        for (int l = 0; lookups != null && l < lookups.size(); l++) {
            JSONObject lookup = lookups.getJSONObject(l);
            JSONArray names = table(lookup.getString("table"));
            for (int i = 0; i < names.size(); i++) {
                if (matches(lookup, names.getJSONObject(i), fields)) {
                    for (Map.Entry<String, Object> column : names.getJSONObject(i).entrySet()) {
                        fields.putIfAbsent(column.getKey(), column.getValue());
                    }
                    break;
                }
            }
        }
        Result result = new Result();
        JSONArray table = table(route.getString("table"));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < table.size(); i++) {
            if (matches(route, table.getJSONObject(i), fields)) {
                found.add(table.getJSONObject(i));
            }
        }
        String op = route.getString("op");
        switch (op) {
            case "query":
                result.total = found.size();
                int size = intField(fields, "PageSize", "pageSize", found.size());
                if (size <= 0) {
                    size = found.size(); // PageSize 0: not paged
                }
                int page = intField(fields, "PageIndex", "pageNum", -1);
                // PageIndex counts from 1 on the server; pageNum too; a route's pageFrom may say 0
                int first = route.containsKey("pageFrom") ? route.getIntValue("pageFrom") : 1;
                int from = page < first ? 0 : (page - first) * size;
                for (int i = from; i < found.size() && i < from + size; i++) {
                    result.rows.add(found.get(i));
                }
                break;
            case "counts":
                JSONObject counts = new JSONObject(true);
                if (route.containsKey("today")) {
                    fields.put(route.getString("today"), java.time.LocalDate.now().toString());
                }
                for (Map.Entry<String, Object> c : route.getJSONObject("counts").entrySet()) {
                    counts.put(c.getKey(), run((JSONObject) c.getValue(), fields).total);
                }
                JSONObject sums = route.containsKey("sums") ? route.getJSONObject("sums") : new JSONObject();
                for (Map.Entry<String, Object> s : sums.entrySet()) {
                    JSONObject by = (JSONObject) s.getValue();
                    java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
                    for (Object r : run(by, fields).rows) {
                        Object amount = ((JSONObject) r).get(by.getString("sum"));
                        sum = amount == null ? sum : sum.add(new java.math.BigDecimal(amount.toString()));
                    }
                    counts.put(s.getKey(), sum);
                }
                JSONObject share = route.containsKey("share") ? route.getJSONObject("share") : new JSONObject();
                for (Map.Entry<String, Object> s : share.entrySet()) {
                    String[] names = s.getValue().toString().split(",");
                    int sum = 0;
                    for (String name : names) {
                        sum += counts.getIntValue(name);
                    }
                    counts.put(s.getKey(), sum == 0 ? 0 : counts.getIntValue(names[0]) / (double) sum);
                }
                result.rows.add(counts);
                result.total = 1;
                break;
            case "count":
                result.total = found.size();
                result.rows.add(found.size());
                break;
            case "one":
                if (found.isEmpty()) {
                    result.error = route.getString("error");
                } else {
                    result.total = 1;
                    result.rows.add(found.get(0));
                }
                break;
            case "update":
                if (found.isEmpty() && route.containsKey("error")) {
                    result.error = route.getString("error");
                }
                for (JSONObject row : found) {
                    for (Map.Entry<String, Object> set : route.getJSONObject("set").entrySet()) {
                        String source = set.getValue().toString();
                        if (source.matches("\\+\\d+")) {
                            row.put(set.getKey(), row.getLongValue(set.getKey()) + Long.parseLong(source.substring(1)));
                            continue;
                        }
                        row.put(set.getKey(), source.startsWith("=") ? source.substring(1) : fields.get(source));
                    }
                    JSONObject sign = route.getJSONObject("sign");
                    for (Map.Entry<String, Object> s : sign == null ? new JSONObject().entrySet() : sign.entrySet()) {
                        JSONArray by = (JSONArray) s.getValue();
                        int c = new java.math.BigDecimal(row.getString(by.getString(0))).compareTo(new java.math.BigDecimal(row.getString(by.getString(1))));
                        row.put(s.getKey(), by.get(3 + c));
                    }
                    result.rows.add(row);
                }
                result.total = found.size();
                break;
            case "save":
                String key = route.containsKey("key") ? route.getString("key") : "ID";
                JSONObject row = null;
                Object id = fields.get(key);
                boolean given = id != null && !"0".equals(id.toString()) && !id.toString().isEmpty();
                if (given) {
                    for (int i = 0; i < table.size(); i++) {
                        if (same(id, table.getJSONObject(i).get(key))) {
                            row = table.getJSONObject(i);
                        }
                    }
                }
                if (row == null) {
                    row = new JSONObject(true);
                    if (!given || !route.getBooleanValue("keep")) {
                        long next = 1;
                        for (int i = 0; i < table.size(); i++) {
                            next = Math.max(next, table.getJSONObject(i).getLongValue(key) + 1);
                        }
                        fields.put(key, next);
                    }
                    table.add(row);
                }
                JSONObject merge = route.containsKey("merge") ? route.getJSONObject("merge") : new JSONObject();
                for (Map.Entry<String, Object> m : merge.entrySet()) {
                    JSONArray held = row.getJSONArray(m.getKey());
                    JSONArray sent = fields.getJSONArray(m.getKey());
                    String itemKey = m.getValue().toString();
                    for (int i = 0; held != null && sent != null && i < sent.size(); i++) {
                        JSONObject item = sent.getJSONObject(i);
                        JSONObject old = null;
                        for (int j = 0; j < held.size() && item.get(itemKey) != null; j++) {
                            if (same(item.get(itemKey), held.getJSONObject(j).get(itemKey))) {
                                old = held.getJSONObject(j);
                            }
                        }
                        if (old == null) {
                            held.add(item);
                        } else {
                            old.putAll(item);
                        }
                    }
                    if (held != null) {
                        fields.put(m.getKey(), held);
                    }
                }
                row.putAll(fields);
                JSONObject fill = route.containsKey("fill") ? route.getJSONObject("fill") : new JSONObject();
                for (Map.Entry<String, Object> f : fill.entrySet()) {
                    if (row.get(f.getKey()) == null) {
                        row.put(f.getKey(), fields.get(f.getValue().toString()));
                    }
                }
                result.rows.add(row);
                result.total = 1;
                break;
            case "upload":
                JSONObject file = new JSONObject(true);
                file.put("fileId", table.size() + 1);
                file.put("fileName", fields.getString("fileName"));
                file.put("fileSize", fields.get("fileSize"));
                file.put("fileUrl", "files/" + (table.size() + 1) + "/" + fields.getString("fileName"));
                file.put("groupId", fields.getString("groupId"));
                table.add(file);
                result.rows.add(file);
                result.total = 1;
                break;
            case "delete":
                table.removeAll(found);
                result.total = found.size();
                break;
            default:
                throw new IllegalArgumentException("unknown op " + op);
        }
        return result;
    }

    private static boolean matches(JSONObject route, JSONObject row, JSONObject fields) {
        JSONObject match = route.getJSONObject("match");
        JSONObject all = route.getJSONObject("all");
        if (match != null) {
            for (Map.Entry<String, Object> m : match.entrySet()) {
                Object want = fields.get(m.getKey());
                String column = m.getValue().toString();
                if (column.startsWith("!")) {
                    Object have = row.get(column.substring(1));
                    if (!String.valueOf(want == null ? "" : want).equals(String.valueOf(have == null ? "" : have))) {
                        return false;
                    }
                    continue;
                }
                if (want == null || want.toString().isEmpty()
                        || (all != null && want.toString().equals(all.getString(m.getKey())))) {
                    continue;
                }
                if (!same(want, row.get(column))) {
                    return false;
                }
            }
        }
        JSONObject in = route.getJSONObject("in");
        if (in != null) {
            for (Map.Entry<String, Object> m : in.entrySet()) {
                Object want = fields.get(m.getKey());
                String column = m.getValue().toString();
                boolean strict = column.startsWith("!");
                if (want == null || want.toString().isEmpty()) {
                    if (strict) {
                        return false;
                    }
                    continue;
                }
                if (!java.util.Arrays.asList(want.toString().split(",")).contains(String.valueOf(row.get(strict ? column.substring(1) : column)))) {
                    return false;
                }
            }
        }
        JSONObject where = route.getJSONObject("where");
        if (where != null) {
            for (Map.Entry<String, Object> w : where.entrySet()) {
                if (!String.valueOf(w.getValue()).equals(String.valueOf(row.get(w.getKey())))) {
                    return false;
                }
            }
        }
        JSONObject like = route.getJSONObject("like");
        if (like != null) {
            for (Map.Entry<String, Object> l : like.entrySet()) {
                Object want = fields.get(l.getKey());
                if (want == null || want.toString().isEmpty()) {
                    continue;
                }
                boolean any = false;
                for (String column : l.getValue().toString().split(",")) {
                    any |= String.valueOf(row.get(column)).contains(want.toString());
                }
                if (!any) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Equal as text, or as numbers (a client may send 1 as 1.0). */
    private static boolean same(Object want, Object have) {
        if (want.toString().equals(String.valueOf(have))) {
            return true;
        }
        try {
            return new java.math.BigDecimal(want.toString()).compareTo(new java.math.BigDecimal(String.valueOf(have))) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static int intField(JSONObject fields, String name, String other, int otherwise) {
        Object v = null;
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getKey().equalsIgnoreCase(name) || (v == null && field.getKey().equals(other))) {
                v = field.getValue();
            }
        }
        try {
            return v == null ? otherwise : (int) Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.DECRYPT_MODE) {
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        }
        return Base64.getMimeEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: StandInServer DATA.json [PORT]. */
    public static void main(String[] args) throws Exception {
        StandInServer server = fromFile(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("stand-in server at " + server.url());
    }
}
