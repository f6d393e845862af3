/*
 * Names the keys and values that ExamCenterPlatformHelper.receiveEvent checks. An event is handled
 * only when its method is mutual_location and its mutual item key holds eassessment; the tag id
 * and type id are then read from it.
 */
package com.nd.hy.android.e.exam.center.main.common;

public class JumpFlags {

    public static final String TEST_EVENT_JUMP             = "TEST_EVENT_JUMP";
    public static final String KEY_MUTUAL_ITEM             = "e-mutual-item-key";
    public static final String VALUE_EXAM_CENTER_MUTUAL_ITEM = "eassessment";

    //这里如果传过来的tagId不为null的话表明是跟标签相关的显示或操作
    public static final String KEY_TAG_ID = "TAG_ID";
    //这里传过来的typeId是跳转的按照什么来排序，不传默认是1。
    public static final String KEY_TYPE_ID = "TYPE_ID";

    public static final String METHOD_MUTUAL_LOCATION = "mutual_location";


}
