/*
 * Uploads a local voice recording and blocks the calling thread until the upload ends. It first
 * posts a dentry under "/message_voice" to get a remote path and session, then starts the upload,
 * and waits on a per-instance lock. The success callback fills the message set with the response
 * path, local path, md5, size and a duration computed from the file's frames. Null comes back when
 * the path is empty, the file is missing or the wait is interrupted; after a failed upload the set
 * holds only its message type.
 */
package com.nd.android.flower.service;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.BPDentry;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.dao.DentryDao;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FlowerVoiceUpload {
	/**
	 * LOCK belongs to each instance, so a notify wakes only a thread waiting on the same instance.
	 */
	private final Object LOCK = new Object();
	/**
	 * Set by either callback before it notifies, and read under LOCK, so a wait that would start
	 * after the upload already ended is skipped.
	 */
	private boolean isUploadFinish = false;
	
	/**
	 * 上传录音文件
	 * 
	 * @param path
	 * @return
	 * @throws DaoException 
	 */
	public FlowerMsgSet uploadVoice(final Context context, String path) throws DaoException{
		final File file = new File(path);
		final FlowerMsgSet msgSet = new FlowerMsgSet();
		msgSet.setMsgType(1);
		if(!TextUtils.isEmpty(path) && file.exists()){
			ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
			uploadEntity.file  = file;
			uploadEntity.fileName = file.getName();
			
			DentryDao dentryDao = new DentryDao();
			BPDentry bpdentry = new BPDentry();
			bpdentry.setPath("/message_voice");
			
			// The dentry response supplies the remote path and session the upload needs, so this
			// post must finish before doUpload starts.
			BPDentry body = dentryDao.post(bpdentry, null, BPDentry.class);
			uploadEntity.path = body.getPath();
			uploadEntity.session = body.getSession();
			Logger.i("test","session: "+body.getSession());
			Logger.i("test","return path: "+uploadEntity.path);
			isUploadFinish = false;
			// Callbacks write into this same object, which the blocked caller then returns as
			// msgSet.
			final FlowerMsgSet set = msgSet;
			new ContentService_Upload().doUpload(context, uploadEntity, new ContentServiceTransmitListener() {
				
				@Override
				public void onProgressed(String localFilePath, long transmitBytes,
						long allBytes) {
				}
				
				@Override
				public void onRefreshSession(ContentServiceUploadEntity entity)
						throws ResourceException {
					
				}
				
				@Override
				public boolean isCancelled(String localFilePath) {
					return false;
				}
				
				@Override
				public void onSuccess(String localFilePath, String responsePath, String md5) {
					isUploadFinish = true;
					set.setMsgText(responsePath);
					set.setMsgPath(localFilePath);
					set.setMd5(md5);
					
					if (!TextUtils.isEmpty(localFilePath) && new File(localFilePath).exists()){
						set.setSize(new File(localFilePath).length());
					}
					
					// Uses the captured File, not localFilePath, so the duration is read from the
					// file given to uploadVoice.
					set.setDuration(getAmrDuration(file));

					if (LOCK != null){
						synchronized (LOCK) {
							LOCK.notify();
						}
					}
					
				}
				
				@Override
				public void onFail(String localFilePath, String responseString, int statusCode) {
					isUploadFinish = true;
					if (LOCK != null){
						synchronized (LOCK) {
							LOCK.notify();
						}
					}
				}
			},  new ContentServiceExceptionListener() {
				
				@Override
				public void onException(String s, String s1, boolean b, Exception ex) {
					Logger.e("giveItem", "s=" + s+ ", s1=" + s1 + ", b=" + b);
					ex.printStackTrace();
				}
			});
			
			// The flag skips the wait when a callback has already finished before this point; it is
			// read under the lock, so a callback finishing in between is not missed.
			synchronized (LOCK) {
				if (!isUploadFinish){
					try {
						LOCK.wait();
					} catch (InterruptedException ex) {
						ex.printStackTrace();
						Thread.currentThread().interrupt();
						return null;
					}
				}
			}
			
		}else{
			return null;
		}
		
		return msgSet;
	}	
	

	/**
	 * 获取amr文件时长
	 * 
	 * @param file
	 * @return
	 */
	public static long getAmrDuration(File file) {
		// Remains -1 when opening or reading the file throws.
		long duration = -1;
		int[] packedSize = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0,
				0 };
		RandomAccessFile randomAccessFile = null;
		try {
			randomAccessFile = new RandomAccessFile(file, "rw");
			long length = file.length();// 文件的长度
			// Frame scanning begins after the first 6 bytes of the file.
			int pos = 6;// 设置初始位置
			int frameCount = 0;// 初始帧数
			int packedPos = -1;
			byte[] datas = new byte[1];// 初始数据值
			while (pos < length) {
				randomAccessFile.seek(pos);
				if (randomAccessFile.read(datas, 0, 1) != 1) {
					duration = length > 0 ? ((length - 6) / 650) : 0;
					break;
				}
				// Bits 3 to 6 of each frame's first byte pick a table entry; a first byte of 0x3C
				// gives index 7, and the scan moves 31+1=32 bytes on to the next frame.
				packedPos = (datas[0] >> 3) & 0x0F;
				pos += packedSize[packedPos] + 1;
				frameCount++;
			}
			// The result is frameCount*20, so three frames give 60.
			duration = frameCount * 20;// 帧数*20
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (randomAccessFile != null) {
				try {
					randomAccessFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return duration;
	}

	
	
}
