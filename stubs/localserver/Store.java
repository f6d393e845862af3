// Part of the local server (stand-in for the REST servers the modules talk to): the JSON document
// store. A collection is named by its path; it keeps its items in order under an id key ("id"
// unless a handler names another) in one file of the store folder, so a later run finds them.
package localserver;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    static final ObjectMapper MAPPER = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);

    private final File dir;
    private final Map<String, Collection> collections = new HashMap<>();

    Store(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public File dir() {
        return dir;
    }

    /** The items of a collection, in the order they were added (copies of the list, not of the items). */
    public synchronized List<Map<String, Object>> list(String collection) {
        return new ArrayList<>(open(collection).items.values());
    }

    /** True when the collection holds items or once held some. */
    public synchronized boolean exists(String collection) {
        return !open(collection).items.isEmpty() || file(collection).exists();
    }

    public synchronized Map<String, Object> get(String collection, String id) {
        return open(collection).items.get(id);
    }

    /** Adds an item with a new id (one more than the largest number id held) under idKey. */
    public synchronized Map<String, Object> add(String collection, Map<String, Object> item, String idKey) {
        Collection c = open(collection);
        c.idKey = idKey;
        long max = 0;
        for (String id : c.items.keySet()) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
                // an id a handler chose: not counted
            }
        }
        item.put(idKey, max + 1);
        c.items.put(String.valueOf(max + 1), item);
        save(collection, c);
        return item;
    }

    /** Stores the item under the id (its id key is set to it), replacing one held there. */
    public synchronized Map<String, Object> put(String collection, String id, Map<String, Object> item) {
        Collection c = open(collection);
        Object old = c.items.containsKey(id) ? c.items.get(id).get(c.idKey) : null;
        item.put(c.idKey, old != null ? old : id.matches("\\d{1,18}") ? (Object) Long.valueOf(id) : id);
        c.items.put(id, item);
        save(collection, c);
        return item;
    }

    /** Removes the item; returns it, or null when there was none. */
    public synchronized Map<String, Object> delete(String collection, String id) {
        Collection c = open(collection);
        Map<String, Object> removed = c.items.remove(id);
        if (removed != null) {
            save(collection, c);
        }
        return removed;
    }

    /** Writes a changed item (got from this store) back to its file. */
    public synchronized void update(String collection) {
        save(collection, open(collection));
    }

    private Collection open(String collection) {
        Collection c = collections.get(collection);
        if (c == null) {
            c = new Collection();
            File file = file(collection);
            if (file.exists()) {
                try {
                    Map<String, Object> saved = MAPPER.readValue(file, new TypeReference<Map<String, Object>>() { });
                    c.idKey = (String) saved.get("id_key");
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> items = (List<Map<String, Object>>) saved.get("items");
                    for (Map<String, Object> item : items) {
                        c.items.put(String.valueOf(item.get(c.idKey)), item);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("unreadable store file " + file, e);
                }
            }
            collections.put(collection, c);
        }
        return c;
    }

    private void save(String collection, Collection c) {
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("path", collection);
        saved.put("id_key", c.idKey);
        saved.put("items", new ArrayList<>(c.items.values()));
        try {
            MAPPER.writeValue(file(collection), saved);
        } catch (IOException e) {
            throw new IllegalStateException("store folder not writable: " + dir, e);
        }
    }

    private File file(String collection) {
        return new File(dir, URLEncoder.encode(collection, StandardCharsets.UTF_8) + ".json");
    }

    private static class Collection {
        String idKey = "id";
        final Map<String, Map<String, Object>> items = new LinkedHashMap<>();
    }
}
