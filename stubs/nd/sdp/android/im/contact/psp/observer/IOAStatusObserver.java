// Stand-in for the IM SDK's official account observer.
package nd.sdp.android.im.contact.psp.observer;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public interface IOAStatusObserver {
    void onOfficialAccountSubed(OfficialAccountDetail account);

    void onOfficialAccountUnsubed(OfficialAccountDetail account);

    void onOfficialAccountUnCollect(OfficialAccountDetail account);

    void onOfficialAccountChanged(OfficialAccountDetail account);

    void onOfficialAccountLogoChanged(OfficialAccountDetail account);

    void onOfficialAccountMenuChanged(OfficialAccountDetail account);

    void onOfficialAccountCanceled(long pspid);
}
