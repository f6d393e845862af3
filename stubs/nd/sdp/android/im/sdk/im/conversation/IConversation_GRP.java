// Stand-in for the IM SDK's group conversation: its messages' read receipts.
package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public interface IConversation_GRP extends IConversation {
    /** Asks for the receipts of those messages; they come through getReceiptSummaryObservable(). */
    Observable<Void> getConvMsgReceiptSummary(List<ISDPMessage> messages);

    /** The receipt summaries as they come. */
    Observable<List<GroupReceiptSummary>> getReceiptSummaryObservable();

    void queryMessageReceiptSummary(ISDPMessage message);
}
