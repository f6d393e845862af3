package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * 排名报告: the report of one period type (type) for the user, its lines stored as TEXT through RankReportInfoConverter.
 */
public class RankReportInfo extends BaseModel implements Serializable {

    long did;
    int reportType;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("type")
    private int type;
    @JsonProperty("items")
    private List<RankReportItem> listRankReport;

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<RankReportItem> getListRankReport() {
        return listRankReport;
    }

    public void setListRankReport(List<RankReportItem> listRankReport) {
        this.listRankReport = listRankReport;
    }

    /**
     * One line of a rank report: the rank of a scope (rank_type 1 company, 2 department, other job level) and its move.
     */
    public static class RankReportItem implements Serializable {
        @JsonProperty("rank_type")
        private int rankType;
        @JsonProperty("rank_num")
        private int rankNum;
        @JsonProperty("up_or_down")
        private int upOrDown;

        public int getRankType() {
            return rankType;
        }

        public int getRankNum() {
            return rankNum;
        }

        public int getUpOrDown() {
            return upOrDown;
        }
    }

}
