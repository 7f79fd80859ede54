// Part of the API server stand-in: the data files, read from the class path under apidata/
// (stubs/server/data in the source tree), and reading their JSON.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Data {

    private static final Map<String, JsonElement> CACHE = new ConcurrentHashMap<>();

    private Data() {
    }

    /** A JSON file, parsed once; each call gets its own copy to change freely. */
    static JsonElement json(String name) {
        return CACHE.computeIfAbsent(name, n -> {
            try (InputStream in = open(n)) {
                if (in == null) {
                    throw new IllegalStateException("missing data file apidata/" + n);
                }
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).deepCopy();
    }

    /** A file's bytes, or null when there is no such file. */
    static byte[] bytes(String name) throws IOException {
        try (InputStream in = open(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** A field as text; "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The objects of an array. */
    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The first object whose field key is value, or null. */
    static JsonObject find(Iterable<? extends JsonElement> items, String key, String value) {
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static InputStream open(String name) {
        if (name.contains("..")) {
            return null;
        }
        return Data.class.getClassLoader().getResourceAsStream("apidata/" + name);
    }
}
