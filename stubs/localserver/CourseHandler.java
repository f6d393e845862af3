// Part of the local server: the course server (stand-in for its REST server) under the base URL
// http://127.0.0.1:<port>/course that the course component's property host names. Courses
// (/v1/courses/{id}), catalogs (/v1/catalogs/{course id}), a course's exams, users, NDR resources
// (/v1/courses/{id}/ndr/{documents|videos|vrs|urls}/{id}) and video questions
// (/v1/courses/{id}/videos/{video id}/questions, items with word_id, question_id and duration, the second of the video
// it is asked at) are plain items. The caller's state: POST .../videos/{video id}/answers?word_id (a list of
// {question_id, answer, result}) keeps the caller's answers, and the questions then answer answer_status 1 for them;
// POST /v1/courses/{id}/accesses enrols the caller (the course then answers status_code 20, "enter
// study"); PUT /v1/courses/{id}/{exercises|ndr_exercises|urls}/{resource id}/progress marks that resource
// done (status 2 in the caller's catalog, which names it last_study_resource). Exams and users are paged
// by offset and limit ({"items", "total"}); a chapter can be unlocked by a coin certificate when the caller
// holds one (items of /v1/coin_certificates with user_id).
package localserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourseHandler {
    static final String BASE = "/course/v1";
    static final String COURSES = BASE + "/courses";
    static final String CATALOGS = BASE + "/catalogs";

    private CourseHandler() {
    }

    static void install(LocalServer server) {
        Store store = server.store();
        server.handle(COURSES, req -> {
            String[] rest = req.rest(COURSES);
            String uid = String.valueOf(req.uid());
            if (rest.length == 1 && req.method.equals("GET") && store.get(COURSES, rest[0]) != null) {
                Map<String, Object> course = new LinkedHashMap<>(store.get(COURSES, rest[0]));
                if (!byCaller(store, req.path + "/accesses", uid).isEmpty()) {
                    course.put("status_code", 20);
                }
                return Reply.ok(course);
            }
            if (rest.length == 2 && req.method.equals("POST") && rest[1].equals("accesses")) {
                if (store.get(COURSES, rest[0]) == null) {
                    return Reply.error(404, "ELEARNING_COURSE/COURSE_NOT_FOUND", "no course " + rest[0]);
                }
                return Reply.ok(String.valueOf(record(store, req.path, uid, null).get("id")));
            }
            if (rest.length == 4 && req.method.equals("PUT") && rest[3].equals("progress")) {
                return Reply.ok(String.valueOf(record(store, COURSES + "/" + rest[0] + "/progresses", uid, rest[2]).get("id")));
            }
            if (rest.length == 2 && req.method.equals("GET") && (rest[1].equals("exams") || rest[1].equals("users"))) {
                Map<String, String> paging = new HashMap<>();
                paging.put("$offset", req.query.getOrDefault("offset", "0"));
                paging.put("$limit", req.query.getOrDefault("limit", "10"));
                Map<String, Object> page = LocalServer.page(store.list(req.path), paging);
                page.put("total", page.remove("count"));
                return Reply.ok(page);
            }
            if (rest.length == 4 && req.method.equals("GET") && rest[3].equals("usable_coin_certificates")) {
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("has_usable_coin_cert", !byCaller(store, BASE + "/coin_certificates", uid).isEmpty());
                return Reply.ok(status);
            }
            String answers = COURSES + "/" + rest[0] + "/videos/" + (rest.length > 2 ? rest[2] : "") + "/answers";
            if (rest.length == 4 && req.method.equals("GET") && rest[3].equals("questions")) {
                String word = req.query.get("word_id");
                List<Object> answered = new ArrayList<>();
                for (Map<String, Object> answer : byCaller(store, answers, uid)) {
                    answered.add(answer.get("question_id"));
                }
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> q : store.list(req.path)) {
                    if (word == null || word.isEmpty() || word.equals(String.valueOf(q.get("word_id")))) {
                        Map<String, Object> question = new LinkedHashMap<>(q);
                        question.put("answer_status", answered.contains(q.get("question_id")) ? 1 : 0);
                        found.add(question);
                    }
                }
                return Reply.ok(found);
            }
            if (rest.length == 4 && req.method.equals("POST") && rest[3].equals("answers")) {
                Object id = null;
                for (Object item : Store.MAPPER.convertValue(req.json(), List.class)) {
                    Map<String, Object> answer = new LinkedHashMap<>(Store.MAPPER.convertValue(item, Map.class));
                    answer.put("user_id", uid);
                    answer.put("word_id", req.query.get("word_id"));
                    id = store.add(answers, answer, "id").get("id");
                }
                return Reply.ok(String.valueOf(id));
            }
            return null;
        });
        server.handle(CATALOGS, req -> {
            String[] rest = req.rest(CATALOGS);
            if (rest.length != 1 || !req.method.equals("GET") || store.get(CATALOGS, rest[0]) == null) {
                return null;
            }
            List<Map<String, Object>> done = byCaller(store, COURSES + "/" + rest[0] + "/progresses", String.valueOf(req.uid()));
            List<Object> doneIds = new ArrayList<>();
            for (Map<String, Object> progress : done) {
                doneIds.add(progress.get("resource_id"));
            }
            Map<String, Object> catalog = Store.MAPPER.convertValue(store.get(CATALOGS, rest[0]), Map.class);
            markDone(catalog, doneIds);
            if (!done.isEmpty()) {
                catalog.put("last_study_resource", done.get(done.size() - 1).get("resource_id"));
            }
            return Reply.ok(catalog);
        });
    }

    /** Sets status 2 on each resource of the catalog tree whose resource_id is done. */
    @SuppressWarnings("unchecked")
    private static void markDone(Map<String, Object> node, List<Object> doneIds) {
        for (Object resource : (List<Object>) node.getOrDefault("resource_list", new ArrayList<>())) {
            if (doneIds.contains(((Map<String, Object>) resource).get("resource_id"))) {
                ((Map<String, Object>) resource).put("status", 2);
            }
        }
        for (Object child : (List<Object>) node.getOrDefault("children", new ArrayList<>())) {
            markDone((Map<String, Object>) child, doneIds);
        }
    }

    private static Map<String, Object> record(Store store, String collection, String uid, String resourceId) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("user_id", uid);
        if (resourceId != null) {
            record.put("resource_id", resourceId);
        }
        return store.add(collection, record, "id");
    }

    private static List<Map<String, Object>> byCaller(Store store, String collection, String uid) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : store.list(collection)) {
            if (uid.equals(String.valueOf(record.get("user_id")))) {
                found.add(record);
            }
        }
        return found;
    }
}
