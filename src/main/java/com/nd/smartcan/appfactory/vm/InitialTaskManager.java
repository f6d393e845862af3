package com.nd.smartcan.appfactory.vm;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化任务: 各组件初始化完成后通知监听者, 启动页在此之后才跳转
 */
public class InitialTaskManager {

    public interface IInitailTaskListener {
        void done(boolean isAllDone);
    }

    /** 启动页要执行的任务 */
    public interface IActivityTask {
        void run(Activity activity);
    }

    private final List<IActivityTask> mTasks = new ArrayList<IActivityTask>();
    private IInitailTaskListener mListener;
    private boolean mDone;
    private boolean mAllDone;

    public synchronized void setListener(IInitailTaskListener listener) {
        mListener = listener;
        if (mDone && listener != null) {
            listener.done(mAllDone);
        }
    }

    /** 初始化结束; 已设置的监听者立即得到通知 */
    public void finish(boolean isAllDone) {
        IInitailTaskListener listener;
        synchronized (this) {
            mDone = true;
            mAllDone = isAllDone;
            listener = mListener;
        }
        if (listener != null) {
            listener.done(isAllDone);
        }
    }

    public synchronized void addTask(IActivityTask task) {
        mTasks.add(task);
    }

    public void callTask(Activity activity) {
        List<IActivityTask> tasks;
        synchronized (this) {
            tasks = new ArrayList<IActivityTask>(mTasks);
        }
        for (IActivityTask task : tasks) {
            task.run(activity);
        }
    }
}
