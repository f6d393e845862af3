/*
 * Holds a ranking record (rank number, rank type, study time, up-or-down value, user id, logo URL,
 * user name and user total) that Jackson fills through the @JsonProperty names and DBFlow stores
 * through its content-provider model base. Every insert, update, delete and query goes to the
 * single CONTENT_URI. RankChangeinfo_Adapter reads and writes the package-private rankChangeType
 * and did fields directly. getRankListTitle builds display text from rankChangeType and rankType
 * using app string resources.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.compulsory.R;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

public class RankChangeinfo extends BaseProviderModel<RankChangeinfo> implements Serializable {

    public static final String NAME = "RankChangeinfo";

    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);
    @JsonProperty("rank_num")
    private int rankNum;

    int rankChangeType;

    @JsonProperty("rank_type")
    private int rankType;

    @JsonProperty("study_time")
    private float studyTime;

    @JsonProperty("up_or_down")
    private int upOrDown;

    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("user_logo_url")
    private String userLogoUrl;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("user_total")
    private int userTotal;

    /**
     * Autoincrement key kept by RankChangeinfo_Adapter: it stays 0 until a row is inserted, and
     * the adapter's exists check returns false while it is 0 or less.
     */
    long did;

    /**
     * Calls String.format with the ele_f_rank_list_title_formater resource as the format, passing
     * the string chosen from rankChangeType and then the one chosen from rankType; for example
     * rankChangeType 1 with rankType 2 passes ele_f_rank_type_week and ele_f_all_department, while
     * rankType 0 or 3 falls to ele_f_job_level.
     */
    public String getRankListTitle() {
        String headTitle = AppContextUtils.getContext().getString(R.string.ele_f_rank_list_title_formater);
        String type="";
        if(rankChangeType == 1) {
            type = AppContextUtils.getContext().getString(R.string.ele_f_rank_type_week);
        }else{
            type = AppContextUtils.getContext().getString(R.string.ele_f_rank_type_month);
        }
        // 1 全公司， 2 本部门， 其他 同级
        String  rankTypeStr ="";
        if(rankType == 1){
            rankTypeStr = AppContextUtils.getContext().getString(R.string.ele_f_all_company);
        }else if(rankType == 2){
            rankTypeStr = AppContextUtils.getContext().getString(R.string.ele_f_all_department);
        }else{
            rankTypeStr = AppContextUtils.getContext().getString(R.string.ele_f_job_level);
        }
        return String.format(headTitle, type, rankTypeStr);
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
