/*
 * Thin wrapper that forwards every call unchanged, including the extra argument, to the
 * process-wide COriginalRatioSqliteDBImpl DAO.
 */
package com.dramerio.model.util.originalRatio.db;

import android.content.Context;

public class COriginalRatioDatabase {

	private IOriginalRatioSqliteDBDao iOriginalRatioSqliteDBDao;

	public COriginalRatioDatabase(Context context, String username) {
		// getSingleton hands every wrapper the same DAO, so this context and username only take
		// effect for the first wrapper built in the process.
		iOriginalRatioSqliteDBDao = COriginalRatioSqliteDBImpl.getSingleton(context, username);
	}

	public void addOriginalRadioValue(String storeId, String deviceId, String channelId, String extra, String original_ratio) {
		iOriginalRatioSqliteDBDao.addOriginalRadioValue(storeId, deviceId, channelId, extra, original_ratio);
	}

	public void updateOriginalRadioValue(String storeId, String deviceId, String channelId, String extra, String original_ratio) {
		iOriginalRatioSqliteDBDao.updateOriginalRadioValue(storeId, deviceId, channelId, extra, original_ratio);
	}

	public String queryOriginalRadioValue(String storeId, String deviceId, String channelId, String extra) {
		return iOriginalRatioSqliteDBDao.queryOriginalRadioValue(storeId, deviceId, channelId, extra);
	}

	public void clearOriginalRadioValue(String storeId, String deviceId, String channelId, String extra) {
		iOriginalRatioSqliteDBDao.clearOriginalRadioValue(storeId, deviceId, channelId, extra);
	}
}
