// Stand-in for the IM SDK's followed official accounts: the accounts followed on this device, kept in memory;
// a follow or unfollow is told to the OAObserverManager's observers.
package nd.sdp.android.im.contact.psp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;

public enum MyOfficialAccounts {
    INSTANCE;

    private final Map<String, OfficialAccountDetail> mFollowed = new ConcurrentHashMap<>();

    public void follow(OfficialAccountDetail detail) {
        mFollowed.put(detail.getUri(), detail);
        for (IOAStatusObserver o : OAObserverManager.getInstance().getObservers()) {
            o.onOfficialAccountSubed(detail);
        }
    }

    public void unfollow(String uri) {
        OfficialAccountDetail detail = mFollowed.remove(uri);
        if (detail != null) {
            for (IOAStatusObserver o : OAObserverManager.getInstance().getObservers()) {
                o.onOfficialAccountUnsubed(detail);
            }
        }
    }

    /** The followed account with that uri, or null. */
    public OfficialAccountDetail getOfficialAccount(String uri) {
        return uri == null ? null : mFollowed.get(uri);
    }

    /** The followed account with that uri (a number), or null. */
    public OfficialAccountDetail getOfficialAccount(long uri) {
        return getOfficialAccount(String.valueOf(uri));
    }

    /** The followed account whose conversation that is, or null. */
    public OfficialAccountDetail dbGetOfficialAccountByConvID(String convId) {
        for (OfficialAccountDetail detail : mFollowed.values()) {
            if (detail.getConv_id() != null && detail.getConv_id().equals(convId)) {
                return detail;
            }
        }
        return null;
    }
}
