// Stand-in for the IM SDK core's conversation: no IM server, so the messages are kept in the IM database (table
// im_message, each message serialized) and in memory; sendMessage stores a message as sent, onReceive as received
// (unread until the conversation is read); its observers and the IM observers are told of each change on the calling
// thread.
package nd.sdp.android.im.core.im.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class Conversation implements IConversation {
    private final String id;
    private final String chatter;
    private final MessageEntity entity;
    private final List<ISDPMessage> messages = new ArrayList<>();
    private final List<IConversationObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, IConversationExt> extras = new HashMap<>();
    private long lastMsgId;
    private final MessageBurner mBurner = new MessageBurner(this);

    public Conversation(String id) {
        this(id, id, MessageEntity.getType(id, false));
    }

    public Conversation(String id, String chatter, MessageEntity entity) {
        this.id = id;
        this.chatter = chatter;
        this.entity = entity;
        load();
    }

    private static SQLiteDatabase db() {
        SQLiteDatabase db = IMDbUtils.getDbUtils().getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS im_message (local_msg_id TEXT PRIMARY KEY, conversation_id TEXT, msg_id INTEGER, data BLOB)");
        return db;
    }

    private void load() {
        try (Cursor c = db().rawQuery("SELECT data FROM im_message WHERE conversation_id = ? ORDER BY msg_id", new String[]{id})) {
            while (c.moveToNext()) {
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(0)))) {
                    ISDPMessage m = (ISDPMessage) in.readObject();
                    messages.add(m);
                    lastMsgId = Math.max(lastMsgId, m.getMsgId());
                } catch (Exception e) {
                    // a row this version cannot read is left out
                }
            }
        }
    }

    /** Writes the message's row (after a change). */
    protected void save(ISDPMessage message) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(message);
            }
            ContentValues values = new ContentValues();
            values.put("local_msg_id", message.getLocalMsgID());
            values.put("conversation_id", id);
            values.put("msg_id", message.getMsgId());
            values.put("data", bytes.toByteArray());
            db().insertWithOnConflict("im_message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void remove(ISDPMessage message) {
        db().delete("im_message", "local_msg_id = ?", new String[]{message.getLocalMsgID()});
    }

    @Override
    public String getConversationId() { return id; }

    @Override
    public String getChatterURI() { return chatter; }

    @Override
    public MessageEntity getChatterEntity() { return entity; }

    @Override
    public int getEntityGroupTypeValue() { return entity == MessageEntity.GROUP ? 1 : 0; }

    public String getServerConversationId() { return id; }

    public IMessageBurner getMessageBurner() {
        return mBurner;
    }

    @Override
    public synchronized int getUnreadMessageAmount() {
        int unread = 0;
        for (ISDPMessage m : messages) {
            if (!m.isFromSelf() && !m.isRead()) {
                unread++;
            }
        }
        return unread;
    }

    @Override
    public synchronized void setAllMessagesRead() {
        for (ISDPMessage m : messages) {
            if (!m.isRead()) {
                ((SDPMessageImpl) m).setRead(true);
                save(m);
            }
        }
    }

    private SDPMessageImpl keep(ISDPMessage message, MessageStatus status, boolean fromSelf) {
        SDPMessageImpl m = (SDPMessageImpl) message;
        synchronized (this) {
            m.setConversationId(id);
            m.setStatus(status);
            m.setFromSelf(fromSelf);
            m.setRead(fromSelf);
            m.setMsgId(++lastMsgId);
            messages.remove(m);
            messages.add(m);
        }
        return m;
    }

    @Override
    public void sendMessage(ISDPMessage message) {
        SDPMessageImpl m = keep(message, MessageStatus.SEND_SUCCESS, true);
        if (m.getSender() == null) {
            m.setSender(String.valueOf(com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUser().getUser().getUid()));
        }
        save(m);
        for (IConversationObserver o : observers) {
            o.onMessageSend(m);
        }
        for (IIMObserver o : _IMManager.instance.getIMObservers()) {
            o.onMessageSend(m);
        }
    }

    /** A message that arrives from the other side: kept as received and unread. */
    public void onReceive(ISDPMessage message) {
        SDPMessageImpl m = keep(message, MessageStatus.RECEIVED, false);
        save(m);
        for (IConversationObserver o : observers) {
            o.onMessageReceived(m);
        }
        for (IIMObserver o : _IMManager.instance.getIMObservers()) {
            o.onMessageReceived(m);
        }
    }

    /** Recalls a sent message: it stays, flagged as recalled. */
    public void recallMessage(ISDPMessage message) {
        ((SDPMessageImpl) message).setRecallFlag(1);
        save(message);
        nd.sdp.android.im.core.im.MessageDispatcher.instance.onMessageRecalled(message);
        for (IConversationObserver o : observers) {
            o.onMessageRecalled(message);
        }
        for (IIMObserver o : _IMManager.instance.getIMObservers()) {
            o.onMessageRecalled(message);
        }
    }

    public synchronized ISDPMessage find(String localMsgId) {
        for (ISDPMessage m : messages) {
            if (m.getLocalMsgID().equals(localMsgId)) {
                return m;
            }
        }
        return null;
    }

    @Override
    public void deleteMessage(ISDPMessage message) {
        synchronized (this) {
            if (!messages.remove(message)) {
                return;
            }
        }
        remove(message);
        for (IConversationObserver o : observers) {
            o.onMessageDeleted(message, id);
        }
        for (IIMObserver o : _IMManager.instance.getIMObservers()) {
            o.onMessageDeleted(message, id);
        }
    }

    @Override
    public void deleteAllMessages() {
        synchronized (this) {
            messages.clear();
        }
        db().delete("im_message", "conversation_id = ?", new String[]{id});
        for (IConversationObserver o : observers) {
            o.onMessageDeleted(null, id);
        }
    }

    @Override
    public synchronized void saveOrUpdateMessage(ISDPMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
        save(message);
    }

    @Override
    public synchronized List<ISDPMessage> getEarlierMessages(ISDPMessage last, int count) {
        int end = last == null ? messages.size() : messages.indexOf(last);
        if (end < 0) {
            end = messages.size();
        }
        int start = count <= 0 ? 0 : Math.max(0, end - count);
        List<ISDPMessage> page = new ArrayList<>(messages.subList(start, end));
        java.util.Collections.reverse(page);
        return page;
    }

    @Override
    public void addConversationObserver(IConversationObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeConversationObserver(IConversationObserver observer) {
        observers.remove(observer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends IConversationExt> T getExtraInfo(Class<T> type) {
        IConversationExt ext = extras.get(type);
        if (ext == null) {
            try {
                ext = type.newInstance();
            } catch (Exception e) {
                return null;
            }
            extras.put(type, ext);
        }
        return (T) ext;
    }

    @Override
    public synchronized void saveOrUpdateExtraInfo(IConversationExt ext) {
        extras.put(ext.getClass(), ext);
    }
}
