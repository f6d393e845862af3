/*
 * Forwards each overridden PagerAdapter call unchanged to the adapter given at construction, so a
 * subclass can override only the calls whose behaviour it changes. The wrapped adapter is fixed
 * and non-null. Observers registered through the wrapper are registered on the wrapped adapter, so
 * change notifications come from it.
 */
package com.nd.module_emotionmall.ui.widget.rtlviewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Helper class for Wrapper adapters which defers all method calls to the wrapped adapter.
 */
class PagerAdapterWrapper extends PagerAdapter {

    /**
     * Set once in the constructor and never replaced.
     */
    @NonNull
    private final PagerAdapter wrapped;

    /**
     * Protected, so only subclasses or classes in this package can create one.
     */
    protected PagerAdapterWrapper(@NonNull PagerAdapter adapter) {
        wrapped = adapter;
    }

    /**
     * Gives callers access to the inner adapter when they need its own methods.
     */
    @NonNull
    public PagerAdapter getWrapped() {
        return wrapped;
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrapped.isViewFromObject(view, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return wrapped.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return wrapped.getPageWidth(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return wrapped.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return wrapped.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        wrapped.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        wrapped.setPrimaryItem(container, position, object);
    }

    /**
     * Goes to the wrapped adapter, where the observers added through registerDataSetObserver below
     * are held.
     */
    @Override
    public void notifyDataSetChanged() {
        wrapped.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    /**
     * The saved state is entirely the wrapped adapter's; the wrapper adds nothing of its own.
     */
    @Override
    public Parcelable saveState() {
        return wrapped.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrapped.restoreState(state, loader);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrapped.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrapped.finishUpdate(container);
    }

}
