/*
 * Loads the users of the organisation from a paged REST list through one shared instance. getUsers
 * and getUserAmount both go through page, which appends a query to getUrl and maps the JSON reply
 * to UserPage. A subclass changes only the URL. Transport failures are rethrown as DaoException.
 */
package com.nd.android.flower.manager.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.flower.manager.IFlowerUserManger;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import localserver.LocalServer;

/**
 * The users of the user's organisation, from the UC server's user list.
 */
public class NormalUserManager implements IFlowerUserManger {
    private static final NormalUserManager INSTANCE = new NormalUserManager();

    public static NormalUserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Subclasses override this to point at another list that takes the same query and sends the
     * same reply format.
     */
    protected String getUrl() {
        return LocalServer.configuredBaseUrl() + "/uc/users";
    }

    @Override
    public List<User> getUsers(int offset, int count) throws DaoException {
        // For offset 40 and count 20 the query is ?$offset=40&$limit=20.
        return page("?$offset=" + offset + "&$limit=" + count).items;
    }

    @Override
    public int getUserAmount() throws DaoException {
        // Asks for zero items so that only the total count is used.
        return page("?$limit=0").count;
    }

    private UserPage page(String query) throws DaoException {
        try {
            // A blocking network call, so callers must be off the main thread.
            return new ClientResource(getUrl() + query).get(UserPage.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Reply fields other than items and count are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserPage {
        @JsonProperty("items")
        public List<User> items;
        @JsonProperty("count")
        public int count;
    }
}
