/*
 * Declares the local store for user data: saved logins read newest first with a limit, one detail
 * record per account, and cached user and role lists that can be filtered by an id string.
 */
package com.dramerio.model.user.db;

import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.user.db.bean.IUser;

import java.util.List;

public interface IUserSqliteDBDao {

    void replaceUser(IUser user);
    List<IUser> queryUserLast(String limitStr);
    void deleteUser(IUser user);
    void replaceUserInfo(IUserInfo userInfo, String account);
    IUserInfo queryUserInfo(String account);

    void replaceUserList(List<IUserList> list);
    List<IUserList> queryUserList(String roleId);

    void replaceRoleList(List<IUserList> list);
    List<IUserList> queryRoleList(String roleId);
}
