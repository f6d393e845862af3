// Stand-in for the backpack SDK's DentryDao: asks the backpack server (local server) for an upload
// folder: POST /backpack/dentries; the server keeps the item, its id is the upload session.
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.BPDentry;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class DentryDao {
    public <T extends BPDentry> T post(BPDentry dentry, Map<String, Object> params, Class<T> clazz) throws DaoException {
        ClientResource cr = new ClientResource(BackpackManager.baseUrl() + "/dentries");
        try {
            T body = cr.post(dentry, clazz);
            if (body != null && body.getSession() == null) {
                body.setSession(body.getId());
            }
            return body;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
