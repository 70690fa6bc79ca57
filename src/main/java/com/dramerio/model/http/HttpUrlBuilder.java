/*
 * Builds the request URL strings for the app's login and account, store, device, channel, picture,
 * role, upgrade, feedback and home-layout endpoints. Each builder method works on the single
 * shared instance: it clears the inherited name-value pair list, adds its own pairs and the common
 * parameters through addCommonParamsPairs, then hands a fixed base address and the text from
 * encodeParamsToUrl to buildRequestUrl and returns the result. Most authenticated builders read
 * the current token from AppMgrUtils at call time, so a URL built before the token changes carries
 * the old token. Because the pairs live in the shared instance, the clear, add and encode steps of
 * one build must finish before another build starts.
 */
package com.dramerio.model.http;

import com.frame.lib.utils.MD5Util;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.http.bean.UserEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends HttpUrlBaseBuilder, whose pair list, encodeParamsToUrl and buildRequestUrl each method
 * here drives. The methods differ only in base address, in the pairs they add and in the arguments
 * they give addCommonParamsPairs.
 */
public class HttpUrlBuilder extends HttpUrlBaseBuilder {


	/**
	 * Stays null until the first getInstance call creates it, and is never replaced after that.
	 */
	private static HttpUrlBuilder instance;

	/**
	 * Private so getInstance is the only way to get a builder, which keeps every caller on one
	 * instance and one pair list.
	 */
	private HttpUrlBuilder() {
	}

	/**
	 * Synchronized so two threads making the first call together cannot each create an instance.
	 * Every later call returns the same object.
	 */
	public synchronized static HttpUrlBuilder getInstance() {
		if (instance == null) {
			instance = new HttpUrlBuilder();
		}
		return instance;
	}


	/**
	 * Returns the login URL with the user name as account, or null if any step throws, for example
	 * a NullPointerException when user is null.
	 */
	public String builderUrlUserLogin(IUser user) {
		try {
			// Clearing first matters because the pair list belongs to the shared instance and
			// would otherwise still hold pairs from the previous build.
			clearBasicNameValuePairs();
			addBasicNameValuePairs("account", user.getUserName());
			// The password form depends on the isXD setting. When it is false the password is sent
			// as its MD5 digest and the four-argument common parameters carry "4". When it is true
			// the password is sent unchanged with the three-argument form.
			if(!OtherConfigUtils.getInstance().isXD(NewBaseApplication.getInstance())){
				addBasicNameValuePairs("pwd", MD5Util.MD5(user.getPassWord()));
				addCommonParamsPairs("","","4","");
			}else{
				addBasicNameValuePairs("pwd", user.getPassWord());
				// No token is passed on either branch, since the login request is made before the
				// app holds one.
				addCommonParamsPairs("","","");
			}

			return buildRequestUrl("https://auth-service.vendor.example/access/login?", encodeParamsToUrl(true).toString());
		} catch (Exception e) {
			// The exception is only printed, so callers must handle the null returned below.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the refresh_link URL from the item's user_id and b_auto_id fields. Here the common
	 * parameters are added before the item's pairs, with "1" and the current token, and no
	 * exception is caught, so a null item throws to the caller.
	 */
	public String builderUrlUseRefreshLink(UserEntity.LinkItem item) {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", "1", AppMgrUtils.getInstance().getToken());
		addBasicNameValuePairs("user_id", item.user_id);
		addBasicNameValuePairs("b_auto_id", item.b_auto_id);
		return buildRequestUrl("https://auth-service.vendor.example/access/refresh_link?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Sends no pairs beyond the common ones, built with the one-argument form given an empty
	 * string. Any registration data must be supplied separately by the caller.
	 */
	public String builderUrlUserRegister() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("");
		return buildRequestUrl("https://website-service.vendor.example/user/register", encodeParamsToUrl(false).toString());
	}

	/**
	 * Only the common parameters are added, "2" with an empty token, and encodeParamsToUrl is
	 * called with true.
	 */
	public String builderUrlUserRegisterCode(IUser user, String sign, String sign2, String method, String md5sign) {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", "2", "");
		return buildRequestUrl("https://website-service.vendor.example/sms/getvailno", encodeParamsToUrl(true).toString());
	}

	/**
	 * Same shape as the register builder, but encodeParamsToUrl is called with true.
	 */
	public String builderUrlUserForgetPwd() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("");
		return buildRequestUrl("https://website-service.vendor.example/retrieve/modify_ps", encodeParamsToUrl(true).toString());
	}

	/**
	 * Logout relies only on the current token from AppMgrUtils. If any step throws, the exception
	 * is printed and null is returned.
	 */
	public String builderUrlUserLogout(IUser user) {
		try {
			clearBasicNameValuePairs();
			addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
			return buildRequestUrl("https://auth-service.vendor.example/access/logout?", encodeParamsToUrl(
					false).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same token-only shape as logout, aimed at login_active. Returns null if building throws.
	 */
	public String builderUrlUserActivite(IUser user) {
		try {
			clearBasicNameValuePairs();
			addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
			return buildRequestUrl("https://auth-service.vendor.example/access/login_active?", encodeParamsToUrl(
					false).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Token-only request for the current user's details. Returns null if building throws.
	 */
	public String builderUrlUserInfo(IUser user) {
		try {
			clearBasicNameValuePairs();
			addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
			return buildRequestUrl("https://auth-service.vendor.example/user/userinfor?", encodeParamsToUrl(
					false).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * lastUpTime is sent as last_uptime before the common pairs, so the server can limit the store
	 * list by that time. A null lastUpTime is passed straight to addBasicNameValuePairs.
	 */
	public String builderUrlStoreAll(String lastUpTime) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("last_uptime", lastUpTime);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/store/visible_stores?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Same endpoint as builderUrlStoreAll, but it sends is_owner=1 in place of last_uptime.
	 */
	public String builderUrlStoreAllHasPermission() {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("is_owner", "1");
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/store/visible_stores?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Unlike the store list, the common parameters here use the four-argument form with "2" ahead
	 * of the token.
	 */
	public String builderUrlStoreChanges(String lastUpTime) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("last_uptime", lastUpTime);
		addCommonParamsPairs("", "", "2", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/store/changes_store?", encodeParamsToUrl(false).toString());
	}

	/**
	 * The argument is sent under the key store_id, whatever its name says.
	 */
	public String builderUrlStoreDetail(String bAutoID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("store_id", bAutoID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/store/store_detail?", encodeParamsToUrl(false).toString());
	}

	/**
	 * last_uptime is always sent. depth and no_store are added only when their arguments are
	 * non-null, so an empty string is still sent while null leaves the key out.
	 */
	public String builderUrlStoreGroup(String depth, String noStore, String lastUpTime) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("last_uptime", lastUpTime);
		if (null != depth)
			addBasicNameValuePairs("depth", depth);
		if (null != noStore)
			addBasicNameValuePairs("no_store", noStore);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/store/all_group?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only request for the groups tied to the current user.
	 */
	public String builderUrlStoreGroupUser() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/store/user_groups?", encodeParamsToUrl(false).toString());
	}

	/**
	 * The argument is sent under create_time, not last_uptime.
	 */
	public String builderUrlStoreCollect(String lastUptime) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("create_time", lastUptime);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/collect/all?", encodeParamsToUrl(false).toString());
	}

	/**
	 * isCollect picks the path: true builds collect/collect_store?, false builds
	 * collect/uncollect_store?. Both send store_id.
	 */
	public String builderUrlStoreCollect(String storeID, boolean isCollect) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("store_id", storeID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/" + (isCollect ? "collect/collect_store?" : "collect/uncollect_store?"), encodeParamsToUrl(false).toString());
	}

	/**
	 * Same pairs and path choice as the two-argument builderUrlStoreCollect, but on the client.api
	 * host.
	 */
	public String builderUrlStoreCollectResult(String storeID, boolean isCollect) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("store_id", storeID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("http://client.api.vendor.example/" + (isCollect ? "collect/collect_store?" : "collect/uncollect_store?"), encodeParamsToUrl(false).toString());
	}

	/**
	 * Sends last_uptime to the branch list under modules/group on the client.api host.
	 */
	public String builderUrlStoreBranch(String lastUptime) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("last_uptime", lastUptime);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("http://client.api.vendor.example/modules/group/all_branch?", encodeParamsToUrl(false).toString());
	}

	/**
	 * The argument is sent as store_ids, and the common parameters carry "1.1" ahead of the token.
	 */
	public String builderUrlStoreCamera(String bAutoID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("store_ids", bAutoID);
		addCommonParamsPairs("", "", "1.1", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/store_device_list_with_status?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Asks for one device's status, sent as device_id.
	 */
	public String builderUrlStoreCameraState(String deviceAutoID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_id", deviceAutoID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/device_status?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Uses the four-argument common form with "1.1", like the store camera list.
	 */
	public String builderUrlStoreDevice(String lastUptime) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("last_uptime", lastUptime);
		addCommonParamsPairs("", "", "1.1", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/device_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Three channel_list builders share this address. This one sends "1.2". The one with a store
	 * ID adds store_id and sends "1.3". builderUrlStoreChannel1_3 sends "1.3" without store_id.
	 */
	public String builderUrlStoreChannel(String lastUpTime) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("last_uptime", lastUpTime);
		addCommonParamsPairs("", "", "1.2", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/channel_list?", encodeParamsToUrl(false).toString());
	}

	public String builderUrlStoreChannel(String lastUpTime, String storeID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("last_uptime", lastUpTime);
		addBasicNameValuePairs("store_id", storeID);
		addCommonParamsPairs("", "", "1.3", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/channel_list?", encodeParamsToUrl(false).toString());
	}

	public String builderUrlStoreChannel1_3(String lastUpTime) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("last_uptime", lastUpTime);
		addCommonParamsPairs("", "", "1.3", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/channel_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Sends the parameter under last_uptime to all_property.
	 */
	public String builderUrlStoreProperty(String last_uptime) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("last_uptime", last_uptime);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/common/all_property?", encodeParamsToUrl(false).toString());
	}

	/**
	 * The no-argument overload targets all_m_count and sends only the common pairs.
	 */
	public String builderUrlStoreCamera() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/modules/store/all_m_count?", encodeParamsToUrl(false).toString());
	}

	/**
	 * bIsLoop picks the token path: true builds play/playback_token?, false builds
	 * play/device_token?. The device ID is sent as device_auto_id.
	 */
	public String builderUrlDevicePlay(String deviceID, boolean bIsLoop) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_auto_id", deviceID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/" + (bIsLoop ? "play/playback_token?" : "play/device_token?"), encodeParamsToUrl(false).toString());
	}

	/**
	 * Sends device_auto_id and channel_id with "1.1" to play_token, which is the same address
	 * whatever bIsLoop holds.
	 */
	public String builderUrlDeviceToken(String device_auto_id, String channel_id, boolean bIsLoop) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_auto_id", device_auto_id);
		addBasicNameValuePairs("channel_id", channel_id);
		addCommonParamsPairs("", "", "1.1", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/play/play_token?", encodeParamsToUrl(false).toString());
	}

	public String builderUrlStoreArea() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/common/area_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * version joins the name and code with an underscore, for example "2.3.1" and "45" become
	 * "2.3.1_45", while build carries the code alone. The token is an empty string.
	 */
	public String builderUrlAppUpgrade(String versionCode, String versionName, String packageName) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("package_name", packageName);
		addBasicNameValuePairs("build", versionCode);
		addBasicNameValuePairs("version", versionName + "_" + versionCode);
		addCommonParamsPairs("", "", "2", "");
		return buildRequestUrl("https://client-update.vendor.example/app/upgrade?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only URL for submitting the feedback form on the website service.
	 */
	public String builderUrlFeedback() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://website-service.vendor.example/form/add?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only URL for listing feedback on the base service.
	 */
	public String builderUrlFeedbackList() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/other/feedback_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Sends store_id to the inspect service's store_plan_pic.
	 */
	public String builderUrlStorePicture(String storeID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("store_id", storeID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://inspect-service.vendor.example/plan/store_plan_pic?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only request for the module list.
	 */
	public String builderUrlAllModule() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/common/all_module?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only request for the current user's functional permission list.
	 */
	public String builderUrlFunctional() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/role/user_permissions_functional_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only request for the current user's widget list.
	 */
	public String builderUrlWidgetList() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/role/user_widget_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * The common pairs are added first, then each map entry in the map's own iteration order. A
	 * null map adds nothing, and the URL is still built.
	 */
	public String builderUrlShotPic(Map<String, String> map) {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				addBasicNameValuePairs(entry.getKey(), entry.getValue());
			}
		}
		return buildRequestUrl("https://base-service.vendor.example/picture/printscreen_upload?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only request for the screenshot list.
	 */
	public String builderUrlListPic() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/picture/printscreen_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Sends device_id with "1.1" in the common parameters.
	 */
	public String builderUrlDevicePicture(String device_id) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_id", device_id);
		addCommonParamsPairs("", "", "1.1", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/get_device_pic?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only request for the role list.
	 */
	public String builderUrlRoleList() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/role/roles?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only request for the user list.
	 */
	public String builderUrlUserList() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/user/user_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Only the common pairs go into the URL. The profile fields must be sent separately by the
	 * caller.
	 */
	public String builderUrlEditSelf() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/user/edit_self", encodeParamsToUrl(false).toString());
	}

	/**
	 * The old and new passwords are written into the caller's datas map, not into the builder's
	 * pairs, so datas must not be null or put throws. When isXD is false they are stored as MD5
	 * digests and the common parameters carry "2". When it is true they are stored unchanged.
	 */
	public String builderUrlEditPWD(String oldPWD, String newPWD, Map<String, String> datas) {
		clearBasicNameValuePairs();
		if(!OtherConfigUtils.isXD(NewBaseApplication.getInstance())){
			datas.put("old_pwd", MD5Util.MD5(oldPWD));
			datas.put("new_pwd", MD5Util.MD5(newPWD));
			addCommonParamsPairs("", "", "2", AppMgrUtils.getInstance().getToken());
		}else{
			datas.put("old_pwd", oldPWD);
			datas.put("new_pwd", newPWD);
			addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		}

		return buildRequestUrl("https://base-service.vendor.example/user/change_pwd", encodeParamsToUrl(true).toString());
	}

	/**
	 * Sends group_id to store/user_list.
	 */
	public String builderUrlStoreUser(String groupID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("group_id", groupID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/store/user_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Asks for page 1 with a page size of 1000000, so a single request returns the whole user list
	 * up to that size.
	 */
	public String builderUrlStoreUser() {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("page", "1");
		addBasicNameValuePairs("page_count", "1000000");
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/user/user_list2?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Sends type=2 with the token.
	 */
	public String builderUrlUPYun() {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("type", "2");
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/other/upai_config", encodeParamsToUrl(false).toString());
	}

	/**
	 * Every field comes from picture, so picture must not be null. The channel is turned into text
	 * by appending an empty string, so a channel of 3 is sent as "3".
	 */
	public String builderUrlIntelligentStatus(IShotPicture picture) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("store_id", picture.getStoreID());
		addBasicNameValuePairs("plan_id", picture.getPlanID());
		addBasicNameValuePairs("device_auto_id", picture.getDeviceAutoID());
		addBasicNameValuePairs("channel_id", picture.getChannel() + "");
		addBasicNameValuePairs("pic_id", picture.getPicID());
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://inspect-service.vendor.example/plan/store_intelligent_set_status", encodeParamsToUrl(false).toString());
	}

	/**
	 * Same five picture pairs as the status builder, plus mode as type and config as status, each
	 * turned into decimal text.
	 */
	public String builderUrlIntelligentSettings(IShotPicture picture, int mode, int config) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("store_id", picture.getStoreID());
		addBasicNameValuePairs("plan_id", picture.getPlanID());
		addBasicNameValuePairs("device_auto_id", picture.getDeviceAutoID());
		addBasicNameValuePairs("channel_id", picture.getChannel() + "");
		addBasicNameValuePairs("pic_id", picture.getPicID());
		addBasicNameValuePairs("type", mode + "");
		addBasicNameValuePairs("status", config + "");
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://inspect-service.vendor.example/plan/store_intelligent_set?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Sends the store ID, serial as sn, description as alias and upload_rate. encodeParamsToUrl is
	 * called with true.
	 */
	public String builderUrlDeviceAdd(String bAutoID, String serial, String description, String uploadRate) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("store_id", bAutoID);
		addBasicNameValuePairs("sn", serial);
		addBasicNameValuePairs("alias", description);
		addBasicNameValuePairs("upload_rate", uploadRate);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/add?", encodeParamsToUrl(true).toString());
	}

	/**
	 * Looks up serial information by sn.
	 */
	public String builderUrlDeviceActivite(String serial) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("sn", serial);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/device_sn_infor?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Renames a device: deviceAuthID goes under device_id, and description goes under alias.
	 */
	public String builderUrlDeviceEditIpc(String deviceAuthID, String description) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_id", deviceAuthID);
		addBasicNameValuePairs("alias", description);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/edit_ipc?", encodeParamsToUrl(true).toString());
	}

	/**
	 * Only serial is sent, as sn, and encodeParamsToUrl is called with true.
	 */
	public String builderUrlDeviceVaild(String serial, String description) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("sn", serial);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/sn_vaild?", encodeParamsToUrl(true).toString());
	}

	/**
	 * b_auto_id comes from AppMgrUtils, not from an argument, so the device is unbound from
	 * whatever store ID it holds at call time.
	 */
	public String builderUrlDeviceUnused(String deviceAuthID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_auto_id", deviceAuthID);
		addBasicNameValuePairs("b_auto_id", AppMgrUtils.getInstance().getBAutoID());
		addCommonParamsPairs("", "", "1.1", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/unbind_device_store?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Renames one channel of a device: the three arguments go under device_auto_id, channel_id and
	 * alias.
	 */
	public String builderUrlEditChannel(String deviceAuthID, String channelID, String description) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_auto_id", deviceAuthID);
		addBasicNameValuePairs("channel_id", channelID);
		addBasicNameValuePairs("alias", description);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/channel_edit?", encodeParamsToUrl(true).toString());
	}

	/**
	 * Sends the device and channel IDs to unpublish.
	 */
	public String builderUrlUnPublish(String deviceAuthID, String channelID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_auto_id", deviceAuthID);
		addBasicNameValuePairs("channel_id", channelID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/unpublish?", encodeParamsToUrl(false).toString());
	}

	/**
	 * This three-argument overload builds the channel_add URL, sending sn under channel_id and
	 * alias under alias.
	 */
	public String builderUrlUnPublish(String deviceAuthID, String sn, String alias) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_auto_id", deviceAuthID);
		addBasicNameValuePairs("channel_id", sn);
		addBasicNameValuePairs("alias", alias);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/channel_add?", encodeParamsToUrl(true).toString());
	}

	/**
	 * Lists a device's channels, sending the ID under device_id.
	 */
	public String builderUrlDeviceNvrList(String deviceAuthID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_id", deviceAuthID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/device_channel_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only URL for printscreen_del_many.
	 */
	public String builderUrlPictureDel() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/picture/printscreen_del_many?", encodeParamsToUrl(false).toString());
	}

	/**
	 * type and sharedevice_flag are added only when non-null and not blank after trimming, so "  "
	 * is left out just like null. store_id is always sent, with "1" in the common parameters.
	 */
	public String builderUrlStoreDeviceList(String bAutoID, String type, String shareDeviceFlag) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("store_id", bAutoID);
		if (null != type && type.trim().length() != 0) {
			addBasicNameValuePairs("type", type);
		}
		if (null != shareDeviceFlag && shareDeviceFlag.trim().length() != 0) {
			addBasicNameValuePairs("sharedevice_flag", shareDeviceFlag);
		}
		addCommonParamsPairs("", "", "1", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/store_device_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Sends only device_auto_id to unbind_device_channel.
	 */
	public String builderUrlDeviceUnBind(String deviceAuthID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_auto_id", deviceAuthID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/unbind_device_channel?", encodeParamsToUrl(false).toString());
	}

	/**
	 * sn is sent under nvr_id, next to the device and channel IDs, to force_bind_channel.
	 */
	public String builderUrlDeviceBind(String deviceAuthID, String sn, String channelID) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_auto_id", deviceAuthID);
		addBasicNameValuePairs("nvr_id", sn);
		addBasicNameValuePairs("channel_id", channelID);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/force_bind_channel?", encodeParamsToUrl(false).toString());
	}

	/**
	 * channel_id is added only when TextUtil.isEmpty reports it non-empty, so it can be requested
	 * for a whole device.
	 */
	public String builderUrlDeviceFunction(String device_auto_id, String channel_id) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_auto_id", device_auto_id);
		if (!TextUtil.isEmpty(channel_id))
			addBasicNameValuePairs("channel_id", channel_id);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/device/device_model_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Sends the device, the channel and expires to the admin service's video_share.
	 */
	public String builderVideoShareToken(String device_auto_id, String channelID, String expires) {
		clearBasicNameValuePairs();
		addBasicNameValuePairs("device_auto_id", device_auto_id);
		addBasicNameValuePairs("channel_id", channelID);
		addBasicNameValuePairs("expires", expires);
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://admin-service.vendor.example/video/video_share?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Token-only request for the store online rate, with encodeParamsToUrl called with true.
	 */
	public String builderUrlStoreOnLineRate() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/store/online_rate?", encodeParamsToUrl(true).toString());
	}

	/**
	 * The common parameters carry "3" ahead of the token.
	 */
	public String builderUrlModuleOrder() {
		clearBasicNameValuePairs();
		addCommonParamsPairs("", "", "3", AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://base-service.vendor.example/widget/b_widget_list?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Uses the one-argument common form, given the token.
	 */
	public String builderUrlFaceStoreList() {
		clearBasicNameValuePairs();
		addCommonParamsPairs(AppMgrUtils.getInstance().getToken());
		return buildRequestUrl("https://website-service.vendor.example/face/managestore?", encodeParamsToUrl(false).toString());
	}

	/**
	 * Reads the home layout configuration. Returns null if building throws.
	 */
	public String builderUrlHomeSortGet() {
		try {
			clearBasicNameValuePairs();
			addCommonParamsPairs(AppMgrUtils.getInstance().getToken());
			return buildRequestUrl("https://standard-service.vendor.example/home/config/get?", encodeParamsToUrl(true).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads "id" from the map and casts it to String. A null map or a non-String id throws inside
	 * the try, so the method returns null.
	 */
	public String builderUrlHomeSortGetType(HashMap mHashMap) {
		try {
			clearBasicNameValuePairs();
			addBasicNameValuePairs("id", (String)mHashMap.get("id"));
			addCommonParamsPairs(AppMgrUtils.getInstance().getToken());
			return buildRequestUrl("https://standard-service.vendor.example/home/config/type?", encodeParamsToUrl(true).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same token-only shape as builderUrlHomeSortGet, aimed at config/set.
	 */
	public String builderUrlHomeSortSet() {
		try {
			clearBasicNameValuePairs();
			addCommonParamsPairs(AppMgrUtils.getInstance().getToken());
			return buildRequestUrl("https://standard-service.vendor.example/home/config/set?", encodeParamsToUrl(true).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
