/*
 * Delivers the initialization result to one listener, whichever call comes first. If finish runs
 * before setListener, the stored result is delivered when the listener is set.
 */
package com.nd.smartcan.appfactory.vm;

/**
 * 初始化任务: 各组件初始化完成后通知监听者, 启动页在此之后才跳转
 */
public class InitialTaskManager {

    public interface IInitailTaskListener {
        void done(boolean isAllDone);
    }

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
        // Called outside the lock, so the listener can call back into this object without the lock
        // held.
        if (listener != null) {
            listener.done(isAllDone);
        }
    }
}
