/*
 * Declares access to user data: current user info, either returned directly or through a callback,
 * and the user list.
 */
package com.dramerio.model.thridpart.module.factory;

import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.bean.IUserList;

import java.util.List;

public interface IUserFactory {

    /**
     * This overload returns at once, while the next one delivers the same type through database
     * and HTTP callbacks.
     */
    public IUserInfo deliveryUserInfo();
    public void deliveryUserInfo(IUserListCallback<IUserInfo> iUserListCallback);

    public void deliveryUserList(final IUserListCallback<List<IUserList>> iUserListCallback);

}
