// Stand-in for the IM SDK's group list: groups and members are read from the local server
// (plain store: group {group_name, tag (1 department), msg_policy ("burn")} at /im/groups/{gid}, members {uri, role, add_type} in /im/groups/{gid}/members) and kept in memory as the SDK's local copy.
package nd.sdp.android.im.sdk.group;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import localserver.LocalServer;

public class MyGroups {
    private final Map<Long, Group> mLocal = new ConcurrentHashMap<>();

    private static String url(long gid) {
        return LocalServer.configuredBaseUrl() + "/im/groups/" + gid;
    }

    /** The group held locally, or null. */
    public Group getLocalGroupByGid(long gid) {
        return mLocal.get(gid);
    }

    /** The group from the server (kept locally); null when the server has none. */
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
        if (item.get("tag") instanceof Number) {
            group.setTag(((Number) item.get("tag")).intValue());
        }
        if ("burn".equals(item.get("msg_policy"))) {
            group.setMsgPolicy(nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy.Burn);
        }
        Group old = mLocal.put(gid, group);
        if (old != null) {
            group.setMembers(old.getMembersAllFromDb());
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
}
