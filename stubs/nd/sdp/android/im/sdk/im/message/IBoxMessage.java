// Stand-in for the IM SDK's box message: its content is box markup (see the box-parser stand-in).
package nd.sdp.android.im.sdk.im.message;

public interface IBoxMessage extends ISDPMessage {
    /** How a box is shown: full width, in a bubble without its own background, or in a bubble. */
    enum BoxDisplay { MATCH_PARENT, DISPLAY_NO_BUBBLE, DISPLAY_BUBBLE }

    BoxDisplay getDisplayStyle();
}
