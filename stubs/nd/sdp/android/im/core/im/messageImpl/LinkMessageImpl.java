// Stand-in for the IM SDK core's link message: its raw message is the JSON {url, title, summary, from, thumb}.
package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

public class LinkMessageImpl extends SDPMessageImpl implements ILinkMessage {
    public LinkMessageImpl(String json) {
        super(ContentType.LINK, json);
    }

    private String field(String key) {
        try {
            return new JSONObject(rawMessage).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    @Override public String getUrl() { return field("url"); }
    @Override public String getTitle() { return field("title"); }
    @Override public String getSummary() { return field("summary"); }
    @Override public String getFrom() { return field("from"); }
    @Override public String getThumb() { return field("thumb"); }
}
