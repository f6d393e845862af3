// Stand-in for the IM SDK's group member observer (told by MyGroups when this app changes members).
package nd.sdp.android.im.sdk.group;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

public interface IGroupMemberChangedObserver {
    void onGroupMemberInit(long gid, List<GroupMember> groupMembers);

    void onAddGroupMember(long gid, List<GroupMember> groupMembers);

    void onInviteGroupMemberAccept(long gid, GroupMember groupMember);

    void onRemoveGroupMember(long gid, List<String> uris);

    void onGroupMemberQuit(long gid, String uri);

    void onGroupMemberRoleChange(long gid, List<String> uids, GroupMemberRole role);
}
