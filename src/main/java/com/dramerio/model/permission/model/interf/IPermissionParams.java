/*
 * Re-declares the third-party factory IPermissionParams under this package and adds no members.
 */
package com.dramerio.model.permission.model.interf;

public interface IPermissionParams extends com.dramerio.model.thridpart.module.factory.IPermissionParams {

}
