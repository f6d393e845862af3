// Stand-in for the IM SDK core's file of a message.
package nd.sdp.android.im.core.im.messageImpl;

import android.content.Context;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.Md5TempFileNameStragedy;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;

public class SDPFileImpl implements IPictureFile, IAudioFile, IVideoFile {
    public String name;
    public String url;
    public String path;
    public String localPath;
    public long size;
    public String md5;
    public String mimeType;
    /** Seconds of an audio or video file. */
    public int duration;

    @Override public String getName() { return name; }
    @Override public String getUrl() { return url; }
    @Override public String getPath() { return path != null ? path : localPath; }
    @Override public String getLocalPath() { return localPath; }
    @Override public long getFilesize() { return size; }
    @Override public String getMd5() { return md5; }
    @Override public String getMimeType() { return mimeType; }
    @Override public int getDuration() { return duration; }

    @Override
    public File getTransmitFile() {
        return localPath == null ? null : new File(localPath);
    }

    @Override
    public void download() throws IMException {
        if (url == null || name == null) {
            throw new IMException("no file to download");
        }
        Context context = IMSDKGlobalVariable.getContext();
        String full = url.contains("://") || url.startsWith("/") ? url : CsManager.getDownCsUrlByRangeDen(url);
        DownloadManager.INSTANCE.start(context, full, md5, new DownloadOptionsBuilder().fileName(name)
                .parentDirPath(FilePathManager.getFileParentPathInSysCache(context)).forceOverride(true)
                .tempFileNameStragedy(new Md5TempFileNameStragedy()).build());
    }
}
