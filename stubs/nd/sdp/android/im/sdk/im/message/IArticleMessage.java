// Stand-in for the IM SDK's article message (an official account's articles).
package nd.sdp.android.im.sdk.im.message;

import java.util.ArrayList;

public interface IArticleMessage extends ISDPMessage {
    ArrayList<ArticleItem> getItems();
}
