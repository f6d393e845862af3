/*
 * Keeps module-wide mutable settings in static fields: test and search-button switches, project,
 * client and app identifiers, the page type, the server platform and two study-channel flags.
 * BaseManager reads PLATFORM and sClientId when it builds and runs its REST clients, and
 * ChannelConfig fills the flags from a list of study types.
 */
package com.nd.sdp.android.module.mutual.base;

import com.nd.sdp.android.module.mutual.manager.api.IPlatform;
import com.nd.sdp.android.module.mutual.manager.api.MutualPlatfrom;
import com.nd.sdp.android.module.mutual.model.StudyTypeItem;

import java.util.List;

/**
 * 模块配置
 *
 */

public class Config {
    public static boolean sIsTest100 = true;
    public static boolean sShowSearchBtn = true;

    public static long sProjectId = 0L;
    public static long sClientId = 0L; //应用标识
    public static String sAppKey = "";
    public static String sPageType = "main";
    public static IPlatform PLATFORM = MutualPlatfrom.FORMAL;
    /**
     * Items are processed in order, so the last matching entry wins: [mystudy2, mystudy] leaves
     * isMyStudy2 false. Null items and empty types are skipped, other types are ignored, and a
     * flag not mentioned keeps its earlier value.
     */
    public static void ChannelConfig(List<StudyTypeItem> Items)
    {
        for (StudyTypeItem item:Items )
        {
            if (item==null||item.getType().isEmpty())continue;
            else if (item.getType().contentEquals("mystudy"))isMyStudy2=false;
            else if (item.getType().contentEquals("mystudy2"))isMyStudy2=true;
            else if (item.getType().contentEquals("forcestudy"))isForceStudy2=false;
            else if (item.getType().contentEquals("forcestudy2"))isForceStudy2=true;
        }

    }
    public static boolean isMyStudy2=false;
    public static boolean isForceStudy2=false;

}
