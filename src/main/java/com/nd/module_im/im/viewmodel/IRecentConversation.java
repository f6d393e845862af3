/*
 * Supplies a conversation's id and display name, and is comparable to others of its kind for
 * sorting.
 */
package com.nd.module_im.im.viewmodel;

/**
 * 最近联系人列表中的一个会话，按 compareTo 排序
 */
public interface IRecentConversation extends Comparable<IRecentConversation> {
    String getConversationId();

    CharSequence getName();
}
