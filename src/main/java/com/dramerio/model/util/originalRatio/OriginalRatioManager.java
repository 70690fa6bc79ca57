/*
 * Stores one original-ratio string per store, device, channel and user behind a single
 * process-wide manager. Each of the four operations first calls resetEventLogDatabase, so the
 * underlying COriginalRatioDatabase exists even when init was never called. Rows are tagged and
 * matched by the username the lower DAO singleton was first built with.
 */
package com.dramerio.model.util.originalRatio;

import android.content.Context;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.util.originalRatio.db.COriginalRatioDatabase;

public class OriginalRatioManager {

	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static OriginalRatioManager instance;

	/**
	 * Null until init or the first operation creates it.
	 */
	private COriginalRatioDatabase cOriginalRatioDatabase;

	public static OriginalRatioManager getInstance() {
		if (instance == null) {
			synchronized (OriginalRatioManager.class) {
				if (instance == null) {
					instance = new OriginalRatioManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Calling this before any operation supplies the username directly instead of the
	 * shared-preferences fallback in resetEventLogDatabase.
	 */
	public void init(Context context, String username) {
		cOriginalRatioDatabase = new COriginalRatioDatabase(context, username);
	}

	public void addOriginalRadioValue(String storeId, String deviceId, String channelId, String username, String original_ratio) {
		resetEventLogDatabase();
		cOriginalRatioDatabase.addOriginalRadioValue(storeId, deviceId, channelId, username,original_ratio);
	}

	public void updateOriginalRadioValue(String storeId, String deviceId, String channelId, String username, String original_ratio) {
		resetEventLogDatabase();
		cOriginalRatioDatabase.updateOriginalRadioValue(storeId, deviceId, channelId, username,original_ratio);
	}

	/**
	 * Yields an empty string when no matching row exists.
	 */
	public String queryOriginalRadioValue(String storeId, String deviceId, String channelId, String username) {
		resetEventLogDatabase();
		return cOriginalRatioDatabase.queryOriginalRadioValue(storeId, deviceId, channelId,username);
	}

	public void clearOriginalRadioValue(String storeId, String deviceId, String channelId, String username) {
		resetEventLogDatabase();
		cOriginalRatioDatabase.clearOriginalRadioValue(storeId, deviceId, channelId,username);
	}

	/**
	 * 数据库未初始化时，按当前登录用户创建
	 */
	public void resetEventLogDatabase() {
		if (null == cOriginalRatioDatabase) {
			// Uses the username saved under currentLogin_username, or Constant.defalutValue when
			// nothing is saved.
			String username = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", Constant.defalutValue);
			cOriginalRatioDatabase = new COriginalRatioDatabase(AppMgrUtils.getInstance().getContext(), username);
		}
	}

}
