package com.nd.android.u.tast.lottery.util;

import android.content.Context;

import com.nd.android.lottery.R;

/**
 * Texts of the lottery screens.
 */
public final class TaskPubFunction {
    private TaskPubFunction() {
    }

    /** The name of a prize rank (0 the special prize, then first, second, ...). */
    public static String getLotRankString(Context context, int rank) {
        String[] names = context.getResources().getStringArray(R.array.lot_rank_names);
        return rank >= 0 && rank < names.length ? names[rank] : context.getString(R.string.lot_rank_other, rank);
    }
}
