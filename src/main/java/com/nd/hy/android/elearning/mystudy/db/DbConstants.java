/*
 * Table and column names for the module's database. The CHANNELSETTING and CONTINUESTUDYINFO names
 * and the user_id and items columns match what the table adapters here create, so renaming one of
 * them here alone breaks that match.
 */
package com.nd.hy.android.elearning.mystudy.db;

/**
 * 模块常量定义
 */

public interface DbConstants {
    interface Table {
        String ELESEARCHKEYWORD = "ele_search_keyword";
        String ELESTUDYLIST = "learninglist";//学习列表--我的学习已出考试列表
        String CHANNELSETTING = "ele_channel_setting";
        String MODULESETTING = "ele_module_setting";
        String EXAMLIST = "ele_mystudy_myexam_list";//学习列表--我的考试列表
        String ELESTUDYDATA = "ele_study_data";//直播数据
        String CONTINUESTUDYINFO = "ele_continue_study_info";//持续学习详情
    }

    interface Column {
        String ID = "_id";
        String USER_ID = "user_id";
        String COUNT = "count";
        String ITEMS = "items";
    }
}
