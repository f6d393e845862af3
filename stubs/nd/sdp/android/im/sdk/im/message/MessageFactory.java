// Stand-in for the IM SDK's message factory: the messages the code builds, as plain objects.
package nd.sdp.android.im.sdk.im.message;

public final class MessageFactory {

    public interface Builder {
        ISDPMessage create();
    }

    /** A file message naming a file already on the content service by its md5. */
    public static Builder createFileMessageByMd5(final MessageFileInfo info) {
        return new Builder() {
            @Override
            public ISDPMessage create() {
                final String localMsgId = java.util.UUID.randomUUID().toString();
                return new IFileMessage() {
                    @Override
                    public String getLocalMsgID() { return localMsgId; }

                    @Override
                    public MessageFileInfo getFile() { return info; }

                    @Override
                    public String getRawMessage() { return info.name; }
                };
            }
        };
    }
}
