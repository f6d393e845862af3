// Stand-in for the IM SDK's group list: groups and members are read from the local server
// (plain store: group {group_name, tag (1 department, 2 discussion), msg_policy ("burn"), notice, introduction} at /im/groups/{gid},
// members {uri, role, add_type} in /im/groups/{gid}/members) and kept in memory as the SDK's local copy. The user's groups are
// the groups the server holds; the recent ones are those with a conversation.
package nd.sdp.android.im.sdk.group;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import localserver.LocalServer;
import nd.sdp.android.im.core.im.conversation.GroupConversation;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class MyGroups {
    private final Map<Long, Group> mLocal = new ConcurrentHashMap<>();
    private final List<IGroupMemberChangedObserver> mMemberObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        mMemberObservers.add(observer);
    }

    public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        mMemberObservers.remove(observer);
    }

    private final List<IGroupChangedObserver> mGroupObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addGroupChangedObserver(IGroupChangedObserver observer) {
        mGroupObservers.add(observer);
    }

    public void removeGroupChangedObserver(IGroupChangedObserver observer) {
        mGroupObservers.remove(observer);
    }

    /** The local group whose conversation that is, or null. */
    public Group getGroupByConversationId(String conversationId) {
        for (Group group : mLocal.values()) {
            if (group.getConvid().equals(conversationId)) {
                return group;
            }
        }
        return null;
    }

    private static String url(long gid) {
        return LocalServer.configuredBaseUrl() + "/im/groups/" + gid;
    }

    /** The group held locally, or null. */
    public Group getLocalGroupByGid(long gid) {
        return mLocal.get(gid);
    }

    /** The group and its members from the server (kept locally); null when the server has none. */
    public Group getGroup(long gid) throws ResourceException {
        Map<?, ?> item;
        try {
            item = new ClientResource(url(gid)).get(Map.class);
        } catch (ResourceException e) {
            if (e.getStatus().getCode() == 404) {
                return null;
            }
            throw e;
        }
        if (!item.containsKey("id")) {
            return null; // no group held at all: the server answers an empty list
        }
        Group group = new Group(gid);
        group.setGroupName((String) item.get("group_name"));
        group.setNotice((String) item.get("notice"));
        group.setIntroduction((String) item.get("introduction"));
        if (item.get("tag") instanceof Number) {
            group.setTag(((Number) item.get("tag")).intValue());
        }
        if ("burn".equals(item.get("msg_policy"))) {
            group.setMsgPolicy(nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy.Burn);
        }
        Group old = mLocal.put(gid, group);
        updateGroupMember(gid);
        if (old != null && group.getGroupName() != null && !group.getGroupName().equals(old.getGroupName())) {
            Map<String, Object> info = new java.util.HashMap<>();
            info.put("group_name", group.getGroupName());
            for (IGroupChangedObserver o : mGroupObservers) {
                o.onGroupInfoChange(group, info);
            }
        }
        return group;
    }

    /** Reads the group's members from the server into the local group. */
    public void updateGroupMember(long gid) throws ResourceException {
        Group group = mLocal.get(gid);
        if (group == null) {
            return;
        }
        List<?> items = (List<?>) new ClientResource(url(gid) + "/members").get(Map.class).get("items");
        List<GroupMember> members = new ArrayList<>();
        for (Object o : items) {
            Map<?, ?> m = (Map<?, ?>) o;
            GroupMember member = new GroupMember(gid, String.valueOf(m.get("uri")), ((Number) m.get("role")).intValue());
            if (m.get("add_type") instanceof Number) {
                member.setAddType(((Number) m.get("add_type")).intValue());
            }
            members.add(member);
        }
        group.setMembers(members);
    }

    /** All the user's groups from the server, each with its members. */
    public List<Group> getAllGroups() throws ResourceException {
        List<Group> groups = new ArrayList<>();
        for (Object o : (List<?>) new ClientResource(LocalServer.configuredBaseUrl() + "/im/groups").get(Map.class).get("items")) {
            long gid = Long.parseLong(String.valueOf(((Map<?, ?>) o).get("id")));
            Group group = getGroup(gid);
            if (group != null) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** The groups that have a conversation, held locally or read from the server. */
    public List<Group> getRecentGroups() throws ResourceException {
        List<Group> groups = new ArrayList<>();
        for (IConversation c : _IMManager.instance.getAllConversations()) {
            if (c instanceof GroupConversation) {
                long gid = Long.parseLong(c.getConversationId().substring(GroupConversation.PREFIX.length()));
                Group group = mLocal.containsKey(gid) ? mLocal.get(gid) : getGroup(gid);
                if (group != null) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    /** The local groups of that kind whose name holds the keyword, from offset, at most count. */
    public List<Group> searchGroup(GroupSearchType type, String keyword, int offset, int count) {
        List<Group> found = new ArrayList<>();
        for (Group group : mLocal.values()) {
            if (group.getTag() == type.getTag() && group.getGroupName() != null && group.getGroupName().contains(keyword)) {
                found.add(group);
            }
        }
        return found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + Math.min(count, found.size())));
    }

    /** Saves the group's notice on the server. */
    public void setGroupNotice(long gid, String notice) throws ResourceException {
        patch(url(gid), "notice", notice);
        getGroup(gid);
    }

    /** Saves the group's introduction on the server. */
    public void setGroupIntroduction(long gid, String introduction) throws ResourceException {
        patch(url(gid), "introduction", introduction);
        getGroup(gid);
    }

    /** Gives a member another role (grant or revoke admin). */
    public void setMemberRole(long gid, String uid, GroupMemberRole role) throws ResourceException {
        patch(memberUrl(gid, uid), "role", role.getIntValue());
        updateGroupMember(gid);
        for (IGroupMemberChangedObserver o : mMemberObservers) {
            o.onGroupMemberRoleChange(gid, java.util.Collections.singletonList(uid), role);
        }
    }

    /** Removes a member from the group. */
    public void removeMember(long gid, String uid) throws ResourceException {
        new ClientResource(memberUrl(gid, uid)).delete();
        updateGroupMember(gid);
        for (IGroupMemberChangedObserver o : mMemberObservers) {
            o.onRemoveGroupMember(gid, java.util.Collections.singletonList(uid));
        }
    }

    private static void patch(String url, String key, Object value) throws ResourceException {
        ClientResource cr = new ClientResource(url);
        Map<String, Object> body = new java.util.HashMap<>();
        body.put(key, value);
        cr.addField(body);
        cr.patch();
    }

    private static String memberUrl(long gid, String uid) throws ResourceException {
        for (Object o : (List<?>) new ClientResource(url(gid) + "/members").get(Map.class).get("items")) {
            if (uid.equals(String.valueOf(((Map<?, ?>) o).get("uri")))) {
                return url(gid) + "/members/" + ((Map<?, ?>) o).get("id");
            }
        }
        throw new ResourceException(404, "IM/MEMBER_NOT_FOUND");
    }
}
