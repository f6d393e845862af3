/*
 * Builds the objects injected into BaseManager and CourseStudyActivity from three modules: the
 * client, config and view modules. A Builder collects the modules and uses a new default instance
 * for any that were not set. initialize then turns each module into a provider and combines those
 * providers into members injectors. Each inject method just passes its target to the matching
 * injector.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.service.BaseManager;
import com.nd.hy.android.platform.course.core.service.BaseManager_MembersInjector;
import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity_MembersInjector;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerECourseStudyComponent implements ECourseStudyComponent {
  /**
   * Supplies the StudyClientApi from the client module, and baseManagerMembersInjector is its only
   * user.
   */
  private Provider<StudyClientApi> provideClientProvider;

  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private Provider<ICourseStudyPolicy> provideViewPolicyProvider;

  private Provider<IUserRecordPolicy> provideUserRecordPolicyProvider;

  private MembersInjector<CourseStudyActivity> courseStudyActivityMembersInjector;

  /**
   * The assert only runs when JVM assertions are enabled. Construction is reached only through
   * Builder.build, which never passes null.
   */
  private DaggerECourseStudyComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * A shortcut that builds with all three modules at their no-argument defaults.
   */
  public static ECourseStudyComponent create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  
    // The client provider has to exist before the BaseManager injector that uses it is created.
    // Likewise both policy providers have to exist before the activity injector is created.
    this.provideClientProvider = ECourseClientModule_ProvideClientFactory.create(builder.eCourseClientModule);
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientProvider);
    this.provideViewPolicyProvider = ECourseViewModule_ProvideViewPolicyFactory.create(builder.eCourseViewModule);
    this.provideUserRecordPolicyProvider = ECourseConfigModule_ProvideUserRecordPolicyFactory.create(builder.eCourseConfigModule);
    // The first argument is Dagger's no-op injector, so this component adds nothing beyond the
    // view policy and user record policy providers given after it.
    this.courseStudyActivityMembersInjector = CourseStudyActivity_MembersInjector.create(MembersInjectors.noOp(), provideViewPolicyProvider, provideUserRecordPolicyProvider);
  }

  @Override
  public void inject(BaseManager baseManager) {
    // Fills the StudyClientApi member of the given BaseManager from provideClientProvider.
    baseManagerMembersInjector.injectMembers(baseManager);
  }

  @Override
  public void inject(CourseStudyActivity courseStudyActivity) {
    // Fills the view policy and user record policy members of the activity from the two policy
    // providers.
    courseStudyActivityMembersInjector.injectMembers(courseStudyActivity);
  }

  public static final class Builder {
    private ECourseClientModule eCourseClientModule;
    private ECourseConfigModule eCourseConfigModule;
    private ECourseViewModule eCourseViewModule;
    
    private Builder() {  
    }
    
    /**
     * Any module that is still null gets a new default instance, so build always hands the
     * component three modules that are not null.
     */
    public ECourseStudyComponent build() {
      if (eCourseClientModule == null) {  
        this.eCourseClientModule = new ECourseClientModule();
      }
      if (eCourseConfigModule == null) {  
        this.eCourseConfigModule = new ECourseConfigModule();
      }
      if (eCourseViewModule == null) {  
        this.eCourseViewModule = new ECourseViewModule();
      }
      return new DaggerECourseStudyComponent(this);
    }
    
    public Builder eCourseClientModule(ECourseClientModule eCourseClientModule) {
      // A null module is rejected at once with a NullPointerException that names the module,
      // rather than failing later in initialize.
      if (eCourseClientModule == null) {
        throw new NullPointerException("eCourseClientModule");
      }
      this.eCourseClientModule = eCourseClientModule;
      return this;
    }
    
    public Builder eCourseConfigModule(ECourseConfigModule eCourseConfigModule) {
      if (eCourseConfigModule == null) {
        throw new NullPointerException("eCourseConfigModule");
      }
      this.eCourseConfigModule = eCourseConfigModule;
      return this;
    }
    
    public Builder eCourseViewModule(ECourseViewModule eCourseViewModule) {
      if (eCourseViewModule == null) {
        throw new NullPointerException("eCourseViewModule");
      }
      this.eCourseViewModule = eCourseViewModule;
      return this;
    }
  }
}
