/*
 * Holds basic information about a team member, filled by Jackson from JSON and carried as a
 * Parcelable. user_id and org_id are held as longs and the other values as strings or an int. Its
 * six fields go into a Parcel in one fixed order and are read back in that order.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 团队用户基本信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserInfo implements Parcelable {
    /**
     * Held as a long; it is 0 when the JSON has no user_id.
     */
    @JsonProperty("user_id")
    private long mUid;
    @JsonProperty("org_id")
    private long mOrgId;
    @JsonProperty("join_date")
    private String mJoinDate;
    @JsonProperty("gender")
    private int mGender;
    @JsonProperty("dentry_id")
    private String mDentryId;
    @JsonProperty("id")
    private String mId;

    /**
     * The accessor names keep the field's m prefix (getmDentryId and so on), so code that calls
     * them must use these exact names.
     */
    public String getmDentryId() {
        return mDentryId;
    }

    public void setmDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    public int getmGender() {
        return mGender;
    }

    public void setmGender(int mGender) {
        this.mGender = mGender;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmJoinDate() {
        return mJoinDate;
    }

    public void setmJoinDate(String mJoinDate) {
        this.mJoinDate = mJoinDate;
    }

    public long getmOrgId() {
        return mOrgId;
    }

    public void setmOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public long getmUid() {
        return mUid;
    }

    public void setmUid(long mUid) {
        this.mUid = mUid;
    }

    /**
     * The helper methods only delegate, so createFromParcel always builds through the protected
     * Parcel constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        public UserInfo createUserInfo(Parcel source) {
            return new UserInfo(source);
        }

        public UserInfo[] newUserInfoArray(int size) {
            return new UserInfo[size];
        }

        @Override
        public UserInfo createFromParcel(Parcel source) {
            return createUserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return newUserInfoArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is mUid, mOrgId, mJoinDate, mGender, mDentryId, mId; the Parcel constructor
        // reads in the same order.
        dest.writeLong(this.mUid);
        dest.writeLong(this.mOrgId);
        dest.writeString(this.mJoinDate);
        dest.writeInt(this.mGender);
        dest.writeString(this.mDentryId);
        dest.writeString(this.mId);
    }

    /**
     * This no-argument constructor lets Jackson create the object before it fills the annotated
     * fields.
     */
    public UserInfo() {

    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel, for
     * example readLong for both id fields.
     */
    protected UserInfo(Parcel in) {
        this.mUid = in.readLong();
        this.mOrgId = in.readLong();
        this.mJoinDate = in.readString();
        this.mGender = in.readInt();
        this.mDentryId = in.readString();
        this.mId = in.readString();
    }
}
