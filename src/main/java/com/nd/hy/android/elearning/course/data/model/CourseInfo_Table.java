/*
 * Declares one query property per column of the CourseInfo table, each tied to CourseInfo.class
 * and a bare column name, so queries can name columns through typed constants instead of raw
 * strings. getAllColumnProperties hands out all fifty of them at once, getProperty turns a column
 * name back into its constant, and PROPERTY_CONVERTER gives content-provider code that same
 * lookup. Because the converter only forwards to getProperty, both paths accept and reject exactly
 * the same names, and an unknown name ends in IllegalArgumentException. Adding or renaming a
 * column means changing the field, the array and the switch together, or the three will disagree.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class CourseInfo_Table {
    /**
     * Forwards each name to getProperty and adds no handling of its own, so a name that
     * getProperty rejects makes fromName throw as well; it never returns null for an unknown
     * column.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    /**
     * The name given here is stored without backticks; only the lookup in getProperty works on the
     * quoted form. All these fields are static and final, so they are created once when the class
     * loads and shared by every query that uses them.
     */
    public static final Property<String> _id = new Property(CourseInfo.class, "_id");

    public static final Property<String> user_id = new Property(CourseInfo.class, "user_id");

    public static final Property<String> title = new Property(CourseInfo.class, "title");

    public static final Property<String> pic_id = new Property(CourseInfo.class, "pic_id");

    public static final Property<String> pic_url = new Property(CourseInfo.class, "pic_url");

    public static final Property<String> video_id = new Property(CourseInfo.class, "video_id");

    public static final Property<String> video_url = new Property(CourseInfo.class, "video_url");

    /**
     * Int columns such as this count use IntProperty, while text columns use the generic
     * Property<String>.
     */
    public static final IntProperty user_count = new IntProperty(CourseInfo.class, "user_count");

    public static final Property<String> user_suit = new Property(CourseInfo.class, "user_suit");

    public static final Property<String> description = new Property(CourseInfo.class, "description");

    public static final IntProperty course_status = new IntProperty(CourseInfo.class, "course_status");

    public static final IntProperty total_time = new IntProperty(CourseInfo.class, "total_time");

    public static final IntProperty effective_time = new IntProperty(CourseInfo.class, "effective_time");

    /**
     * Both period totals, total_period and effective_period, are FloatProperty, so conditions
     * built on them take float values; int-typed columns with the _raw suffix are declared
     * separately further down.
     */
    public static final FloatProperty total_period = new FloatProperty(CourseInfo.class, "total_period");

    public static final FloatProperty effective_period = new FloatProperty(CourseInfo.class, "effective_period");

    public static final IntProperty progress_status = new IntProperty(CourseInfo.class, "progress_status");

    public static final IntProperty course_regist_type = new IntProperty(CourseInfo.class, "course_regist_type");

    public static final IntProperty user_regist_status = new IntProperty(CourseInfo.class, "user_regist_status");

    /**
     * One of three list-typed properties, along with prior_course_vos and modul_setting_vos; this
     * class only names the column and does no conversion of the list itself.
     */
    public static final Property<List<CourseInfo.ResourceTypeInfoEntity>> resource_type_info = new Property<>(CourseInfo.class, "resource_type_info");

    public static final IntProperty video_count = new IntProperty(CourseInfo.class, "video_count");

    public static final IntProperty document_count = new IntProperty(CourseInfo.class, "document_count");

    public static final IntProperty exercise_count = new IntProperty(CourseInfo.class, "exercise_count");

    public static final IntProperty exam_count = new IntProperty(CourseInfo.class, "exam_count");

    /**
     * Boolean columns have no dedicated property type here: single_resource, sequential,
     * pass_all_prior_course and is_fav all use Property<Boolean>.
     */
    public static final Property<Boolean> single_resource = new Property(CourseInfo.class, "single_resource");

    public static final IntProperty limit_access_count = new IntProperty(CourseInfo.class, "limit_access_count");

    public static final IntProperty available_access_count = new IntProperty(CourseInfo.class, "available_access_count");

    /**
     * The four registration and course window times are typed as String rather than as a date or a
     * number, so values passed to conditions on them are given as text.
     */
    public static final Property<String> regist_start_time = new Property(CourseInfo.class, "regist_start_time");

    public static final Property<String> regist_end_time = new Property(CourseInfo.class, "regist_end_time");

    public static final Property<String> course_start_time = new Property(CourseInfo.class, "course_start_time");

    public static final Property<String> course_end_time = new Property(CourseInfo.class, "course_end_time");

    public static final IntProperty status_code = new IntProperty(CourseInfo.class, "status_code");

    public static final IntProperty appraise_total_number = new IntProperty(CourseInfo.class, "appraise_total_number");

    /**
     * The average rating is float-typed, while appraise_total_number just above is int-typed.
     */
    public static final FloatProperty appraise_avg_star = new FloatProperty(CourseInfo.class, "appraise_avg_star");

    public static final Property<String> share_weblink = new Property(CourseInfo.class, "share_weblink");

    public static final Property<Boolean> sequential = new Property(CourseInfo.class, "sequential");

    public static final IntProperty unlock_type = new IntProperty(CourseInfo.class, "unlock_type");

    public static final Property<Boolean> pass_all_prior_course = new Property(CourseInfo.class, "pass_all_prior_course");

    public static final Property<List<CourseInfo.PriorCourse>> prior_course_vos = new Property<>(CourseInfo.class, "prior_course_vos");

    public static final Property<String> custom_id = new Property(CourseInfo.class, "custom_id");

    public static final Property<List<CourseInfo.ModulSetting>> modul_setting_vos = new Property<>(CourseInfo.class, "modul_setting_vos");

    /**
     * These two int-typed columns sit beside the float total_period and effective_period as
     * separate columns with their own names; each needs its own entry in the array and in the
     * switch.
     */
    public static final IntProperty effective_period_raw = new IntProperty(CourseInfo.class, "effective_period_raw");

    public static final IntProperty total_period_raw = new IntProperty(CourseInfo.class, "total_period_raw");

    public static final Property<String> fav_id = new Property(CourseInfo.class, "fav_id");

    public static final Property<Boolean> is_fav = new Property(CourseInfo.class, "is_fav");

    public static final Property<String> period_unit = new Property(CourseInfo.class, "period_unit");

    public static final IntProperty url_count = new IntProperty(CourseInfo.class, "url_count");

    public static final IntProperty vr_count = new IntProperty(CourseInfo.class, "vr_count");

    public static final IntProperty resource_total_count = new IntProperty(CourseInfo.class, "resource_total_count");

    public static final IntProperty finish_resource_count = new IntProperty(CourseInfo.class, "finish_resource_count");

    /**
     * Declared as a generic Property<Integer> rather than IntProperty like the other int columns,
     * so code that needs an IntProperty for this column does not get one from this field.
     */
    public static final Property<Integer> progress_percent = new Property(CourseInfo.class, "progress_percent");

    /**
     * Builds a new array on every call, so a caller that changes its copy does not affect later
     * calls; it holds all fifty fields in the order they are declared.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, user_id, title, pic_id, pic_url, video_id, video_url, user_count, user_suit, description, course_status, total_time, effective_time, total_period, effective_period, progress_status, course_regist_type, user_regist_status, resource_type_info, video_count, document_count, exercise_count, exam_count, single_resource, limit_access_count, available_access_count, regist_start_time, regist_end_time, course_start_time, course_end_time, status_code, appraise_total_number, appraise_avg_star, share_weblink, sequential, unlock_type, pass_all_prior_course, prior_course_vos, custom_id, modul_setting_vos, effective_period_raw, total_period_raw, fav_id, is_fav, period_unit, url_count, vr_count, resource_total_count, finish_resource_count, progress_percent};
    }

    /**
     * Maps a column name to its property. The name is passed through QueryBuilder.quoteIfNeeded before the switch, and
     * the cases are written with backticks, so each new column needs its case in the same quoted
     * form, for example "`vr_count`".
     */
    public static BaseProperty getProperty(String columnName) {
        // Example: both "title" and "`title`" come out of quoteIfNeeded as "`title`" and reach the
        // same case, while "total", a column of course_query_list but not of this table, falls
        // through to default.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`_id`":
                return _id;
            case "`user_id`":
                return user_id;
            case "`title`":
                return title;
            case "`pic_id`":
                return pic_id;
            case "`pic_url`":
                return pic_url;
            case "`video_id`":
                return video_id;
            case "`video_url`":
                return video_url;
            case "`user_count`":
                return user_count;
            case "`user_suit`":
                return user_suit;
            case "`description`":
                return description;
            case "`course_status`":
                return course_status;
            case "`total_time`":
                return total_time;
            case "`effective_time`":
                return effective_time;
            case "`total_period`":
                return total_period;
            case "`effective_period`":
                return effective_period;
            case "`progress_status`":
                return progress_status;
            case "`course_regist_type`":
                return course_regist_type;
            case "`user_regist_status`":
                return user_regist_status;
            case "`resource_type_info`":
                return resource_type_info;
            case "`video_count`":
                return video_count;
            case "`document_count`":
                return document_count;
            case "`exercise_count`":
                return exercise_count;
            case "`exam_count`":
                return exam_count;
            case "`single_resource`":
                return single_resource;
            case "`limit_access_count`":
                return limit_access_count;
            case "`available_access_count`":
                return available_access_count;
            case "`regist_start_time`":
                return regist_start_time;
            case "`regist_end_time`":
                return regist_end_time;
            case "`course_start_time`":
                return course_start_time;
            case "`course_end_time`":
                return course_end_time;
            case "`status_code`":
                return status_code;
            case "`appraise_total_number`":
                return appraise_total_number;
            case "`appraise_avg_star`":
                return appraise_avg_star;
            case "`share_weblink`":
                return share_weblink;
            case "`sequential`":
                return sequential;
            case "`unlock_type`":
                return unlock_type;
            case "`pass_all_prior_course`":
                return pass_all_prior_course;
            case "`prior_course_vos`":
                return prior_course_vos;
            case "`custom_id`":
                return custom_id;
            case "`modul_setting_vos`":
                return modul_setting_vos;
            case "`effective_period_raw`":
                return effective_period_raw;
            case "`total_period_raw`":
                return total_period_raw;
            case "`fav_id`":
                return fav_id;
            case "`is_fav`":
                return is_fav;
            case "`period_unit`":
                return period_unit;
            case "`url_count`":
                return url_count;
            case "`vr_count`":
                return vr_count;
            case "`resource_total_count`":
                return resource_total_count;
            case "`finish_resource_count`":
                return finish_resource_count;
            case "`progress_percent`":
                return progress_percent;
            // There is no fallback for an unknown name: it throws instead of returning null, so
            // callers cannot test the result for null to detect a missing column.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
