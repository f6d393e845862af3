// Stand-in for the IM SDK's ArrayUtils.
package nd.sdp.android.im.core.utils;

import java.util.Collection;

public class ArrayUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
