/*
 * A Parcelable description of one study-page tab: a title resource, the Fragment class stored as
 * its name, the Fragment's arguments and an auto-show flag. Each new instance takes an id from a
 * static atomic counter, and the id is written into the parcel, so a restored tab keeps the id it
 * was written with. writeToParcel and CREATOR must read and write the fields in the same order.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 学习页的一个标签页：标题、页面（Fragment 类与参数）；autoShow 为 false 时不默认选中
 */
public class StudyTabItem implements Parcelable {

    /**
     * The counter is atomic so tabs created on different threads still get distinct ids, and
     * numbering starts at 1.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private int mId = NEXT_ID.getAndIncrement();
    private int mTitleResId;
    private String mFragmentClassName;
    private Bundle mArguments = new Bundle();
    private boolean mAutoShow = true;

    public StudyTabItem() {
    }

    public int getId() {
        return mId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public void setTitleResId(int titleResId) {
        mTitleResId = titleResId;
    }

    /**
     * The stored name is resolved with Class.forName on every call, and a name that cannot be
     * found surfaces as an unchecked IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public Class<? extends Fragment> getFragmentClazz() {
        try {
            return (Class<? extends Fragment>) Class.forName(mFragmentClassName);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only the class name is kept, so writeToParcel can write the tab's Fragment as a plain
     * string.
     */
    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        mFragmentClassName = fragmentClazz.getName();
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public boolean isAutoShow() {
        return mAutoShow;
    }

    public void setAutoShow(boolean autoShow) {
        mAutoShow = autoShow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mTitleResId);
        dest.writeString(mFragmentClassName);
        dest.writeBundle(mArguments);
        // Booleans are written as 1 or 0 and read back by comparing with 1.
        dest.writeInt(mAutoShow ? 1 : 0);
    }

    public static final Creator<StudyTabItem> CREATOR = new Creator<StudyTabItem>() {
        @Override
        public StudyTabItem createFromParcel(Parcel source) {
            StudyTabItem item = new StudyTabItem();
            // This overwrites the counter id the constructor just drew, so reading a parcel still
            // advances NEXT_ID.
            item.mId = source.readInt();
            item.mTitleResId = source.readInt();
            item.mFragmentClassName = source.readString();
            // This class's loader is used so that Parcelable values inside the arguments can be
            // rebuilt.
            item.mArguments = source.readBundle(StudyTabItem.class.getClassLoader());
            item.mAutoShow = source.readInt() == 1;
            return item;
        }

        @Override
        public StudyTabItem[] newArray(int size) {
            return new StudyTabItem[size];
        }
    };
}
