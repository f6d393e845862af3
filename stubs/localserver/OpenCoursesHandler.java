// Part of the local server: the open-course server (stand-in for its REST server) under the base URL
// http://127.0.0.1:<port>/opencourses that the open-courses component's property host names.
// GET /v1/opencourses?page_size&page_no&tag_ids&status&sort_type (sort 1: newest first, 2: most enrolled
// first, other: as added), GET /resources/project/{id}/statistics (its items), GET
// /operations/project/{id}/type/{type}?page&size; adding to them and the category tree
// (/categories/tree/project/{id}) go to the plain store.
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Three prefix handlers over the shared store answer GET lists of open courses, project statistics
 * and project operations, and return null for any other path shape or method so the plain store
 * takes it. Course lists filter by status and one tag id, sort descending by id or enrolment_count
 * for sort_type 1 or 2, and page by mapping page_no times page_size to $offset and page_size to
 * $limit.
 */
final class OpenCoursesHandler {
    static final String COURSES = "/opencourses/v1/opencourses";
    static final String STATISTICS = "/opencourses/resources/project";
    static final String OPERATIONS = "/opencourses/operations/project";

    private OpenCoursesHandler() {
    }

    static void install(LocalServer server) {
        Store store = server.store();
        server.handle(COURSES, req -> {
            if (req.rest(COURSES).length != 0 || !req.method.equals("GET")) {
                return null;
            }
            String status = req.query.get("status");
            String tag = req.query.get("tag_ids");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : store.list(COURSES)) {
                if ((status == null || status.equals(String.valueOf(c.get("status"))))
                        && (tag == null || tag.isEmpty() || ((List<?>) c.getOrDefault("tag_ids", new ArrayList<>())).contains(tag))) {
                    found.add(c);
                }
            }
            String sort = req.query.getOrDefault("sort_type", "0");
            if (sort.equals("1") || sort.equals("2")) {
                String field = sort.equals("1") ? "id" : "enrolment_count";
                found.sort(Comparator.comparing((Map<String, Object> c) -> ((Number) c.getOrDefault(field, 0)).longValue()).reversed());
            }
            return Reply.ok(LocalServer.page(found, paging(req.query, "page_no", "page_size")));
        });
        server.handle(STATISTICS, req -> {
            String[] rest = req.rest(STATISTICS);
            if (rest.length != 2 || !rest[1].equals("statistics") || !req.method.equals("GET")) {
                return null;
            }
            return Reply.ok(LocalServer.page(store.list(req.path), new HashMap<>()));
        });
        server.handle(OPERATIONS, req -> {
            String[] rest = req.rest(OPERATIONS);
            if (rest.length != 3 || !req.method.equals("GET")) {
                return null;
            }
            return Reply.ok(LocalServer.page(store.list(req.path), paging(req.query, "page", "size")));
        });
    }

    private static Map<String, String> paging(Map<String, String> query, String pageKey, String sizeKey) {
        int size = Integer.parseInt(query.getOrDefault(sizeKey, "20"));
        Map<String, String> paging = new HashMap<>();
        paging.put("$offset", String.valueOf(Integer.parseInt(query.getOrDefault(pageKey, "0")) * size));
        paging.put("$limit", String.valueOf(size));
        return paging;
    }
}
