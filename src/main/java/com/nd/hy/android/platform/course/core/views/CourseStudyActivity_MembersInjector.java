/*
 * Members injector for CourseStudyActivity. create wraps a supertype injector and two providers.
 * injectMembers first runs the supertype injector on the activity, then assigns the two policy
 * fields from their providers. It keeps no state besides the three collaborators given at
 * construction.
 */
package com.nd.hy.android.platform.course.core.views;

import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills CourseStudyActivity's injected fields: first those of its supertypes, then
 * mCourseStudyPolicy and mUserRecordPolicy.
 */
public final class CourseStudyActivity_MembersInjector implements MembersInjector<CourseStudyActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider;
  private final Provider<IUserRecordPolicy> mUserRecordPolicyProvider;

  public CourseStudyActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider, Provider<IUserRecordPolicy> mUserRecordPolicyProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCourseStudyPolicyProvider = mCourseStudyPolicyProvider;
    this.mUserRecordPolicyProvider = mUserRecordPolicyProvider;
  }

  public static MembersInjector<CourseStudyActivity> create(MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider, Provider<IUserRecordPolicy> mUserRecordPolicyProvider) {
    return new CourseStudyActivity_MembersInjector(supertypeInjector, mCourseStudyPolicyProvider, mUserRecordPolicyProvider);
  }

  @Override
  public void injectMembers(CourseStudyActivity instance) {
    // This fails before any field is touched, so a null activity is never partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields go first, so inherited members are in place before this class's own fields
    // are set.
    supertypeInjector.injectMembers(instance);
    // get() is called once per injection, so whether each activity gets a fresh policy or a shared
    // one is decided by the provider.
    instance.mCourseStudyPolicy = mCourseStudyPolicyProvider.get();
    instance.mUserRecordPolicy = mUserRecordPolicyProvider.get();
  }
}
