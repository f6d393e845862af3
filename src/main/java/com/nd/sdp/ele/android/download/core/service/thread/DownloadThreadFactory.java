/*
 * Supplies the threads that the download service runs. The beforeCreate hooks return null here,
 * and the create methods return the default threads: a task thread, an HTTP file thread and a
 * deleting thread. The factory is Parcelable by writing itself with Java serialization, so a
 * subclass and all its fields must be serializable to survive the trip.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDeleteResourceThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDownloadResourceThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDownloadTaskThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.DownloadTaskThreadDelegate;
import com.nd.sdp.ele.android.download.core.service.thread.base.DownloadThreadListener;

import java.io.Serializable;

/**
 * 下载线程工厂。子类在 beforeCreateXxx 中为特定任务或资源返回自己的线程，返回 null 则用默认线程。
 * 工厂会传给下载服务（可能在另一进程），以 Serializable 写入 Parcel。
 */
public class DownloadThreadFactory implements Parcelable, Serializable {

    /**
     * Reads back whatever object writeToParcel serialized, so a subclass instance comes back as
     * that subclass.
     */
    public static final Parcelable.Creator<DownloadThreadFactory> CREATOR = new Parcelable.Creator<DownloadThreadFactory>() {
        public DownloadThreadFactory createFromParcel(Parcel source) {
            return (DownloadThreadFactory) source.readSerializable();
        }

        public DownloadThreadFactory[] newArray(int size) {
            return new DownloadThreadFactory[size];
        }
    };

    public String getKey() {
        return "DownloadThreadFactory";
    }

    public AbsDownloadTaskThread beforeCreateTaskThread(Context context, DownloadTask downloadTask, DownloadThreadListener threadListener) {
        return null;
    }

    public AbsDownloadResourceThread beforeCreateResourceThread(Context context, DownloadResource downloadResource, DownloadTaskThreadDelegate threadDelegate) {
        return null;
    }

    public AbsDeleteResourceThread beforeCreateDeleteResourceThread(DownloadResource resource) {
        return null;
    }

    public AbsDownloadTaskThread createTaskThread(Context context, DownloadTask downloadTask, DownloadThreadListener threadListener) {
        // The base task thread is abstract but implements every method, so an empty anonymous
        // subclass gives the default behaviour.
        return new AbsDownloadTaskThread(context, downloadTask, threadListener) {
        };
    }

    public AbsDownloadResourceThread createResourceThread(Context context, DownloadResource downloadResource, DownloadTaskThreadDelegate threadDelegate) {
        // The default resource thread downloads the file over HTTP with resume and an MD5 check.
        return new DownloadFileThread(context, downloadResource, threadDelegate);
    }

    public AbsDeleteResourceThread createDeleteResourceThread(DownloadResource resource) {
        // The default deleter removes the local file unless another resource record still uses it.
        return new AbsDeleteResourceThread(resource) {
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object graph in serialized form; CREATOR reverses this with
        // readSerializable.
        dest.writeSerializable(this);
    }
}
