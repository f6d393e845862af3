// Stand-in for the IM SDK's official account menu entry: its name and the page it opens.
package nd.sdp.android.im.contact.psp.bean;

import java.io.Serializable;

public class OfficialAccountMenu implements Serializable {
    private final String name;
    private final String url;

    public OfficialAccountMenu(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() { return name; }

    public String getUrl() { return url; }
}
