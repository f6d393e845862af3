package com.nd.android.weiboui.business;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Privilege praise: a user with the privilege may praise a post up to MAX_PRAISE times (the
 * component's weibo_privilege_praise_enable); the praises go to the server in the background.
 */
public enum PrivilegeManager {
    INSTANCE;

    public static final int NORMAL_PRAISE = 0;
    public static final int PRIVILEGE_PRAISE = 1;
    public static final int MAX_PRAISE = 10;
    /** The images of the praise effect (the component's praiseImageGroup). */
    public static final List<String> praisePicList = new ArrayList<>();

    public static boolean isPrivilegeEnable() {
        return WeiboComponent.PROPERTY_PRIVILEGE_PRAISE_ENABLE;
    }

    /** The privilege config has no server in this app: the component's property decides. */
    public static void getPrivilegeConfig() {
    }

    public static void doPrivilegePraise(final MicroblogInfoExt microblog, final int num) {
        if (num <= 0) {
            return;
        }
        run(new Task() {
            @Override
            public void run() throws DaoException {
                MicroblogManager.INSTANCE.getMicroblogInteractionService().praise(microblog.getId(), microblog.getUid(), num);
            }
        });
    }

    public static void cancelAllPrivilegePraise(final MicroblogInfoExt microblog) {
        run(new Task() {
            @Override
            public void run() throws DaoException {
                MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraise(microblog.getId());
            }
        });
    }

    private static void run(final Task task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private interface Task {
        void run() throws DaoException;
    }

    public interface PraiseEffectListener {
        void preparedForAnimation(int times, float x, float y);
    }
}
