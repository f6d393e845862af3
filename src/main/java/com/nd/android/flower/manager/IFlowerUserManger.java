package com.nd.android.flower.manager;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The users of the organisation, in batches.
 */
public interface IFlowerUserManger {
    List<User> getUsers(int offset, int count) throws DaoException;

    int getUserAmount() throws DaoException;
}
