// Part of the local server: the my-study gateway (stand-in for its REST server) under the base URL
// of the my-study component (property "host" = /mystudy). Items are put with plain POSTs:
// /mystudy/v1/mine/studies ({object_id, object_type, query_status: 0 learning, 1 completed, 2 under review,
// ...}), /mystudy/v1/mine/exams, /mystudy/v1/mine/questions, .../studies/business_courses,
// /mystudy/v1/mine/resources ({custom_type, result}); the newest item of /v1/mine/studies/statistic,
// /v1/project, /v1/mine/continue_studies, and of /v1/types with the asked type, is the answer there.
// Lists page by page_no (from 0) and page_size and filter by the other parameters given.
package localserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MyStudyHandler {
    static final String BASE = "/mystudy";

    private MyStudyHandler() {
    }

    static void install(LocalServer server) {
        server.handle(BASE, req -> {
            Store store = req.server.store();
            String path = req.path;
            if (path.equals(BASE + "/v1/mine/studies/cancel_register") && req.method.equals("DELETE")) {
                for (Map<String, Object> item : store.list(BASE + "/v1/mine/studies")) {
                    if (req.query.get("object_id").equals(String.valueOf(item.get("object_id")))
                            && req.query.get("type").equals(String.valueOf(item.get("object_type")))) {
                        store.delete(BASE + "/v1/mine/studies", String.valueOf(item.get("id")));
                    }
                }
                return Reply.ok("");
            }
            if (!req.method.equals("GET")) {
                return null;
            }
            switch (path.substring(BASE.length())) {
                case "/v1/mine/studies/statistic":
                case "/v1/project":
                case "/v1/mine/continue_studies":
                    return newest(store.list(path), null, null);
                case "/v1/types":
                    return newest(store.list(path), "type", req.query.get("type"));
                case "/v1/mine/studies":
                case "/v1/mine/exams":
                case "/v1/mine/questions":
                case "/v1/mine/studies/business_courses":
                    return Reply.ok(LocalServer.page(store.list(path), paged(req.query)));
                case "/v1/mine/resources/search":
                    List<Map<String, Object>> found = new ArrayList<>();
                    String types = req.query.getOrDefault("custom_types", "");
                    for (Map<String, Object> item : store.list(BASE + "/v1/mine/resources")) {
                        if (String.valueOf(item.get("result")).contains(req.query.get("key"))
                                && (types.isEmpty() || types.contains(String.valueOf(item.get("custom_type"))))) {
                            found.add(item);
                        }
                    }
                    Map<String, String> page = paged(req.query);
                    page.keySet().retainAll(java.util.Arrays.asList("$offset", "$limit"));
                    return Reply.ok(LocalServer.page(found, page).get("items"));
                default:
                    return null;
            }
        });
    }

    private static Reply newest(List<Map<String, Object>> items, String key, String value) throws java.io.IOException {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (key == null || String.valueOf(value).equals(String.valueOf(items.get(i).get(key)))) {
                return Reply.ok(items.get(i));
            }
        }
        return Reply.error(404, "MYSTUDY/NOT_FOUND", "nothing here yet");
    }

    /** page_no / page_size as the plain store's $offset / $limit; the other parameters filter. */
    static Map<String, String> paged(Map<String, String> query) {
        Map<String, String> q = new HashMap<>(query);
        int size = Integer.parseInt(q.getOrDefault("page_size", "20"));
        q.put("$offset", String.valueOf(Integer.parseInt(q.getOrDefault("page_no", "0")) * size));
        q.put("$limit", String.valueOf(size));
        q.remove("page_no");
        q.remove("page_size");
        q.values().removeIf(String::isEmpty);
        return q;
    }
}
