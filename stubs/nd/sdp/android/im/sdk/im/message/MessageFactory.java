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
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.ISDPFile;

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

    /** A link message whose page opens at openUrl (else at url), with a picture, title and summary. */
    public static Builder createLinkMessage(String url, String openUrl, String thumb, String title, String summary,
                                            String extra) {
        return createLinkMessage(openUrl != null && openUrl.length() > 0 ? openUrl : url, title, summary, thumb);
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

    /** A file on the device as a message file; a missing file throws IMException. */
    private static SDPFileImpl localFile(String path) {
        java.io.File f = path == null ? null : new java.io.File(path);
        if (f == null || !f.isFile()) {
            throw new IMException("file not exist: " + path);
        }
        SDPFileImpl file = new SDPFileImpl();
        file.name = f.getName();
        file.size = f.length();
        file.path = f.getAbsolutePath();
        file.localPath = f.getAbsolutePath();
        file.mimeType = java.net.URLConnection.guessContentTypeFromName(f.getName());
        return file;
    }

    /** A picture message of a picture on the device. */
    public static Builder createPictureMessage(String path) throws IMException {
        return createPictureMessage(path, false);
    }

    /** A picture message of a picture on the device (compress: sent scaled down; the stand-in keeps it whole). */
    public static Builder createPictureMessage(String path, boolean compress) throws IMException {
        final SDPFileImpl file = localFile(path);
        return new Builder() {
            @Override
            protected SDPMessageImpl build() {
                return new PictureMessageImpl(file);
            }
        };
    }

    public static Builder createAudioMessage(String path) throws IMException {
        final SDPFileImpl file = localFile(path);
        return new Builder() {
            @Override
            protected SDPMessageImpl build() {
                return new AudioMessageImpl(file);
            }
        };
    }

    public static Builder createFileMessage(String path) throws IMException {
        final SDPFileImpl file = localFile(path);
        return new Builder() {
            @Override
            protected SDPMessageImpl build() {
                return new FileMessageImpl(file);
            }
        };
    }

    /** A video message of a video on the device (its thumbnail is not kept apart). */
    public static Builder createVideoMessage(String thumbPath, String path, boolean compressed) throws IMException {
        final SDPFileImpl file = localFile(path);
        return new Builder() {
            @Override
            protected SDPMessageImpl build() {
                return new VideoMessageImpl(file);
            }
        };
    }

    /** A merged message of the forwarded messages (the summary and title as given), in AssociateMessageImpl's JSON. */
    public static Builder createAssociateMessage(java.util.List<ForwardMessage> messages, long firstTime, long lastTime,
                                                 String title, String summary, int entityGroupType) throws IMException {
        JSONArray msgs = new JSONArray();
        try {
            for (ForwardMessage forward : messages) {
                ISDPMessage m = forward.getMessage();
                if (m != null) {
                    msgs.put(forwardItem(m).put("sender", m.getSender()).put("time", m.getTime()));
                }
            }
            return createAssociateMessage(new JSONObject().put("title", title).put("summary", summary)
                    .put("msgs", msgs).toString());
        } catch (org.json.JSONException e) {
            throw new IMException(e.getMessage());
        }
    }

    /** The file's address on the content service, else its path on the device. */
    private static String address(ISDPFile file) {
        return file.getUrl() != null ? file.getUrl() : file.getLocalPath();
    }

    /** A message in the form parseFromString reads: {content_type, content}. */
    private static JSONObject forwardItem(ISDPMessage m) throws org.json.JSONException {
        JSONObject content = new JSONObject();
        String type;
        if (m instanceof ISmileyMessage) {
            type = "IMAGE";
            content.put("image", new JSONObject().put("smiley", ((ISmileyMessage) m).getOriginalSrc()));
        } else if (m instanceof IPictureMessage) {
            type = "IMAGE";
            content.put("image", new JSONObject().put("dentry_id", address(((IPictureMessage) m).getOriPicture())));
        } else if (m instanceof IFileMessage) {
            ISDPFile file = ((IFileMessage) m).getFile();
            type = m instanceof IAudioMessage ? "AUDIO" : m instanceof IVideoMessage ? "VIDEO" : "FILE";
            content.put("dentry_id", address(file)).put("name", file.getName()).put("size", file.getFilesize())
                    .put("md5", file.getMd5());
        } else if (m instanceof ILinkMessage) {
            type = "LINK";
            content.put("link", ((ILinkMessage) m).getUrl()).put("title", ((ILinkMessage) m).getTitle())
                    .put("text", ((ILinkMessage) m).getSummary());
        } else {
            type = "TEXT";
            content.put("text", m.getRawMessage());
        }
        return new JSONObject().put("content_type", type).put("content", content);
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
