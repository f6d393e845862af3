// Stand-in for the IM SDK's header naming the users a group message @s.
package nd.sdp.android.im.sdk.im.message.messageHeader;

public class MessageHeader_At implements IMessageHeader {
    private final String[] atUids;

    public MessageHeader_At(String... atUids) {
        this.atUids = atUids;
    }

    public String[] getAtUids() {
        return atUids;
    }
}
