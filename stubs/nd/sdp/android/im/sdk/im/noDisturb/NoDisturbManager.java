// Stand-in for the IM SDK's do-not-disturb settings: the conversations set to do-not-disturb, kept in memory; a change
// tells the observers.
package nd.sdp.android.im.sdk.im.noDisturb;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public enum NoDisturbManager {
    INSTANCE;

    private final Set<String> mNoDisturb = ConcurrentHashMap.newKeySet();
    private final List<INoDisturbObserver> mObservers = new CopyOnWriteArrayList<>();

    public void addNoDisturbObserver(INoDisturbObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeNoDisturbObserver(INoDisturbObserver observer) {
        mObservers.remove(observer);
    }

    public boolean isNoDisturb(String conversationId) {
        return conversationId != null && mNoDisturb.contains(conversationId);
    }

    public void setNoDisturb(String conversationId, boolean isSet) {
        if (isSet ? mNoDisturb.add(conversationId) : mNoDisturb.remove(conversationId)) {
            for (INoDisturbObserver observer : mObservers) {
                observer.onNoDisturbStatusChanged(conversationId, isSet);
            }
        }
    }
}
