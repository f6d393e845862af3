// Stand-in for the smartcan SDK's ExtraErrorInfo: the error body a REST server answers with
// ({"code","message","request_id","host_id","server_time"}).
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtraErrorInfo {
    @JsonProperty("code") private String code;
    @JsonProperty("message") private String message;
    @JsonProperty("request_id") private String id;
    @JsonProperty("host_id") private String host;
    @JsonProperty("server_time") private String serverTime;

    public ExtraErrorInfo() {
    }

    /** The error info of a call that got no error body (no connection, or a body that is not one). */
    public ExtraErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public String getID() { return id; }
    public String getHost() { return host; }
    public String getServerTime() { return serverTime; }
}
