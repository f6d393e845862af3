// Part of the local server: the collections (favorites) server (stand-in for the favorites REST
// server) under the base URL http://127.0.0.1:<port>/collections that the app config names.
// Favorites are kept per user (the caller's MAC id) in the store collection /collections/favorites.
// GET /favorites (?type, keyword, tag, $offset, $limit; newest first), POST /favorites,
// DELETE /favorites/{id}, DELETE /favorites/{id}/tags/{tag}; POST /sources {source_ids} (for each
// favorited source: the caller's fav_id and how many favorited it); GET /sources/{sid}/users;
// GET /tags (the caller's tags). Lists answer {"total", "items"}.
package localserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CollectionsHandler {
    static final String BASE = "/collections";
    static final String FAVORITES = BASE + "/favorites";

    private CollectionsHandler() {
    }

    static void install(LocalServer server) {
        Store store = server.store();
        server.handle(FAVORITES, req -> {
            String uid = req.uid();
            String[] rest = req.rest(FAVORITES);
            if (rest.length == 0 && req.method.equals("GET")) {
                String type = req.query.get("type");
                String keyword = req.query.get("keyword");
                String tag = req.query.get("tag");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> fav : mine(store, uid)) {
                    if ((empty(type) || type.equalsIgnoreCase(String.valueOf(fav.get("content_type"))))
                            && (empty(tag) || tags(fav).contains(tag))
                            && (empty(keyword) || String.valueOf(fav.get("title")).contains(keyword)
                            || String.valueOf(fav.get("content")).contains(keyword))) {
                        found.add(fav);
                    }
                }
                Collections.reverse(found);
                return Reply.ok(list(found, req.query));
            }
            if (rest.length == 0 && req.method.equals("POST")) {
                Object sent = req.json();
                @SuppressWarnings("unchecked")
                Map<String, Object> fav = sent instanceof Map ? (Map<String, Object>) sent : null;
                if (fav == null || empty((String) fav.get("content_type")) || !(fav.get("content") instanceof Map)) {
                    return Reply.error(400, "COLLECTIONS/INVALID_ARGUMENT", "content_type and content are required");
                }
                fav.remove("fav_id");
                fav.put("user_id", uid);
                fav.put("create_time", Instant.now().toString());
                fav.put("update_time", fav.get("create_time"));
                return Reply.json(201, store.add(FAVORITES, fav, "fav_id"));
            }
            Map<String, Object> fav = rest.length == 0 ? null : store.get(FAVORITES, rest[0]);
            if (fav == null || !String.valueOf(fav.get("user_id")).equals(uid)) {
                return Reply.error(404, "COLLECTIONS/FAVORITE_NOT_FOUND", "no favorite " + req.path);
            }
            if (rest.length == 1 && req.method.equals("DELETE")) {
                return Reply.ok(store.delete(FAVORITES, rest[0]));
            }
            if (rest.length == 3 && rest[1].equals("tags") && req.method.equals("DELETE")) {
                List<String> tags = tags(fav);
                if (!tags.remove(rest[2])) {
                    return Reply.error(404, "COLLECTIONS/TAG_NOT_FOUND", "no tag " + rest[2]);
                }
                fav.put("tags", tags);
                fav.put("update_time", Instant.now().toString());
                store.update(FAVORITES);
                return Reply.ok(fav);
            }
            return Reply.error(405, "COLLECTIONS/METHOD_NOT_ALLOWED", req.method + " " + req.path);
        });
        server.handle(BASE + "/sources", req -> {
            String[] rest = req.rest(BASE + "/sources");
            if (rest.length == 0 && req.method.equals("POST")) {
                Object sent = req.json();
                Object ids = sent instanceof Map ? ((Map<?, ?>) sent).get("source_ids") : null;
                if (!(ids instanceof List) || ((List<?>) ids).isEmpty()) {
                    return Reply.error(400, "COLLECTIONS/INVALID_ARGUMENT", "source_ids are required");
                }
                List<Map<String, Object>> items = new ArrayList<>();
                for (Object sid : (List<?>) ids) {
                    Map<String, Object> status = new LinkedHashMap<>();
                    int count = 0;
                    for (Map<String, Object> fav : store.list(FAVORITES)) {
                        if (String.valueOf(sid).equals(fav.get("source_id"))) {
                            count++;
                            if (String.valueOf(fav.get("user_id")).equals(req.uid())) {
                                status.put("fav_id", fav.get("fav_id"));
                            }
                        }
                    }
                    if (count > 0) {
                        status.put("source_id", sid);
                        status.put("count", count);
                        items.add(status);
                    }
                }
                return Reply.ok(list(items, Collections.emptyMap()));
            }
            if (rest.length == 2 && rest[1].equals("users") && req.method.equals("GET")) {
                if (rest[0].isEmpty()) {
                    return Reply.error(400, "COLLECTIONS/INVALID_ARGUMENT", "source_id is required");
                }
                List<Map<String, Object>> users = new ArrayList<>();
                for (Map<String, Object> fav : store.list(FAVORITES)) {
                    if (rest[0].equals(fav.get("source_id"))) {
                        Map<String, Object> user = new LinkedHashMap<>();
                        user.put("fav_id", fav.get("fav_id"));
                        user.put("user_id", fav.get("user_id"));
                        users.add(user);
                    }
                }
                return Reply.ok(list(users, req.query));
            }
            return Reply.error(405, "COLLECTIONS/METHOD_NOT_ALLOWED", req.method + " " + req.path);
        });
        server.handle(BASE + "/tags", req -> {
            Set<String> tags = new LinkedHashSet<>();
            for (Map<String, Object> fav : mine(store, req.uid())) {
                tags.addAll(tags(fav));
            }
            return Reply.ok(list(new ArrayList<>(tags), Collections.emptyMap()));
        });
    }

    private static List<Map<String, Object>> mine(Store store, String uid) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> fav : store.list(FAVORITES)) {
            if (String.valueOf(fav.get("user_id")).equals(uid)) {
                mine.add(fav);
            }
        }
        return mine;
    }

    @SuppressWarnings("unchecked")
    private static List<String> tags(Map<String, Object> fav) {
        return fav.get("tags") instanceof List ? new ArrayList<>((List<String>) fav.get("tags")) : new ArrayList<>();
    }

    /** {"total", "items"} of one page ($offset, $limit). */
    private static Map<String, Object> list(List<?> items, Map<String, String> query) {
        int offset = Math.min(items.size(), Math.max(0, Integer.parseInt(query.getOrDefault("$offset", "0"))));
        int limit = Integer.parseInt(query.getOrDefault("$limit", String.valueOf(items.size())));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", items.size());
        result.put("items", new ArrayList<>(items.subList(offset, Math.min(items.size(), offset + Math.max(0, limit)))));
        return result;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
