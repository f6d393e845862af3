// Stand-in for the IM SDK's link message: a web page shared with its title, summary, source and thumbnail.
package nd.sdp.android.im.sdk.im.message;

public interface ILinkMessage extends ISDPMessage {
    String getUrl();

    String getTitle();

    String getSummary();

    String getFrom();

    String getThumb();
}
