// Stand-in for the IM SDK's group member: the user's uri and role.
package nd.sdp.android.im.sdk.group;

import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

public class GroupMember {
    private final long gid;
    private final String uri;
    private final GroupMemberRole role;

    public GroupMember(long gid, String uri, int role) {
        this.gid = gid;
        this.uri = uri;
        this.role = GroupMemberRole.getGroupMemberRoleByValue(role);
    }

    public long getGid() { return gid; }

    public String getUri() { return uri; }

    public GroupMemberRole getRole() { return role; }
}
