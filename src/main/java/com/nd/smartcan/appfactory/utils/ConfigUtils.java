/*
 * Static helpers for app configuration: they load JSON config files into maps, read grouped and
 * single properties out of those maps, and turn maps back into JSON text. They also check
 * asset-reading strategies and pick components by language. The language helpers read the JSON
 * strings stored under the "language_list", "language_enable", "language_default" and
 * "language_group" environment keys of AppFactory. getEnableLanguageName chains the lookup helpers
 * in a fixed order of fallbacks, and updateResConfig maps a chosen name to an Android Locale and
 * applies it to the context's Resources.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 应用配置项工具类
 */
public final class ConfigUtils {
    private static final String TAG = "ConfigUtils";

    /**
     * Private constructor, so the class serves only as a holder of static methods.
     */
    private ConfigUtils() {
    }

    /**
     * 解析一个文件，文件名为xxxxConfig.json<br>
     * <p>只要该文件是 json格式，就能解析</p>
     */
    public static Map<String, Object> parseAllConfig(Context context, String fileName) {
        Map<String, Object> result = null;
        // A null context or empty file name skips reading, and the method returns null instead of
        // an empty map.
        if (context == null || TextUtils.isEmpty(fileName)) {
            Logger.e(TAG, "请检查上下文句柄是否为空，或者文件名称是否为空 ConfigUtils=[" + fileName + "]");
        } else {
            String configJson = JsonFileUtils.getJosnFromFile(context, fileName);
            // An empty or unreadable file also leaves the result null, so callers must null-check
            // whatever path they take.
            if (TextUtils.isEmpty(configJson)) {
                Logger.e(TAG, "文件[" + fileName + "] 中内容是否为空-----");
            } else {
                //解析文件，但是该文件必须是json格式的
                Json2Std js2td = new Json2Std(configJson);
                // The parsed map keeps the JSON nesting as it is; group entries appear as List
                // values, which the getters below rely on.
                result = js2td.getResultMap();
            }
        }
        return result;
    }


    /**
     * 获取属性配置
     *
     * @param propertyData configBean的属性
     * @param groupName    组名 如果为单属性，此时可为null
     * @param index        获取第几个属性 从0开始 如果为单属性，此时忽略
     * @param key          键值
     * @param mConfigId    配置文件id
     * @return        此处需要自行判断返回对象的类型
     */
    public static Object getPropertyObject(Map<String, Object> propertyData, String groupName, int index, String key, String mConfigId) {
        Object result = null;
        // Only keyed lookups into a named group are served here: an empty groupName returns null
        // even when the key exists as a single property. isProEmpty validates key and
        // propertyData, not groupName.
        if (!isProEmpty(propertyData, key, mConfigId) && !TextUtils.isEmpty(groupName)) {
            Object groupPro = propertyData.get(groupName);
            // A group is a List of Maps; a non-list value under groupName, such as a scalar,
            // yields null.
            if (groupPro != null && groupPro instanceof List) {
                @SuppressWarnings("unchecked")
                List<Object> group = (List<Object>) groupPro;
                if (group != null) {
                    int size = group.size();
                    // Bounds check: with a group of size 3, index 3 or -1 only logs a warning and
                    // returns null rather than throwing.
                    if (index >= 0 && index < size) {
                        Object singlePro = group.get(index);
                        if (singlePro != null && singlePro instanceof Map) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> singleMap = (Map<String, Object>) singlePro;
                            // A missing key and a key mapped to null both give null, so the caller
                            // cannot tell them apart.
                            if (singleMap != null && singleMap.get(key) != null) {
                                result = singleMap.get(key);
                            }
                        }
                    } else {
                        Logger.w("ConfigBean", "configId is " + mConfigId + "groupName=" + groupName + "index=" + index + " group size is " + size);
                    }
                }
            }
        }

        return result;
    }


    /**
     * 判断配置属性或值是否为空
     *
     * @param propertyData configBean的属性
     * @param key          键值
     * @return boolean
     */
    public static boolean isProEmpty(Map<String, Object> propertyData, String key, String mConfigId) {
        boolean result = false;
        // Returns true, meaning empty, when the key is empty or the map is null; in every other
        // case the result is false, whatever value the key holds.
        if (TextUtils.isEmpty(key) || propertyData == null) {
            Logger.w("ConfigBean", "configId is " + mConfigId + "key=" + key + "propertyData is null" + (propertyData == null));
            return true;
        }
        return result;
    }


    /**
     * 当组中item数量
     *
     * @param propertyData configBean的属性
     * @param groupName    组名
     */
    public static int getGroupItemCount(Map<String, Object> propertyData, String groupName, String mConfigId) {
        int groupSize = 0;
        // Here the group name doubles as the key checked by isProEmpty; a missing group or a
        // non-list value counts as 0 items.
        if (!isProEmpty(propertyData, groupName, mConfigId)) {
            Object groupPro = propertyData.get(groupName);
            if (groupPro != null && groupPro instanceof List) {
                @SuppressWarnings("unchecked")
                List<Object> group = (List<Object>) groupPro;
                groupSize = group.size();
            }
        }
        return groupSize;
    }

    /**
     * 获取所有单属性
     *
     * @param propertyData configBean的属性
     * @return HashMap<String, String>
     */
    public static HashMap<String, String> getAllSinglePro(Map<String, Object> propertyData) {
        HashMap<String, String> singleproMap = null;
        if (propertyData != null) {
            Set<String> keyset = propertyData.keySet();
            if (keyset != null && keyset.size() > 0) {
                for (String key : keyset) {
                    Object obj = propertyData.get(key);
                    // Every non-null value that is not a List counts as a single property, so
                    // nested Maps are included as well, in their toString() form.
                    if (obj != null && !(obj instanceof List)) {
                        if (singleproMap == null) {
                            singleproMap = new HashMap<>();
                        }
                        // Values are flattened to strings; the method returns null, not an empty
                        // map, when propertyData is null or holds no such value.
                        singleproMap.put(key, obj.toString());
                    }
                }
            }
        }
        return singleproMap;
    }

    /**
     * 将要保存的属性转换成json String，只支持<<1>>当要保存的对象为空时，<<2>>当没有任何属性时，<<3>>当属性里有Map,String,List及基本类型对象时
     *
     * @param wantChangeData 属性
     * @param defaultMap     默认
     * @return String
     */
    public static String toJsonString(Map<String, Object> wantChangeData, String defaultMap) {
        // A null or empty map returns defaultMap unchanged; otherwise nested values are written
        // with an empty string for nulls, so a null value produces "key": with nothing after it.
        if (wantChangeData != null && wantChangeData.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            toJsonString(stringBuilder, wantChangeData, defaultMap, "");
            return stringBuilder.toString();
        }
        return defaultMap;
    }

    /**
     * 将要保存的属性转换成json String，只支持<<1>>当要保存的对象为空时，<<2>>当没有任何属性时，<<3>>当属性里有Map,String,List及基本类型对象时
     */
    public static void toJsonString(StringBuilder stringBuilder, Map<String, Object> wantChangeData, String defaultMap, String defaultStr) {
        if (stringBuilder == null) {
            return;
        }

        // Each nested empty or null map, including a null list element, is written as the
        // defaultMap text in place of an object.
        if (wantChangeData == null || wantChangeData.size() == 0) {
            stringBuilder.append(defaultMap);
        } else {
            Set<String> keySet = wantChangeData.keySet();
            if (keySet.size() > 0) {
                stringBuilder.append("{");
                for (String key : keySet) {
                    Object tempValue = wantChangeData.get(key);
                    // A null value writes the key followed by defaultStr verbatim, so defaultStr
                    // must already be valid JSON text for the output to parse.
                    if (tempValue == null) {
                        stringBuilder.append("\"" + key + "\":" + defaultStr);
                    } else {
                        if (tempValue instanceof String) {
                            // JSONObject.quote escapes quotes and control characters, so
                            // {"a":"x\"y"} survives a round trip.
                            stringBuilder.append("\"" + key + "\":" + JSONObject.quote(tempValue.toString()));
                        } else if (tempValue instanceof Boolean) {
                            // Booleans and the four number types are written as quoted strings:
                            // Integer 5 becomes "k":"5" and true becomes "k":"true".
                            stringBuilder.append("\"" + key + "\":\"" + tempValue + "\"");
                        } else if (tempValue instanceof Integer) {
                            stringBuilder.append("\"" + key + "\":\"" + tempValue + "\"");
                        } else if (tempValue instanceof Long) {
                            stringBuilder.append("\"" + key + "\":\"" + tempValue + "\"");
                        } else if (tempValue instanceof Double) {
                            stringBuilder.append("\"" + key + "\":\"" + tempValue + "\"");
                        } else if (tempValue instanceof Float) {
                            stringBuilder.append("\"" + key + "\":\"" + tempValue + "\"");
                        } else if (tempValue instanceof Map) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> mapObject = (Map<String, Object>) tempValue;
                            stringBuilder.append("\"" + key + "\":");
                            // Recursion appends the nested object directly after the key; the
                            // outer loop then adds the separating comma.
                            toJsonString(stringBuilder, mapObject, defaultMap, defaultStr);
                        } else if (tempValue instanceof List) {
                            stringBuilder.append("\"" + key + "\":");
                            @SuppressWarnings("unchecked")
                            List<Object> listObject = (List<Object>) tempValue;
                            stringBuilder.append("[");
                            boolean isAdd = false;
                            for (Object element : listObject) {
                                // A null element goes down the Map path, and the recursion writes
                                // defaultMap for it. Any other non-map element is written as a
                                // quoted toString(), so a list of [1, "a"] becomes ["1","a"].
                                if (element == null || element instanceof Map) {
                                    @SuppressWarnings("unchecked")
                                    Map<String, Object> elementMap = (Map<String, Object>) element;
                                    toJsonString(stringBuilder, elementMap, defaultMap, defaultStr);
                                } else {
                                    stringBuilder.append(JSONObject.quote(element.toString()));
                                }
                                stringBuilder.append(",");
                                isAdd = true;
                            }

                            // Every element is followed by a comma, so the last one is removed
                            // when at least one element was written. An empty list gives [] with
                            // nothing removed.
                            if (isAdd) {
                                int tempArrLength = stringBuilder.length();
                                stringBuilder.deleteCharAt(tempArrLength - 1);
                            }
                            stringBuilder.append("]");
                        }
                    }
                    stringBuilder.append(",");
                }
                // Each key writes a trailing comma; removing the last character strips the final
                // one before the closing brace, e.g. {"a":"1","b":"2", becomes {"a":"1","b":"2"}.
                int tempLength = stringBuilder.length();
                stringBuilder.deleteCharAt(tempLength - 1);
                stringBuilder.append("}");
            }
        }

    }

    /**
     * 判断是否有效的资源读取策略
     *
     * @param current         当前读取策略
     * @param set             设置的读取策略
     * @return boolean  false则表示相同的 不需要再设置
     */
    public static boolean checkIGetAsertsStrategy(IGetAsertsStrategy current, IGetAsertsStrategy set) {
        boolean ret = false;
        // Returns true only when the new strategy has a non-empty local config that differs from
        // the current one's; a null or empty new strategy is rejected.
        if (set == null) {
            Logger.w(TAG, "设置的读取策略为空!!!");
        } else {
            String setLocalConfig = set.getLocalConfig();
            //检查set是否为空
            if (TextUtils.isEmpty(setLocalConfig)) {
                Logger.w(TAG, "设置的读取策略为空!!!");
            } else {
                boolean noNeedset = false;
                //如果定制的资源读取策略不为空，则检验是否相同
                if (current != null) {
                    String currentLocalConfig = current.getLocalConfig();
                    //根据两者的内容来判断是否是同一个策略
                    if (TextUtils.equals(currentLocalConfig, setLocalConfig)) {
                        noNeedset = true;
                        Logger.w(TAG, "读取assets文件夹策略相同,忽略 : " + currentLocalConfig);
                    }
                }
                //相同则表示不需要设置了
                if (!noNeedset) {
                    ret = true;
                    Logger.d(TAG, "读取assets文件夹策略有效 : " + setLocalConfig);
                }
            }
        }
        return ret;
    }

    /**
     * 切换应用内res语言资源
     *
     * @param context 上下文环境
     * @param env     用户所选语言设置 如: zh-CN
     */
    public static void updateResConfig(Context context, String env) {

        Logger.i(TAG, "切换应用内res语言资源 env = " + env);

        // A null context or an empty env returns early and leaves the resource configuration
        // untouched.
        if (context == null) {
            Logger.w(TAG, "updateResConfig : context is null");
            return;
        }

        if (TextUtils.isEmpty(env)) {
            Logger.w(TAG, "updateResConfig : env is null");
            return;
        }

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // env is looked up by its "name" in language_list; a name with no entry gives null, and
        // null falls back to the system default locale below.
        String androidLanguage = getAndroidLanguageFromLanguageList(env);

        Logger.i(TAG, "切换应用内res语言资源 androidLanguage = " + androidLanguage);

        if (androidLanguage == null || TextUtils.isEmpty(androidLanguage.trim())) {
            config.locale = Locale.getDefault();
        } else {
            androidLanguage = androidLanguage.trim();
            // A hyphenated code is split into language and country, e.g. "zh-CN" gives new
            // Locale("zh", "CN").
            if (androidLanguage.contains("-")) { // 多区域或带地区的语言, 如:zh-CN(中文-中国)
                String[] strs = androidLanguage.split("-");
                if (strs.length > 1) {
                    String language = strs[0];
                    String country = strs[1];
                    // If either part is empty, such as "-CN", config.locale is not assigned and
                    // keeps whatever locale it already held.
                    if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
                        config.locale = new Locale(language, country);
                    }
                }
            } else { // 一般语言, 如:zh(中文)
                // A code without a hyphen, e.g. "en", becomes a language-only Locale.
                config.locale = new Locale(androidLanguage);
            }
        }

        // The Configuration object from getConfiguration() was changed in place; this call applies
        // it, together with the current display metrics, to the context's Resources.
        resources.updateConfiguration(config, dm);
    }

    /**
     * 获取应用可接受的语言环境
     * <pre>
     *     当env=default时
     *     1.根据language_list找到应用内填报的Android语言环境, 且该语言应用必须支持
     *     2.根据language_group找到期望的环境, 但该语言环境必须在应用支持范围, 如: 期望zh-CN, {fil, fil-PH, tl, tl-PH,} 该组都用fil
     *     3.去掉-地区, 如: zh-CN 去掉得 zh ,然后根据language_default表, 如: language_default{"zh":"zh-CN"}
     *     4.根据language_default表的default项
     *     5.根据language_enable已启用的语言环境项
     *     6.使用原语言环境
     * </pre>
     *
     * @param env 语言环境名称
     * @return 该应用可支持的语言环境
     */
    public static String getEnableLanguageName(String env) {
        Logger.i(TAG, "获取应用可接受的语言环境 入参 = " + env);

        String language = null;

        String enableLanguages = null;
        // All fallback steps run only for the literal env "default"; any other env skips the whole
        // block and is returned as given.
        if (TextUtils.equals(env, "default")) {

            // 根据language_list找到应用内填报的Android语言环境
            String languageListJson = AppFactory.instance().getEnvironment("language_list");
            if (!TextUtils.isEmpty(languageListJson)) {
                try {
                    JSONArray languageListOArray = new JSONArray(languageListJson);
                    // Entries are scanned in array order. The first entry whose android alias
                    // equals the system locale and whose name is enabled wins, and its name is
                    // returned.
                    for (int i = 0; i < languageListOArray.length(); i++) {
                        JSONObject languageObj = (JSONObject) languageListOArray.opt(i);
                        if (languageObj != null) {
                            JSONObject aliasObj = (JSONObject) languageObj.opt("alias");
                            if (aliasObj != null) {
                                String languageName = aliasObj.optString("android");
                                // Matching uses the alias form, e.g. alias "zh-CN" against a
                                // system locale of zh_CN. If a matched name is not enabled, the
                                // loop goes on, and language keeps the last such name for the
                                // fallbacks below.
                                if (isEqualSystemDefaultLanguage(languageName)) {
                                    language = languageObj.optString("name");
                                    if (isLanguageSupported(language)) {
                                        Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + language);
                                        return language;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Logger.w(TAG, "JSONException : " + e.getMessage());
                }
            }

            // Reached only when some entry matched the system locale but its name was not enabled;
            // with no match at all, language is still null and this block is skipped.
            if (!TextUtils.isEmpty(language)) {

                // 根据language_group找到期望的环境
                List<String> languageGroupList = getLanguageGroup(language);
                // The first enabled member of the group that holds the matched name is used, in
                // the group's own order.
                if (languageGroupList != null && languageGroupList.size() > 0) {
                    for (int i = 0; i < languageGroupList.size(); i++) {
                        String tempLanguage = languageGroupList.get(i);
                        if (isLanguageSupported(tempLanguage)) {
                            language = tempLanguage;
                            Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + language);
                            return language;
                        }
                    }
                }

                // 去掉地区
                String language2 = language.contains("-") ? language.split("-")[0] : language;

                // The mapped value is returned without checking language_enable, unlike the other
                // steps.
                language = getLanguageFromDefaultList(language2);
                if (!TextUtils.isEmpty(language)) {
                    Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + language);
                    return language;
                }
            }

            // 根据language_default表的default项
            language = getLanguageFromDefaultList("default");
            if (isLanguageSupported(language)) {
                Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + language);
                return language;
            }

            // 根据language_enable已启用的语言环境项
            enableLanguages = AppFactory.instance().getEnvironment("language_enable");
            if (!TextUtils.isEmpty(enableLanguages)) {
                try {
                    language = new JSONArray(enableLanguages).optString(0);
                    Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + language);
                    return language;
                } catch (JSONException e) {
                    Logger.w(TAG, "JSONException : " + e.getMessage());
                }
            }
        }

        // 使用原环境 , 如: ar-SA
        if (language == null) {
            language = env;
        }

        Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + language);

        return language;
    }

    // 判断所选语言是否与系统当前语言相同
    public static boolean isEqualSystemDefaultLanguage(String language) {
        Logger.i(TAG, "判断所选语言是否与系统当前语言相同 language = " + language);
        if (!TextUtils.isEmpty(language)) {
            String systemDefaultLanguage;

            // The input's form chooses the comparison: "zh-CN" is compared with the system's
            // language-country pair, and "zh" with the language only.
            if (language.contains("-")) {
                systemDefaultLanguage = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            } else {
                systemDefaultLanguage = Locale.getDefault().getLanguage();
            }

            Logger.i(TAG, "当前系统默认语言环境为 " + systemDefaultLanguage);
            // The comparison is exact and case-sensitive against the Locale getters, so a
            // three-part alias such as "zh-Hans-CN" never equals the two-part system string.
            if (TextUtils.equals(language, systemDefaultLanguage)) {
                Logger.i(TAG, "所选语言与系统当前语言相同");
                return true;
            }
        }
        Logger.i(TAG, "所选语言与系统当前语言不相同");
        return false;
    }

    /**
     * 从配置中找到应用内填报的Android语言环境
     *
     * @param languageName 如: zh-CN
     * @return 如: zh-Hans-CN
     */
    public static String getAndroidLanguageFromLanguageList(String languageName) {
        String languageListJson = AppFactory.instance().getEnvironment("language_list");
        if (!TextUtils.isEmpty(languageListJson)) {
            try {
                JSONArray languageListArray = new JSONArray(languageListJson);
                for (int i = 0; i < languageListArray.length(); i++) {
                    // Unlike getEnableLanguageName, this loop uses get/getString, which throw on a
                    // missing "alias", "name" or "android" field. The catch below then ends the
                    // whole search with null, even if later entries would match.
                    JSONObject languageObject = (JSONObject) languageListArray.get(i);
                    if (languageObject != null) {
                        JSONObject aliasObject = (JSONObject) languageObject.get("alias");
                        if (aliasObject != null) {
                            String languageName1 = languageObject.getString("name");
                            // The match is on the entry's "name" field, and the result is its
                            // "android" alias, e.g. name "zh-CN" with alias "zh-Hans-CN".
                            if (TextUtils.equals(languageName1, languageName)) {
                                return aliasObject.getString("android");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.w(TAG, "JSONException : " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 应用是否支持该语言
     */
    public static boolean isLanguageSupported(String languageName) {

        Logger.i(TAG, "判断应用是否支持该语言 languageName = " + languageName);

        // An empty name, a missing language_enable value or unparsable JSON all report the
        // language as not supported.
        if (!TextUtils.isEmpty(languageName)) {
            String enableLanguages = AppFactory.instance().getEnvironment("language_enable");
            if (!TextUtils.isEmpty(enableLanguages)) {
                try {
                    JSONArray enableLanguageArray = new JSONArray(enableLanguages);
                    for (int i = 0; i < enableLanguageArray.length(); i++) {
                        // optString gives "" for non-string or missing slots, so only exact string
                        // entries in the array can match.
                        if (TextUtils.equals(languageName, enableLanguageArray.optString(i))) {
                            Logger.i(TAG, "应用支持该语言");
                            return true;
                        }
                    }
                } catch (JSONException e) {
                    Logger.w(TAG, "JSONException : " + e.getMessage());
                }
            }
        }

        Logger.i(TAG, "应用不支持该语言");

        return false;
    }

    /**
     * 根据key从language_default获取语言
     *
     * @param key 如: default zh en
     */
    public static String getLanguageFromDefaultList(String key) {
        String defaultLanguages = AppFactory.instance().getEnvironment("language_default");
        if (!TextUtils.isEmpty(defaultLanguages)) {
            try {
                // language_default is parsed as a JSON object; a missing key gives null. A present
                // key is turned into text with String.valueOf, so a JSON null value comes back as
                // the text "null" and not as null.
                Map<String, Object> map = JsonUtils.json2map(defaultLanguages);
                if (map != null && map.size() > 0 && map.containsKey(key)) {
                    return String.valueOf(map.get(key));
                }
            } catch (IOException e) {
                Logger.w(TAG, "IOException : " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 从language_group里获取同类的语言组
     */
    @SuppressWarnings("unchecked")
    public static List<String> getLanguageGroup(String languageName) {
        String languageGroupsJson = AppFactory.instance().getEnvironment("language_group");

        if (!TextUtils.isEmpty(languageGroupsJson)) {
            try {
                // language_group is an array of arrays; each inner array is taken as JSON text
                // through optString and then parsed into a list.
                JSONArray languageGroupsArray = new JSONArray(languageGroupsJson);
                for (int i = 0; i < languageGroupsArray.length(); i++) {
                    List<String> languageGroupList = (ArrayList) JsonUtils.json2list(languageGroupsArray.optString(i));
                    // Returns the first group that contains the exact name; a name that sits in
                    // several groups only ever sees the first of them.
                    if (languageGroupList.contains(languageName)) {
                        return languageGroupList;
                    }
                }
            } catch (JSONException e) {
                Logger.w(TAG, "JSONException : " + e.getMessage());
            } catch (IOException e) {
                Logger.w(TAG, "IOException : " + e.getMessage());
            }
        }
        return null;
    }

    public static List<ComponentEntry> getComponentEntries(HashMap<String, List<ComponentEntry>> componentEntryMap, String appLang) {
        List<ComponentEntry> componentEntries = null;
        // A null or empty map or an empty language returns null without trying any fallback.
        if (componentEntryMap != null && !componentEntryMap.isEmpty() && !TextUtils.isEmpty(appLang)) {
            componentEntries = componentEntryMap.get(appLang);

            Log.i("ConfigUtils", "componentEntries is null : " + (componentEntries == null));

            // Fallback order is appLang, then "zh-CN", then "en"; an empty list is treated the
            // same as a missing one at each step.
            if (componentEntries == null || componentEntries.isEmpty()) {
                Log.w("ConfigUtils", "找不到应用当前语言环境的各组件配置项，尝试寻找简体中文配置项");
                componentEntries = componentEntryMap.get("zh-CN");
                if (componentEntries == null || componentEntries.isEmpty()) {
                    Log.w("ConfigUtils", "找不到应用当前语言环境的各组件配置项，尝试寻找英文配置项");
                    componentEntries = componentEntryMap.get("en");
                    if (componentEntries == null || componentEntries.isEmpty()) {
                        Log.w("ConfigUtils", "中英文均找不到，则从已有配置项里随便找一个");
                        // The last fallback takes the first value in HashMap iteration order,
                        // which is not defined, and this value may itself be null or empty.
                        for (List<ComponentEntry> componentEntry : componentEntryMap.values()) {
                            componentEntries = componentEntry;
                            break;
                        }
                    }
                }
            }
        }
        return componentEntries;
    }

}
