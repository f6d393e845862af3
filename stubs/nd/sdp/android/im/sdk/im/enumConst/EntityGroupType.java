// Stand-in for the IM SDK's kinds of entity group (IConversation.getEntityGroupTypeValue()).
package nd.sdp.android.im.sdk.im.enumConst;

public enum EntityGroupType {
    P2P(0), GROUP(1);

    private final int value;

    EntityGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
