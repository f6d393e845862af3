// Stand-in for the smartcan SDK's ClientResource: a synchronous REST call over HTTP (OkHttp), JSON
// in and out through Jackson. A reply status of 400 or more throws ResourceException with the
// server's error body; the signed-in user's authorisation header is added unless the caller sets one.
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.UCManager;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

public class ClientResource {
    private static final ObjectMapper WRITER = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String uri;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object body;
    private int connectionTimeout = 30000;
    private int retryAttempts = 0;
    private int retryDelay = 0;

    public ClientResource(String uri) {
        this.uri = uri;
    }

    public String getUri() { return uri; }

    /** The request body: JSON text as is, or an object written as JSON. */
    public void addField(Object body) {
        this.body = body;
    }

    public void setCustomRequestHead(String name, String value) { headers.put(name, value); }

    public void setConnectionTimeout(int millis) { connectionTimeout = millis; }

    public void setRetryAttempts(int attempts) { retryAttempts = attempts; }

    public void setRetryDelay(int millis) { retryDelay = millis; }

    public String get() throws ResourceException { return send("GET", null); }

    public <T> T get(Class<T> clazz) throws ResourceException { return read(send("GET", null), clazz); }

    public String post() throws ResourceException { return send("POST", null); }

    public <T> T post(Class<T> clazz) throws ResourceException { return read(send("POST", null), clazz); }

    public <T> T post(Object body, Class<T> clazz) throws ResourceException { return read(send("POST", body), clazz); }

    public String put() throws ResourceException { return send("PUT", null); }

    public String patch() throws ResourceException { return send("PATCH", null); }

    public <T> T patch(Class<T> clazz) throws ResourceException { return read(send("PATCH", null), clazz); }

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
        Object content = given != null ? given : body;
        RequestBody requestBody = null;
        try {
            if (content != null) {
                requestBody = RequestBody.create(JSON, content instanceof String ? (String) content : WRITER.writeValueAsString(content));
            } else if (!method.equals("GET") && !method.equals("DELETE")) {
                requestBody = RequestBody.create(null, new byte[0]);
            }
        } catch (JsonProcessingException e) {
            throw new ResourceException(ResourceException.CONNECTOR_ERROR, e.getMessage(), null, e);
        }
        if (!headers.containsKey("Authorization")) {
            headers.put("Authorization", UCManager.getInstance().getMACContent(new RequestDelegateImpl(this, indexOf(method))));
        }
        Request.Builder request;
        try {
            request = new Request.Builder().url(LocalServer.resolve(uri)).method(method, requestBody);
        } catch (IllegalArgumentException e) {
            throw new ResourceException(ResourceException.CONNECTOR_ERROR, "bad uri " + uri, null, e);
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            request.header(h.getKey(), h.getValue());
        }
        OkHttpClient client = CLIENT.clone();
        client.setConnectTimeout(connectionTimeout, TimeUnit.MILLISECONDS);
        for (int attempt = 0; ; attempt++) {
            int status;
            String text;
            try {
                Response response = client.newCall(request.build()).execute();
                status = response.code();
                text = response.body().string();
            } catch (IOException e) {
                if (attempt < retryAttempts) {
                    pause();
                    continue;
                }
                throw new ResourceException(ResourceException.CONNECTOR_ERROR, method + " " + uri + ": " + e, null, e);
            }
            if (status >= 500 && attempt < retryAttempts) {
                pause();
                continue;
            }
            if (status >= 400) {
                ExtraErrorInfo info = null;
                try {
                    info = ClientResourceUtils.stringToObj(text, ExtraErrorInfo.class);
                } catch (IOException ignored) {
                    // not a JSON error body: the status alone tells the failure
                }
                throw new ResourceException(status, info != null && info.getMessage() != null ? info.getMessage() : text, info, null);
            }
            return text;
        }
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
