// Stand-in for the IM SDK core's associate (merged) message: its raw message is the JSON {title, summary, msgs: [{sender, time,
// content_type, content}]}, each of msgs in the form MessageFactory.parseFromString reads.
package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

public class AssociateMessageImpl extends SDPMessageImpl implements IAssociateMessage {
    private transient JSONObject json;

    public AssociateMessageImpl(String raw) throws org.json.JSONException {
        super(ContentType.ASSOCIATE, raw);
        json = new JSONObject(raw);
    }

    private JSONObject json() {
        if (json == null) {
            try {
                json = new JSONObject(rawMessage);
            } catch (org.json.JSONException e) {
                json = new JSONObject();
            }
        }
        return json;
    }

    @Override public String getTitle() { return json().optString("title", null); }

    @Override public String getSummary() { return json().optString("summary", null); }

    @Override
    public IPictureFile getImg() {
        for (ISDPMessage message : getMessages()) {
            if (message instanceof IPictureMessage) {
                return ((IPictureMessage) message).getOriPicture();
            }
        }
        return null;
    }

    @Override
    public List<ISDPMessage> getMessages() {
        List<ISDPMessage> messages = new ArrayList<>();
        JSONArray msgs = json().optJSONArray("msgs");
        for (int i = 0; msgs != null && i < msgs.length(); i++) {
            JSONObject item = msgs.optJSONObject(i);
            SDPMessageImpl message = (SDPMessageImpl) MessageFactory.parseFromString(new JSONArray().put(item).toString());
            if (message != null) {
                message.setSender(item.optString("sender", null));
                message.setTime(item.optLong("time", message.getTime()));
                message.setFromSelf(false);
                messages.add(message);
            }
        }
        return messages;
    }
}
