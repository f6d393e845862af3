// Stand-in for the IM SDK's group search kinds (local database searches by group tag).
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupSearchType {
    GroupSearchFromDatabase(0), DepartmentGroupSearchFromDatabase(1), DiscussionSearchFromDatabase(2);

    private final int tag;

    GroupSearchType(int tag) {
        this.tag = tag;
    }

    /** The GroupTag value of the groups searched. */
    public int getTag() { return tag; }
}
