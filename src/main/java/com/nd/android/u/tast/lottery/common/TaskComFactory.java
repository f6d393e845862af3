/*
 * Holds one instance created when the class loads, and that instance owns one LotteryCom, so every
 * caller of getLotteryCom shares the same object.
 */
package com.nd.android.u.tast.lottery.common;

/**
 * Gives the lottery server calls.
 */
public final class TaskComFactory {
    private static final TaskComFactory INSTANCE = new TaskComFactory();
    private final LotteryCom mLotteryCom = new LotteryCom();

    private TaskComFactory() {
    }

    public static TaskComFactory getInstance() {
        return INSTANCE;
    }

    public LotteryCom getLotteryCom() {
        return mLotteryCom;
    }
}
