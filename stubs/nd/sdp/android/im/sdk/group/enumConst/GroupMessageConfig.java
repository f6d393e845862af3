// Stand-in for the IM SDK's group enum GroupMessageConfig.
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupMessageConfig {
    GroupMessageAutoPopupRemind, GroupMessageReceiveAndRemind, GroupMessageReciveAndSilent, GroupMessageBlock
}
