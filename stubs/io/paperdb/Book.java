// Replaces PaperDB's io.paperdb.Book: writes each value as JSON (Gson) with its class names to <book dir>/<key>.json
// and reads it back as an object of the same class; lists, sets and maps record the class of each element.
package io.paperdb;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * PaperDB serializes with Kryo into <key>.pt files, but this stub stores each key as Gson JSON in
 * <key>.json. Fields are rebuilt by Gson, and collections and maps are refilled one element at a
 * time. A null value is written as JSON null and read back as null, where PaperDB refuses to write
 * a null value.
 */
public class Book {
    private final File dir;
    private final Gson gson = new Gson();

    Book(File dir) {
        this.dir = dir;
    }

    public synchronized <T> Book write(String key, T value) {
        dir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(key)), StandardCharsets.UTF_8)) {
            gson.toJson(encode(value), writer);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write key " + key, e);
        }
        return this;
    }

    public <T> T read(String key) {
        return read(key, null);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = file(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return (T) decode(JsonParser.parseReader(reader));
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Couldn't read key " + key, e);
        }
    }

    public synchronized boolean contains(String key) {
        return file(key).exists();
    }

    public synchronized void delete(String key) {
        file(key).delete();
    }

    private File file(String key) {
        return new File(dir, key + ".json");
    }

    private JsonElement encode(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject node = new JsonObject();
        node.addProperty("class", value.getClass().getName());
        if (value instanceof Collection) {
            JsonArray items = new JsonArray();
            for (Object item : (Collection<?>) value) {
                items.add(encode(item));
            }
            node.add("items", items);
        } else if (value instanceof Map) {
            JsonArray entries = new JsonArray();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                JsonArray pair = new JsonArray();
                pair.add(encode(entry.getKey()));
                pair.add(encode(entry.getValue()));
                entries.add(pair);
            }
            node.add("entries", entries);
        } else {
            node.add("value", gson.toJsonTree(value));
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private Object decode(JsonElement element) throws ClassNotFoundException {
        if (element.isJsonNull()) {
            return null;
        }
        JsonObject node = element.getAsJsonObject();
        Class<?> type = Class.forName(node.get("class").getAsString(), true, Book.class.getClassLoader());
        if (node.has("items")) {
            Collection<Object> collection = (Collection<Object>) newInstance(type,
                    Set.class.isAssignableFrom(type) ? new LinkedHashSet<>() : new ArrayList<>());
            for (JsonElement item : node.getAsJsonArray("items")) {
                collection.add(decode(item));
            }
            return collection;
        }
        if (node.has("entries")) {
            Map<Object, Object> map = (Map<Object, Object>) newInstance(type, new LinkedHashMap<>());
            for (JsonElement entry : node.getAsJsonArray("entries")) {
                JsonArray pair = entry.getAsJsonArray();
                map.put(decode(pair.get(0)), decode(pair.get(1)));
            }
            return map;
        }
        return gson.fromJson(node.get("value"), type);
    }

    /** A new empty container of the written class, or the fallback when that class can't be made (e.g. Arrays.asList's). */
    private static Object newInstance(Class<?> type, Object fallback) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return fallback;
        }
    }
}
