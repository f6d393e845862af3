// Stand-in for the IM SDK's official-account service: an account not followed here is read from the local server's
// plain store ({psp_name, conv_id} at /im/psp/{uri}).
package nd.sdp.android.im.contact.psp;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import localserver.LocalServer;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public final class OfficialAccountWrapper {

    private OfficialAccountWrapper() {
    }

    /** The account with that uri from the server, or null when the server has none. */
    public static OfficialAccountDetail getPspInfoFromNet(long uri) throws ResourceException {
        Map<?, ?> item;
        try {
            item = new ClientResource(LocalServer.configuredBaseUrl() + "/im/psp/" + uri).get(Map.class);
        } catch (ResourceException e) {
            if (e.getStatus().getCode() == 404) {
                return null;
            }
            throw e;
        }
        if (!item.containsKey("id")) {
            return null;
        }
        return new OfficialAccountDetail(String.valueOf(uri), (String) item.get("psp_name"), (String) item.get("conv_id"));
    }
}
