// Stand-in for the IM SDK's kinds of contact.
package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageEntity {
    PERSON, GROUP, APP_AGENT, FRIEND_AGENT, GROUP_AGENT, PSP_AGENT, FILE_ASSISTANT, PUBLIC_NUMBER
}
