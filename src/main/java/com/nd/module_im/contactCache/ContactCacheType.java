/*
 * Enumerates the four kinds of contact a contact cache can hold.
 */
package com.nd.module_im.contactCache;

/**
 * 联系人缓存的种类
 */
public enum ContactCacheType {
    USER, GROUP, AGENT, PSP
}
