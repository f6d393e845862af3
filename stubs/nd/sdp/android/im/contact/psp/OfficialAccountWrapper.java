// Stand-in for the IM SDK's official account service: the accounts are kept on the local server at /im/psp/{uri}
// {psp_name, conv_id, menu: [{name, url}]}.
package nd.sdp.android.im.contact.psp;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

public final class OfficialAccountWrapper {
    private OfficialAccountWrapper() {
    }

    /** The account as the server holds it, or null when it holds none. */
    private static Map<?, ?> get(String uri) throws ResourceException {
        try {
            Map<?, ?> item = new ClientResource(LocalServer.configuredBaseUrl() + "/im/psp/" + uri).get(Map.class);
            return item.containsKey("id") ? item : null;
        } catch (ResourceException e) {
            if (e.getStatus().getCode() == 404) {
                return null;
            }
            throw e;
        }
    }

    /** The account with that id from the server, or null. */
    public static OfficialAccountDetail getPspInfoFromNet(long pspId) throws ResourceException {
        Map<?, ?> item = get(String.valueOf(pspId));
        if (item == null) {
            return null;
        }
        Object convId = item.get("conv_id");
        return new OfficialAccountDetail(String.valueOf(pspId), (String) item.get("psp_name"),
                convId == null ? String.valueOf(pspId) : String.valueOf(convId));
    }

    /** The account's menu (empty when it has none). */
    public static List<OfficialAccountMenu> getMenuByPspUri(String uri) throws ResourceException {
        List<OfficialAccountMenu> menus = new ArrayList<>();
        Map<?, ?> item = get(uri);
        if (item != null && item.get("menu") instanceof List) {
            for (Object o : (List<?>) item.get("menu")) {
                Map<?, ?> m = (Map<?, ?>) o;
                menus.add(new OfficialAccountMenu((String) m.get("name"), (String) m.get("url")));
            }
        }
        return menus;
    }
}
