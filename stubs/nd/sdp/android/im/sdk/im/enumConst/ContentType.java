// Stand-in for the IM SDK's message content types: each with the MIME-like type that a message carries.
package nd.sdp.android.im.sdk.im.enumConst;

public enum ContentType {
    TEXT("text/plain"), RICH("text/xml"), PICTURE("image/picture"), AUDIO("audio/amr"), FILE("file/file"),
    VIDEO("video/video"), LINK("link/link"), ARTICLE("article/article"), ASSOCIATE("associate/associate"),
    BOX("box/xml"), SMILEY("image/smiley"), CONTROL("control/control"), SYSTEM("system/system"),
    SYSTEM_P2P("system/p2p"), EVENT("event/event");

    private final String value;

    ContentType(String value) {
        this.value = value;
    }

    public String getStringValue() {
        return value;
    }

    /** The type of that value, or null. */
    public static ContentType getTypeByString(String value) {
        for (ContentType t : values()) {
            if (t.value.equals(value)) {
                return t;
            }
        }
        return null;
    }
}
