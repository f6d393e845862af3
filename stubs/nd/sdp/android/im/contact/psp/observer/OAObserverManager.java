// Stand-in for the IM SDK's official account observers: MyOfficialAccounts tells them of a follow or unfollow.
package nd.sdp.android.im.contact.psp.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OAObserverManager {
    private static final OAObserverManager INSTANCE = new OAObserverManager();

    private final List<IOAStatusObserver> mObservers = new CopyOnWriteArrayList<>();

    public static OAObserverManager getInstance() {
        return INSTANCE;
    }

    public void addOAStatusObserver(IOAStatusObserver observer) {
        mObservers.add(observer);
    }

    public void removeOAStatusObserver(IOAStatusObserver observer) {
        mObservers.remove(observer);
    }

    public List<IOAStatusObserver> getObservers() {
        return mObservers;
    }
}
