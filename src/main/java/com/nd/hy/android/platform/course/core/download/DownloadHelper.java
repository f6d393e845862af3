/*
 * Static helpers that queue, find and annotate course resource downloads in the download manager's
 * task table. Each task is keyed by two columns: description holds the type-and-id rule from
 * genResourceDuplicateRule, and extraData holds the current task filter. Creation, duplicate
 * checking and both getDownloadTask lookups all match on that same pair. Each repository's extra
 * data is a JSON object with the resource type, the Jackson-serialized course and resource, and
 * any persistent extra data. getExtendDataFromTask and updateTaskExtendData later read and write
 * single keys of that object. The filter, document types and mapper are static, so they are shared
 * across the whole process.
 */
package com.nd.hy.android.platform.course.core.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.DownloadListener;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载帮助类
 */
public class DownloadHelper {
    public static final String REPO_EXTRA_DATA_TYPE = "repoExtraDataType";
    public static final String REPO_EXTRA_DATA_PLATFORM_COURSEINFO = "repoExtraDataPlatformCourseInfo";
    public static final String REPO_EXTRA_DATA_PLATFORM_RESOURCE = "repoExtraDataPlatformResource";

    public static final String REPO_EXTRA_DATA_DOWNLOAD_TASK_ID = "repoExtraDataDownloadTaskId";

    public static final String REPO_EXTRA_DATA_VIDEO = "repoExtraDataVideo";
    public static final String REPO_EXTRA_DATA_DOCUMENT = "repoExtraDataDocument";
    public static final String REPO_EXTRA_DATA_VR = "repoExtraDataVR";
    /**
     * Filter that scopes tasks; it is null until setTaskFilter runs, and setTaskFilter turns null
     * into an empty string. The same value is written onto new tasks and used in every lookup, so
     * tasks created under one filter are not found under another.
     */
    private static String sTaskFilter;
    private static String mVideoDocType = "image";
    private static Document.Type mDocType = Document.Type.IMAGE;

    /**
     * Shared Jackson mapper, configured once in the static block, so every caller sees the same
     * settings.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    static {
        // Unknown JSON fields are ignored when course or resource data is read back, and raw
        // control characters inside strings are accepted rather than rejected.
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        OBJECT_MAPPER.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    public static ObjectMapper getMapperInstance() {
        return OBJECT_MAPPER;
    }

    public static String getVideoDocType() {
        return mVideoDocType;
    }

    public static void setVideoDocType(String videoDocType) {
        DownloadHelper.mVideoDocType = videoDocType;
    }

    public static String getDocType() {
        // Maps the stored enum to a lowercase name for IMAGE, PDF and HTML; any other value,
        // including null, yields "unknown".
        return mDocType == Document.Type.IMAGE ? "image" : (mDocType == Document.Type.PDF ? "pdf" : (mDocType == Document.Type.HTML ? "html" : "unknown"));
    }

    public static void setDocType(Document.Type docType) {
        DownloadHelper.mDocType = docType;
    }

    /**
     * 设置后所有数据都属于该filter区域
     */
    public static void setTaskFilter(String taskFilter) {
        DownloadHelper.sTaskFilter = taskFilter == null ? "" : taskFilter;
    }

    /**
     * 是否有检查exercise类型的资源的handler，没有则代表当前版本不支持exercise
     */
    public static boolean isSupportExercise() {
        // Support is judged by whether a repository handler is registered under the EXERCISE type
        // name, the same form of name createDownloadTask gives repositories.
        return DownloadManager.getInstance().hasRepositoryHandler(ResourceType.EXERCISE.name());
    }

    public static DownloadTask getDownloadTask(@Nullable ResourceType resType, @Nullable String platformResourceId) {
        DownloadTask downloadTask = null;
        // If either argument is null, null is returned without a query. Otherwise the single row
        // matching both the rule (e.g. "EXERCISE_42") and the current filter is returned, or null
        // if there is none.
        if (resType != null && platformResourceId != null) {
            String duplicateRule = genResourceDuplicateRule(resType, platformResourceId);
            downloadTask = SQLite.select()
                    .from(DownloadTask.class)
                    .where(DownloadTask_Table.description.eq(duplicateRule),
                            DownloadTask_Table.extraData.eq(sTaskFilter))
                    .querySingle();
        }
        return downloadTask;
    }


    public static List<DownloadTask> getDownloadTask(@Nullable List<Pair<ResourceType, String>> resourceInfo) {
        List<DownloadTask> downloadTask = null;
        // A null or empty list returns null rather than an empty list.
        if (resourceInfo != null && !resourceInfo.isEmpty()) {
            String[] duplicateRule = new String[resourceInfo.size()];
            for (int i = 0; i < resourceInfo.size(); i++) {
                duplicateRule[i] = genResourceDuplicateRule(resourceInfo.get(i).first, resourceInfo.get(i).second);
            }
            // DBFlow's in() takes a first value plus varargs, so the first rule is passed
            // separately and again inside the array; the repeat does not change which rows match.
            downloadTask = SQLite.select()
                    .from(DownloadTask.class)
                    .where(DownloadTask_Table.description.in(duplicateRule[0], duplicateRule),
                            DownloadTask_Table.extraData.eq(sTaskFilter))
                    .queryList();
        }
        return downloadTask;
    }


    /**
     * 下载指定course下的指定的资源
     *
     * @param courseInfo {@link PlatformCourseInfo}
     * @param resource   {@link PlatformResource}
     */
    public static void download(PlatformCourseInfo courseInfo, PlatformResource resource,
                                DownloadListener listener) {
        List<Pair<PlatformCourseInfo, PlatformResource>> pairs = new ArrayList<>();
        pairs.add(new Pair<>(courseInfo, resource));
        // Wraps the single pair in a list so both overloads share one path.
        download(pairs, listener);
    }

    /**
     * 下载指定course下的指定的资源
     *
     * @param courseResourcePairs <course, resource> 配对
     */
    public static void download(List<Pair<PlatformCourseInfo, PlatformResource>> courseResourcePairs,
                                DownloadListener listener) {
        // The listener is registered before any task is added or started, so it can see the first
        // events; a null listener just skips registration.
        if (listener != null) {
            DownloadManager.getInstance().addDownloadListener(listener);
        }

        for (Pair<PlatformCourseInfo, PlatformResource> pair : courseResourcePairs) {
            HashMap<String, Serializable> cusRepoExtraData = new HashMap<>();
            // Course data goes in first and resource data second, so when both define a key the
            // resource's value wins.
            cusRepoExtraData.putAll(pair.first.getExData().getPersistentData());
            cusRepoExtraData.putAll(pair.second.getExData().getPersistentData());
            createDownloadTask(pair.first, pair.second, cusRepoExtraData);
        }
    }

    /**
     * 创建下载的可执行任务
     *
     * @param courseInfo      {@link PlatformCourseInfo}
     * @param resource        {@link PlatformResource}
     * @param cusRepoExtraData 某些特殊场景下额外的repoExtraData数据
     */
    private static void createDownloadTask(PlatformCourseInfo courseInfo, PlatformResource resource,
                                           HashMap<String, Serializable> cusRepoExtraData) {
        // Computed once and captured by the duplicate checker below, so the stored description and
        // the duplicate query always use the same string.
        final String resourceDuplicateRule = genResourceDuplicateRule(resource.getType(), resource.getUuid());
        JSONObject repoExtraData = new JSONObject();
        try {
            repoExtraData.put(REPO_EXTRA_DATA_TYPE, resource.getType().name());
            repoExtraData.put(REPO_EXTRA_DATA_PLATFORM_COURSEINFO, getMapperInstance().writeValueAsString(courseInfo));
            repoExtraData.put(REPO_EXTRA_DATA_PLATFORM_RESOURCE, getMapperInstance().writeValueAsString(resource));
            // Custom keys are written after the three fixed keys, so a custom key with the same
            // name replaces that entry.
            if (null != cusRepoExtraData) {
                for (String key : cusRepoExtraData.keySet()) {
                    // Strings and boxed primitives are stored as JSON values directly. Anything
                    // else is stored as its Jackson JSON text, e.g. a map becomes a string like
                    // {"a":1}.
                    if (cusRepoExtraData.get(key) instanceof String || isWrapClass(cusRepoExtraData.get(key).getClass())) {
                        repoExtraData.put(key, cusRepoExtraData.get(key));
                    } else {
                        repoExtraData.put(key, getMapperInstance().writeValueAsString(cusRepoExtraData.get(key)));
                    }
                }
            }
        } catch (JSONException e) {
            // A failure is only printed; the task is still added with whatever keys were put
            // before the exception.
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // The repository is named after the resource type and keyed by "courseId,resourceId", e.g.
        // "c1,r7"; the task title comes from the resource.
        DownloadTask task = DownloadManager.getInstance().add(TaskCreator.creator()
                .setTitle(resource.getTitle())
                .setDescription(resourceDuplicateRule)
                .setExtraData(sTaskFilter)
                .addRepository(resource.getType().name(), courseInfo.getCourseId() + "," + resource.getResourceId(), repoExtraData.toString())
                .setDuplicateChecker(new TaskCreator.DuplicateChecker() {
                    @Override
                    public List<SQLCondition> getConditions() {
                        List<SQLCondition> conditions = new ArrayList<SQLCondition>();
                        conditions.add(DownloadTask_Table.extraData.eq(sTaskFilter));
                        conditions.add(DownloadTask_Table.description.eq(resourceDuplicateRule));
                        return conditions;
                    }

                    @Override
                    public boolean isDuplicated(DownloadTask newDownloadTask, DownloadTask oldDownloadTask) {
                        // Any existing row found by the two conditions above counts as a
                        // duplicate, whatever its other fields hold.
                        return true;
                    }
                }));
        if (task != null) {
            // The returned task is started unless it has already completed, so asking again for a
            // finished resource does not restart it; a null result does nothing.
            if (task.getStatus() != DownloadStatus.STATUS_COMPLETED) {
                DownloadManager.getInstance().start(task.getTaskId());
            }
        }
    }

    /**
     * 生成资源的一些命名规则
     */
    public static String genResourceDuplicateRule(@NonNull ResourceType resType, @NonNull String platformResourceId) {
        // E.g. EXERCISE and "42" give "EXERCISE_42"; this string is the description column that
        // every lookup matches on.
        return resType.name() + "_" + platformResourceId;
    }

    /**
     * Boxed primitive classes declare a public static TYPE field holding their primitive class
     * (Integer.TYPE is int.class), so reading it identifies a wrapper. Classes without that field
     * throw and return false.
     */
    private static boolean isWrapClass(Class clz) {
        try {
            return ((Class) clz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Resource-type tags; RES_TYPE_VIDEO_EXERCISE is the value the thread factory compares a
     * resource's extra data against.
     */
    public static final String RES_TYPE_VIDEO = "video";
    public static final String RES_TYPE_VIDEO_EXERCISE = "videoExercise";
    public static final String RES_TYPE_SUBTITLE = "subtitle";
    public static final String RES_TYPE_EXERCISE = "exercise";
    public static final String RES_TYPE_DOCUMENT = "document";
    public static final String RES_TYPE_VR = "vr";


    /**
     * 获取拓展的数据，考虑无法确认clazz对象，使用T包装一下
     */
    public static <T> T getExtendDataFromTask(DownloadTask downloadTask, String key, Class tClass) {
        T value = null;
        // Repositories are scanned in order, and the first one whose JSON holds the key decides
        // the result. A repository whose JSON or value fails to parse is printed and skipped.
        List<ResourceRepository> repositories = downloadTask.getRepositories();
        if (repositories == null || repositories.isEmpty()) {
            return value;
        }

        for (ResourceRepository repository : repositories) {
            String extraDataStr = repository.getExtraData();
            try {
                JSONObject extraDataJson = new JSONObject(extraDataStr);
                if (extraDataJson.has(key)) {
                    // The stored value is taken as a string and then parsed by Jackson into
                    // tClass, matching how updateTaskExtendData writes values as JSON text.
                    return (T) getMapperInstance().readValue(extraDataJson.getString(key), tClass);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Null when no repository has the key or every match failed to parse.
        return value;
    }


    /**
     * 更新拓展数据
     */
    public static boolean updateTaskExtendData(DownloadTask downloadTask, String key, Object json) {
        List<ResourceRepository> repositories = downloadTask.getRepositories();
        if (repositories == null || repositories.isEmpty()) {
            return false;
        }

        boolean flag = false;

        // Only the first repository whose extra data parses is updated and saved; later
        // repositories are left untouched.
        for (ResourceRepository repository : repositories) {
            String extraDataStr = repository.getExtraData();
            try {
                JSONObject extraDataJson = new JSONObject(extraDataStr);
                // The value is stored as its Jackson JSON text and replaces any earlier value
                // under the key, e.g. the String x is stored as "x" with its quotes.
                extraDataJson.put(key, getMapperInstance().writeValueAsString(json));
                repository.setExtraData(extraDataJson.toString());
                repository.save();
                flag = true;

                return flag;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // False when no repository's extra data could be parsed and saved.
        return flag;
    }
}
