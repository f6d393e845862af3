// Part of the local server: the exam (measure) server and its resource gateway (stand-in for the
// exam REST servers) under the base URL that ExamDataConfig names. Exams are plain-store items of
// /v1/exams (POST /v1/exams {name, duration (s), end_time, passing_score, total_score, paper_location,
// qti_paper, questions: [{id, answer, score}], enroll_audit, sub_type (1 custom; optional result_text,
// result_url), ...}); each user's sessions are kept in
// /exam_sessions. GET /v1/m/other/date; GET /v1/m/exams/{id}/mine (the exam with the caller's latest
// session (when it has none, status 1 before begin_time, 4 to be prepared up to end_time + end_answer_time (s), then 0; a custom exam (sub_type 1) its user_exam_data with no result), best marked session and enrolment); GET /v1/m/exams?type=exam|exercise (those of the exam items' "type",
// exam when absent, each as .../mine); POST .../sessions/prepare {custom_data} (112, ready; until end_time + end_answer_time),
// .../sessions/{sid}/start (8, answering), PUT|GET (v1, ?qid) or POST (v2, [ids]) .../answers,
// POST .../submit (64, marked: the score of the answers (or QTI answers) equal to the questions' answers; a custom exam's
// result_code the score as a whole number, its result_text and result_url the exam's);
// POST (v2) .../analysis and .../single_qa [ids] (each question's item, the user's QTI answer and its status);
// E-learning (non-QTI) papers: GET (v1) .../questions?qid= (items of /v1/questions, their id as "question_id"), .../analysis and
// .../single_qa ?qid= (each question, the user's answer, its status and score), .../upload (where attachments go);
// PUT /v1/exams/{id}/mark [corrections] (kept under /v1/exams/{id}/corrections).
// POST /v1/exams/{id}/candidates; GET /v1/exams/{id}/rankings?page&size, .../rankings/users/{uid},
// .../sessions/{sid}/ranking (best marked score, then shorter time, first). Resource gateway:
// GET /v1/qti/ref_path, POST /v1/qti/questions [ids] (items of /v1/qti/items by "identifier");
// GET /v1/videos/{id}/urls (items of /v1/videos/{id}/urls; /v1/videos/{id} is the plain store's).
package localserver;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExamHandler {
    static final String EXAMS = "/v1/exams";
    static final String SESSIONS = "/exam_sessions";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withZone(ZoneOffset.UTC);

    private ExamHandler() {
    }

    static void install(LocalServer server) {
        Store store = server.store();
        server.handle("/v1/m/other/date", req -> Reply.ok(map("date", now())));
        Handler sessions = req -> session(store, req, req.rest(req.path.startsWith("/v2") ? "/v2/m/exams" : "/v1/m/exams"));
        server.handle("/v1/m/exams", sessions);
        server.handle("/v2/m/exams", sessions);
        server.handle(EXAMS, req -> exam(store, req, req.rest(EXAMS)));
        server.handle("/v1/qti", req -> {
            if (req.path.equals("/v1/qti/ref_path")) {
                return Reply.ok(map("ref_path", req.server.baseUrl() + "/v1/qti/res"));
            }
            if (req.path.equals("/v1/qti/questions") && req.method.equals("POST")) {
                List<Object> found = new ArrayList<>();
                for (Object id : (List<?>) req.json()) {
                    for (Map<String, Object> item : store.list("/v1/qti/items")) {
                        if (String.valueOf(id).equals(String.valueOf(item.get("identifier")))) {
                            found.add(item);
                        }
                    }
                }
                return Reply.ok(found);
            }
            return null;
        });
        server.handle("/v1/videos", req -> {
            String[] rest = req.rest("/v1/videos");
            return rest.length == 2 && rest[1].equals("urls") && req.method.equals("GET")
                    ? Reply.ok(store.list(req.path)) : null;
        });
    }

    @SuppressWarnings("unchecked")
    private static Reply session(Store store, Req req, String[] rest) throws java.io.IOException {
        if (rest.length == 0 && req.method.equals("GET")) {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> exam : store.list(EXAMS)) {
                if (req.query.getOrDefault("type", "exam").equals(exam.getOrDefault("type", "exam"))) {
                    mine.add(detail(store, exam, String.valueOf(exam.get("id")), req.uid()));
                }
            }
            return Reply.ok(mine);
        }
        Map<String, Object> exam = rest.length == 0 ? null : store.get(EXAMS, rest[0]);
        if (exam == null) {
            return Reply.error(404, "WAF/AUXO_EXAM_NOT_FOUND", "no exam " + (rest.length == 0 ? "" : rest[0]));
        }
        String uid = req.uid();
        if (rest.length == 2 && rest[1].equals("mine")) {
            return Reply.ok(detail(store, exam, rest[0], uid));
        }
        if (rest.length == 3 && rest[2].equals("prepare")) {
            if (exam.get("end_time") != null && challengeEnd(exam) < System.currentTimeMillis()) {
                return Reply.error(400, "WAF/AUXO_EXAM_NEEDREADY_DISABLED", "the exam has ended");
            }
            Map<String, Object> body = (Map<String, Object>) req.json();
            Map<String, Object> s = map("exam_id", rest[0], "user_id", uid, "status", 112,
                    "custom_data", body == null ? null : body.get("custom_data"), "answers", new LinkedHashMap<>());
            store.add(SESSIONS, s, "session_id");
            return Reply.ok(userExam(exam, s));
        }
        Map<String, Object> s = rest.length < 4 ? null : store.get(SESSIONS, rest[2]);
        if (s == null || !rest[0].equals(s.get("exam_id")) || !String.valueOf(uid).equals(s.get("user_id"))) {
            return Reply.error(404, "WAF/AUXO_EXAM_SESSION_NOT_FOUND", "no session " + req.path);
        }
        Map<String, Object> answers = (Map<String, Object>) s.get("answers");
        boolean done = ((Number) s.get("status")).intValue() == 64;
        switch (rest[3] + " " + req.method) {
            case "start POST":
                if (!done) {
                    s.put("status", 8);
                    s.putIfAbsent("start_time", now());
                    Number duration = (Number) exam.get("duration");
                    if (duration != null && duration.longValue() > 0) {
                        s.putIfAbsent("finish_time", ISO.format(Instant.now().plusSeconds(duration.longValue())));
                    }
                    store.update(SESSIONS);
                }
                return Reply.ok(userExam(exam, s));
            case "answers PUT":
                if (done) {
                    return Reply.error(400, "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT", "the session is submitted");
                }
                for (Map<String, Object> answer : (List<Map<String, Object>>) req.json()) {
                    answers.put(String.valueOf(answer.get("question_id")), answer);
                }
                store.update(SESSIONS);
                return Reply.ok(rest[2]);
            case "answers GET":
            case "answers POST":
                List<Object> found = new ArrayList<>();
                Object ids = req.method.equals("POST") ? req.json() : qids(req);
                for (Map.Entry<String, Object> a : answers.entrySet()) {
                    if (ids == null || ((List<?>) ids).isEmpty() || ((List<?>) ids).contains(a.getKey())) {
                        found.add(a.getValue());
                    }
                }
                return Reply.ok(found);
            case "submit POST":
                if (done) {
                    return Reply.error(400, "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT", "the session is submitted");
                }
                double score = 0;
                int correct = 0;
                List<Map<String, Object>> questions = (List<Map<String, Object>>) exam.get("questions");
                questions = questions == null ? new ArrayList<Map<String, Object>>() : questions;
                for (Map<String, Object> q : questions) {
                    Map<String, Object> a = (Map<String, Object>) answers.get(String.valueOf(q.get("id")));
                    if (status(q, a) == 1) {
                        score += ((Number) q.get("score")).doubleValue();
                        correct++;
                    }
                }
                s.put("status", 64);
                s.put("score", score);
                s.put("correct_count", correct);
                s.put("question_count", questions.size());
                s.put("correct_rate", questions.isEmpty() ? 0 : 100.0 * correct / questions.size());
                s.put("submit_time", now());
                s.put("mark_time", s.get("submit_time"));
                if (custom(exam)) {
                    s.put("result_code", String.valueOf(Math.round(score)));
                    s.put("result_text", exam.get("result_text"));
                    s.put("result_url", exam.get("result_url"));
                }
                store.update(SESSIONS);
                return Reply.ok(userExam(exam, s));
            case "questions GET":
                List<Object> items = new ArrayList<>();
                for (String id : qids(req)) {
                    items.add(questionItem(store, id));
                }
                items.removeIf(i -> i == null);
                return Reply.ok(items);
            case "analysis GET":
            case "single_qa GET":
                List<Object> rows = new ArrayList<>();
                for (String id : qids(req)) {
                    Map<String, Object> q = question(exam, id);
                    Map<String, Object> a = (Map<String, Object>) answers.get(id);
                    int status = status(q, a);
                    rows.add(map("question_id", id, "question", questionItem(store, id), "answer", a,
                            "question_answer_status", status, "user_score", status == 1 ? q.get("score") : 0));
                }
                return Reply.ok(rows);
            case "upload GET":
                return Reply.ok(map("path", "/v1/m/exams/" + rest[0] + "/sessions/" + rest[2] + "/attachments", "session", rest[2]));
            case "analysis POST":
            case "single_qa POST":
                List<Object> details = new ArrayList<>();
                for (Object id : (List<?>) req.json()) {
                    Map<String, Object> q = question(exam, String.valueOf(id));
                    Map<String, Object> a = (Map<String, Object>) answers.get(String.valueOf(id));
                    Object item = null;
                    for (Map<String, Object> i : store.list("/v1/qti/items")) {
                        item = String.valueOf(id).equals(String.valueOf(i.get("identifier"))) ? i : item;
                    }
                    int status = status(q, a);
                    details.add(map("id", String.valueOf(id), "item", item, "qti_answer", a == null ? null : a.get("qti_answer"),
                            "question_answer_status", status, "user_score", status == 1 ? q.get("score") : 0,
                            "cost_seconds", a == null ? 0 : a.get("cost_second")));
                }
                return Reply.ok(details);
            default:
                return Reply.error(405, "LOCALSERVER/METHOD_NOT_ALLOWED", req.method + " " + req.path);
        }
    }

    /** A question's answer status: 0 not answered, 1 right (equal to the question's answer), 2 wrong. */
    private static int status(Map<String, Object> q, Map<String, Object> a) {
        if (a == null || a.get("answer") == null && a.get("qti_answer") == null && a.get("sub_answers") == null) {
            return 0;
        }
        Object right = q == null ? null : q.get("answer");
        return right != null && (right.equals(a.get("answer")) || right.equals(a.get("qti_answer")) || right.equals(a.get("sub_answers"))) ? 1 : 2;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> question(Map<String, Object> exam, String id) {
        Map<String, Object> q = null;
        for (Map<String, Object> question : (List<Map<String, Object>>) exam.getOrDefault("questions", new ArrayList<>())) {
            q = id.equals(String.valueOf(question.get("id"))) ? question : q;
        }
        return q;
    }

    /** An e-learning question (an item of /v1/questions) under its id as question_id; null for none. */
    private static Map<String, Object> questionItem(Store store, String id) {
        Map<String, Object> item = store.get("/v1/questions", id);
        if (item == null) {
            return null;
        }
        Map<String, Object> question = new LinkedHashMap<>(item);
        question.put("question_id", id);
        return question;
    }

    /** The question ids of a v1 request (?qid=a&qid=b); empty for none. */
    private static List<String> qids(Req req) {
        String qid = req.query.get("qid");
        return qid == null ? List.of() : List.of(qid.split(","));
    }

    @SuppressWarnings("unchecked")
    private static Reply exam(Store store, Req req, String[] rest) throws java.io.IOException {
        if (rest.length < 2) {
            return null;
        }
        Map<String, Object> exam = store.get(EXAMS, rest[0]);
        if (exam == null) {
            return Reply.error(404, "WAF/AUXO_EXAM_NOT_FOUND", "no exam " + rest[0]);
        }
        String candidates = EXAMS + "/" + rest[0] + "/candidates";
        if (rest.length == 2 && rest[1].equals("candidates") && req.method.equals("POST")) {
            Map<String, Object> c = (Map<String, Object>) req.json();
            c.put("user_id", String.valueOf(c.get("user_id")));
            c.put("create_time", now());
            c.put("user_enroll_type", Boolean.TRUE.equals(exam.get("enroll_audit")) ? 0 : 1);
            return Reply.ok(store.add(candidates, c, "id"));
        }
        if (rest.length == 2 && rest[1].equals("mark") && req.method.equals("PUT")) {
            for (Object correction : (List<?>) req.json()) {
                store.add(EXAMS + "/" + rest[0] + "/corrections", (Map<String, Object>) correction, "id");
            }
            return Reply.ok(rest[0]);
        }
        List<Map<String, Object>> ranks = ranking(store, rest[0]);
        if (rest.length == 2 && rest[1].equals("rankings") && req.method.equals("GET")) {
            int size = Integer.parseInt(req.query.getOrDefault("size", "20"));
            int from = Math.min(ranks.size(), Integer.parseInt(req.query.getOrDefault("page", "0")) * size);
            return Reply.ok(map("count", ranks.size(), "items", ranks.subList(from, Math.min(ranks.size(), from + size))));
        }
        if (rest.length == 4 && rest[1].equals("rankings") && rest[2].equals("users")) {
            for (Map<String, Object> r : ranks) {
                if (rest[3].equals(r.get("user_id"))) {
                    return Reply.ok(r);
                }
            }
            return Reply.error(404, "WAF/AUXO_EXAM_RANKING_NOT_FOUND", "no ranking of user " + rest[3]);
        }
        if (rest.length == 4 && rest[1].equals("sessions") && rest[3].equals("ranking")) {
            Map<String, Object> s = store.get(SESSIONS, rest[2]);
            if (s == null || s.get("mark_time") == null) {
                return Reply.error(404, "WAF/AUXO_EXAM_RANKING_NOT_FOUND", "no marked session " + rest[2]);
            }
            Map<String, Object> r = rank(s);
            int better = 0;
            for (Map<String, Object> other : sessions(store, rest[0], null)) {
                if (other.get("mark_time") != null && BEST_FIRST.compare(rank(other), r) < 0) {
                    better++;
                }
            }
            r.put("ranking", better + 1);
            return Reply.ok(r);
        }
        return null;
    }

    private static final Comparator<Map<String, Object>> BEST_FIRST = Comparator
            .comparing((Map<String, Object> r) -> -((Number) r.get("best_score")).doubleValue())
            .thenComparing(r -> ((Number) r.get("cost_times")).longValue());

    /** One row per user: the user's best marked session. */
    private static List<Map<String, Object>> ranking(Store store, String examId) {
        Map<Object, Map<String, Object>> best = new LinkedHashMap<>();
        for (Map<String, Object> s : sessions(store, examId, null)) {
            if (s.get("mark_time") != null) {
                Map<String, Object> r = rank(s);
                Map<String, Object> old = best.get(s.get("user_id"));
                if (old == null || BEST_FIRST.compare(r, old) < 0) {
                    best.put(s.get("user_id"), r);
                }
            }
        }
        List<Map<String, Object>> ranks = new ArrayList<>(best.values());
        ranks.sort(BEST_FIRST);
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i).put("ranking", i + 1);
        }
        return ranks;
    }

    private static Map<String, Object> rank(Map<String, Object> s) {
        long cost = (parse(s.get("submit_time")) - parse(s.get("start_time"))) / 1000;
        return map("user_id", s.get("user_id"), "user_name", s.get("user_id"), "session_id", s.get("session_id"),
                "score", s.get("score"), "best_score", s.get("score"), "cost_times", Math.max(0, cost));
    }

    private static Map<String, Object> detail(Store store, Map<String, Object> exam, String examId, String uid) {
        Map<String, Object> detail = new LinkedHashMap<>(exam);
        detail.remove("questions");
        detail.put("exam_id", examId);
        // before any session: 1 not begun, 4 open (up to the end of its challenge time), 0 ended
        long now = System.currentTimeMillis();
        detail.putIfAbsent("status", now < parse(exam.get("begin_time")) ? 1
                : exam.get("end_time") == null || now < challengeEnd(exam) ? 4 : 0);
        if (custom(exam)) {
            // a custom exam's page reads the user's data before the first session too: the exam's paper, no result yet
            detail.put("user_exam_data", data(exam, map()));
        }
        Map<String, Object> best = null;
        for (Map<String, Object> s : sessions(store, examId, uid)) {
            detail.put("session_id", String.valueOf(s.get("session_id")));
            detail.put("status", s.get("status"));
            detail.put("user_exam_data", data(exam, s));
            if (s.get("mark_time") != null && (best == null || ((Number) s.get("score")).doubleValue() > ((Number) best.get("score")).doubleValue())) {
                best = s;
            }
        }
        detail.put("max_user_exam_data", best == null ? null : data(exam, best));
        for (Map<String, Object> c : store.list(EXAMS + "/" + examId + "/candidates")) {
            if (String.valueOf(uid).equals(c.get("user_id"))) {
                detail.put("user_enroll_info", c);
            }
        }
        return detail;
    }

    private static List<Map<String, Object>> sessions(Store store, String examId, String uid) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> s : store.list(SESSIONS)) {
            if (examId.equals(s.get("exam_id")) && (uid == null || uid.equals(s.get("user_id")))) {
                found.add(s);
            }
        }
        return found;
    }

    private static Map<String, Object> userExam(Map<String, Object> exam, Map<String, Object> s) {
        return map("exam_id", s.get("exam_id"), "session_id", String.valueOf(s.get("session_id")),
                "status", s.get("status"), "user_exam_data", data(exam, s));
    }

    private static Map<String, Object> data(Map<String, Object> exam, Map<String, Object> s) {
        Map<String, Object> data = map("start_time", s.get("start_time"), "finish_time", s.get("finish_time"),
                "submit_time", s.get("submit_time"), "mark_time", s.get("mark_time"), "score", s.get("score"),
                "correct_count", s.get("correct_count"), "question_count", s.get("question_count"), "correct_rate", s.get("correct_rate"),
                "paper_question_type", s.get("mark_time") == null ? null : 1, "object_score", s.get("score"),
                "paper_location", exam.get("paper_location"), "paper", exam.get("paper"), "qti_paper", exam.get("qti_paper"),
                "result_code", s.get("result_code"), "result_text", s.get("result_text"), "result_url", s.get("result_url"));
        data.values().removeIf(v -> v == null);
        return data;
    }

    private static boolean custom(Map<String, Object> exam) {
        return "1".equals(String.valueOf(exam.get("sub_type")));
    }

    /** The end of the exam's challenge time: end_time plus end_answer_time (s), as the app computes it. */
    private static long challengeEnd(Map<String, Object> exam) {
        Object seconds = exam.get("end_answer_time");
        return parse(exam.get("end_time")) + 1000L * (seconds instanceof Number ? ((Number) seconds).longValue() : 0);
    }

    private static String now() {
        return ISO.format(Instant.now());
    }

    private static long parse(Object iso) {
        return iso == null ? 0 : ISO.parse(String.valueOf(iso), Instant::from).toEpochMilli();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
