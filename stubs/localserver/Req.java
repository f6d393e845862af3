// Part of the local server (stand-in for the REST servers the modules talk to): one request.
package localserver;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    private static final Pattern MAC_ID = Pattern.compile("id=\"([^\"]*)\"");

    public final String method;
    /** Decoded path, without a trailing "/". */
    public final String path;
    /** Decoded query parameters in order; a parameter without "=" has the value ""; a repeated one its values joined by ",". */
    public final Map<String, String> query;
    public final Map<String, List<String>> headers;
    public final byte[] body;
    public final LocalServer server;

    Req(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body, LocalServer server) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.server = server;
    }

    /** The body read as JSON (a Map, a List, ...), or null for an empty body. */
    public Object json() throws IOException {
        return body.length == 0 ? null : Store.MAPPER.readValue(body, Object.class);
    }

    /** The path's segments after the given prefix ("/favorites/3/tags/a" after "/favorites": [3, tags, a]). */
    public String[] rest(String prefix) {
        String rest = path.substring(Math.min(prefix.length(), path.length()));
        return rest.isEmpty() || rest.equals("/") ? new String[0] : rest.substring(1).split("/");
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            if (h.getKey() != null && h.getKey().equalsIgnoreCase(name) && !h.getValue().isEmpty()) {
                return h.getValue().get(0);
            }
        }
        return null;
    }

    /** The caller's user id from its authorisation header (MAC id="..."), or null. */
    public String uid() {
        String auth = header("Authorization");
        if (auth == null) {
            return null;
        }
        Matcher m = MAC_ID.matcher(auth);
        return m.find() ? m.group(1) : null;
    }
}
