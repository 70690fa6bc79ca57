/*
 * Sends each share-device request through the shared Volley queue in HttpManager. Every method
 * takes its URL from HttpUrlBuilder and has HttpRequest parse the Gson response into the entity
 * type. It then forwards success or failure to the caller's listener with a fixed request code.
 * The same code is set as the Volley tag, so cancelRequestCode with that code cancels the pending
 * request. All four requests, including the add, are sent as GET.
 */
package com.dramerio.model.sharedevice.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.sharedevice.http.entity.ShareCheckDeviceEntity;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class ShareDeviceHttpImpl  implements IShareDeviceHttpDao {
	@Override
	public void cancelRequestCode(int code) {
		// Cancels every queued request whose tag equals code, such as 115 for the list request.
		HttpManager.getInstance().getRequestQueue().cancelAll(code);
	}

	@Override
	public void requestSharedeviceList(final OnRequestListener<SharedeviceListEntity> listener) {
		HttpRequest httpequest = new HttpRequest<SharedeviceListEntity>(new HttpRequest.RequestListener<SharedeviceListEntity>() {
			@Override
			public void onRequestSuccess(SharedeviceListEntity result) {
				// A null listener is allowed: the request still runs and the result is dropped.
				if (null != listener)
					listener.onRequestSuccess(115, result);
			}

			@Override
			public void onRequestFailed(VolleyEntity error) {
				if (null != listener)
					listener.onRequestFailed(115, error);
			}
		});
		// The TypeToken subclass keeps the generic type so that Gson can build a
		// SharedeviceListEntity.
		Request request = httpequest.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlSharedeviceList(), null, null, new TypeToken<SharedeviceListEntity>() {
		});
		// The tag must match the code passed to the listener for cancelRequestCode to reach this
		// request.
		request.setTag(115);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void requestShareCheckDevice(String deviceId, final OnRequestListener<ShareCheckDeviceEntity> listener) {
		HttpRequest httpequest = new HttpRequest<ShareCheckDeviceEntity>(new HttpRequest.RequestListener<ShareCheckDeviceEntity>() {
			@Override
			public void onRequestSuccess(ShareCheckDeviceEntity result) {
				if (null != listener)
					listener.onRequestSuccess(144, result);
			}

			@Override
			public void onRequestFailed(VolleyEntity error) {
				if (null != listener)
					listener.onRequestFailed(144, error);
			}
		});
		Request request = httpequest.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlShareCheckDevice(deviceId), null, null, new TypeToken<ShareCheckDeviceEntity>() {
		});
		// 144 tags the device check, both for the listener and for cancellation.
		request.setTag(144);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void requestSharedeviceDel(String deviceId, String id, int status, final OnRequestListener<BaseEntity> listener) {
		HttpRequest httpequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity result) {
				if (null != listener)
					listener.onRequestSuccess(118, result);
			}

			@Override
			public void onRequestFailed(VolleyEntity error) {
				if (null != listener)
					listener.onRequestFailed(118, error);
			}
		});
		// A blank deviceId or id leaves that key out of the URL, because HttpUrlBuilder skips
		// them.
		Request request = httpequest.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlShareCheckDel(deviceId, id, status), null, null, new TypeToken<BaseEntity>() {
		});
		request.setTag(118);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void requestAddShareDevice(String shopId, String deviceId, String deviceAlias, final OnRequestListener<BaseEntity> listener) {
		HttpRequest httpequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity result) {
				if (null != listener)
					listener.onRequestSuccess(145, result);
			}

			@Override
			public void onRequestFailed(VolleyEntity error) {
				if (null != listener)
					listener.onRequestFailed(145, error);
			}
		});
		Request request = httpequest.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlAddShareDevice(shopId, deviceId, deviceAlias), null, null, new TypeToken<BaseEntity>() {
		});
		// 145 tags the add request; it is built with encodeParamsToUrl(true) yet still sent as
		// GET.
		request.setTag(145);
		HttpManager.getInstance().getRequestQueue().add(request);
	}
}
