// Stand-in for the IM SDK's group observer (told by MyGroups of the changes it makes).
package nd.sdp.android.im.sdk.group;

import java.util.Map;

public interface IGroupChangedObserver {
    void onCreateGroup(Group group);

    void onAddGroup(Group group);

    void onRemoveGroup(long gid);

    void onJoinGroupAccept(Group group);

    void onGroupListInit();

    void onGroupInfoChange(Group group, Map<String, Object> info);

    void onGroupInitFailed(Throwable e);
}
