// Stand-in for the IM SDK's group: id, name, tag, message policy, and the members held locally.
package nd.sdp.android.im.sdk.group;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.GroupConversation;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

public class Group {
    private final long gid;
    private String groupName;
    private int tag;
    private GroupMsgPolicy msgPolicy = GroupMsgPolicy.Normal;
    private String notice;
    private String introduction;
    private List<GroupMember> members = new ArrayList<>();
    /** The signed-in user's role value in the group (GroupMemberRole), as the members were last read. */
    public int grade;

    public Group(long gid) {
        this.gid = gid;
        Group local = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (local != null) {
            members = local.members;
        }
    }

    public long getGid() { return gid; }

    public String getGroupName() { return groupName; }

    public void setGroupName(String groupName) { this.groupName = groupName; }

    /** The group's conversation id. */
    public String getConvid() { return GroupConversation.PREFIX + gid; }

    /** GroupTag value (1: a department group). */
    public int getTag() { return tag; }

    void setTag(int tag) { this.tag = tag; }

    public GroupMsgPolicy getMsgPolicy() { return msgPolicy; }

    void setMsgPolicy(GroupMsgPolicy msgPolicy) { this.msgPolicy = msgPolicy; }

    /** The members held locally (the SDK reads them from its database, hence the exception). */
    public List<GroupMember> getMembersAllFromDb() throws com.nd.smartcan.core.restful.ResourceException { return members; }

    public List<GroupMember> getMembersFromDb(int offset, int count) {
        List<GroupMember> all = members;
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size())));
    }

    /** A page of members read again from the server. */
    public List<GroupMember> getMembersByPage(int offset, int count) throws Exception {
        _IMManager.instance.getMyGroups().updateGroupMember(gid);
        return getMembersFromDb(offset, count);
    }

    public GroupMember getGroupMemberByUid(String uid) {
        for (GroupMember m : members) {
            if (m.getUri().equals(uid)) {
                return m;
            }
        }
        return null;
    }

    void setMembers(List<GroupMember> members) {
        this.members = members;
        grade = getRole().getIntValue();
    }

    /** The signed-in user's role in the group (normal when not a member). */
    public GroupMemberRole getRole() {
        GroupMember me = getGroupMemberByUid(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
        return me == null ? GroupMemberRole.GroupMemberRoleNormal : me.getRole();
    }

    public String getNotice() { return notice; }

    void setNotice(String notice) { this.notice = notice; }

    public String getIntroduction() { return introduction; }

    void setIntroduction(String introduction) { this.introduction = introduction; }
}
