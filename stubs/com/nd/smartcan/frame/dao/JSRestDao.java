// Stand-in for the smartcan frame's JSRestDao: a script's REST call (uri[/id][?param], JSON data)
// through ClientResource; a failure is a DaoException.
package com.nd.smartcan.frame.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class JSRestDao {
    public String get(String uri, String id, String param, Map<String, Object> option) throws DaoException {
        return call("GET", uri, id, param, null);
    }

    public String post(String uri, String param, String data, Map<String, Object> option) throws DaoException {
        return call("POST", uri, null, param, data);
    }

    public String put(String uri, String id, String param, String data, Map<String, Object> option) throws DaoException {
        return call("PUT", uri, id, param, data);
    }

    public String patch(String uri, String id, String param, String data, Map<String, Object> option) throws DaoException {
        return call("PATCH", uri, id, param, data);
    }

    public String delete(String uri, String id, String param, Map<String, Object> option) throws DaoException {
        return call("DELETE", uri, id, param, null);
    }

    private String call(String method, String uri, String id, String param, String data) throws DaoException {
        StringBuilder url = new StringBuilder(uri);
        if (id != null && !id.isEmpty()) {
            url.append('/').append(id);
        }
        if (param != null && !param.isEmpty()) {
            url.append(uri.contains("?") ? '&' : '?').append(param);
        }
        ClientResource cr = new ClientResource(url.toString());
        if (data != null && !data.isEmpty()) {
            cr.addField(data);
        }
        try {
            switch (method) {
                case "GET": return cr.get();
                case "POST": return cr.post();
                case "PUT": return cr.put();
                case "PATCH": return cr.patch();
                default: return cr.delete();
            }
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
