// Stand-in for the IM SDK's conversation (the members the code calls).
package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

public interface IConversation {
    String getConversationId();

    /** The other side: a user's uri, a group's gid, an agent's or official account's id. */
    String getChatterURI();

    MessageEntity getChatterEntity();

    int getEntityGroupTypeValue();

    int getUnreadMessageAmount();

    void setAllMessagesRead();

    /** Stores the message as sent and tells the observers. */
    void sendMessage(ISDPMessage message);

    void deleteMessage(ISDPMessage message);

    void deleteAllMessages();

    void saveOrUpdateMessage(ISDPMessage message);

    /** Up to count messages before last (the newest when last is null; all when count is 0), newest first. */
    List<ISDPMessage> getEarlierMessages(ISDPMessage last, int count);

    void addConversationObserver(IConversationObserver observer);

    void removeConversationObserver(IConversationObserver observer);

    /** The conversation's extra information of that kind (a draft, the @ tips, ...), made when first asked for. */
    <T extends IConversationExt> T getExtraInfo(Class<T> type);

    void saveOrUpdateExtraInfo(IConversationExt ext);
}
