// Stand-in for the IM SDK's group tags (a department group is tagged).
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupTag {
    NORMAL(0), DEPARTMENT(1);

    private final int value;

    GroupTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
