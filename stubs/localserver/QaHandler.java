// Part of the local server: the e-learning Q&A server (stand-in for the QA REST server) under the base
// URL http://127.0.0.1:<port>/qa that the QA component's service bean (ele_qa_host) names.
// GET /v1/questions?type&page&size&target_id (type 1: the caller's, 2: those the caller answered,
// other: all; newest answer first), POST /v1/questions (asker, times, answer count set here),
// GET /v1/replies?question_id&page&size, POST /v1/replies (counts on its question),
// DELETE of a question or reply answers its id; PATCH of one goes to the plain store.
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Two prefix handlers over the shared store serve questions and replies: they answer GET and POST
 * on the bare collection path, and DELETE of one item answers its id or 404; anything else returns
 * null for the plain store. Question lists keep type 1 (created by the caller), type 2 (caller
 * among answer_users) or all, and mark is_current_user_answer on copies. They sort by
 * last_answer_time, newest first, and page as page times size. A posted reply must name a stored
 * question, and its answer_users, answer_count and last_answer_time are updated before the reply
 * is added.
 */
final class QaHandler {
    static final String QUESTIONS = "/qa/v1/questions";
    static final String REPLIES = "/qa/v1/replies";

    private QaHandler() {
    }

    static void install(LocalServer server) {
        Store store = server.store();
        server.handle(QUESTIONS, req -> {
            String[] rest = req.rest(QUESTIONS);
            if (rest.length == 0 && req.method.equals("GET")) {
                String type = req.query.getOrDefault("type", "0");
                String target = req.query.get("target_id");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> q : store.list(QUESTIONS)) {
                    boolean mine = String.valueOf(q.get("create_user")).equals(req.uid());
                    boolean answered = ((List<?>) q.getOrDefault("answer_users", new ArrayList<>())).contains(req.uid());
                    if ((target == null || target.isEmpty() || target.equals(q.get("target_id")))
                            && (type.equals("1") ? mine : !type.equals("2") || answered)) {
                        Map<String, Object> item = new LinkedHashMap<>(q);
                        item.put("is_current_user_answer", answered);
                        found.add(item);
                    }
                }
                found.sort(Comparator.comparing((Map<String, Object> q) -> ((Number) q.get("last_answer_time")).longValue()).reversed());
                return Reply.ok(LocalServer.page(found, paging(req.query)));
            }
            if (rest.length == 0 && req.method.equals("POST")) {
                Map<String, Object> q = body(req);
                long now = System.currentTimeMillis();
                q.put("create_user", uidNumber(req.uid()));
                q.put("create_time", now);
                q.put("last_answer_time", now);
                q.put("answer_count", 0);
                return Reply.json(201, store.add(QUESTIONS, q, "id"));
            }
            return deleted(store, QUESTIONS, rest, req);
        });
        server.handle(REPLIES, req -> {
            String[] rest = req.rest(REPLIES);
            if (rest.length == 0 && req.method.equals("GET")) {
                Map<String, String> query = paging(req.query);
                query.put("question_id", req.query.getOrDefault("question_id", ""));
                return Reply.ok(LocalServer.page(store.list(REPLIES), query));
            }
            if (rest.length == 0 && req.method.equals("POST")) {
                Map<String, Object> r = body(req);
                Map<String, Object> question = store.get(QUESTIONS, String.valueOf(r.get("question_id")));
                if (question == null) {
                    return Reply.error(404, "QA/QUESTION_NOT_FOUND", "no question " + r.get("question_id"));
                }
                long now = System.currentTimeMillis();
                r.put("create_user", uidNumber(req.uid()));
                r.put("create_time", now);
                @SuppressWarnings("unchecked")
                List<Object> users = (List<Object>) question.computeIfAbsent("answer_users", k -> new ArrayList<>());
                if (!users.contains(req.uid())) {
                    users.add(req.uid());
                }
                question.put("answer_count", ((Number) question.get("answer_count")).intValue() + 1);
                question.put("last_answer_time", now);
                store.put(QUESTIONS, String.valueOf(question.get("id")), question);
                return Reply.json(201, store.add(REPLIES, r, "id"));
            }
            return deleted(store, REPLIES, rest, req);
        });
    }

    /** page (from 0) and size as the plain store's $offset and $limit. */
    private static Map<String, String> paging(Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int size = Integer.parseInt(query.getOrDefault("size", "20"));
        Map<String, String> paging = new LinkedHashMap<>();
        paging.put("$offset", String.valueOf(page * size));
        paging.put("$limit", String.valueOf(size));
        return paging;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(Req req) throws java.io.IOException {
        Object sent = req.json();
        return sent instanceof Map ? new LinkedHashMap<>((Map<String, Object>) sent) : new LinkedHashMap<>();
    }

    private static long uidNumber(String uid) {
        return uid != null && uid.matches("\\d+") ? Long.parseLong(uid) : 0;
    }

    /** DELETE of one item answers its id; other calls go to the plain store. */
    private static Reply deleted(Store store, String collection, String[] rest, Req req) throws java.io.IOException {
        if (rest.length == 1 && req.method.equals("DELETE")) {
            return store.delete(collection, rest[0]) != null ? Reply.ok(rest[0])
                    : Reply.error(404, "QA/NOT_FOUND", "no item " + req.path);
        }
        return null;
    }
}
