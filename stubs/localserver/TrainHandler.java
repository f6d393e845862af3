// Part of the local server: the train certification server (stand-in for its REST server) under the base
// URL http://127.0.0.1:<port>/train that the train component's property host names. Trains, their
// courses and trainees are plain items (/v1/trains, /v1/trains/{id}/courses, /v1/trains/{id}/trainees);
// POST /v1/trains/{id}/enrollments and /course_selections are kept under the caller, and GET /v1/trains/{id}
// answers the train with the caller's state: is_train_enroll once enrolled, IS_NEED_CHOOSE_COURSE false
// once courses are chosen.
package localserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class TrainHandler {
    static final String TRAINS = "/train/v1/trains";

    private TrainHandler() {
    }

    static void install(LocalServer server) {
        Store store = server.store();
        server.handle(TRAINS, req -> {
            String[] rest = req.rest(TRAINS);
            String uid = String.valueOf(req.uid());
            if (rest.length == 1 && req.method.equals("GET") && store.get(TRAINS, rest[0]) != null) {
                Map<String, Object> train = new LinkedHashMap<>(store.get(TRAINS, rest[0]));
                if (byCaller(store, req.path + "/enrollments", uid)) {
                    train.put("is_train_enroll", true);
                }
                if (byCaller(store, req.path + "/course_selections", uid)) {
                    train.put("IS_NEED_CHOOSE_COURSE", false);
                }
                return Reply.ok(train);
            }
            if (rest.length == 2 && req.method.equals("POST") && (rest[1].equals("enrollments") || rest[1].equals("course_selections"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> record = req.json() instanceof Map ? new LinkedHashMap<>((Map<String, Object>) req.json()) : new LinkedHashMap<>();
                record.put("user_id", uid);
                return Reply.json(201, store.add(req.path, record, "id"));
            }
            return null;
        });
    }

    private static boolean byCaller(Store store, String collection, String uid) {
        for (Map<String, Object> record : store.list(collection)) {
            if (uid.equals(record.get("user_id"))) {
                return true;
            }
        }
        return false;
    }
}
