// Stand-in for the IM SDK's message factory: builds the messages the code sends (core message objects).
package nd.sdp.android.im.sdk.im.message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;

public final class MessageFactory {

    public static abstract class Builder {
        private boolean burn;

        public Builder setIsBurn(boolean burn) {
            this.burn = burn;
            return this;
        }

        protected abstract SDPMessageImpl build();

        public ISDPMessage create() {
            SDPMessageImpl message = build();
            message.setBurn(burn);
            return message;
        }
    }

    /** A text message. */
    public static Builder createTextMessage(final String text) {
        return new Builder() {
            @Override
            protected SDPMessageImpl build() {
                return new TextMessageImpl(text);
            }
        };
    }

    /** A file message naming a file already on the content service by its md5. */
    public static Builder createFileMessageByMd5(final MessageFileInfo info) {
        return new Builder() {
            @Override
            protected SDPMessageImpl build() {
                SDPFileImpl file = new SDPFileImpl();
                file.name = info.name;
                file.md5 = info.md5;
                file.size = info.size;
                file.path = info.path;
                file.localPath = info.path;
                return new FileMessageImpl(file);
            }
        };
    }

    /** A link message (a shared web page or app page). */
    public static Builder createLinkMessage(String url, String title, String summary, String thumb) {
        final JSONObject json = new JSONObject();
        try {
            json.put("url", url).put("title", title).put("summary", summary).put("thumb", thumb);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new Builder() {
            @Override
            protected SDPMessageImpl build() {
                return new LinkMessageImpl(json.toString());
            }
        };
    }

    /** An associate (merged) message from its JSON (AssociateMessageImpl); unreadable JSON throws on create(). */
    public static Builder createAssociateMessage(final String json) {
        return new Builder() {
            @Override
            protected SDPMessageImpl build() {
                try {
                    return new AssociateMessageImpl(json);
                } catch (org.json.JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        };
    }

    /**
     * A message from the form other modules hand over: a JSON array whose first item is {content_type, content}
     * (TEXT {text}, LINK {link, title, text}, IMAGE {image {smiley | dentry_id}, mime, size}, AUDIO|VIDEO|FILE {dentry_id,
     * name, size, md5}); any other text is a text message. Null for an empty or unreadable one.
     */
    public static ISDPMessage parseFromString(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        if (!text.trim().startsWith("[")) {
            return new TextMessageImpl(text);
        }
        try {
            JSONObject item = new JSONArray(text).getJSONObject(0);
            String type = item.optString("content_type");
            JSONObject content = item.optJSONObject("content");
            if (content == null) {
                content = new JSONObject();
            }
            if ("TEXT".equalsIgnoreCase(type)) {
                return new TextMessageImpl(content.optString("text"));
            }
            if ("LINK".equalsIgnoreCase(type)) {
                return createLinkMessage(content.optString("link"), content.optString("title", null),
                        content.optString("text", null), null).create();
            }
            SDPFileImpl file = new SDPFileImpl();
            file.name = content.optString("name", null);
            file.size = content.optLong("size");
            file.md5 = content.optString("md5", null);
            file.url = content.optString("dentry_id", null);
            file.mimeType = content.optString("mime", null);
            if ("IMAGE".equalsIgnoreCase(type)) {
                JSONObject image = content.optJSONObject("image");
                if (image != null && image.has("smiley")) {
                    file.url = "smiley://" + image.optString("smiley");
                    return new SmileyMessageImpl(file);
                }
                if (image != null) {
                    file.url = image.optString("dentry_id", file.url);
                }
                return new PictureMessageImpl(file);
            }
            if ("AUDIO".equalsIgnoreCase(type)) {
                return new AudioMessageImpl(file);
            }
            if ("VIDEO".equalsIgnoreCase(type)) {
                return new VideoMessageImpl(file);
            }
            if ("FILE".equalsIgnoreCase(type)) {
                return new FileMessageImpl(file);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A copy of the message to send again (in another conversation): a new local id, not yet sent. */
    public static ISDPMessage cloneMessage(ISDPMessage message) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(message);
            }
            SDPMessageImpl copy;
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                copy = (SDPMessageImpl) in.readObject();
            }
            copy.renew();
            return copy;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
