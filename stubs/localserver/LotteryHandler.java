// Part of the local server: the lottery server's claim of a prize (stand-in for its REST server). A win that
// offers prizes to pick from is an item of /lottery/results {uid, turn_id, cate_id, rank, turn_name,
// optional_prizes: [{prize_id, prize_name, image_id, type, claim_message}]}, put with a plain POST or PUT.
// POST /lottery/results/{id}/claim {prize_id} claims one of its prizes for the caller, once: the win keeps
// claimed_prize_id, the claim becomes an item of /lottery/records (the caller's win records) and the answer is
// the prize. Another user's win, a second claim or a prize the win does not offer is refused.
package localserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LotteryHandler {
    static final String RESULTS = "/lottery/results";

    private LotteryHandler() {
    }

    @SuppressWarnings("unchecked")
    static void install(LocalServer server) {
        server.handle(RESULTS, req -> {
            String[] p = req.rest(RESULTS);
            if (!req.method.equals("POST") || p.length != 2 || !p[1].equals("claim")) {
                return null;
            }
            Store store = req.server.store();
            Map<String, Object> win = store.get(RESULTS, p[0]);
            if (win == null || !String.valueOf(win.get("uid")).equals(req.uid())) {
                return Reply.error(404, "LOTTERY/RESULT_NOT_FOUND", "没有这次中奖");
            }
            if (win.get("claimed_prize_id") != null) {
                return Reply.error(409, "LOTTERY/PRIZE_CLAIMED", "奖品已经领取过了");
            }
            Object prizeId = ((Map<String, Object>) req.json()).get("prize_id");
            for (Map<String, Object> prize : (List<Map<String, Object>>) win.getOrDefault("optional_prizes", List.of())) {
                if (String.valueOf(prize.get("prize_id")).equals(String.valueOf(prizeId))) {
                    win.put("claimed_prize_id", prize.get("prize_id"));
                    store.put(RESULTS, p[0], win);
                    Map<String, Object> record = new LinkedHashMap<>();
                    record.put("uid", win.get("uid"));
                    record.put("turn_id", win.get("turn_id"));
                    record.put("turn_name", win.get("turn_name"));
                    record.put("cate_id", win.get("cate_id"));
                    record.put("prize_id", prize.get("prize_id"));
                    record.put("prize_name", prize.get("prize_name"));
                    record.put("image_id", prize.get("image_id"));
                    record.put("time", System.currentTimeMillis());
                    store.add("/lottery/records", record, "id");
                    return Reply.ok(prize);
                }
            }
            return Reply.error(400, "LOTTERY/PRIZE_NOT_OFFERED", "这个奖品不在可选奖品中");
        });
    }
}
