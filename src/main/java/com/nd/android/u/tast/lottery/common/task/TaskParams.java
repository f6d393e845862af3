package com.nd.android.u.tast.lottery.common.task;

import java.util.HashMap;

/**
 * Named parameters of a GenericTask.
 */
public class TaskParams extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
