// Stand-in for the IM SDK core's conversation: no IM server, so messages come in through onReceive
// (kept in memory); each received message is unread until the conversation is read.
package nd.sdp.android.im.core.im.conversation;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class Conversation implements IConversation {
    private final String id;
    private final List<ISDPMessage> messages = new ArrayList<>();
    private int unread;

    public Conversation(String id) {
        this.id = id;
    }

    @Override
    public String getConversationId() { return id; }

    @Override
    public synchronized int getUnreadMessageAmount() { return unread; }

    @Override
    public synchronized void setAllMessagesRead() { unread = 0; }

    public synchronized void onReceive(ISDPMessage message) {
        messages.add(message);
        unread++;
    }
}
