/*
 * Holds a camera state as a single int status with a setter and a getter.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreCameraState {

    void setStatus(int status);

    int getStatus();
}
