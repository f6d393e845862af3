// Part of the local server: the exam center gateway (stand-in for its REST server) under the base URL
// that the exam center component's property host names (the server's root, beside the exam server).
// Its exams are the exam server's plain items of /v1/exams (ExamHandler: name, begin_time, end_time,
// end_answer_time (s after end_time that a challenge stays open), sub_type, tag_ids, ...) and its users
// are those with sessions in /exam_sessions. GET /v1/server_time {time}; GET /v1/exam_center/exams
// (title, exam_status 1 not begun / 2 running / 4 in the challenge time, exam_sub_type, tag_ids,
// sort_property + sort_direction or order_by 1 newest / 2 most examinees, page from 0, size);
// GET /v1/exam_center/m/exams (the caller's exams, page, size). A list answers {items, count}; an item
// {exam_id, title, status 50 not begun / 60 running / 70 ended, begin_time, end_time, end_answer_time
// (the challenge's end), examinee_count}. GET /v1/m/exams/{id}/mine is the exam server's.
package localserver;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ExamCenterHandler {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withZone(ZoneOffset.UTC);

    private ExamCenterHandler() {
    }

    static void install(LocalServer server) {
        Store store = server.store();
        server.handle("/v1/server_time", req -> Reply.ok(Map.of("time", System.currentTimeMillis())));
        server.handle("/v1/exam_center/exams", req -> list(store, req, null));
        server.handle("/v1/exam_center/m/exams", req -> list(store, req, String.valueOf(req.uid())));
    }

    /** The exams that match the query (of the given user's, when uid is set), sorted and paged. */
    private static Reply list(Store store, Req req, String uid) throws java.io.IOException {
        long now = System.currentTimeMillis();
        int examStatus = number(req.query.get("exam_status"));
        int subType = number(req.query.get("exam_sub_type"));
        String title = req.query.getOrDefault("title", "");
        String tag = req.query.getOrDefault("tag_ids", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> exam : store.list(ExamHandler.EXAMS)) {
            long begin = parse(exam.get("begin_time"));
            long end = parse(exam.get("end_time"));
            long challengeEnd = end + 1000L * number(String.valueOf(exam.getOrDefault("end_answer_time", 0)));
            int status = now < begin ? 1 : now < end ? 2 : now < challengeEnd ? 4 : 8;
            Set<Object> examinees = new HashSet<>();
            for (Map<String, Object> s : store.list(ExamHandler.SESSIONS)) {
                if (String.valueOf(exam.get("id")).equals(s.get("exam_id"))) {
                    examinees.add(s.get("user_id"));
                }
            }
            if ((examStatus != 0 && examStatus != status)
                    || (subType != 0 && subType != number(String.valueOf(exam.get("sub_type"))))
                    || !String.valueOf(exam.get("name")).contains(title)
                    || (!tag.isEmpty() && !String.valueOf(exam.get("tag_ids")).contains(tag))
                    || (uid != null && !examinees.contains(uid))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("exam_id", String.valueOf(exam.get("id")));
            item.put("title", exam.get("name"));
            item.put("status", status == 1 ? 50 : status == 2 ? 60 : 70);
            item.put("begin_time", exam.get("begin_time"));
            item.put("end_time", exam.get("end_time"));
            item.put("end_answer_time", ISO.format(Instant.ofEpochMilli(challengeEnd)));
            item.put("examinee_count", examinees.size());
            found.add(item);
        }
        String property = req.query.get("sort_property");
        int orderBy = number(req.query.get("order_by"));
        Comparator<Map<String, Object>> order = null;
        if (property != null) {
            order = Comparator.comparingLong(m -> parse(m.get(property)));
            order = "DESC".equalsIgnoreCase(req.query.get("sort_direction")) ? order.reversed() : order;
        } else if (orderBy == 1) {
            order = Comparator.<Map<String, Object>>comparingLong(m -> parse(m.get("begin_time"))).reversed();
        } else if (orderBy == 2) {
            order = Comparator.<Map<String, Object>>comparingInt(m -> (Integer) m.get("examinee_count")).reversed();
        }
        if (order != null) {
            found.sort(order);
        }
        int page = number(req.query.get("page"));
        int size = req.query.containsKey("size") ? number(req.query.get("size")) : found.size();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", new ArrayList<>(found.subList(Math.min(found.size(), page * size), Math.min(found.size(), (page + 1) * size))));
        result.put("count", found.size());
        return Reply.ok(result);
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parse(Object iso) {
        return iso == null ? 0 : ISO.parse(String.valueOf(iso), Instant::from).toEpochMilli();
    }
}
