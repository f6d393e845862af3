// Stand-in for the IM SDK's group: id, name, and the members held locally.
package nd.sdp.android.im.sdk.group;

import java.util.ArrayList;
import java.util.List;

public class Group {
    private final long gid;
    private String groupName;
    private List<GroupMember> members = new ArrayList<>();

    public Group(long gid) {
        this.gid = gid;
    }

    public long getGid() { return gid; }

    public String getGroupName() { return groupName; }

    public void setGroupName(String groupName) { this.groupName = groupName; }

    public List<GroupMember> getMembersAllFromDb() { return members; }

    void setMembers(List<GroupMember> members) { this.members = members; }
}
