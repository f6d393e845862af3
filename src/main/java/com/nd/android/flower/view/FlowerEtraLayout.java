/*
 * Shows a grid of suggested colleagues to send flowers to, marking each one a send has been
 * recorded for. The constructor inflates the layout and registers with FlowerSendStatusManager. It
 * then loads FlowerTaskService's user list on an IO thread and turns each User into a
 * FlowerUserInfo carrying its saved send status, and the main thread swaps the list into the
 * adapter. When any send finishes, onSendResult rereads that user's saved status. Call destroy to
 * unregister and cancel the load.
 */
package com.nd.android.flower.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.R;
import com.nd.android.flower.adapter.FlowerTaskAdapter;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.service.FlowerSendStatusManager;
import com.nd.android.flower.service.FlowerTaskService;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Colleagues to send flowers to (FlowerTaskService's suggestions); a sent one is marked.
 */
public class FlowerEtraLayout extends LinearLayout implements FlowerSendStatusManager.OnSendResultListener {
    private final FlowerTaskAdapter mAdapter;
    /**
     * Shared with the adapter by reference. It is changed in place and never reassigned, so
     * notifyDataSetChanged is enough to redraw.
     */
    private final List<FlowerUserInfo> mUsers = new ArrayList<>();
    private Subscription mSubscription;

    public FlowerEtraLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.flower_extra_layout, this, true);
        mAdapter = new FlowerTaskAdapter(context, ConstDefine.getFlowerItemType(context));
        mAdapter.setData(mUsers);
        ((GridView) findViewById(R.id.flower_task_grid)).setAdapter(mAdapter);
        // Registration happens in the constructor, so the singleton holds this view until destroy
        // removes it.
        FlowerSendStatusManager.getInstance().addListener(this);
        final Context ctx = context.getApplicationContext();
        // The background work captures only the application context. toInfos is static, so the
        // callable does not reach into this view.
        mSubscription = Observable.fromCallable(() -> toInfos(FlowerTaskService.getInstance().getUnitedUserList(ctx, true, false)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Clearing and refilling the same list, rather than replacing it, keeps the
                    // adapter pointed at current data.
                    mUsers.clear();
                    mUsers.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }, e -> ToastUtils.display(getContext(), e instanceof DaoException
                        ? ErrMsgHelper.getDaoExceptionErrMsg(getContext(), (DaoException) e) : e.getMessage()));
    }

    /**
     * Runs on the IO thread. Each user's send status is read from the local DAO, keyed by the
     * current user and the target, and a missing record counts as not sent.
     */
    private static List<FlowerUserInfo> toInfos(List<User> users) {
        List<FlowerUserInfo> infos = new ArrayList<>();
        FlowerSendStatusDao dao = new FlowerSendStatusDao();
        long me = GlobalSetting.getCurrentUserUid();
        for (User user : users) {
            FlowerUserInfo info = new FlowerUserInfo();
            info.setUid(user.getUid());
            info.setNickName(UserHelper.getUserDisplayName(user));
            FlowerSendStatus status = dao.getData(me, user.getUid());
            info.setSend(status != null && status.isSend());
            infos.add(info);
        }
        return infos;
    }

    @Override
    public void onSendResult(int status, long targetUid, String msg) {
        // The status and msg arguments are ignored. The mark comes from the DAO record for the
        // current user and targetUid.
        FlowerSendStatus sent = new FlowerSendStatusDao().getData(GlobalSetting.getCurrentUserUid(), targetUid);
        // Every row with that uid is updated, not just the first.
        for (FlowerUserInfo info : mUsers) {
            if (info.getUid() == targetUid) {
                info.setSend(sent != null && sent.isSend());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Call this when the layout is dropped, or the singleton manager keeps calling it. The field
     * is not cleared, and a repeated unsubscribe in RxJava has no further effect.
     */
    public void destroy() {
        FlowerSendStatusManager.getInstance().removeListener(this);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
