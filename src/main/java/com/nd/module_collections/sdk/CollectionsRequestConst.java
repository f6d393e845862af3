/*
 * Path fragments joined to the configured base URL; "_favId_" and "_sourceId_" are placeholders
 * the request class replaces with ids, and paths ending in "?" take appended query parameters.
 */
package com.nd.module_collections.sdk;

/**
 * 接口请求地址字串
 */
public class CollectionsRequestConst {
    public final static String SESSION = "/session";
    public final static String POST_SOURCES = "/sources";

    public final static String GET_FAVORITES = "/favorites?";
    public final static String ADD_FAVORITES = "/favorites";
    public final static String EDIT_FAVORITES = "/favorites/_favId_";
    public final static String DELETE_FAVORITES = "/favorites/_favId_";
    public final static String REMOVE_FAVORITE_TAG = "/favorites/_favId_";

    public final static String GET_TAGS = "/tags";
    public final static String GET_SOURCES_USER = "/sources/_sourceId_/users?";
}
