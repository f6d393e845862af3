// Part of the local server: the content service's bytes (stand-in for the content-service server).
// POST /cs/upload?name=..&path=.. with the file's bytes as body stores them under a new dentry id
// and answers the dentry ({"dentry_id","name","path","inode":{"md5","size"}}, also kept in the
// store collection /cs/dentries); GET /cs/download?dentryId=.. or ?path=.. answers the bytes.
package localserver;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class ContentServiceHandler {
    static final String DENTRIES = "/cs/dentries";

    private ContentServiceHandler() {
    }

    static void install(LocalServer server) {
        server.handle("/cs", req -> {
            File dir = new File(server.store().dir(), "cs");
            if (req.path.equals("/cs/upload") && req.method.equals("POST")) {
                String id = UUID.randomUUID().toString();
                dir.mkdirs();
                Files.write(new File(dir, id).toPath(), req.body);
                Map<String, Object> inode = new LinkedHashMap<>();
                inode.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(req.body))));
                inode.put("size", req.body.length);
                Map<String, Object> dentry = new LinkedHashMap<>();
                dentry.put("name", req.query.getOrDefault("name", id));
                dentry.put("path", req.query.getOrDefault("path", "") + "/" + req.query.getOrDefault("name", id));
                dentry.put("inode", inode);
                dentry.put("uid", req.uid());
                dentry.put("dentry_id", id);
                server.store().put(DENTRIES, id, dentry);
                return Reply.ok(dentry);
            }
            if (req.path.equals("/cs/download") && req.method.equals("GET")) {
                String id = req.query.get("dentryId");
                if (id == null && req.query.get("path") != null) {
                    for (Map<String, Object> d : server.store().list(DENTRIES)) {
                        if (req.query.get("path").equals(d.get("path"))) {
                            id = String.valueOf(d.get("id"));
                        }
                    }
                }
                File file = id == null ? null : new File(dir, new File(id).getName());
                if (file == null || !file.isFile()) {
                    return Reply.error(404, "CS/DENTRY_NOT_FOUND", "no file " + id);
                }
                return new Reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
            return null;
        });
    }
}
