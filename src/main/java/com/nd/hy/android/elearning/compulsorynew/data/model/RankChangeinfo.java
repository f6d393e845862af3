/*
 * Describes one user's rank entry, filled from JSON through Jackson property names, and exposes it
 * as a content-provider model whose insert, update, delete and query operations all use the same
 * content URI. getRankListTitle turns the two numeric type codes into a localized list heading.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

public class RankChangeinfo extends BaseProviderModel<RankChangeinfo> implements Serializable {
    
    public static final String NAME = "RankChangeinfo";
    /**
     * Built once when the class loads, from the runtime authority in CompulsoryBase, so an app
     * context must be available before this class is first used.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri(CompulsoryBase.BASE_CONTENT_URI,
            CompulsoryBase.getAuthority(), NAME);
    /**
     * did has no accessor here; rankChangeType selects the week or month wording in
     * getRankListTitle.
     */
    long did;
    int rankChangeType;
    @JsonProperty("up_or_down")
    private int upOrDown;
    @JsonProperty("rank_num")
    private int rankNum;//排名
    @JsonProperty("rank_type")
    private int rankType;//1：全公司排名
    @JsonProperty("study_time")
    private float studyTime;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("user_logo_url")
    private String userLogoUrl;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("user_total")
    private int userTotal;

    /**
     * Reads the format string and both parts from string resources on each call. rankChangeType 1
     * selects ele_fnew_rank_type_week, and any other value selects ele_fnew_rank_type_month.
     * rankType 1 selects ele_fnew_all_company, 2 selects ele_fnew_all_department, and any other
     * value, including 0, selects ele_fnew_job_level. For example, rankChangeType 1 with rankType
     * 2 formats the week string and then the department string into the title format.
     */
    public String getRankListTitle() {
        String headTitleFormat = AppContextUtils.getContext().getString(R.string.ele_fnew_rank_list_title_formater);
        String dateType;
        String rangeType;
        if (rankChangeType == 1) {
            dateType = AppContextUtils.getContext().getString(R.string.ele_fnew_rank_type_week);
        } else {
            dateType = AppContextUtils.getContext().getString(R.string.ele_fnew_rank_type_month);
        }
        if (rankType == 1) {
            rangeType = AppContextUtils.getContext().getString(R.string.ele_fnew_all_company);
        } else if (rankType == 2) {
            rangeType = AppContextUtils.getContext().getString(R.string.ele_fnew_all_department);
        } else {
            rangeType = AppContextUtils.getContext().getString(R.string.ele_fnew_job_level);
        }
        return String.format(headTitleFormat, dateType, rangeType);
    }

    public int getRankChangeType() {
        return rankChangeType;
    }

    public void setRankChangeType(int rankChangeType) {
        this.rankChangeType = rankChangeType;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public float getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(float studyTime) {
        this.studyTime = studyTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }

    /**
     * Delete, insert, update and query all return CONTENT_URI, so every operation on this model
     * targets one provider path.
     */
    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
