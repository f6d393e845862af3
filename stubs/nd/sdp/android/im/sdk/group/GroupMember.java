// Stand-in for the IM SDK's group member: the user's uri, role and how the member was added.
package nd.sdp.android.im.sdk.group;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

public class GroupMember {
    private final long gid;
    private final String uri;
    private final GroupMemberRole role;
    private int addType;
    private String nameSimpleSequencer;

    public GroupMember(long gid, String uri, int role) {
        this.gid = gid;
        this.uri = uri;
        this.role = GroupMemberRole.getGroupMemberRoleByValue(role);
    }

    public long getGid() { return gid; }

    public String getUri() { return uri; }

    public GroupMemberRole getRole() { return role; }

    public int getAddType() { return addType; }

    void setAddType(int addType) { this.addType = addType; }

    public String getNameSimpleSequencer() { return nameSimpleSequencer; }

    public void setNameSimpleSequencer(String nameSimpleSequencer) { this.nameSimpleSequencer = nameSimpleSequencer; }

    /** The member as the server holds it now, or null. */
    public static GroupMember reflashGroupMember(long gid, String uid) {
        try {
            if (_IMManager.instance.getMyGroups().getGroup(gid) == null) {
                return null;
            }
            _IMManager.instance.getMyGroups().updateGroupMember(gid);
            return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid).getGroupMemberByUid(uid);
        } catch (Exception e) {
            return null;
        }
    }
}
