// Stand-in for the IM SDK's observer of a conversation's do-not-disturb setting.
package nd.sdp.android.im.sdk.im.noDisturb;

public interface INoDisturbObserver {
    void onNoDisturbStatusChanged(String conversationId, boolean isSet);
}
