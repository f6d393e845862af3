// Stand-in for the smartcan SDK's ClientResource: a synchronous REST call over HTTP, JSON in and
// out through Jackson. A reply status of 400 or more throws ResourceException with the server's
// error body; the signed-in user's authorisation header is added unless the caller sets one.
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nd.smartcan.accountclient.UCManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import localserver.LocalServer;

public class ClientResource {
    private static final ObjectMapper WRITER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(20)).build();

    private String uri;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object body;
    private Map<String, Object> fields;
    private int connectionTimeout = 30000;
    private int readTimeout = 30000;
    private int retryAttempts = 0;
    private int retryDelay = 0;

    public ClientResource(String uri) {
        this.uri = uri;
    }

    public String getUri() { return uri; }

    /** Replaces "${name}" in the uri with the encoded value. */
    public void bindArgument(String name, Object value) {
        try {
            uri = uri.replace("${" + name + "}", URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole request body: JSON text as is, or an object written as JSON. */
    public void addField(Object body) {
        this.body = body;
    }

    /** One field of a JSON object body. */
    public void addField(String name, Object value) {
        if (fields == null) {
            fields = new LinkedHashMap<>();
        }
        fields.put(name, value);
    }

    public void addHeader(String name, String value) { headers.put(name, value); }

    public void setCustomRequestHead(String name, String value) { headers.put(name, value); }

    public Map<String, String> getHeaders() { return headers; }

    public void setConnectionTimeout(int millis) { connectionTimeout = millis; }

    public void setReadTimeout(int millis) { readTimeout = millis; }

    public void setRetryAttempts(int attempts) { retryAttempts = attempts; }

    public void setRetryDelay(int millis) { retryDelay = millis; }

    public String get() throws ResourceException { return send("GET", null); }

    public <T> T get(Class<T> clazz) throws ResourceException { return read(send("GET", null), clazz); }

    public String post() throws ResourceException { return send("POST", null); }

    public <T> T post(Class<T> clazz) throws ResourceException { return read(send("POST", null), clazz); }

    public <T> T post(Object body, Class<T> clazz) throws ResourceException { return read(send("POST", body), clazz); }

    public String put() throws ResourceException { return send("PUT", null); }

    public <T> T put(Class<T> clazz) throws ResourceException { return read(send("PUT", null), clazz); }

    public <T> T put(Object body, Class<T> clazz) throws ResourceException { return read(send("PUT", body), clazz); }

    public String patch() throws ResourceException { return send("PATCH", null); }

    public <T> T patch(Class<T> clazz) throws ResourceException { return read(send("PATCH", null), clazz); }

    public <T> T patch(Object body, Class<T> clazz) throws ResourceException { return read(send("PATCH", body), clazz); }

    public String delete() throws ResourceException { return send("DELETE", null); }

    public <T> T delete(Class<T> clazz) throws ResourceException { return read(send("DELETE", null), clazz); }

    private <T> T read(String text, Class<T> clazz) throws ResourceException {
        try {
            return ClientResourceUtils.stringToObj(text, clazz);
        } catch (IOException e) {
            throw new ResourceException(ResourceException.CONNECTOR_ERROR, "bad reply from " + uri + ": " + e.getMessage(), null, e);
        }
    }

    private String send(String method, Object given) throws ResourceException {
        Object content = given != null ? given : body != null ? body : fields;
        String text;
        try {
            text = content == null ? null : content instanceof String ? (String) content : WRITER.writeValueAsString(content);
        } catch (JsonProcessingException e) {
            throw new ResourceException(ResourceException.CONNECTOR_ERROR, e.getMessage(), null, e);
        }
        if (!headers.containsKey("Authorization")) {
            String mac = UCManager.getInstance().getMACContent(new RequestDelegateImpl(this, indexOf(method)));
            if (mac != null) {
                headers.put("Authorization", mac);
            }
        }
        HttpRequest.Builder request;
        try {
            request = HttpRequest.newBuilder(URI.create(escape(LocalServer.resolve(uri))))
                    .timeout(Duration.ofMillis(connectionTimeout + readTimeout))
                    .method(method, text == null ? HttpRequest.BodyPublishers.noBody()
                            : HttpRequest.BodyPublishers.ofString(text, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            throw new ResourceException(ResourceException.CONNECTOR_ERROR, "bad uri " + uri, null, e);
        }
        if (text != null) {
            request.header("Content-Type", "application/json; charset=utf-8");
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            request.header(h.getKey(), h.getValue());
        }
        for (int attempt = 0; ; attempt++) {
            HttpResponse<String> response;
            try {
                response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            } catch (IOException | InterruptedException e) {
                if (attempt < retryAttempts) {
                    pause();
                    continue;
                }
                throw new ResourceException(ResourceException.CONNECTOR_ERROR, method + " " + uri + ": " + e, null, e);
            }
            if (response.statusCode() >= 500 && attempt < retryAttempts) {
                pause();
                continue;
            }
            if (response.statusCode() >= 400) {
                ExtraErrorInfo info = null;
                try {
                    info = ClientResourceUtils.stringToObj(response.body(), ExtraErrorInfo.class);
                } catch (IOException ignored) {
                    // not a JSON error body: the status alone tells the failure
                }
                String message = info != null && info.getMessage() != null ? info.getMessage() : response.body();
                throw new ResourceException(response.statusCode(), message, info, null);
            }
            return response.body();
        }
    }

    /** Percent-encodes the characters a URI can't hold as they are (spaces, non-ASCII, ...), as callers pass them. */
    private static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>{}|\\^`".indexOf(c) >= 0) {
                sb.append('%').append(String.format("%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private void pause() {
        try {
            Thread.sleep(retryDelay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static int indexOf(String method) {
        switch (method) {
            case "POST": return 1;
            case "PUT": return 2;
            case "PATCH": return 3;
            case "DELETE": return 4;
            default: return 0;
        }
    }
}
