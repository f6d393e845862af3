// Stand-in for the content-service SDK's Dentry: a stored file as the local server answers it.
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry implements Serializable {
    @JsonProperty("dentry_id") private UUID dentryId;
    @JsonProperty("name") private String name;
    @JsonProperty("path") private String path;
    @JsonProperty("inode") private INode iNode;

    public UUID getDentryId() { return dentryId; }

    public String getName() { return name; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public INode getINode() { return iNode; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class INode implements Serializable {
        @JsonProperty("md5") private String md5;
        @JsonProperty("size") private long size;

        public String getMd5() { return md5; }

        public void setMd5(String md5) { this.md5 = md5; }

        public long getSize() { return size; }
    }
}
