// Stand-in for the IM SDK core's entity group: what a conversation belongs to (a group, or one contact).
package nd.sdp.android.im.core.entityGroup;

public class EntityGroup {
    private final int entityGroupType;
    private final String groupId;

    public EntityGroup(int entityGroupType, String groupId) {
        this.entityGroupType = entityGroupType;
        this.groupId = groupId;
    }

    /** An EntityGroupType value. */
    public int getEntityGroupType() { return entityGroupType; }

    /** The group's gid (a group), or the contact's id. */
    public String getGroupId() { return groupId; }
}
