/*
 * Download thread factory that swaps in specialised threads. VR repositories get a VR task thread,
 * video-exercise resources get their own resource thread, and VR-piece resources get a VR delete
 * thread. Other tasks and deletions fall back to the parent's default, while other resources get a
 * plain file thread. For plain file downloads it turns on encryption with the configured flag,
 * except for URIs containing ".jpg". The factory is read from a Parcel as one serialized object
 * and is identified by a fixed key.
 */
package com.nd.hy.android.platform.course.core.download;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.platform.course.core.download.vr.DeleteVRResourceThread;
import com.nd.hy.android.platform.course.core.download.vr.VRDownloadTaskThread;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadFileThread;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDeleteResourceThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDownloadResourceThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDownloadTaskThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.DownloadTaskThreadDelegate;
import com.nd.sdp.ele.android.download.core.service.thread.base.DownloadThreadListener;

import java.util.List;

/**
 * 平台下载线程工厂类
 */
public class StudyDownloadThreadFactory extends DownloadThreadFactory {

    /**
     * Reads the factory back from the parcel's serializable slot as a single object.
     */
    public static final Parcelable.Creator<StudyDownloadThreadFactory> CREATOR = new Parcelable.Creator<StudyDownloadThreadFactory>() {
        public StudyDownloadThreadFactory createFromParcel(Parcel source) {
            return (StudyDownloadThreadFactory) source.readSerializable();
        }

        public StudyDownloadThreadFactory[] newArray(int size) {
            return new StudyDownloadThreadFactory[size];
        }
    };

    /**
     * Whether plain file downloads are encrypted; it stays false with the no-argument constructor,
     * which also leaves the flag null.
     */
    protected boolean mEncrypt;

    protected String mEncryptFlag;

    // -------Constructors----------------------------------------------------------------

    public StudyDownloadThreadFactory() {
    }

    public StudyDownloadThreadFactory(boolean encrypt, String encryptFlag) {
        mEncrypt = encrypt;
        mEncryptFlag = encryptFlag;
    }

    // -------Override From DownloadThreadFactory----------------------------------------------

    @Override
    public String getKey() {
        // Fixed key that identifies this factory type.
        return "StudyDownloadThreadFactory";
    }

    @Override
    public AbsDownloadTaskThread beforeCreateTaskThread(Context context, DownloadTask downloadTask, DownloadThreadListener threadListener) {
        AbsDownloadTaskThread defaultTaskThread = null;
        List<ResourceRepository> repositories = downloadTask.getRepositories();
        // The first repository named VR or NDR_VR selects the VR task thread; a task with no such
        // repository, or none at all, gets the parent's thread.
        if (repositories != null && !repositories.isEmpty()) {
            for (ResourceRepository repository : repositories) {
                if (ResourceType.VR.name().equals(repository.getName())
                        || ResourceType.NDR_VR.name().equals(repository.getName())) {
                    defaultTaskThread = new VRDownloadTaskThread(context, downloadTask, threadListener);
                    break;
                }
            }
        }
        return defaultTaskThread == null ? super.beforeCreateTaskThread(context, downloadTask, threadListener) : defaultTaskThread;
    }

    @Override
    public AbsDownloadResourceThread beforeCreateResourceThread(Context context, DownloadResource downloadResource, DownloadTaskThreadDelegate threadDelegate) {
        AbsDownloadResourceThread downloadResourceThread = null;
        // A resource whose extra data equals the video-exercise tag gets its own thread; the null
        // check comes first so equals is never called on null.
        if (downloadResource.getExtraData() != null && downloadResource.getExtraData().equals(DownloadHelper.RES_TYPE_VIDEO_EXERCISE)) {
            downloadResourceThread = new DefaultDownloadVideoExerciseThread(context, downloadResource, threadDelegate);
        } else {
            DownloadFileThread downloadFileThread = new DownloadFileThread(context, downloadResource, threadDelegate);
            downloadResourceThread = downloadFileThread;
            if (mEncrypt) {
                // Encryption is skipped whenever ".jpg" appears anywhere in the URI, e.g.
                // "a.jpg?x=1" also stays plain.
                if (!downloadResource.getUri().contains(".jpg")) {
                    downloadFileThread.setEncrypt(mEncrypt, mEncryptFlag);
                }
            }
        }
        // Unlike the other two hooks, this one never defers to the parent, so it always returns a
        // thread it built itself.
        return downloadResourceThread;
    }

    @Override
    public AbsDeleteResourceThread beforeCreateDeleteResourceThread(DownloadResource resource) {

        AbsDeleteResourceThread absDeleteResourceThread = null;
        // Only resources tagged "ResTypeVRPiece" get the VR delete thread; because the constant is
        // the receiver of equals, null extra data just falls back to the parent.
        if ("ResTypeVRPiece".equals(resource.getExtraData())) {
            absDeleteResourceThread = new DeleteVRResourceThread(resource);
        }

        return absDeleteResourceThread == null ? super.beforeCreateDeleteResourceThread(resource) : absDeleteResourceThread;
    }

    public boolean isEncrypt() {
        return mEncrypt;
    }

    public String getEncryptFlag() {
        return mEncryptFlag;
    }
}
