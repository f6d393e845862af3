// Stand-in for the IM SDK's session globals: no server clock is known, so server time is this device's.
package nd.sdp.android.im.core.im.imCore.codec;

public class IMSGlobalVariable {

    private static final IMSGlobalVariable INSTANCE = new IMSGlobalVariable();

    public static IMSGlobalVariable getInstance() {
        return INSTANCE;
    }

    public long computeServertime() {
        return System.currentTimeMillis();
    }
}
