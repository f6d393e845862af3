/*
 * Returns the ErrorEntry carried by an InternalServerException; any other throwable gives null,
 * and so does null, because instanceof is false for it.
 */
package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;
import com.nd.hy.android.elearning.mystudy.request.exception.InternalServerException;

public class RankErrorTipsUtil {

    /**
     * 取出服务端返回的运营错误, 其它错误为 null
     */
    public static ErrorEntry GetBizError(Throwable throwable) {
        return throwable instanceof InternalServerException ? ((InternalServerException) throwable).getErrorEntry() : null;
    }
}
