// Part of the local server: the emotion mall server (stand-in for the emotion store's REST server)
// under the base URL http://127.0.0.1:<port>/emotionmall that the app config names.
// /categories: list {total, items}; POST adds one (a name) with a new category_id.
// /packages: list by category_id with $offset/$limit; POST adds one with a new pkg_id (pkg_name, label,
// intro, price, pay_type, smiley_ext, emotions ["[pkg:emot]", ...], files {"cover"|"banner"|<emot id>:
// dentry id of the content service}). /packages/{id}, /packages/{id}/emotions,
// /packages/{id}/files/{cover|banner|zip}: the zip holds package.json and the emotion files; a refusal
// comes in chunks, with no length. POST /packages/owner {pkg_ids} answers {pkg_id: error code} for the
// packages the caller may not use. /emot?code=. The caller's favourites: /fav/emotions (GET, POST
// {code}), POST /fav/emotions/actions/delete {codes}. Orders: POST /packages/{id}/actions/order makes
// an unpaid order and answers its pay_params; PATCH /orders {pkg_ids} answers the caller's latest
// order of each. Use rules: a paid package (pay_type CHANNEL_*) needs an order whose status is true
// (nothing here pays one); a VIP or RANK package is refused.
// The caller is its MAC id, or the token a download carries (Base64 of the authorisation).
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class EmotionMallHandler {
    static final String BASE = "/emotionmall";
    static final String CATEGORIES = BASE + "/categories";
    static final String PACKAGES = BASE + "/packages";
    static final String ORDERS = BASE + "/orders";
    static final String FAVORITES = BASE + "/fav/emotions";
    static final int FAV_LIMIT = 300;
    private static final Pattern CODE = Pattern.compile("\\[(\\w*):(\\w*)\\]");

    private EmotionMallHandler() {
    }

    @SuppressWarnings("unchecked")
    static void install(LocalServer server) {
        Store store = server.store();
        server.handle(CATEGORIES, req -> req.method.equals("POST")
                ? Reply.json(201, store.add(CATEGORIES, (Map<String, Object>) req.json(), "category_id"))
                : Reply.ok(list(store.list(CATEGORIES), req.query)));
        server.handle(PACKAGES, req -> {
            String uid = uid(req);
            String[] rest = req.rest(PACKAGES);
            if (rest.length == 0) {
                if (req.method.equals("POST")) {
                    return Reply.json(201, store.add(PACKAGES, (Map<String, Object>) req.json(), "pkg_id"));
                }
                return Reply.ok(list(store.list(PACKAGES), req.query));
            }
            if (rest.length == 1 && rest[0].equals("owner") && req.method.equals("POST")) {
                Map<String, Object> denied = new LinkedHashMap<>();
                for (Object id : (List<Object>) ((Map<String, Object>) req.json()).get("pkg_ids")) {
                    Map<String, Object> pkg = store.get(PACKAGES, String.valueOf(id));
                    String code = pkg == null ? "IME/PACKAGE_NOT_FOUND" : denial(store, pkg, uid);
                    if (code != null) {
                        denied.put(String.valueOf(id), code);
                    }
                }
                return Reply.ok(denied);
            }
            Map<String, Object> pkg = store.get(PACKAGES, rest[0]);
            if (pkg == null) {
                return Reply.error(404, "IME/PACKAGE_NOT_FOUND", "no package " + rest[0]);
            }
            if (rest.length == 1) {
                return Reply.ok(pkg);
            }
            if (rest[1].equals("emotions")) {
                return Reply.ok(list(codes(pkg), req.query));
            }
            if (rest.length == 3 && rest[1].equals("files")) {
                if (!rest[2].equals("zip")) {
                    return file(store, (Map<String, Object>) pkg.get("files"), rest[2]);
                }
                String code = denial(store, pkg, uid);
                return code != null ? Reply.error(403, code, "package not allowed").chunked() : new Reply(200, "application/zip", zip(store, pkg));
            }
            if (rest.length == 3 && rest[2].equals("order") && req.method.equals("POST")) {
                if (denial(store, pkg, uid) == null) {
                    return Reply.error(409, "IME/PACKAGE_GRANTED", "the package is yours already");
                }
                Map<String, Object> sent = (Map<String, Object>) req.json();
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("pkg_id", String.valueOf(pkg.get("pkg_id")));
                order.put("user_id", uid);
                order.put("channel", sent.get("channel"));
                order.put("amount", pkg.get("price"));
                order.put("status", false);
                order = store.add(ORDERS, order, "order_id");
                Map<String, Object> payParams = new LinkedHashMap<>();
                payParams.put("order_id", order.get("order_id"));
                payParams.put("channel", order.get("channel"));
                payParams.put("amount", order.get("amount"));
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("pay_params", payParams);
                return Reply.json(201, reply);
            }
            return null;
        });
        server.handle(ORDERS, req -> {
            if (!req.method.equals("PATCH")) {
                return null;
            }
            List<Object> ids = (List<Object>) ((Map<String, Object>) req.json()).get("pkg_ids");
            Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
            for (Map<String, Object> order : store.list(ORDERS)) {
                if (String.valueOf(uid(req)).equals(order.get("user_id")) && ids.contains(order.get("pkg_id"))) {
                    latest.put(order.get("pkg_id"), order);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", new ArrayList<>(latest.values()));
            return Reply.ok(reply);
        });
        server.handle(BASE + "/emot", req -> {
            Matcher m = CODE.matcher(String.valueOf(req.query.get("code")));
            Map<String, Object> pkg = m.find() ? store.get(PACKAGES, m.group(1)) : null;
            if (pkg == null) {
                return Reply.error(404, "IME/PACKAGE_NOT_FOUND", "no package");
            }
            String code = denial(store, pkg, uid(req));
            return code != null ? Reply.error(403, code, "package not allowed") : file(store, (Map<String, Object>) pkg.get("files"), m.group(2));
        });
        server.handle(FAVORITES, req -> {
            String uid = uid(req);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> fav : store.list(FAVORITES)) {
                if (String.valueOf(uid).equals(fav.get("user_id"))) {
                    mine.add(fav);
                }
            }
            if (req.method.equals("GET")) {
                List<Object> codes = new ArrayList<>();
                for (Map<String, Object> fav : mine) {
                    codes.add(fav.get("code"));
                }
                return Reply.ok(list(codes, req.query));
            }
            Map<String, Object> sent = (Map<String, Object>) req.json();
            if (req.path.equals(FAVORITES + "/actions/delete")) {
                List<Object> codes = (List<Object>) sent.get("codes");
                for (Map<String, Object> fav : mine) {
                    if (codes.contains(fav.get("code"))) {
                        store.delete(FAVORITES, String.valueOf(fav.get("id")));
                    }
                }
                return Reply.ok(null);
            }
            String code = String.valueOf(sent.get("code"));
            Matcher m = CODE.matcher(code);
            Map<String, Object> pkg = m.matches() ? store.get(PACKAGES, m.group(1)) : null;
            if (pkg == null || !codes(pkg).contains(code)) {
                return Reply.error(404, "IME/PACKAGE_NOT_FOUND", "no such emotion " + code);
            }
            String denied = denial(store, pkg, uid);
            if (denied != null) {
                return Reply.error(403, denied, "package not allowed");
            }
            for (Map<String, Object> fav : mine) {
                if (code.equals(fav.get("code"))) {
                    return Reply.error(409, "IME/FAV_EMOT_DUPLICATE", "collected already");
                }
            }
            if (mine.size() >= FAV_LIMIT) {
                return Reply.error(403, "IME/FAV_EMOT_EXCEED", "too many favourites");
            }
            Map<String, Object> fav = new LinkedHashMap<>();
            fav.put("user_id", uid);
            fav.put("code", code);
            store.add(FAVORITES, fav, "id");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", code);
            return Reply.json(201, reply);
        });
    }

    /** Why the user may not use the package (an IME/* code), or null when it may. */
    private static String denial(Store store, Map<String, Object> pkg, String uid) {
        String payType = String.valueOf(pkg.get("pay_type"));
        if (payType.equals("VIP")) {
            return "IME/VIP_REQUIRED";
        }
        if (payType.equals("RANK")) {
            return "IME/RANK_REQUIRED";
        }
        if (payType.startsWith("CHANNEL_") && pkg.get("price") instanceof Number && ((Number) pkg.get("price")).doubleValue() > 0) {
            for (Map<String, Object> order : store.list(ORDERS)) {
                if (String.valueOf(pkg.get("pkg_id")).equals(order.get("pkg_id")) && String.valueOf(uid).equals(order.get("user_id"))
                        && Boolean.TRUE.equals(order.get("status"))) {
                    return null;
                }
            }
            return "IME/BILL_REQUIRED";
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> codes(Map<String, Object> pkg) {
        return pkg.get("emotions") instanceof List ? (List<Object>) pkg.get("emotions") : new ArrayList<>();
    }

    private static Map<String, Object> list(List<?> items, Map<String, String> query) {
        int offset = Math.max(0, parse(query.get("$offset"), 0));
        int limit = Math.max(0, parse(query.get("$limit"), Integer.MAX_VALUE));
        List<Object> found = new ArrayList<>();
        for (Object item : items) {
            String category = query.get("category_id");
            if (category == null || category.isEmpty() || (item instanceof Map && category.equals(String.valueOf(((Map<?, ?>) item).get("category_id"))))) {
                found.add(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", found.size());
        result.put("items", new ArrayList<>(found.subList(Math.min(offset, found.size()), (int) Math.min(found.size(), (long) offset + limit))));
        return result;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static File csFile(Store store, Object dentryId) {
        return dentryId == null ? null : new File(new File(store.dir(), "cs"), new File(String.valueOf(dentryId)).getName());
    }

    private static Reply file(Store store, Map<String, Object> files, String name) throws Exception {
        File file = files == null ? null : csFile(store, files.get(name));
        if (file == null || !file.isFile()) {
            return Reply.error(404, "IME/FILE_NOT_FOUND", "no file " + name);
        }
        return new Reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    @SuppressWarnings("unchecked")
    private static byte[] zip(Store store, Map<String, Object> pkg) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("package.json"));
            zip.write(Store.MAPPER.writeValueAsBytes(pkg));
            Map<String, Object> files = (Map<String, Object>) pkg.get("files");
            String ext = pkg.get("smiley_ext") == null ? "png" : String.valueOf(pkg.get("smiley_ext"));
            for (Object code : codes(pkg)) {
                Matcher m = CODE.matcher(String.valueOf(code));
                File file = m.matches() && files != null ? csFile(store, files.get(m.group(2))) : null;
                if (file != null && file.isFile()) {
                    zip.putNextEntry(new ZipEntry(m.group(2) + "." + ext));
                    zip.write(Files.readAllBytes(file.toPath()));
                }
            }
        }
        return bytes.toByteArray();
    }

    /** The caller: its MAC id, or the MAC id in a download's token. */
    private static String uid(Req req) {
        String uid = req.uid();
        String token = req.query.get("token");
        if (uid == null && token != null) {
            Matcher m = Pattern.compile("id=\"([^\"]*)\"").matcher(new String(Base64.getMimeDecoder().decode(token.replace(' ', '+')), StandardCharsets.UTF_8));
            uid = m.find() ? m.group(1) : null;
        }
        return uid;
    }
}
