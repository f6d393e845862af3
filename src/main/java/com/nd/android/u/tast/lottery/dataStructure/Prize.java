package com.nd.android.u.tast.lottery.dataStructure;

import java.util.List;

/**
 * A prize class as the screens show it: name, picture, how many, and its winners.
 */
public class Prize {
    public String prize_name;
    public String imageId;
    public int prize_num;
    public List<LotUserData> lotUserData;
}
