// Stand-in for the IM SDK core's message dispatcher: tells who listens of each recalled message.
package nd.sdp.android.im.core.im;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.subjects.PublishSubject;

public enum MessageDispatcher {
    instance;

    private final PublishSubject<ISDPMessage> mRecalled = PublishSubject.create();

    public Observable<ISDPMessage> getMsgRecalled() {
        return mRecalled.asObservable();
    }

    public void onMessageRecalled(ISDPMessage message) {
        mRecalled.onNext(message);
    }
}
