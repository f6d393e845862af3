// Part of the local server: the forced-study gateway (stand-in for its REST server) under the service host
// of the e-learning hub (/forcestudy). Data are put with plain POSTs or PUTs (a task, its detail and the
// caller's alert flag by task id). This handler pages the lists by page_no (from 0) and page_size (other
// parameters filter), filters a task's study logs by study_date (date_from..date_to, with week_is_finish 1
// when every such log has daily_task_is_finish 1), ranks rank rows by study_time (rank_num, update_time),
// answers the newest study stat and task status, and lists rank changes, rank reports and module settings
// as arrays (204 with no body when there are none).
package localserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CompulsoryHandler {
    static final String BASE = "/forcestudy";

    private CompulsoryHandler() {
    }

    static void install(LocalServer server) {
        server.handle(BASE, req -> {
            if (!req.method.equals("GET")) {
                return null;
            }
            Store store = req.server.store();
            String[] p = req.rest(BASE + "/v1");
            String path = String.join("/", p);
            if (path.equals("user/study_tasks") || path.matches("user/study_tasks/[^/]+/resources")) {
                return Reply.ok(LocalServer.page(store.list(req.path), MyStudyHandler.paged(req.query)));
            }
            if (path.matches("user/study_tasks/[^/]+/study_logs")) {
                return studyLogs(store.list(req.path), req.query);
            }
            if (path.equals("user/study_stat") || path.equals("user/task_status")) {
                List<Map<String, Object>> items = store.list(req.path);
                return items.isEmpty() ? Reply.error(404, "FORCESTUDY/NOT_FOUND", "nothing here yet") : Reply.ok(items.get(items.size() - 1));
            }
            if (path.equals("ranks") || path.matches("tasks/[^/]+/ranks")) {
                Map<String, String> query = new HashMap<>(req.query);
                Map<String, Object> page = LocalServer.page(ranked(store.list(req.path), query), MyStudyHandler.paged(query));
                page.put("update_time", Instant.now().toString());
                return Reply.ok(page);
            }
            if (path.matches("tasks/[^/]+/ranks/mine")) {
                for (Map<String, Object> row : ranked(store.list(req.path.substring(0, req.path.length() - "/mine".length())), new HashMap<>())) {
                    if (String.valueOf(row.get("user_id")).equals(req.uid())) {
                        return Reply.ok(row);
                    }
                }
                return Reply.error(404, "FORCESTUDY/NOT_RANKED", "the user has no study time on this task");
            }
            if (path.equals("user/rank_changes") || path.equals("user/rank_reports") || path.equals("user/module_settings")) {
                List<?> items = (List<?>) LocalServer.page(store.list(req.path), req.query).get("items");
                return items.isEmpty() ? new Reply(204, "application/json", new byte[0]) : Reply.ok(items);
            }
            return null;
        });
    }

    /** The rows that match the filters, by study time (most first), each with its rank_num. */
    private static List<Map<String, Object>> ranked(List<Map<String, Object>> rows, Map<String, String> query) {
        Map<String, String> filters = new HashMap<>(query);
        filters.remove("page_no");
        filters.remove("page_size");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object row : (List<?>) LocalServer.page(rows, filters).get("items")) {
            found.add(new LinkedHashMap<>((Map<String, Object>) row));
        }
        found.sort(Comparator.comparingDouble(row -> -Double.parseDouble(String.valueOf(row.getOrDefault("study_time", 0)))));
        for (int i = 0; i < found.size(); i++) {
            found.get(i).put("rank_num", i + 1);
        }
        return found;
    }

    private static Reply studyLogs(List<Map<String, Object>> logs, Map<String, String> query) throws java.io.IOException {
        String from = query.getOrDefault("date_from", "");
        String to = query.getOrDefault("date_to", "");
        List<Map<String, Object>> inRange = new ArrayList<>();
        boolean weekFinished = true;
        for (Map<String, Object> log : logs) {
            String date = String.valueOf(log.get("study_date"));
            if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                inRange.add(log);
                weekFinished &= "1".equals(String.valueOf(log.get("daily_task_is_finish")));
            }
        }
        Map<String, String> page = MyStudyHandler.paged(query);
        page.remove("date_from");
        page.remove("date_to");
        Map<String, Object> result = LocalServer.page(inRange, page);
        result.put("week_is_finish", !inRange.isEmpty() && weekFinished ? 1 : 0);
        return Reply.ok(result);
    }
}
