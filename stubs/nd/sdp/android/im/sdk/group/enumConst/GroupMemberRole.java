// Stand-in for the IM SDK's member roles: 1 member, 2 admin, 3 owner.
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupMemberRole {
    GroupMemberRoleNormal(1), GroupMemberRoleAdmin(2), GroupMemberRoleOwner(3);

    private final int value;

    GroupMemberRole(int value) {
        this.value = value;
    }

    public int getIntValue() { return value; }

    public static GroupMemberRole getGroupMemberRoleByValue(int value) {
        for (GroupMemberRole role : values()) {
            if (role.value == value) {
                return role;
            }
        }
        return GroupMemberRoleNormal;
    }
}
