// Part of the local server: the flower part of the backpack server (stand-in for its REST server)
// under /backpack/flower. A send is kept as an item {from_uid, to_uid, num, time} of the store
// collection /backpack/flower/sends. POST /sends {to_uid, num} sends as the caller (once a day to
// each user: a second send that day answers status 2 and is not kept; else status 0);
// GET /rank?uid=&type=most|latest: the senders to uid with their total, most flowers or newest
// first; GET /sent?uid=: the users uid sent to, newest first. Lists answer {"items", "count"}
// ($offset, $limit).
package localserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FlowerHandler {
    static final String BASE = "/backpack/flower";
    static final String SENDS = BASE + "/sends";

    private FlowerHandler() {
    }

    static void install(LocalServer server) {
        Store store = server.store();
        server.handle(SENDS, req -> {
            if (!req.method.equals("POST") || req.rest(SENDS).length > 0) {
                return null;
            }
            Object sent = req.json();
            if (!(sent instanceof Map) || !(((Map<?, ?>) sent).get("to_uid") instanceof Number)) {
                return Reply.error(400, "BACKPACK/INVALID_ARGUMENT", "to_uid is required");
            }
            long to = ((Number) ((Map<?, ?>) sent).get("to_uid")).longValue();
            Object num = ((Map<?, ?>) sent).get("num");
            long now = System.currentTimeMillis();
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map<String, Object> item : store.list(SENDS)) {
                if (String.valueOf(item.get("from_uid")).equals(req.uid()) && number(item.get("to_uid")) == to
                        && day(number(item.get("time"))).equals(day(now))) {
                    result.put("status", 2);
                    return Reply.ok(result);
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("from_uid", Long.parseLong(req.uid()));
            item.put("to_uid", to);
            item.put("num", num instanceof Number ? ((Number) num).longValue() : 1L);
            item.put("time", now);
            store.add(SENDS, item, "id");
            result.put("status", 0);
            return Reply.ok(result);
        });
        server.handle(BASE + "/rank", req -> {
            boolean most = "most".equals(req.query.get("type"));
            return Reply.ok(LocalServer.page(group(store, "to_uid", req.query.get("uid"), "from_uid", most), paging(req)));
        });
        server.handle(BASE + "/sent", req ->
                Reply.ok(LocalServer.page(group(store, "from_uid", req.query.get("uid"), "to_uid", false), paging(req))));
    }

    /** Only the page parameters (the others name the user, not a filter). */
    private static Map<String, String> paging(Req req) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String key : new String[]{"$offset", "$limit"}) {
            if (req.query.containsKey(key)) {
                query.put(key, req.query.get(key));
            }
        }
        return query;
    }

    /** The sends whose key is uid, one row {uid, total, time} per other party, ordered. */
    private static List<Map<String, Object>> group(Store store, String key, String uid, String other, boolean byTotal) {
        Map<Long, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> item : store.list(SENDS)) {
            if (!String.valueOf(item.get(key)).equals(uid)) {
                continue;
            }
            Map<String, Object> row = rows.computeIfAbsent(number(item.get(other)), k -> {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("uid", k);
                r.put("total", 0L);
                r.put("time", 0L);
                return r;
            });
            row.put("total", number(row.get("total")) + number(item.get("num")));
            row.put("time", Math.max(number(row.get("time")), number(item.get("time"))));
        }
        List<Map<String, Object>> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparingLong((Map<String, Object> r) -> number(r.get(byTotal ? "total" : "time"))).reversed());
        return list;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    private static LocalDate day(long time) {
        return java.time.Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
