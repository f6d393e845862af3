/*
 * Serializable holder for one prize entry: category id, prize id, prize name, picture dentry id
 * and count. All are set once in the constructor and are only read through getters.
 */
package com.nd.android.u.tast.lottery.vo;

import java.io.Serializable;

/**
 * A prize class of a draw, as the draw's page lists it: category, prize, name, picture, count.
 */
public class RecentLotteryRecord implements Serializable {
    /**
     * Fixed version id; if the fields change and the id does not, previously serialized records
     * can fail to read back.
     */
    private static final long serialVersionUID = 1L;
    private long cateId;
    private long prizeId;
    private String prizeName;
    private String prizeDentryId;
    private int count;

    public RecentLotteryRecord(long cateId, long prizeId, String prizeName, String prizeDentryId, int count) {
        this.cateId = cateId;
        this.prizeId = prizeId;
        this.prizeName = prizeName;
        this.prizeDentryId = prizeDentryId;
        this.count = count;
    }

    public long getCateId() {
        return cateId;
    }

    public long getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeDentryId() {
        return prizeDentryId;
    }

    public int getCount() {
        return count;
    }
}
