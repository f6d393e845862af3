// Stand-in for the IM SDK core's box message: its raw message is its content, whose root's display attribute
// gives the display style.
package nd.sdp.android.im.core.im.messageImpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;

public class BoxMessageImpl extends SDPMessageImpl implements IBoxMessage {
    private static final Pattern DISPLAY = Pattern.compile("^\\s*<box\\b[^>]*\\sdisplay=\"([a-z_]+)\"");

    public BoxMessageImpl(String content) {
        super(ContentType.BOX, content);
    }

    @Override
    public BoxDisplay getDisplayStyle() {
        Matcher m = DISPLAY.matcher(getRawMessage());
        if (m.find()) {
            for (BoxDisplay display : BoxDisplay.values()) {
                if (display.name().equalsIgnoreCase(m.group(1))) {
                    return display;
                }
            }
        }
        return BoxDisplay.DISPLAY_BUBBLE;
    }
}
