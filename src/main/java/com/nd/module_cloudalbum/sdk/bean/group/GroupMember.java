/*
 * Represents one member of a group that can be read from JSON and passed between Android
 * components as a Parcelable. The gid, uri, grade, note and add_type values travel through both
 * JSON and the parcel. The id, by contrast, is a derived key that neither carries, and it exists
 * only after createId has been called. equals and hashCode combine gid, uri and id, so two members
 * with the same gid and uri still differ if only one has had createId called. Sorting uses the uri
 * alone.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupMember implements Parcelable, Comparable<GroupMember> {

    public static final int MEMBER_GRADE_NORMAL = 1;
    public static final int MEMBER_GRADE_ADMIN = 2;
    public static final int MEMBER_GRADE_OWNER = 3;

    @JsonProperty("gid")
    private long gid ;

    @JsonProperty("uri")
    private String uri ;

    @JsonProperty("grade")
    private int grade ;

    @JsonProperty("note")
    private String note ;

    @JsonProperty("add_type")
    private int addType;

    @JsonIgnore
    private String id ;

    /**
     * Builds id by joining gid and uri as text: gid 12 and uri "u7" give "12u7", and a null uri
     * gives "12null". Set gid first; ResultGetGroupMemberList.createIds does this.
     */
    public String createId(){
        id = gid + uri;
        return id;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int mAddType) {
        this.addType = mAddType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel exactly: long, String, int, String, int. id is
        // not written, so an unparcelled member has a null id until createId runs again.
        dest.writeLong(gid);
        dest.writeString(uri);
        dest.writeInt(grade);
        dest.writeString(note);
        dest.writeInt(addType);
    }

    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return newGroupMemberArray(size);
        }

        public GroupMember readFromParcel(Parcel in) {
            GroupMember groupMember = new GroupMember();
            groupMember.gid = in.readLong();
            groupMember.uri = in.readString();
            groupMember.grade = in.readInt();
            groupMember.note = in.readString();
            groupMember.addType = in.readInt();
            return groupMember;
        }

        public GroupMember[] newGroupMemberArray(int size) {
            return new GroupMember[size];
        }

    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupMember)) return false;

        GroupMember that = (GroupMember) o;

        // id takes part in equality, so members must have had createId applied consistently before
        // they are compared or stored in sets.
        return gid == that.gid && (id == null ? that.id == null : id.equals(that.id))
                && (uri == null ? that.uri == null : uri.equals(that.uri));
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (int) (gid ^ (gid >>> 32));
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(GroupMember another) {
        // Orders by the natural String order of uri only; both uris must be non-null, or compareTo
        // throws a NullPointerException.
        return getUri().compareTo(another.getUri());
    }

}
