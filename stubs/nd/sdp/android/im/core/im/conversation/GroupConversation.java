// Stand-in for the IM SDK core's group conversation ("grp_<gid>"): the chatter is the group. A received message whose
// @ header names the signed-in user goes into the conversation's "@ me" list. Read receipts: no IM server tells who
// has read a message, so each of the user's own messages counts every other member as not having read it.
package nd.sdp.android.im.core.im.conversation;

import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;

public class GroupConversation extends Conversation implements IConversation_GRP {
    public static final String PREFIX = "grp_";

    private final BehaviorSubject<List<GroupReceiptSummary>> mReceipts = BehaviorSubject.create();

    public GroupConversation(String id) {
        super(id, id.substring(PREFIX.length()), MessageEntity.GROUP);
    }

    private static String me() {
        return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
    }

    @Override
    public void onReceive(ISDPMessage message) {
        super.onReceive(message);
        MessageHeader_At at = message.getHeader(MessageHeader_At.class);
        if (at != null && at.getAtUids() != null && Arrays.asList(at.getAtUids()).contains(me())) {
            AtMeInfo info = new AtMeInfo();
            info.setMessageId(message.getMsgId());
            info.setSenderUid(message.getSender());
            getExtraInfo(IConversationExt_At.class).getAtMsgList().add(info);
        }
    }

    private List<GroupReceiptSummary> summaries(List<ISDPMessage> messages) {
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(getChatterURI()));
        int others = group == null ? 0 : Math.max(0, group.getMembersFromDb(0, Integer.MAX_VALUE).size() - 1);
        List<GroupReceiptSummary> list = new ArrayList<>();
        for (ISDPMessage m : messages) {
            if (m.isFromSelf()) {
                list.add(new GroupReceiptSummary(m.getMsgId(), others));
            }
        }
        return list;
    }

    @Override
    public Observable<Void> getConvMsgReceiptSummary(final List<ISDPMessage> messages) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mReceipts.onNext(summaries(new ArrayList<>(messages)));
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<GroupReceiptSummary>> getReceiptSummaryObservable() {
        return mReceipts;
    }

    @Override
    public void queryMessageReceiptSummary(ISDPMessage message) {
        mReceipts.onNext(summaries(Collections.singletonList(message)));
    }
}
