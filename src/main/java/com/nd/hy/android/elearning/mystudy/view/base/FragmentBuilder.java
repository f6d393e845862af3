/*
 * Fluent builder that wraps an existing fragment and collects arguments into a Bundle created on
 * the first put. build attaches that Bundle with setArguments and returns the same fragment; if
 * nothing was put, the fragment's arguments are left as they were.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class FragmentBuilder<T extends Fragment> {

    private T mFragment;

    private Bundle mArgs;

    /**
     * Private so instances come only from create.
     */
    private FragmentBuilder() {
    }

    public static <T extends Fragment> FragmentBuilder<T> create(@NonNull T fragment) {
        FragmentBuilder<T> builder = new FragmentBuilder<>();
        builder.mFragment = fragment;
        return builder;
    }

    public Bundle getArgs() {
        if (mArgs == null) {
            mArgs = new Bundle();
        }
        return mArgs;
    }

    public T build() {
        // setArguments can throw once the fragment is active in a FragmentManager, so build
        // belongs before the fragment is added.
        if (mArgs != null) {
            mFragment.setArguments(mArgs);
        }
        return mFragment;
    }

    /**
     * Each put writes into the shared Bundle and returns this for chaining; a repeated key keeps
     * the last value.
     */
    public FragmentBuilder<T> putInt(String key, int value) {
        getArgs().putInt(key, value);
        return this;
    }

    public FragmentBuilder<T> putString(String key, String value) {
        getArgs().putString(key, value);
        return this;
    }

    public FragmentBuilder<T> putParcelable(String key, Parcelable value) {
        getArgs().putParcelable(key, value);
        return this;
    }

    public FragmentBuilder<T> putBoolean(String key, boolean value){
         getArgs().putBoolean(key, value);
         return this;
    }
    public FragmentBuilder<T> putSerializable(String key, Serializable value){
         getArgs().putSerializable(key, value);
         return this;
    }

    public FragmentBuilder<T> putChar(String key, char value){
         getArgs().putChar(key, value);
         return this;
    }
}
