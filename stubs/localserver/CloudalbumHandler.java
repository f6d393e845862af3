// Part of the local server: the cloud album server (stand-in for the album REST server) under the
// base URL http://127.0.0.1:<port>/cloudalbum that the app config names. Albums, photos, comments
// are kept by the plain store under the owner's path (/users/{uid} or /groups/{gid}); this handler
// gives new items their own id key (album_id, photo_id, comment_id); answers photos with their
// interactions (GET .../photoexts: praise and comment counts, whether the caller praised); deletes
// photos (POST .../photos/actions/delete {photo_ids}); keeps one praise per caller (POST
// .../photos/{id}/praises {action}: 1 praises, 0 takes it back); keeps the caller's portraits (POST
// /portraits; GET /users/{uid}/portrait answers the newest as {"photo": origin}); answers an upload
// session (GET /session) and the ERP selfie task status (GET /erp/selfies/status, from the store
// item /cloudalbum/erp/selfies/{uid}, 0 when there is none); sums an album's photos' praises and
// comments (GET .../albums/{id}/interactions); counts a photo's downloads (POST
// .../photos/{id}/actions/download); answers the owner's photos newest first, grouped by day
// (GET .../timeline?$limit&offset_id: the page after that photo). Times are written as the app reads
// them (yyyy-MM-dd'T'HH:mm:ss.SSSZ, China time).
package localserver;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CloudalbumHandler {
    static final String BASE = "/cloudalbum";

    private CloudalbumHandler() {
    }

    private static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(ZonedDateTime.now(ZoneOffset.ofHours(8)));
    }

    /** A photo with its interaction: praises, whether the caller praised, comments, downloads. */
    private static Map<String, Object> ext(Store store, String photos, Map<String, Object> photo, String uid) {
        List<Map<String, Object>> praises = store.list(photos + "/" + photo.get("photo_id") + "/praises");
        int liked = 0;
        for (Map<String, Object> praise : praises) {
            liked = uid.equals(praise.get("uri")) ? 1 : liked;
        }
        Map<String, Object> interaction = Map.of("photo_id", photo.get("photo_id"), "like", praises.size(), "liked", liked,
                "comment", store.list(photos + "/" + photo.get("photo_id") + "/comments").size(),
                "download", photo.getOrDefault("download", 0));
        return Map.of("photo", photo, "interaction", interaction);
    }

    @SuppressWarnings("unchecked")
    static void install(LocalServer server) {
        Store store = server.store();
        server.handle(BASE, req -> {
            String last = req.path.substring(req.path.lastIndexOf('/') + 1);
            if (req.path.equals(BASE + "/portraits") && req.method.equals("POST")) {
                Map<String, Object> portrait = (Map<String, Object>) req.json();
                return Reply.ok(store.add(BASE + "/users/" + req.uid() + "/portraits", portrait, "portrait_id"));
            }
            if (req.path.equals(BASE + "/session") && req.method.equals("GET")) {
                Map<String, Object> session = new LinkedHashMap<>();
                session.put("path", "/cloudalbum/" + req.uid());
                session.put("session", UUID.randomUUID().toString());
                session.put("expire_at", System.currentTimeMillis() + 3600_000L);
                return Reply.ok(session);
            }
            if (req.path.equals(BASE + "/erp/selfies/status") && req.method.equals("GET")) {
                Map<String, Object> task = store.get(BASE + "/erp/selfies", req.uid());
                return Reply.ok(task != null ? task : Map.of("status", 0));
            }
            if (last.equals("portrait") && req.method.equals("GET")) {
                List<Map<String, Object>> portraits = store.list(req.path + "s");
                if (portraits.isEmpty()) {
                    return Reply.error(404, "IMALBUM/PORTRAIT_NOT_FOUND", "no portrait " + req.path);
                }
                return Reply.ok(Map.of("photo", portraits.get(portraits.size() - 1).get("origin")));
            }
            if (last.equals("photoexts") && req.method.equals("GET")) {
                String photos = req.path.replace("/photoexts", "/photos");
                Map<String, Object> page = LocalServer.page(store.list(photos), req.query);
                List<Object> exts = new ArrayList<>();
                for (Map<String, Object> photo : (List<Map<String, Object>>) page.get("items")) {
                    exts.add(ext(store, photos, photo, req.uid()));
                }
                page.put("items", exts);
                return Reply.ok(page);
            }
            if (last.equals("interactions") && req.method.equals("GET")) {
                String[] album = req.path.split("/albums/");
                long like = 0;
                long comment = 0;
                int photo = 0;
                for (Map<String, Object> p : store.list(album[0] + "/photos")) {
                    if (album[1].startsWith(p.get("album_id") + "/")) {
                        Map<String, Object> interaction = (Map<String, Object>) ext(store, album[0] + "/photos", p, req.uid()).get("interaction");
                        like += (Integer) interaction.get("like");
                        comment += (Integer) interaction.get("comment");
                        photo++;
                    }
                }
                return Reply.ok(Map.of("like", like, "comment", comment, "photo", photo));
            }
            if (req.path.endsWith("/actions/download") && req.method.equals("POST")) {
                String[] photo = req.path.split("/photos/");
                Map<String, Object> item = store.get(photo[0] + "/photos", photo[1].split("/")[0]);
                if (item == null) {
                    return Reply.error(404, "IMALBUM/PHOTO_NOT_FOUND", "no photo " + req.path);
                }
                synchronized (store) { // the stored item is changed: not while another request writes the photos out
                    item.put("download", ((Number) item.getOrDefault("download", 0)).intValue() + 1);
                    store.update(photo[0] + "/photos");
                    return Reply.ok(new LinkedHashMap<>(item));
                }
            }
            if (last.equals("timeline") && req.method.equals("GET")) {
                String photos = req.path.replace("/timeline", "/photos");
                List<Map<String, Object>> all = store.list(photos);
                Collections.reverse(all);
                int from = 0;
                for (int i = 0; i < all.size() && req.query.containsKey("offset_id"); i++) {
                    from = String.valueOf(all.get(i).get("photo_id")).equals(req.query.get("offset_id")) ? i + 1 : from;
                }
                int limit = Integer.parseInt(req.query.getOrDefault("$limit", "20"));
                List<Map<String, Object>> days = new ArrayList<>();
                for (Map<String, Object> photo : all.subList(from, Math.min(all.size(), from + limit))) {
                    String date = String.valueOf(photo.get("create_time")).substring(0, 10);
                    if (days.isEmpty() || !date.equals(days.get(days.size() - 1).get("date"))) {
                        days.add(new LinkedHashMap<>(Map.of("date", date, "photos", new ArrayList<>())));
                    }
                    ((List<Object>) days.get(days.size() - 1).get("photos")).add(ext(store, photos, photo, req.uid()));
                }
                return Reply.ok(Map.of("total", all.size(), "items", days));
            }
            if (req.path.endsWith("/photos/actions/delete") && req.method.equals("POST")) {
                String photos = req.path.substring(0, req.path.length() - "/actions/delete".length());
                for (Object id : (List<Object>) ((Map<String, Object>) req.json()).get("photo_ids")) {
                    store.delete(photos, String.valueOf(id));
                }
                return Reply.ok(Map.of());
            }
            if (last.equals("praises") && req.method.equals("POST")) {
                Map<String, Object> action = (Map<String, Object>) req.json();
                for (Map<String, Object> praise : store.list(req.path)) {
                    if (req.uid().equals(praise.get("uri"))) {
                        store.delete(req.path, String.valueOf(praise.get("id")));
                    }
                }
                if (Integer.valueOf(1).equals(action.get("action"))) {
                    Map<String, Object> praise = new LinkedHashMap<>();
                    praise.put("uri", req.uid());
                    praise.put("create_time", now());
                    store.add(req.path, praise, "id");
                }
                return Reply.ok(Map.of());
            }
            String idKey = last.equals("albums") ? "album_id" : last.equals("photos") ? "photo_id" : last.equals("comments") ? "comment_id" : null;
            if (idKey != null && req.method.equals("POST")) {
                Map<String, Object> item = (Map<String, Object>) req.json();
                item.put("create_time", now());
                item.putIfAbsent("user_id", req.uid());
                return Reply.json(201, store.add(req.path, item, idKey));
            }
            return null;
        });
    }
}
