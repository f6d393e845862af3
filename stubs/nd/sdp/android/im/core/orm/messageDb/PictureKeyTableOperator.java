// Stand-in for the IM SDK core's picture-key table: a conversation's pictures and videos, read from its stored
// messages (oldest first), and what their file names say.
package nd.sdp.android.im.core.orm.messageDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

public final class PictureKeyTableOperator {
    private static String ext(String name) {
        return name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isVideo(String name) {
        String ext = ext(name);
        return ext.equals("mp4") || ext.equals("3gp") || ext.equals("mov");
    }

    public static boolean isGif(String name) {
        return ext(name).equals("gif");
    }

    public interface PictureKeyFilter {
        boolean isValid(PictureKeyMessage pictureKeyMessage);
    }

    /** The conversation's pictures and videos that the filter accepts, oldest first; null without the conversation. */
    public static List<PictureKeyMessage> getPictureKeyList(String conversationId, PictureKeyFilter filter) {
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            return null;
        }
        List<PictureKeyMessage> keys = new ArrayList<>();
        List<ISDPMessage> messages = conversation.getEarlierMessages(null, 0);
        java.util.Collections.reverse(messages);
        for (ISDPMessage message : messages) {
            PictureKeyMessage key = getPictureKeyByMessage(message);
            if (key != null && (filter == null || filter.isValid(key))) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** The picture or video of the message (not recalled), or null. */
    public static PictureKeyMessage getPictureKeyByMessage(ISDPMessage message) {
        if (message.getRecallFlag() != 0) {
            return null;
        }
        if (message instanceof IPictureMessage && ((IPictureMessage) message).getOriPicture() != null) {
            IPictureFile p = ((IPictureMessage) message).getOriPicture();
            return new PictureKeyMessage(p.getName(), p.getUrl(), p.getPath(), p.getUrl(), null, p.getFilesize(), p.getMd5());
        }
        if (message instanceof IVideoMessage && ((IVideoMessage) message).getVideoFile() != null) {
            IVideoFile v = ((IVideoMessage) message).getVideoFile();
            IPictureFile thumb = ((IVideoMessage) message).getThumb();
            return new PictureKeyMessage(v.getName(), v.getUrl(), v.getPath(), thumb == null ? null : thumb.getUrl(),
                    thumb == null ? null : thumb.getLocalPath(), v.getFilesize(), v.getMd5());
        }
        return null;
    }
}
