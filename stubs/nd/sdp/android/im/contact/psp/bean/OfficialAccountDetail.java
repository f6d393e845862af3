// Stand-in for the IM SDK's official account (public service account): its uri, name and conversation.
package nd.sdp.android.im.contact.psp.bean;

import java.io.Serializable;

public class OfficialAccountDetail implements Serializable {
    private String uri;
    private String psp_name;
    private String conv_id;

    public OfficialAccountDetail() {
    }

    public OfficialAccountDetail(String uri, String pspName, String convId) {
        this.uri = uri;
        this.psp_name = pspName;
        this.conv_id = convId;
    }

    public String getUri() { return uri; }

    public String getPsp_name() { return psp_name; }

    public String getConv_id() { return conv_id; }
}
