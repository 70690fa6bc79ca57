/*
 * Marker interface with no methods, implemented by CShareDeviceManager.
 */
package com.dramerio.model.sharedevice.model;

public interface IShareDeviceManager {
}
