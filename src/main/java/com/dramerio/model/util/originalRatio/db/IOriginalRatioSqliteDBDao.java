/*
 * Contract for adding, upserting, reading and deleting a ratio string keyed by store, device and
 * channel ids plus an extra string.
 */
package com.dramerio.model.util.originalRatio.db;

public interface IOriginalRatioSqliteDBDao {

	public void addOriginalRadioValue(String storeId, String deviceId, String channelId, String extra, String original_ratio);

	public void updateOriginalRadioValue(String storeId, String deviceId, String channelId, String extra, String original_ratio);

	public String queryOriginalRadioValue(String storeId, String deviceId, String channelId, String extra);

	public void clearOriginalRadioValue(String storeId, String deviceId, String channelId, String extra);

}
