/*
 * Stand-in for the school server that can't be had: the records that the stand-in backend answers
 * with, read from stubs/backend/data and then kept in memory, so writes last until reset().
 *
 * One data file per path (data/teacher/login.json answers /teacher/login). A file holds the app's
 * envelope {"code":"200","msg":"...","data":...} and may add these keys, which are never sent:
 *   "one": true         answer the first matching record as an object (a file whose data is one
 *                       object is read this way too), and "nomatch" when none matches
 *   "list": "records"   the records are the list at data.records (a dotted path); the rest of
 *                       data is answered around the matching ones ("total" is recounted)
 *   "pick": "state"     with "one": answer only this field of the matching record
 *   "hide": ["x", ...]  fields used for matching but never answered (a password, say)
 *   "blank": ["x", ...] request fields that filter nothing when sent blank (a 全部 choice)
 *   "any": {"x": "-1"}  request values that filter nothing (a 全部 choice sent as a value)
 *   "headers": ["x"]    request headers that count as request fields (the logged-in userId)
 *   "nomatch": {...}    the envelope answered when nothing matches (default code "500",
 *                       msg "no match"); a list file that has one answers it for an empty list
 *   "_about": "..."     any key starting with "_" is a comment
 * A read answers the records whose fields equal every request field that they also hold.
 *
 * A write (a path in data/_links*.json, or whose last segment has a verb such as save, add,
 * update, delete, commit... as a camel-case word) changes other paths' records as _links.json
 * says, then answers its own file as it stands (or code "200" with the number of records changed):
 *   "teacher/updatePWD": [ {"read": "teacher/login", "do": "update",
 *                           "match": {"userId": "userId", "appPassword": "oldPassword"},
 *                           "set": {"appPassword": "newPassword"}} ]
 * "do" is insert, update or delete; "match" and "set" map a record field to the request field
 * whose value it takes; "const" gives fixed values; "newId": "id" gives an insert the next id.
 * A record field may be a dotted path into nested objects ("busywork.id"). "join" takes values
 * from the first record of another read path that matches the request, as a server looks up a
 * name by its id: "join": [{"read": "teacher/class/list", "match": {"classId": "classId"},
 * "set": {"busywork.classesname": "className"}}] ("set" maps a record field to the other
 * record's field). An insert without "set" copies every request field. A write whose updates and
 * deletes all match nothing (and that inserts nothing) answers its "nomatch". An empty "match"
 * matches every record; a change's "blank" and "any" name request fields that filter nothing in
 * its "match", as a file's do in a read.
 * A request value joined with commas ("11,12"), in a read or a "match", matches a record that
 * equals any of its parts. "each": "attendsJson" names a request field holding a JSON array of
 * objects (a JSON array body is the request field "_body"); the change
 * is made once per object, whose fields stand beside the request's (a JSON object instead gives
 * one entry {"key": name, "value": value} per member). "in": "studentAttends" makes an update
 * change the rows of the list that each record holds there instead of the records. A link keyed
 * "POST path" makes only that method a write, for a path that a screen both reads and writes
 * ("POST " is the host alone); one keyed "GET path" makes its changes and then answers the read
 * (a server that marks messages read once their details are fetched).
 */
package com.dalravan.tt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Store {

    /** Camel-case words that make a path's last segment a write. */
    private static final Set<String> WRITE_VERBS = new HashSet<>(Arrays.asList(
            "save", "add", "insert", "update", "delete", "del", "commit", "submit", "modify",
            "edit", "change", "reset", "upload", "remove"));

    /** File keys that steer the answer and are never sent. */
    private static final Set<String> CONTROL_KEYS = new HashSet<>(Arrays.asList(
            "one", "list", "pick", "hide", "blank", "any", "headers", "nomatch"));

    private final Path dir;
    private final Map<String, JsonObject> files = new HashMap<>();
    private JsonObject links = new JsonObject();

    Store(Path dir) {
        this.dir = dir;
        load();
    }

    /** (Re)reads every data file, dropping whatever the writes changed. */
    synchronized void load() {
        files.clear();
        links = new JsonObject();
        if (!Files.isDirectory(dir)) {
            throw new IllegalStateException("backend: no data folder " + dir.toAbsolutePath());
        }
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path file : walk.filter(p -> p.toString().endsWith(".json")).collect(Collectors.toList())) {
                String name = dir.relativize(file).toString().replace('\\', '/');
                JsonObject json = parse(file);
                if (name.startsWith("_links")) {
                    // one link table per area (_links.json, _links-<area>.json): a write named in
                    // several makes all their changes
                    json.entrySet().forEach(e -> {
                        if (links.has(e.getKey()) && links.get(e.getKey()).isJsonArray() && e.getValue().isJsonArray()) {
                            links.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                        } else {
                            links.add(e.getKey(), e.getValue());
                        }
                    });
                } else {
                    files.put(name.substring(0, name.length() - ".json".length()), normalise(json));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject parse(Path file) throws IOException {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalStateException("backend: " + file + " is not a JSON object: " + e.getMessage(), e);
        }
    }

    /** A file whose data is one object is kept as a list of that one record, read with "one". */
    private static JsonObject normalise(JsonObject file) {
        if (file.has("data") && file.get("data").isJsonObject() && !file.has("list")) {
            JsonArray list = new JsonArray();
            list.add(file.get("data"));
            file.add("data", list);
            file.addProperty("one", true);
        }
        return file;
    }

    /** The envelope answered for a request on path (no leading slash), or null for an unknown path. */
    synchronized JsonObject answer(String method, String path, Map<String, JsonElement> request, Function<String, String> header) {
        JsonObject file = files.get(path);
        if (file != null && file.has("headers")) {
            for (JsonElement name : file.getAsJsonArray("headers")) {
                String value = header.apply(name.getAsString());
                if (value != null) {
                    request.put(name.getAsString(), new JsonPrimitive(value));
                }
            }
        }
        String key = links.has(method + " " + path) ? method + " " + path : path;
        JsonArray changes = links.has(key) && links.get(key).isJsonArray() ? links.getAsJsonArray(key) : null;
        if (changes != null && key.equals("GET " + path)) {
            write(null, changes, request);
            return file == null ? null : read(file, request);
        }
        if (changes != null || isWrite(path)) {
            return changes == null && file == null ? null : write(file, changes, request);
        }
        return file == null ? null : read(file, request);
    }

    static boolean isWrite(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        for (String word : last.split("(?<=[a-z0-9])(?=[A-Z])|[_\\-.]")) {
            if (WRITE_VERBS.contains(word.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- reads

    private JsonObject read(JsonObject file, Map<String, JsonElement> request) {
        JsonArray records = records(file);
        if (records == null) {
            return envelope(file, file.has("data") ? file.get("data").deepCopy() : JsonNull.INSTANCE);
        }
        JsonArray hits = new JsonArray();
        for (JsonElement record : records) {
            if (record.isJsonObject() && holdsRequest(file, record.getAsJsonObject(), request)) {
                hits.add(shown(file, record.getAsJsonObject()));
            }
        }
        if (isTrue(file, "one")) {
            if (hits.size() == 0) {
                return nomatch(file);
            }
            JsonElement hit = hits.get(0);
            if (file.has("pick")) {
                hit = hit.getAsJsonObject().get(file.get("pick").getAsString());
            }
            return envelope(file, hit == null ? JsonNull.INSTANCE : hit);
        }
        if (hits.size() == 0 && file.has("nomatch")) {
            return nomatch(file);
        }
        if (!file.has("list")) {
            return envelope(file, hits);
        }
        JsonObject data = file.getAsJsonObject("data").deepCopy();
        String[] steps = file.get("list").getAsString().split("\\.");
        JsonObject holder = data;
        for (int i = 0; i < steps.length - 1; i++) {
            holder = holder.getAsJsonObject(steps[i]);
        }
        holder.add(steps[steps.length - 1], hits);
        if (holder.has("total")) {
            holder.addProperty("total", hits.size());
        }
        return envelope(file, data);
    }

    /** True when the record equals the request on every field that both hold (a "blank" one sent blank aside). */
    private static boolean holdsRequest(JsonObject file, JsonObject record, Map<String, JsonElement> request) {
        for (Map.Entry<String, JsonElement> field : request.entrySet()) {
            if (filtersNothing(file, field.getKey(), field.getValue())) {
                continue;
            }
            if (record.has(field.getKey()) && !sameOrPart(record.get(field.getKey()), field.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** A request field that a file (or a change) names in "blank" sent blank, or a value that its "any" names. */
    private static boolean filtersNothing(JsonObject spec, String name, JsonElement value) {
        boolean sentBlank = value.isJsonPrimitive() && value.getAsString().trim().isEmpty();
        if (sentBlank && spec.has("blank") && spec.getAsJsonArray("blank").contains(new JsonPrimitive(name))) {
            return true;
        }
        return spec.has("any") && spec.getAsJsonObject("any").has(name) && same(spec.getAsJsonObject("any").get(name), value);
    }

    private static JsonObject shown(JsonObject file, JsonObject record) {
        JsonObject copy = record.deepCopy();
        if (file.has("hide")) {
            for (JsonElement name : file.getAsJsonArray("hide")) {
                copy.remove(name.getAsString());
            }
        }
        return copy;
    }

    // ---------------------------------------------------------------- writes

    private JsonObject write(JsonObject file, JsonArray changes, Map<String, JsonElement> request) {
        List<Runnable> todo = new ArrayList<>();
        int[] changed = {0};
        boolean found = changes == null || changes.size() == 0;
        for (JsonElement element : changes == null ? new JsonArray() : changes) {
            JsonObject change = element.getAsJsonObject();
            if (change.has("each")) {
                JsonObject single = change.deepCopy();
                single.remove("each");
                JsonArray one = new JsonArray();
                one.add(single);
                JsonElement sent = request.get(change.get("each").getAsString());
                JsonElement all = sent.isJsonPrimitive() ? JsonParser.parseString(sent.getAsString()) : sent;
                JsonArray entries = all.isJsonArray() ? all.getAsJsonArray() : new JsonArray();
                if (all.isJsonObject()) {
                    // {"5001": "0", ...}: one entry {"key": "5001", "value": "0"} a member
                    all.getAsJsonObject().entrySet().forEach(e -> {
                        JsonObject pair = new JsonObject();
                        pair.addProperty("key", e.getKey());
                        pair.add("value", e.getValue());
                        entries.add(pair);
                    });
                }
                // made in turn with the other changes, after the ones before it
                todo.add(() -> entries.forEach(entry -> {
                    Map<String, JsonElement> fields = new HashMap<>(request);
                    entry.getAsJsonObject().entrySet().forEach(e -> fields.put(e.getKey(), e.getValue()));
                    write(null, one, fields);
                }));
                found |= entries.size() > 0;
                continue;
            }
            String readPath = change.get("read").getAsString();
            JsonObject target = files.computeIfAbsent(readPath, p -> emptyList());
            JsonArray records = change.has("in") ? nested(records(target), change.get("in").getAsString()) : records(target);
            if (records == null) {
                throw new IllegalStateException("backend: " + readPath + " holds no records to change");
            }
            String what = change.get("do").getAsString();
            if (what.equals("insert")) {
                JsonObject record = newRecord(change, records, request);
                todo.add(() -> {
                    records.add(record);
                    changed[0]++;
                });
                found = true;
                continue;
            }
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement record : records) {
                if (record.isJsonObject() && matches(record.getAsJsonObject(), change, request)) {
                    hits.add(record.getAsJsonObject());
                }
            }
            found |= !hits.isEmpty();
            if (what.equals("update")) {
                todo.add(() -> hits.forEach(record -> {
                    fill(record, change, request);
                    changed[0]++;
                }));
            } else if (what.equals("delete")) {
                todo.add(() -> hits.forEach(record -> {
                    records.remove(record);
                    changed[0]++;
                }));
            } else {
                throw new IllegalStateException("backend: unknown \"do\": " + what);
            }
        }
        if (!found) {
            return nomatch(file);
        }
        todo.forEach(Runnable::run);
        if (file != null) {
            return envelope(file, file.has("data") ? file.get("data").deepCopy() : new JsonPrimitive(changed[0]));
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("code", "200");
        ok.addProperty("msg", "success");
        ok.addProperty("data", changed[0]);
        return ok;
    }

    /** The rows of the list that each record holds at path ("studentAttends"), the same objects, to update. */
    private static JsonArray nested(JsonArray records, String path) {
        if (records == null) {
            return null;
        }
        JsonArray rows = new JsonArray();
        for (JsonElement record : records) {
            JsonElement list = record.isJsonObject() ? at(record.getAsJsonObject(), path) : null;
            if (list != null && list.isJsonArray()) {
                rows.addAll(list.getAsJsonArray());
            }
        }
        return rows;
    }

    /** A change's "match": every named record field equals the request field it names. */
    private static boolean matches(JsonObject record, JsonObject change, Map<String, JsonElement> request) {
        if (!change.has("match")) {
            return false;
        }
        for (Map.Entry<String, JsonElement> pair : change.getAsJsonObject("match").entrySet()) {
            JsonElement wanted = request.get(pair.getValue().getAsString());
            if (wanted != null && filtersNothing(change, pair.getValue().getAsString(), wanted)) {
                continue;
            }
            if (wanted == null || !sameOrPart(at(record, pair.getKey()), wanted)) {
                return false;
            }
        }
        return true;
    }

    /** The record's value equals the request value, or one part of it when it is comma-joined ("11,12"). */
    private static boolean sameOrPart(JsonElement value, JsonElement wanted) {
        if (same(value, wanted)) {
            return true;
        }
        if (!wanted.isJsonPrimitive() || !wanted.getAsString().contains(",")) {
            return false;
        }
        for (String part : wanted.getAsString().split(",")) {
            if (same(value, new JsonPrimitive(part.trim()))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject newRecord(JsonObject change, JsonArray records, Map<String, JsonElement> request) {
        JsonObject record = new JsonObject();
        if (!change.has("set")) {
            request.forEach((name, value) -> record.add(name, value.deepCopy()));
        }
        fill(record, change, request);
        if (change.has("newId")) {
            String idField = change.get("newId").getAsString();
            BigDecimal max = BigDecimal.ZERO;
            boolean asText = false;
            for (JsonElement other : records) {
                JsonElement id = other.isJsonObject() ? at(other.getAsJsonObject(), idField) : null;
                if (id != null && id.isJsonPrimitive() && number(id) != null) {
                    max = max.max(number(id));
                    asText = id.getAsJsonPrimitive().isString();
                }
            }
            BigDecimal next = max.add(BigDecimal.ONE);
            put(record, idField, asText ? new JsonPrimitive(next.toPlainString()) : new JsonPrimitive(next));
        }
        return record;
    }

    /** Applies a change's "set" (from the request), "join" (from other paths) and "const" (fixed values) to a record. */
    private void fill(JsonObject record, JsonObject change, Map<String, JsonElement> request) {
        if (change.has("set")) {
            for (Map.Entry<String, JsonElement> pair : change.getAsJsonObject("set").entrySet()) {
                JsonElement value = request.get(pair.getValue().getAsString());
                if (value != null) {
                    put(record, pair.getKey(), value.deepCopy());
                }
            }
        }
        if (change.has("join")) {
            for (JsonElement element : change.getAsJsonArray("join")) {
                JsonObject join = element.getAsJsonObject();
                JsonObject other = files.get(join.get("read").getAsString());
                JsonArray candidates = other == null ? null : records(other);
                JsonObject found = null;
                for (JsonElement candidate : candidates == null ? new JsonArray() : candidates) {
                    if (candidate.isJsonObject() && matches(candidate.getAsJsonObject(), join, request)) {
                        found = candidate.getAsJsonObject();
                        break;
                    }
                }
                if (found != null) {
                    for (Map.Entry<String, JsonElement> pair : join.getAsJsonObject("set").entrySet()) {
                        JsonElement value = at(found, pair.getValue().getAsString());
                        if (value != null) {
                            put(record, pair.getKey(), value.deepCopy());
                        }
                    }
                }
            }
        }
        if (change.has("const")) {
            change.getAsJsonObject("const").entrySet().forEach(e -> put(record, e.getKey(), e.getValue().deepCopy()));
        }
    }

    /** A record's field by a dotted path ("busywork.id"), or null. */
    private static JsonElement at(JsonObject record, String path) {
        JsonElement here = record;
        for (String step : path.split("\\.")) {
            here = here != null && here.isJsonObject() ? here.getAsJsonObject().get(step) : null;
        }
        return here;
    }

    /** Sets a record's field by a dotted path, making the objects on the way. */
    private static void put(JsonObject record, String path, JsonElement value) {
        String[] steps = path.split("\\.");
        JsonObject holder = record;
        for (int i = 0; i < steps.length - 1; i++) {
            if (!holder.has(steps[i]) || !holder.get(steps[i]).isJsonObject()) {
                holder.add(steps[i], new JsonObject());
            }
            holder = holder.getAsJsonObject(steps[i]);
        }
        holder.add(steps[steps.length - 1], value);
    }

    private static JsonObject emptyList() {
        JsonObject file = new JsonObject();
        file.addProperty("code", "200");
        file.addProperty("msg", "success");
        file.add("data", new JsonArray());
        return file;
    }

    // ---------------------------------------------------------------- shared

    /** The live list of records in a file (data itself or its "list" path), or null if it has none. */
    private static JsonArray records(JsonObject file) {
        JsonElement data = file.get("data");
        if (file.has("list") && data != null && data.isJsonObject()) {
            for (String step : file.get("list").getAsString().split("\\.")) {
                data = data.isJsonObject() ? data.getAsJsonObject().get(step) : null;
            }
        }
        return data != null && data.isJsonArray() ? data.getAsJsonArray() : null;
    }

    /** The file's envelope (code, msg and any other plain keys) around the given data. */
    private static JsonObject envelope(JsonObject file, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "200");
        answer.addProperty("msg", "success");
        for (Map.Entry<String, JsonElement> entry : file.entrySet()) {
            String key = entry.getKey();
            if (!CONTROL_KEYS.contains(key) && !key.startsWith("_") && !key.equals("data")) {
                answer.add(key, entry.getValue().deepCopy());
            }
        }
        answer.add("data", data);
        return answer;
    }

    private static JsonObject nomatch(JsonObject file) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "500");
        answer.addProperty("msg", "no match");
        answer.add("data", JsonNull.INSTANCE);
        if (file != null && file.has("nomatch")) {
            file.getAsJsonObject("nomatch").entrySet().forEach(e -> answer.add(e.getKey(), e.getValue().deepCopy()));
        }
        return answer;
    }

    /** Equal values; a number equals a string or number of the same value, "1001" == 1001. */
    private static boolean same(JsonElement a, JsonElement b) {
        if (a == null || b == null) {
            return (a == null || a.isJsonNull()) && (b == null || b.isJsonNull());
        }
        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            JsonPrimitive x = a.getAsJsonPrimitive();
            JsonPrimitive y = b.getAsJsonPrimitive();
            if ((x.isNumber() || y.isNumber()) && number(x) != null && number(y) != null) {
                return number(x).compareTo(number(y)) == 0;
            }
            return x.getAsString().equals(y.getAsString());
        }
        return a.equals(b);
    }

    private static BigDecimal number(JsonElement value) {
        try {
            return new BigDecimal(value.getAsString().trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isTrue(JsonObject file, String key) {
        return file.has(key) && file.get(key).getAsBoolean();
    }
}
