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

    /** The tag with that value (normal for an unknown one). */
    public static GroupTag getTag(int value) {
        for (GroupTag tag : values()) {
            if (tag.value == value) {
                return tag;
            }
        }
        return NORMAL;
    }
}
