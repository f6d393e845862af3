/*
 * Builds the list of at most 90 users offered as flower recipients, with users from the backpack
 * service's recommendation list first and then one shuffled batch from the active user manager.
 * The manager's user total is split once into cached batches of 200 offsets, and currentPos walks
 * those batches across calls, reshuffling the batch order whenever it wraps. Users already marked
 * as sent, and the current user, are filtered out. getInstance must be called first because it
 * picks the user manager (virtual org or normal) that the other methods read.
 */
package com.nd.android.flower.service;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.android.backpacksystem.sdk.bean.RecommendationList;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.backpacksystem.sdk.dao.FlowerUserDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.manager.IFlowerUserManger;
import com.nd.android.flower.manager.impl.InventedUserManager;
import com.nd.android.flower.manager.impl.NormalUserManager;
import com.nd.android.flower.utils.UserUtils;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/***
 * 花朵添加数据库获取分页用户
 */
public class FlowerTaskService {
	
	/**
	 * Cleared by destroy, so the next getInstance call builds a fresh service with an empty offset
	 * cache.
	 */
	private static FlowerTaskService instance = null;
	
	private FlowerUserDao userDao = new FlowerUserDao();
	
	/**
	 * Batch offsets computed once from the manager's user total; they are rebuilt only after a
	 * reset or destroy empties the list.
	 */
	private List<BatchOffset> offsetCache = new ArrayList<BatchOffset>();
	/**
	 * Index of the next batch to serve; fetchRandomUser advances it by one each call and steps it
	 * back when isCurrent is set.
	 */
	private int currentPos;
	private static IFlowerUserManger mUsermanger;
	
	private long orgId;
	/***
	 * 获取单例对象
	 * @return
	 */
	public synchronized static FlowerTaskService getInstance(){
		if (instance == null){
			instance = new FlowerTaskService();
		}
		
		// Runs on every call, not just the first, so the manager follows the current virtual org
		// name; offsets already cached stay in place until a reset.
		String name = VORGManager.getInstance().getVORGName();
		if (!TextUtils.isEmpty(name)){
			mUsermanger = InventedUserManager.getInstance();
		}else{
			mUsermanger = NormalUserManager.getInstance();
		}
		
		return instance;
	}
	
	private FlowerTaskService(){
	}
	/****
	 * 退出模块销毁API
	 */
	public void destroy() {
		// Setting instance to null makes the next getInstance call construct a new service.
		offsetCache.clear();
		offsetCache = null;
		userDao = null;
		instance = null;
	}
	
	
	/**
	 * 获取要赠送推荐用户
	 * 
	 * @param context 上下文
	 * @return
	 * @throws DaoException 
	 */
	private List<User> getUserByStrategy(Context context) throws DaoException {
		// Stays null when the recommendation list is missing or empty; callers check for null
		// rather than empty.
		List<User> uids = null;
		int type =  ConstDefine.getFlowerItemType(context);
		RecommendationList recList = BackpackManager.getInstance().getFlowerService().getRecommendationList(type);
		List<String> mStragetyList = null;
		if (recList != null) {
			mStragetyList = recList.getUids();
		}
		if (mStragetyList != null && !mStragetyList.isEmpty()) {
			uids = new ArrayList<User>();
			for (String temp : mStragetyList) {
					try {
						// Entries that are not numeric are logged and skipped, and users the
						// lookup cannot resolve are dropped, so the result can be shorter than the
						// uid list.
						User user = UserUtils.getUserFromUc(Long.parseLong(temp), false);
							if (user != null) {
								uids.add(user);
							}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
			}
			
		}
		return uids;
	}

	/***
	 * 获取合并后用户列表
	 * 
	 * @param needReset
	 * @return 
	 * @throws DaoException
	 */
	public List<User> getUnitedUserList(Context context, boolean needReset,boolean isCurrent) throws DaoException {
		List<User> userList = new ArrayList<User>();
		List<User> recUserList = null;
		// 获取推荐用户列表
		recUserList = getUserByStrategy(context);
		if (recUserList != null) {
			userList.addAll(recUserList);
		}
		// 获取用户列表
		List<User> subUserList = fetchRandomUser(needReset,isCurrent);
		if (subUserList != null) {
			// For each recommended uid, only its first match is removed from the batch, so a batch
			// holding the same uid twice keeps one copy.
			if (recUserList != null && !recUserList.isEmpty()) {
				for (User user : recUserList) {
					long uid = user.getUid();
					for (Iterator<User> iterator = subUserList.iterator();iterator.hasNext();) {
                        User subuser = iterator.next();
                        if (subuser != null && subuser.getUid() == uid) {// 删除重复的
                            iterator.remove();
                            break;
                        }
                    }
				}
			}
			
			userList.addAll(subUserList);
		}
		// Keeps only the first 90 entries, as a subList view; for example 40 recommended plus 60
		// batch users gives 100, cut to 90.
		if (userList.size() >= 91) {
			userList = userList.subList(0, 90);
		}
		return userList;

	}

	/**
	 * 随机获取用户列表
	 * 
	 * @param needReset 是否重置序列
	 * @return
	 * @throws DaoException 
	 */
	public List<User> fetchRandomUser(boolean needReset,boolean isCurrent) throws DaoException {
		// A reset drops the cached offsets, so fetchUserAllCount below queries the user total
		// again.
		if (needReset){
			offsetCache.clear();
			currentPos = 0;
		}
		
		fetchUserAllCount();
		List<User> list = null;
		// An empty cache means the manager reported zero users, so there is no batch to serve.
		if (null == offsetCache || offsetCache.size() <= 0){
			return null;
		}
		
		// Stepping back lets the caller get the batch it was last given again; with offsets
		// [A,B,C], after serving B currentPos is 2, and isCurrent moves it back to 1 so B is
		// served again.
		if (isCurrent) {
			currentPos--;
		}
		// Positions outside 1..size-1 restart at index zero after the batches are reshuffled,
		// except position zero reached by stepping back, which serves the first batch again.
		if (currentPos < 0 || currentPos>=offsetCache.size() || (currentPos == 0 && !isCurrent)) {   // 越界时从第一批开始并重新打乱批次
			currentPos = 0;
			randomList(offsetCache);
		}

		BatchOffset batch = offsetCache.get(currentPos);
		Logger.i("test2","总共："+offsetCache.size()+",第"+(currentPos+1)+"批,,offset="+batch.start+",数量="+batch.count);
		// Advanced before the fetch, so the next call without isCurrent moves on to the following
		// batch.
		currentPos++;
		
		List<User> userList = mUsermanger.getUsers(batch.start, batch.count);
		
		if (userList != null && userList.size() > 0) {
			// 随机列表
			randomList(userList);
			
			list = new LinkedList<User>();
			long currentUid = GlobalSetting.getCurrentUserUid();
			FlowerSendStatusDao fssDao  = new FlowerSendStatusDao();
			for (User user : userList) {
				FlowerSendStatus fss = fssDao.getData(currentUid, user.getUid());
				// A user is kept when there is no send record for the current user or the record
				// says not sent.
				if(fss ==null || !fss.isSend()){
					if(currentUid != user.getUid()){
						list.add(user);
						if (list.size() == 90){
							return list;
						}
					}
				}
			}
		}
		
		// Null when the batch came back empty; it can also be an empty list when every user in the
		// batch was filtered out.
		return list;
	}

	/****
	 * 计算分批获取用户的偏移量，只计算第一次
	 * @throws DaoException
	 */
	private void fetchUserAllCount() throws DaoException{
		// Runs only while the cache is empty; for a total of 450 this gives batches (0,200) and
		// (200,250), since the remainder of 50 joins the last batch.
		if (null == offsetCache || offsetCache.size() <= 0) {
			// 获得用户总数
			int total = mUsermanger.getUserAmount();

			int everyCount = 200;//分批数，每批200个
			int batchCount = total / everyCount;//分为的批数
			int left = total % everyCount;//得到余数
			Logger.i("test2","用户总数:"+total+",分批数："+batchCount+",余数："+left);
			if (batchCount > 0 || left > 0) {
				// 把当前的数据保存到内存
				if (batchCount <= 0) {
					offsetCache.add(new BatchOffset(0, left));
				} else {
					BatchOffset batch = null;
					for (int i = 0; i < batchCount; i++) {
						batch = new BatchOffset();
						batch.start = i * everyCount;
						batch.count = everyCount;
						
						if (i == batchCount - 1) {
							batch.count += left;
						}
						if (offsetCache != null) {
							offsetCache.add(batch);
						}
					}
				}
			}
		}
	}
	
	
	private long getOrgId() throws DaoException{
		// The first positive org id found is cached; while none is available it stays 0 and the
		// lookup runs again on the next call.
		if(orgId>0){
			return orgId;
		}
		if(UCManager.getInstance().getCurrentUser()!=null
				&& UCManager.getInstance().getCurrentUser().getUser()!=null
				&& UCManager.getInstance().getCurrentUser().getUser().getOrganization()!=null
				){
			orgId = UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgId();
		}
		return orgId;
	}

	/**
	 * 列表随机
	 * @param list
	 */
	public void randomList(List<?> list){
		// Shuffles in place, so the caller's list itself is reordered.
		if (list != null && list.size() > 0){
			java.util.Collections.shuffle(list);
		}
	}

	/**
	 * 分批偏移量：起始位置与数量
	 */
	class BatchOffset {
		public int start;
		public int count;
		
		
		public BatchOffset(){
		}
		
		public BatchOffset(int start, int count){
			this.start = start;
			this.count = count;
		}
	}
}
