// Stand-in for the IM SDK's message factory: builds the messages the code sends (core message objects).
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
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
}
