// Stand-in for the IM SDK's article of an official account's article message.
package nd.sdp.android.im.sdk.im.message;

import java.io.Serializable;

public class ArticleItem implements Serializable {
    public String title;
    public String summary;
    public String href;
    public String img;

    public String getImg() {
        return img;
    }
}
