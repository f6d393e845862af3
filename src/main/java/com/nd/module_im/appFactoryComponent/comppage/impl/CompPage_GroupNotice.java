/*
 * Opens the group notice screen for the group id in the page URI. The group is first looked up in
 * the local cache on the calling thread. If it is not cached, it is fetched through getGroup on an
 * IO thread and delivered on the main thread. The caller's role decides whether the screen opens
 * with manager rights, and any failure shows a toast instead.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 群公告组件
 *
 */
public class CompPage_GroupNotice extends CompPage_Base {

	private static final String PAGE_GROUP_NOTICE = "groupNotice";
    private static final String KEY_GID = "gid";

	@Override
	public String getPageName() {
		return PAGE_GROUP_NOTICE;
	}

	@Override
	public void goPage(final Context context, PageUri uri) {

		Map<String, String> param = uri.getParam();
		if (param == null) {
			Logger.e("CompPage_ChoseGroups", "param is null");
			return;
		}

		// A missing or unparsable gid falls back to 0, so 0 is treated as having no group id.
		final long gid = StringUtils.parseStringToLong(param.get(KEY_GID), 0L);
		if (gid == 0L) {
			Logger.e("CompPage_GroupNotice", "gid is empty");
			return;
		}

		Observable.just(_IMManager.instance.getMyGroups().getLocalGroupByGid(gid)).flatMap(new Func1<Group, Observable<Group>>() {
			@Override
			public Observable<Group> call(Group group) {
				// A cached group is emitted at once, so onNext then runs synchronously on the
				// thread that called goPage.
				if(group!=null){
					return Observable.just(group);
				}else{
					return Observable.create(new Observable.OnSubscribe<Group>() {
						@Override
						public void call(Subscriber<? super Group> subscriber) {
							try {
								Group grp = _IMManager.instance.getMyGroups().getGroup(gid);
								if (grp != null) {
									subscriber.onNext(grp);
									subscriber.onCompleted();
								} else {
									// A null result and an exception from getGroup both end in
									// onError, which shows the failure toast.
									subscriber.onError(new Exception("no group"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								subscriber.onError(e);
							}
						}
					}).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread());
				}
			}
		}).subscribe(new Subscriber<Group>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ToastUtils.display(context, R.string.im_chat_enter_group_notice_faild);
			}

			@Override
			public void onNext(Group group) {
				// Any role other than a normal member counts as a manager, and the same flag is
				// passed for both boolean arguments of the notice activity.
				boolean isManager = group.getRole() != GroupMemberRole.GroupMemberRoleNormal;
				GroupShowNoticeActivity.start(context, gid, isManager, isManager);
			}
		});

	}
}
