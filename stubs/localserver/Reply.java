// Part of the local server (stand-in for the REST servers the modules talk to): one reply.
package localserver;

import java.io.IOException;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    /** Sent in chunks, with no Content-Length (as a streaming server answers). */
    public boolean chunked;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public Reply chunked() {
        chunked = true;
        return this;
    }

    public static Reply json(int status, Object value) throws IOException {
        return new Reply(status, "application/json; charset=utf-8", value == null ? new byte[0] : Store.MAPPER.writeValueAsBytes(value));
    }

    public static Reply ok(Object value) throws IOException {
        return json(200, value);
    }

    /** An error with the body ClientResource turns into ExtraErrorInfo. */
    public static Reply error(int status, String code, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("request_id", UUID.randomUUID().toString());
        body.put("host_id", "127.0.0.1");
        body.put("server_time", Instant.now().toString());
        return json(status, body);
    }
}
