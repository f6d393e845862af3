/*
 * Supplies the course study page with a StudyClientApi whose four methods each fetch from a course
 * data store through its network() call and map the result into platform models. Course info and
 * catalog are one store call plus a pure conversion. A video resource may need a second call for
 * its questions, chained with flatMap so that one VideoResource is emitted after both calls
 * finish. A link comes either straight from the resource's extra data or from the NDR link store.
 * The static converters keep no state, and the ExtendData keys they write are read back elsewhere,
 * as "course_status_code" is in ExperienceUtil.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.course.utils.ConvertPlatformUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.store.CourseCatalogStore;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.model.VideoQuestion;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrUrlStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrVideoStore;
import com.nd.hy.android.elearning.course.data.store.CourseVideoQuestionStore;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.platform.course.core.service.StudyClientApi;

import java.util.ArrayList;
import java.util.List;

import dagger.Provides;
import rx.Observable;
import rx.functions.Func1;

/**
 * 学习页的数据：课程数据层的课程信息与目录，转成平台的课程信息（扩展数据带报名、解锁与课时进度）与目录；
 * 视频资源取课程的 NDR 视频，其视频文字的题目按出现时间成为关联；
 * 链接地址：NDR 链接取课程的 NDR 链接，目录中的链接取目录数据里的 url
 */
@dagger.Module
public class ECourseClientModule {

    /**
     * Builds a new anonymous client on each call; it captures nothing from the module, so every
     * instance behaves the same.
     */
    @Provides
    public StudyClientApi provideClient() {
        return new StudyClientApi() {
            @Override
            public Observable<PlatformCourseInfo> getCourseInfo(final String courseId) {
                // The store is keyed by course and current user id, which is an empty string when
                // nobody is logged in; courseId is passed to the converter because the result
                // takes its id from the argument, not from the response.
                return CourseInfoStore.get(courseId, UCManagerUtil.getUserId()).network()
                        .map(new Func1<CourseInfo, PlatformCourseInfo>() {
                            @Override
                            public PlatformCourseInfo call(CourseInfo info) {
                                return convertCourseInfo(courseId, info);
                            }
                        });
            }

            @Override
            public Observable<PlatformCatalog> getCatalog(String courseId) {
                return CourseCatalogStore.get(courseId).network()
                        .map(new Func1<CourseCatalog, PlatformCatalog>() {
                            @Override
                            public PlatformCatalog call(CourseCatalog catalog) {
                                return convertCatalog(catalog);
                            }
                        });
            }

            @Override
            public Observable<VideoResource> getVideoResource(final String courseId, PlatformResource resource) {
                // The platform resource's id serves as the NDR video id for the video lookup, for
                // the later question lookup and for the result's video id.
                final String videoId = resource.getResourceId();
                return CourseNdrVideoStore.get(courseId, videoId, true).network()
                        .flatMap(new Func1<CourseVideo, Observable<VideoResource>>() {
                            @Override
                            public Observable<VideoResource> call(CourseVideo video) {
                                // Title and document page times come from the video; the question
                                // set is attached below only when the video links one.
                                final VideoResource videoResource = new VideoResource();
                                videoResource.setVideoId(videoId);
                                videoResource.setTitle(video.getTitle());
                                videoResource.setDocumentPageTimes(video.getLinkDocumentPageTimes());
                                final String wordId = video.getLinkWordId();
                                // With no linked word id, the resource is emitted at once and no
                                // question request is made, so its video word is never set here.
                                if (wordId == null || wordId.isEmpty()) {
                                    return Observable.just(videoResource);
                                }
                                // The question list for this video and word is fetched next; its
                                // emission fills in and returns the same VideoResource instance
                                // built above.
                                return CourseVideoQuestionStore.get(courseId, videoId, wordId).network()
                                        .map(new Func1<List<VideoQuestion>, VideoResource>() {
                                            @Override
                                            public VideoResource call(List<VideoQuestion> questions) {
                                                videoResource.setVideoWord(convertVideoWord(wordId, questions));
                                                return videoResource;
                                            }
                                        });
                            }
                        });
            }

            @Override
            public Observable<String> getUrl(String courseId, PlatformResource resource) {
                // Only NDR_URL resources go to the link store; every other type must carry its
                // address under the "url" key of its extra data, which is cast to String with no
                // network call.
                if (resource.getType() != ResourceType.NDR_URL) {
                    return Observable.just((String) resource.getExData().get("url"));
                }
                return CourseNdrUrlStore.get(courseId, resource.getResourceId()).network()
                        .map(new Func1<CourseUrl, String>() {
                            @Override
                            public String call(CourseUrl url) {
                                return url.getUrl();
                            }
                        });
            }
        };
    }

    /**
     * Copies title and single-resource flag, then stores enrollment, unlock, access-count and
     * progress fields in the course info's ExtendData; the key strings must match their readers
     * exactly, including mixed case and spelling, since ExperienceUtil, for one, looks up
     * "course_status_code" by this exact text.
     */
    static PlatformCourseInfo convertCourseInfo(String courseId, CourseInfo info) {
        PlatformCourseInfo courseInfo = new PlatformCourseInfo();
        courseInfo.setCourseId(courseId);
        courseInfo.setTitle(info.getTitle());
        courseInfo.setSingleResource(info.getSingleResource());
        ExtendData exData = courseInfo.getExData();
        exData.put("course_status_code", info.getStatusCode());
        exData.put("course_regist_type", info.getCourseRegistType());
        exData.put("limit_access_count", info.getLimitAccessCount());
        exData.put("avaliable_access_count", info.getAvailableAccessCount());
        exData.put("courseinfo_unlocktype", info.getUnlockType());
        exData.put("courseinfo_custom_id", info.getCustomId());
        exData.put("courseinfo_pass_all_prior_course", info.getPassAllPriorCourse());
        exData.put("courseinfo_regist_start_time", info.getRegistStartTime());
        exData.put("courseinfo_course_start_time", info.getCourseStartTime());
        exData.put("courseInfo_resource_total_count", info.getResourceTotalCount());
        exData.put("courseInfo_finish_resource_count", info.getFinishResourceCount());
        exData.put("courseInfo_effective_period", info.getEffectivePeriod());
        exData.put("courseInfo_total_period", info.getTotalPeriod());
        exData.put("courseInfo_prpgress_status", info.getProgressStatus());
        exData.put("courseInfo_period_unit", info.getPeriodUnit());
        exData.put("courseInfo_progress_percent", info.getProgressPercent());
        return courseInfo;
    }

    /**
     * Builds one relation per question in list order, carrying the question id, its duration and
     * its answer status; an empty list gives a word with no relations. VideoExerciseUtil later
     * sets a relation's status to 1 once its question is answered.
     */
    static VideoWord convertVideoWord(String wordId, List<VideoQuestion> questions) {
        VideoWord word = new VideoWord();
        word.setWordId(wordId);
        List<VideoWordRelation> relations = new ArrayList<>();
        for (VideoQuestion question : questions) {
            VideoWordRelation relation = new VideoWordRelation();
            relation.setQuestionId(question.getQuestionId());
            relation.setDuration(question.getDuration());
            relation.setQuestionAnswerStatus(question.getAnswerStatus());
            relations.add(relation);
        }
        word.setRelations(relations);
        return word;
    }

    /** The root holds the resources outside any chapter, then each chapter numbered from 1. */
    static PlatformCatalog convertCatalog(CourseCatalog catalog) {
        PlatformCatalog root = new PlatformCatalog();
        root.setTitle(catalog.getTitle());
        ExtendData exData = root.getExData();
        // The last-studied resource id is handed to every resource and chapter conversion, along
        // with the root's ExtendData.
        String lastStudy = catalog.getLast_study_resource();
        // A null resource or chapter list is skipped, leaving that part of the root unset rather
        // than set to an empty list.
        if (catalog.getResourceList() != null) {
            List<PlatformResource> resources = new ArrayList<>();
            for (CourseCatalog.ResourceListEntity entity : catalog.getResourceList()) {
                resources.add(ConvertPlatformUtil.convertRootResource(exData, lastStudy, entity));
            }
            root.setResources(resources);
        }
        if (catalog.getChildren() != null) {
            List<PlatformCatalog> children = new ArrayList<>();
            for (CourseCatalog.ChildrenEntity entity : catalog.getChildren()) {
                // The number is taken before the add, so the first chapter gets 1 and, with two
                // chapters already added, the third gets 3.
                children.add(ConvertPlatformUtil.convertRootCatalog(exData, lastStudy, entity, children.size() + 1));
            }
            root.setChildren(children);
        }
        return root;
    }
}
