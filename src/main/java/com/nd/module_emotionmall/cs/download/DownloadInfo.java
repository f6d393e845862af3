/*
 * Describes one download task: its URL, target directory, file name, extra info as JSON, creation
 * time and state. start and stop drive a DownloadThread created with the attached
 * DownloadDispatcher, and getDownloadProgress reads the progress from that thread. Only the six
 * data fields are parcelled or copied; the thread, the dispatcher and the cancel flag are not.
 * Equality and hashing use the download URL alone.
 */
package com.nd.module_emotionmall.cs.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.module_emotionmall.utils.JsonUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 表示下载任务的信息实体，包括下载状态、添加时间、文件路径等
 *
 */
public class DownloadInfo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;

	/** 任务存在，但处于停止状态 */
	public static final int STATE_STOP = 1;
	/** 任务已加入下载队列，但尚未开始下载 */
	public static final int STATE_READY = 0;
	/** 下载完毕，但尚未移动TMP文件为正式文件 */
	public static final int STATE_PRE_COMPLETE = 3;
	/** 文件下载成功 */
	public static final int STATE_COMPLETED = 4;
	/** 文件正在下载 */
	public static final int STATE_DOWNING = 2;
	/** 文件下载地址 */
	String mDownloadURL;
	/** 文件存储路径 */
	String mFilePath;
	/** 文件名 */
	String mFileName;
	/** 附加信息 以Json格式存储 */
	String mAdditionInfo;
	/** 记录任务添加的时间 */
	long mCreateTime;
	/** 下载任务的状态 */
	int mState = STATE_STOP;
	/** 下载任务被外部取消 */
	boolean mCancelFromOutside = false;
	/** 下载线程 */
	DownloadThread mDownloadThread;
	/** 下载任务管理器 */
	DownloadDispatcher mDownloadDispatcher;
	
	private DownloadInfo(String downloadURL, String filePath, String filename, String additionInfo,
			long createTime, int state) {
		mDownloadURL = downloadURL;
		mFilePath = filePath;
		mFileName = filename;
		mAdditionInfo = additionInfo;
		mCreateTime = createTime;
		mState = state;
	}
	
	public DownloadInfo(String downloadURL, String filePath, String filename,
			String additionInfo) {
		// A new task is stamped with the current time and starts in STATE_STOP.
		this(downloadURL, filePath, filename, additionInfo, System.currentTimeMillis(), STATE_STOP);
	}
	
	public DownloadInfo(String downloadURL, String filePath, String filename) {
		// The empty extra-info string makes getAdditionInfo return null for tasks built with this
		// constructor.
		this(downloadURL, filePath, filename, "");
	}
	
	public DownloadInfo(DownloadInfo info) {
		// Copies the six data fields only, so the copy has no thread or dispatcher and cannot be
		// started until a dispatcher is attached.
		this(info.mDownloadURL, info.mFilePath, info.mFileName, info.mAdditionInfo,info.mCreateTime, info.mState);
	}
	
	/** 判断 下载路径、下载文件路径、下载文件名是否都相同 */
	public boolean found(String url, String filePath, String fileName) {
		return mDownloadURL.equals(url) 
				&& mFilePath.equals(filePath)
				&& mFileName.equals(fileName);
	}
	/** 外部停止下载任务  */
	final void stop() {
		// Marks the stop as external; the state becomes STATE_STOP whether or not a thread
		// existed.
		mCancelFromOutside = true;
		if (mDownloadThread != null && !mDownloadThread.isInterrupted())
			mDownloadThread.interrupt();
		mState = STATE_STOP;
	}
	
	/** 外部重新启动下载任务  */
	final void start() {
		// Does nothing without a dispatcher or when the URL, path or name is empty.
		if (mDownloadDispatcher != null && !isInvalid()) {
			if (mDownloadThread != null) {
				Thread.State state = mDownloadThread.getState();
				// A Java thread can be started only once, so a thread still in NEW is started,
				// while one that has run is interrupted and replaced by a fresh DownloadThread for
				// the same URL, path and name.
				if (Thread.State.NEW == state) {
					mDownloadThread.start();
				} else {
					if (!mDownloadThread.isInterrupted()) {
						mDownloadThread.interrupt();
					}
					mDownloadThread = new DownloadThread(mDownloadDispatcher, mDownloadURL, mFilePath, mFileName);
					mDownloadThread.start();
				}
			} else {
				mDownloadThread = new DownloadThread(mDownloadDispatcher, mDownloadURL, mFilePath, mFileName);
				mDownloadThread.start();
			}
			// The external-cancel flag is cleared only when a thread was actually started.
			mCancelFromOutside = false;
		}
	}
	
	/**
	 * 任务是否无效
	 */
	public boolean isInvalid() {
		return TextUtils.isEmpty(mDownloadURL) 
				|| TextUtils.isEmpty(mFilePath)
				|| TextUtils.isEmpty(mFileName);
	}

	public void setAdditionInfo(Map<String, String> additionInfo) {
		// Stores the map as a JSON string, which is the form that gets parcelled and copied.
		mAdditionInfo = JsonUtil.map2JsonStr(additionInfo);
	}

	public String getAdditionInfoStr() {
		return mAdditionInfo;
	}

	public Map<String, String> getAdditionInfo() {
		if (!TextUtils.isEmpty(mAdditionInfo))
			return JsonUtil.jsonStr2Map(mAdditionInfo);
		else
			return null;
	}

	public int getState() {
		return mState; 
	}

	public String getFilePath() {
		return mFilePath;
	}

	public String getFileName() {
		return mFileName;
	}

	public String getDownloadURL() {
		return mDownloadURL;
	}

	/** 返回当前的下载进度 */
	public float getDownloadProgress() {
		// Returns 0 before start has ever created a thread.
		if (mDownloadThread == null)
			return 0;
		else
			return mDownloadThread.getDownloadProgress();
	}

	/** 根据下载 地址 重写equals */
	@Override
	public boolean equals(Object o) {
		// Only URLs are compared, so two tasks with the same URL but different paths are equal,
		// which matches hashCode.
		if (!(o instanceof DownloadInfo)) {
			return false;
		} else {
			DownloadInfo info = (DownloadInfo) o;
			return mDownloadURL.equals(info.mDownloadURL);
		}
	}

	/** 返回下载地址的哈希值 */
	@Override
	public int hashCode() {
		return mDownloadURL.hashCode();
	}

	/** 不包含文件描述符 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match readFromParcel: URL, path, name, extra info, time, then
		// state.
		dest.writeString(mDownloadURL);
		dest.writeString(mFilePath);
		dest.writeString(mFileName);
		dest.writeString(mAdditionInfo);
		dest.writeLong(mCreateTime);
		dest.writeInt(mState);
	}
	
	public static final Parcelable.Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
		
		@Override
		public DownloadInfo[] newArray(int size) {
			return new DownloadInfo[size];
		}

		@Override
		public DownloadInfo createFromParcel(Parcel source) {
			// Rebuilds the task through the Parcel constructor, which reads the fields back in
			// write order.
			return new DownloadInfo(source);
		}
		
	};
	
	protected void readFromParcel(Parcel source) {
		mDownloadURL = source.readString();
		mFilePath = source.readString();
		mFileName = source.readString();
		mAdditionInfo = source.readString();
		mCreateTime = source.readLong();
		mState = source.readInt();
	}
	public DownloadInfo(Parcel source) {
		readFromParcel(source);
	}
}
