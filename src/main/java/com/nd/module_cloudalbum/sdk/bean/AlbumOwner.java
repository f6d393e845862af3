/*
 * Pairs an owner id with a type string. PilotAlbumExtDao keys its rows by the uri alone and does
 * not use the type.
 */
package com.nd.module_cloudalbum.sdk.bean;

/**
 * 相册主人：uri 为用户 id 或群 id，type 为 "owner_type_user" 或 "OWNER_TYPE_GROUP"
 */
public class AlbumOwner {
    /**
     * Type is matched as an exact, case-sensitive string, so compare it against these constants.
     */
    public static final String OWNER_TYPE_USER = "owner_type_user";
    public static final String OWNER_TYPE_GROUP = "OWNER_TYPE_GROUP";

    private String uri;
    private String type;

    public AlbumOwner() {
    }

    public AlbumOwner(String uri, String type) {
        this.uri = uri;
        this.type = type;
    }

    /**
     * Same result as the two-argument constructor; no validation is done.
     */
    public static AlbumOwner build(String uri, String type) {
        return new AlbumOwner(uri, type);
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
