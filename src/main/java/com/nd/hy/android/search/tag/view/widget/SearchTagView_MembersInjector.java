/*
 * Injects a SearchTagView. injectMembers rejects a null target, runs the RelativeLayout supertype
 * injector on the same instance first, and then sets mDataLayer from the provider, so superclass
 * members are filled before the view's own field.
 */
package com.nd.hy.android.search.tag.view.widget;

import android.widget.RelativeLayout;

import com.nd.hy.android.search.tag.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchTagView_MembersInjector implements MembersInjector<SearchTagView> {
  private final MembersInjector<RelativeLayout> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  /**
   * Both arguments are checked only by assert, which runs only when assertions are enabled; create
   * just forwards to this constructor.
   */
  public SearchTagView_MembersInjector(MembersInjector<RelativeLayout> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(SearchTagView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<SearchTagView> create(MembersInjector<RelativeLayout> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      return new SearchTagView_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
