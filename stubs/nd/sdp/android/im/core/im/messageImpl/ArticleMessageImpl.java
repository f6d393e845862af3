// Stand-in for the IM SDK core's article message: its raw message is the JSON array of {title, summary, href, img}.
package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;

public class ArticleMessageImpl extends SDPMessageImpl implements IArticleMessage {
    public ArticleMessageImpl(String json) {
        super(ContentType.ARTICLE, json);
    }

    @Override
    public ArrayList<ArticleItem> getItems() {
        ArrayList<ArticleItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(rawMessage);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ArticleItem item = new ArticleItem();
                item.title = o.optString("title", null);
                item.summary = o.optString("summary", null);
                item.href = o.optString("href", null);
                item.img = o.optString("img", null);
                items.add(item);
            }
        } catch (Exception e) {
            // an unreadable article message has no articles
        }
        return items;
    }
}
