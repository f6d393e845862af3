// Part of the local server: the microblog server (base URL /microblog, the weibo component's
// microblog_url) and the comment/interaction server (base URL /cmtirt, its interaction_url).
// Posts are items of /microblog/microblogs {id (= mid), uid, content (the first 140 characters of
// article), article, truncated, scope_type, scope_id, created_at, retweet_num, glance_num, status,
// root_status, root_id, parent_id, image, addition, ...}: POST publishes as the caller (a repost, with
// parent_id, keeps the root of its parent and counts on the root's and the parent's retweet_num);
// GET lists newest first (scope_type, scope_id, uid, topic: "#topic#" in the article, max_mid, from/to
// times, $limit; hot: the most viewed first; a group's posts, scope_type 2, only when a scope is asked), each with its
// root as microblog_root; GET /{id}; GET /{id}/reposts (max_mid, $limit); POST /{id}/glances counts a
// view; DELETE /{id} (the author's only). Comments {object_id, object_uid, comment, uid, cmt_id,
// op_time} and praises {object_id, object_uid, uid, irt_num, irt_id, op_time} (one per user and post)
// are items of /cmtirt/comments and /cmtirt/praises: lists newest first (object_id, max_id, $limit,
// 20 a page by default); GET /cmtirt/comments/replyme and /cmtirt/praises/tome (the comments and praises
// of others on the caller's posts, which marks them read); DELETE /cmtirt/praises?object_id (the caller's praise); GET
// /cmtirt/counters?object_ids=a,b; GET /cmtirt/unread (the caller's unread comments and praises).
// Other paths (followings, reports, topics) are the plain store.
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WeiboHandler {
    static final String MICROBLOGS = "/microblog/microblogs";
    static final String COMMENTS = "/cmtirt/comments";
    static final String PRAISES = "/cmtirt/praises";
    static final String READS = "/cmtirt/reads";
    private static final int PAGE_SIZE = 20;
    private static final int SHOWN_LENGTH = 140;
    private static final int MAX_PRAISE = 10;
    private static final String GROUP_SCOPE = "2";

    private WeiboHandler() {
    }

    static void install(LocalServer server) {
        final Store store = server.store();
        server.handle(MICROBLOGS, req -> {
            String[] rest = req.rest(MICROBLOGS);
            if (rest.length == 0 && req.method.equals("POST")) {
                return post(store, req);
            } else if (rest.length == 0 && req.method.equals("GET")) {
                List<Map<String, Object>> posts = new ArrayList<>(store.list(MICROBLOGS));
                if (!req.query.containsKey("scope_type")) {
                    posts.removeAll(of(posts, "scope_type", GROUP_SCOPE));
                }
                return Reply.ok(list(store, posts, req, "max_mid", "id"));
            }
            Map<String, Object> item = store.get(MICROBLOGS, rest[0]);
            if (item == null) {
                return Reply.error(404, "MICROBLOG/NOT_FOUND", "no microblog " + rest[0]);
            }
            if (rest.length == 1 && req.method.equals("GET")) {
                return Reply.ok(withRoot(store, item));
            } else if (rest.length == 1 && req.method.equals("DELETE")) {
                if (!String.valueOf(item.get("uid")).equals(req.uid())) {
                    return Reply.error(403, "MICROBLOG/FORBIDDEN", "not the author");
                }
                return Reply.ok(store.delete(MICROBLOGS, rest[0]));
            } else if (rest.length == 2 && rest[1].equals("reposts") && req.method.equals("GET")) {
                List<Map<String, Object>> reposts = new ArrayList<>();
                for (Map<String, Object> post : store.list(MICROBLOGS)) {
                    if (rest[0].equals(String.valueOf(post.get("parent_id"))) || rest[0].equals(String.valueOf(post.get("root_id")))) {
                        reposts.add(post);
                    }
                }
                return Reply.ok(list(store, reposts, req, "max_mid", "id"));
            } else if (rest.length == 2 && rest[1].equals("glances") && req.method.equals("POST")) {
                item.put("glance_num", number(item.get("glance_num")) + 1);
                store.update(MICROBLOGS);
                return Reply.ok(item);
            }
            return Reply.error(405, "MICROBLOG/METHOD_NOT_ALLOWED", req.method + " " + req.path);
        });
        server.handle(COMMENTS, req -> {
            String[] rest = req.rest(COMMENTS);
            if (rest.length == 0 && req.method.equals("POST")) {
                Map<String, Object> comment = body(req);
                if (comment == null || comment.get("object_id") == null || isBlank(comment.get("comment"))) {
                    return Reply.error(400, "CMTIRT/INVALID_ARGUMENT", "object_id and comment are required");
                }
                comment.put("uid", Long.parseLong(req.uid()));
                comment.put("op_time", System.currentTimeMillis());
                comment.put("irt_type", "COMMENT");
                store.add(COMMENTS, comment, "cmt_id");
                comment.put("id", String.valueOf(comment.get("cmt_id")));
                store.update(COMMENTS);
                return Reply.ok(comment);
            } else if (rest.length == 0 && req.method.equals("GET")) {
                return Reply.ok(list(store, of(store.list(COMMENTS), "object_id", req.query.get("object_id")), req, "max_id", "cmt_id"));
            } else if (rest.length == 1 && rest[0].equals("replyme") && req.method.equals("GET")) {
                List<Map<String, Object>> toMe = new ArrayList<>();
                for (Map<String, Object> comment : store.list(COMMENTS)) {
                    if (String.valueOf(comment.get("object_uid")).equals(req.uid()) && !String.valueOf(comment.get("uid")).equals(req.uid())) {
                        toMe.add(comment);
                    }
                }
                markRead(store, req.uid(), "comment_read");
                return Reply.ok(list(store, toMe, req, "max_id", "cmt_id"));
            } else if (rest.length == 1 && req.method.equals("DELETE")) {
                Map<String, Object> comment = store.get(COMMENTS, rest[0]);
                if (comment == null) {
                    return Reply.error(404, "CMTIRT/NOT_FOUND", "no comment " + rest[0]);
                } else if (!String.valueOf(comment.get("uid")).equals(req.uid())) {
                    return Reply.error(403, "CMTIRT/FORBIDDEN", "not the author");
                }
                return Reply.ok(store.delete(COMMENTS, rest[0]));
            }
            return null;
        });
        server.handle(PRAISES, req -> {
            if (req.rest(PRAISES).length == 1 && req.rest(PRAISES)[0].equals("tome") && req.method.equals("GET")) {
                List<Map<String, Object>> toMe = new ArrayList<>();
                for (Map<String, Object> praise : store.list(PRAISES)) {
                    if (String.valueOf(praise.get("object_uid")).equals(req.uid()) && !String.valueOf(praise.get("uid")).equals(req.uid())) {
                        toMe.add(praise);
                    }
                }
                markRead(store, req.uid(), "praise_read");
                return Reply.ok(list(store, toMe, req, "max_id", "irt_id"));
            } else if (req.rest(PRAISES).length > 0) {
                return null;
            }
            String objectId = req.query.get("object_id");
            if (req.method.equals("POST")) {
                Map<String, Object> sent = body(req);
                if (sent == null || sent.get("object_id") == null) {
                    return Reply.error(400, "CMTIRT/INVALID_ARGUMENT", "object_id is required");
                }
                Map<String, Object> praise = praiseOf(store, String.valueOf(sent.get("object_id")), req.uid());
                long num = Math.max(1, number(sent.get("irt_num")));
                if (praise == null) {
                    sent.put("uid", Long.parseLong(req.uid()));
                    sent.put("irt_num", num);
                    sent.put("irt_type", "PRAISE");
                    praise = store.add(PRAISES, sent, "irt_id");
                    praise.put("id", String.valueOf(praise.get("irt_id")));
                } else {
                    praise.put("irt_num", Math.min(MAX_PRAISE, number(praise.get("irt_num")) + num));
                }
                praise.put("op_time", System.currentTimeMillis());
                store.update(PRAISES);
                return Reply.ok(praise);
            } else if (req.method.equals("DELETE")) {
                Map<String, Object> praise = praiseOf(store, objectId, req.uid());
                return praise == null ? Reply.error(404, "CMTIRT/NOT_FOUND", "no praise")
                        : Reply.ok(store.delete(PRAISES, String.valueOf(praise.get("irt_id"))));
            }
            return Reply.ok(list(store, of(store.list(PRAISES), "object_id", objectId), req, "max_id", "irt_id"));
        });
        server.handle("/cmtirt/counters", req -> {
            List<Map<String, Object>> counters = new ArrayList<>();
            String ids = req.query.get("object_ids");
            for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                Map<String, Object> counter = new LinkedHashMap<>();
                counter.put("object_id", id);
                counter.put("comment", of(store.list(COMMENTS), "object_id", id).size());
                long praise = 0;
                for (Map<String, Object> p : of(store.list(PRAISES), "object_id", id)) {
                    praise += number(p.get("irt_num"));
                }
                Map<String, Object> mine = praiseOf(store, id, req.uid());
                long already = mine == null ? 0 : number(mine.get("irt_num"));
                counter.put("praise", praise);
                counter.put("praised", mine != null);
                counter.put("praised_already", already);
                counter.put("praised_remain", MAX_PRAISE - already);
                counters.add(counter);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("items", counters);
            return Reply.ok(result);
        });
        server.handle("/cmtirt/unread", req -> {
            Map<String, Object> read = readOf(store, req.uid());
            Map<String, Object> unread = new LinkedHashMap<>();
            unread.put("comment", countToMe(store, COMMENTS, req.uid(), read == null ? 0 : number(read.get("comment_read"))));
            unread.put("praise", countToMe(store, PRAISES, req.uid(), read == null ? 0 : number(read.get("praise_read"))));
            unread.put("at_object", 0);
            unread.put("at_comment", 0);
            return Reply.ok(unread);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(Req req) throws java.io.IOException {
        Object json = req.json();
        return json instanceof Map ? (Map<String, Object>) json : null;
    }

    private static Reply post(Store store, Req req) throws java.io.IOException {
        Map<String, Object> post = body(req);
        if (post == null || (isBlank(post.get("article")) && isBlank(post.get("content")))) {
            return Reply.error(400, "MICROBLOG/INVALID_ARGUMENT", "content is required");
        }
        String article = String.valueOf(isBlank(post.get("article")) ? post.get("content") : post.get("article"));
        post.put("article", article);
        boolean truncated = article.codePointCount(0, article.length()) > SHOWN_LENGTH;
        post.put("content", truncated ? article.substring(0, article.offsetByCodePoints(0, SHOWN_LENGTH)) : article);
        post.put("truncated", truncated);
        post.put("uid", Long.parseLong(req.uid()));
        post.put("created_at", System.currentTimeMillis());
        post.put("retweet_num", 0);
        post.put("glance_num", 0);
        post.put("status", 0);
        post.put("root_status", 0);
        Object parentId = post.get("parent_id");
        if (parentId != null) {
            Map<String, Object> parent = store.get(MICROBLOGS, String.valueOf(parentId));
            if (parent == null) {
                return Reply.error(404, "MICROBLOG/NOT_FOUND", "no microblog " + parentId);
            }
            Object rootId = parent.get("root_id") != null ? parent.get("root_id") : parent.get("id");
            post.put("root_id", String.valueOf(rootId));
            post.put("root_status", 1);
            Map<String, Object> root = store.get(MICROBLOGS, String.valueOf(rootId));
            for (Map<String, Object> counted : new Map[]{root, root == parent ? null : parent}) {
                if (counted != null) {
                    counted.put("retweet_num", number(counted.get("retweet_num")) + 1);
                }
            }
        }
        store.add(MICROBLOGS, post, "id");
        post.put("mid", post.get("id"));
        store.update(MICROBLOGS);
        return Reply.ok(withRoot(store, post));
    }

    /** A copy of the post with its root (as it is now) under microblog_root. */
    private static Map<String, Object> withRoot(Store store, Map<String, Object> post) {
        Map<String, Object> copy = new LinkedHashMap<>(post);
        if (post.get("root_id") != null) {
            Map<String, Object> root = store.get(MICROBLOGS, String.valueOf(post.get("root_id")));
            if (root != null) {
                copy.put("microblog_root", root);
            } else {
                Map<String, Object> deleted = new LinkedHashMap<>();
                deleted.put("id", post.get("root_id"));
                deleted.put("status", 4);
                copy.put("microblog_root", deleted);
            }
        }
        return copy;
    }

    /** {"items", "count"}: the items (with their roots) newest first by idKey, below the max id, a page of $limit (20). */
    private static Map<String, Object> list(Store store, List<Map<String, Object>> items, Req req, String maxKey, String idKey) {
        Map<String, String> q = req.query;
        long maxId = q.containsKey(maxKey) ? Long.parseLong(q.get(maxKey)) : Long.MAX_VALUE;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (matches(item, q, "scope_type") && matches(item, q, "scope_id") && matches(item, q, "uid")
                    && (!q.containsKey("topic") || String.valueOf(item.get("article")).contains("#" + q.get("topic") + "#"))
                    && (!q.containsKey("from") || number(item.get("created_at")) >= Long.parseLong(q.get("from")))
                    && (!q.containsKey("to") || number(item.get("created_at")) < Long.parseLong(q.get("to")))) {
                found.add(item);
            }
        }
        int count = found.size();
        found.sort(Comparator.comparingLong((Map<String, Object> m) -> number(m.get(idKey))).reversed());
        if (q.containsKey("hot")) {
            found.sort(Comparator.comparingLong((Map<String, Object> m) -> number(m.get("glance_num"))).reversed());
        }
        int limit = q.containsKey("$limit") ? Integer.parseInt(q.get("$limit")) : PAGE_SIZE;
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> item : found) {
            if (number(item.get(idKey)) < maxId && page.size() < limit) {
                page.add(idKey.equals("id") ? withRoot(store, item) : item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", page);
        result.put("count", count);
        return result;
    }

    private static boolean matches(Map<String, Object> item, Map<String, String> q, String key) {
        return !q.containsKey(key) || q.get(key).equals(String.valueOf(item.get(key)));
    }

    private static List<Map<String, Object>> of(List<Map<String, Object>> items, String key, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get(key)).equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static Map<String, Object> praiseOf(Store store, String objectId, String uid) {
        for (Map<String, Object> praise : of(store.list(PRAISES), "object_id", objectId)) {
            if (String.valueOf(praise.get("uid")).equals(uid)) {
                return praise;
            }
        }
        return null;
    }

    /** The comments (praises) of others on uid's posts since a time. */
    private static int countToMe(Store store, String collection, String uid, long since) {
        int count = 0;
        for (Map<String, Object> item : store.list(collection)) {
            if (String.valueOf(item.get("object_uid")).equals(uid) && !String.valueOf(item.get("uid")).equals(uid)
                    && number(item.get("op_time")) > since) {
                count++;
            }
        }
        return count;
    }

    /** The times the user last read the comments (praises) to them: an item {uid, comment_read, praise_read}. */
    private static Map<String, Object> readOf(Store store, String uid) {
        List<Map<String, Object>> reads = of(store.list(READS), "uid", uid);
        return reads.isEmpty() ? null : reads.get(0);
    }

    private static void markRead(Store store, String uid, String key) {
        Map<String, Object> read = readOf(store, uid);
        if (read == null) {
            read = new LinkedHashMap<>();
            read.put("uid", uid);
            read.put(key, System.currentTimeMillis());
            store.add(READS, read, "id");
        } else {
            read.put(key, System.currentTimeMillis());
            store.update(READS);
        }
    }

    private static boolean isBlank(Object value) {
        return value == null || String.valueOf(value).trim().isEmpty();
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : Long.parseLong(String.valueOf(value));
    }
}
