/*
 * Maps channel keys to display types and loads channel helpers. A static map from key to Channel
 * starts with five built-in pairs and grows as getKeyByType invents keys and initChannels
 * registers manifest entries. Type lookups scan the map, while key lookups hit it directly. By
 * convention a key is its type prefixed with "e", and getChannelByKey handles a few fixed
 * exceptions.
 */
package com.nd.sdp.android.module.mutual.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 渠道ID类
 *
 * 参数统一约束规范 key 前加上 e, type 对应 key 手动去掉 e 即为 type， type 用于展示使用
 * 例如学分渠道: key：ecredit; type: credit
 */
public class MutualChannel {

    public static final String CHANNEL_AUXO_OPEN_CLASS = "auxo-open-course";
    public static final String CHANNEL_AUXO_EXAM_CENTER = "auxo-exam-center";
    public static final String CHANNEL_AUXO_TRAIN = "auxo-train";
    public static final String MUTUAL_LOCATION = "mutual_location";//外部调起，跳转导航渠道用
    public static final String MUTUAL_ITEM_KEY = "e-mutual-item-key";


    //推荐学习
    public static final String CHANNEL_KEY_ERECOMMEND = "erecommend";
    public static final String CHANNEL_TYPE_ERECOMMEND = "recommend2";
    //云课堂
    public static final String CHANNEL_KEY_EOELEARNING = "eoelearning";
    public static final String CHANNEL_KEY_ECLOUDCLASS = "ecloudclass";
    public static final String CHANNEL_TYPE_ECLOUDCLASS = "cloudcourse";
    //开放课程
    public static final String CHANNEL_KEY_EOOPENCOURSES = "eoopencourses";
    public static final String CHANNEL_KEY_EOPENCOURSES = "eopencourses";
    public static final String CHANNEL_TYPE_EOOPENCOURSES = "other";
    public static final String CHANNEL_TYPE_EOPENCOURSES = "publicclass2";
    //培训认证
    public static final String CHANNEL_KEY_EOTRAINCERT = "eotraincert";
    public static final String CHANNEL_KEY_ETRAINCERT = "etrain2";
    public static final String CHANNEL_TYPE_EOTRAINCERT = "train";
    public static final String CHANNEL_TYPE_ETRAINCERT = "train2";
    //推荐
    public static final String CHANNEL_KEY_EORECOMMEND = "eorecommend";
    public static final String CHANNEL_TYPE_EORECOMMEND = "recommend";
    //规划
    public static final String CHANNEL_KEY_EOCAREERPLAN = "eocareerplan";
    public static final String CHANNEL_TYPE_EOCAREERPLAN = "job";
    //考试
    public static final String CHANNEL_KEY_EASSESSMENT = "eassessment";
    public static final String CHANNEL_TYPE_EASSESSMENT = "measurement";
    //远程导学
    public static final String CHANNEL_KEY_ECOURSE = "ecourse";
    //强制学习
    public static final String CHANNEL_KEY_EFORCELEARN = "eforcelearn";
    //我的学习
    public static final String CHANNEL_KEY_EMYLEARN = "emylearn";


    /**
     * Keyed by channel key. A value can be null when initChannels stores a key for which
     * getChannelByKey could not derive a type, which is why getChannel skips null entries.
     */
    private static Map<String, Channel> sChannelMap = new HashMap<>();

    static{

        sChannelMap.put(CHANNEL_KEY_EOOPENCOURSES, new Channel(CHANNEL_TYPE_EOOPENCOURSES, CHANNEL_KEY_EOOPENCOURSES));
        sChannelMap.put(CHANNEL_KEY_EOTRAINCERT, new Channel(CHANNEL_TYPE_EOTRAINCERT, CHANNEL_KEY_EOTRAINCERT));
        sChannelMap.put(CHANNEL_KEY_EOCAREERPLAN, new Channel(CHANNEL_TYPE_EOCAREERPLAN, CHANNEL_KEY_EOCAREERPLAN));
        sChannelMap.put(CHANNEL_KEY_EORECOMMEND, new Channel(CHANNEL_TYPE_EORECOMMEND, CHANNEL_KEY_EORECOMMEND));
        sChannelMap.put(CHANNEL_KEY_ECLOUDCLASS, new Channel(CHANNEL_TYPE_ECLOUDCLASS, CHANNEL_KEY_ECLOUDCLASS));
    }

    /**
     * Returns true on a map hit; otherwise the answer comes from ChannelFactory.isContainChannel,
     * so a key whose helper was handed to the factory can still count.
     */
    public static boolean containChannelByKey(String key){
        Channel channel = sChannelMap.get(key);
        if (channel != null){
            return true;
        }

        return ChannelFactory.isContainChannel(key);
    }

    public static boolean containChannelByType(String type){
        return getChannel(type) != null;
    }

    /**
     * Builds the conventional key and registers the channel: type "credit" gives key "ecredit", so
     * later lookups by either key or type find it.
     */
    private static Channel createChannel(String type){
        String key = "e" + type;

        Channel channel = new Channel(type, key);
        sChannelMap.put(key, channel);

        return channel;
    }

    /**
     * Scans the map values linearly, comparing types, and returns null for a null type. If several
     * channels share a type, which one is found depends on HashMap iteration order.
     */
    public static Channel getChannel(String type){
        if (type == null){
            return null;
        }
        for (Channel channel : sChannelMap.values()){
            if (channel != null && channel.getType().equals(type)){
                return channel;
            }
        }
        return null;
    }

    /**
     * An unknown type gets the key "e"+type and is registered as a side effect. For example,
     * "exam" yields "eexam", and a second call then finds it in the map.
     */
    public static String getKeyByType(String type){
        String ret = null;
        Channel channel = getChannel(type);
        if (channel != null){
            ret = channel.getKey();
        }else{
            ret = "e"+type;
            createChannel(type);
        }
        return ret;
    }

    /**
     * Does only a direct map lookup and returns null for unregistered keys; unlike
     * getChannelByKey, it derives nothing from the key text.
     */
    public static String getTypeByKey(String key){
        String ret = null;
        Channel channel = sChannelMap.get(key);
        if (channel != null){
            ret = channel.getType();
        }
        return ret;
    }

    /**
     * Returns the registered channel, or builds a new one without storing it. Three keys have
     * fixed types: "eopencourses" maps to "publicclass2", "eassessment" to "measurement" and
     * "erecommend" to "recommend2". Any other key drops its leading 'e', so "ecredit" gives
     * "credit". A key that does not start with 'e', or a bare "e" whose type would be empty,
     * yields null.
     */
    private static Channel getChannelByKey(String key){
        Channel ret = sChannelMap.get(key);
        if (ret == null && !TextUtils.isEmpty(key)){
            String type = null;
            switch (key){
                case CHANNEL_KEY_EOPENCOURSES:
                    type = CHANNEL_TYPE_EOPENCOURSES;
                    break;
                case CHANNEL_KEY_EASSESSMENT:
                    type = CHANNEL_TYPE_EASSESSMENT;
                    break;
                case CHANNEL_KEY_ERECOMMEND:
                    type = CHANNEL_TYPE_ERECOMMEND;
                    break;
            }

            if (type == null){
                if (key.charAt(0) == 'e'){
                    type = key.substring(1);
                }
            }

            if (!TextUtils.isEmpty(type)){
                ret = new Channel(type, key);
            }
        }
        return ret;
    }

    /**
     * Reads the application's manifest meta-data and treats each entry whose name starts with "e"
     * as a channel key whose value is a helper class name. Each class is loaded, instantiated
     * through its no-argument constructor, handed to ChannelFactory and then recorded in the map.
     * A failure on one entry, such as a missing class or a non-string value, is printed and
     * skipped without stopping the rest.
     */
    public static void initChannels(Context context){
        try{
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            if (null == bundle) {
                Log.e("DDDD", "null == manifest=bundle");
            } else {
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    if (key.startsWith("e")){
                        Object className = bundle.get(key);
                        Log.e("DDDD",key + "=>" + className);
                        try {
                            Class<?> clazz = Class.forName((String) className);
                            // setChannel runs before the map put, so an instantiation or cast
                            // failure leaves both ChannelFactory and the map untouched for that
                            // key.
                            ChannelFactory.setChannel(key, (IChannelHelper) clazz.newInstance());
                            sChannelMap.put(key, getChannelByKey(key));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Translates auxo component ids to channel keys, so "auxo-train" becomes "etrain2". Any other
     * string is returned unchanged, as if it were already a key.
     */
    public static String getKeyByAuxo(String type){
        String ret = type;

        switch (type){
            case CHANNEL_AUXO_TRAIN:
                ret = CHANNEL_KEY_ETRAINCERT;
                break;
            case CHANNEL_AUXO_OPEN_CLASS:
                ret = CHANNEL_KEY_EOPENCOURSES;
                break;
            case CHANNEL_AUXO_EXAM_CENTER:
                ret = CHANNEL_KEY_EASSESSMENT;
                break;

        }

        return ret;
    }
}
