// Stand-in for the IM SDK's file of a message.
package nd.sdp.android.im.sdk.im.message;

import java.io.Serializable;

public class MessageFileInfo implements Serializable {
    public String md5;
    public String name;
    public long size;
    public String path;
}
