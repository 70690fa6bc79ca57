/*
 * Binds or unbinds a push user alias, reporting through IUserBindCallback.
 */
package com.dramerio.model.thridpart.module.jpush;

public interface IJPushProvider {

    void onUserBind(String userAlias, IUserBindCallback alarmCallback);

    void onUserUnbind(String userAlias, IUserBindCallback alarmCallback);

}
