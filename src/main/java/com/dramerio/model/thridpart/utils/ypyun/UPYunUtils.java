/*
 * Uploads a local image through the UPYun form API. uploadPic builds a base64 JSON policy (bucket,
 * save-key, expiry), signs it with HMAC-SHA1 keyed by the MD5 of the configured password, and
 * posts policy, signature and file as multipart form data. OkHttp calls back off the main thread,
 * so every outcome is re-posted to a main-looper Handler before UploadPicCB runs. getInstance
 * swaps in the given IUPYun on each call, and the static URL is rewritten by each upload, so both
 * reflect the most recent caller.
 */
package com.dramerio.model.thridpart.utils.ypyun;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.okhttp.OkHttpUtil;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.frame.lib.utils.MD5Util;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 又拍云图片上传（表单 API）：账号、密码、空间名、访问域名由服务器下发（/other/upai_config）。
 * URL 为图片访问地址前缀（私有云上传成功后为图片完整地址）
 */
public class UPYunUtils {
    private static final String API_HOST = "http://v0.api.upyun.com/";
    /**
     * Set to the domain when an upload starts; after a private-cloud success it becomes domain +
     * "/" + fileName. It is shared by all callers.
     */
    public static String URL = "";
    private static UPYunUtils instance;
    private IUPYun mUPYun;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UPYunUtils getInstance(IUPYun upYun) {
        if (instance == null) instance = new UPYunUtils();
        // The config is replaced on every call, including on the existing instance, so the last
        // caller's settings apply to later uploads.
        instance.mUPYun = upYun;
        return instance;
    }

    private String getDomain() {
        String domain = mUPYun == null || mUPYun.getDomian() == null ? "" : mUPYun.getDomian();
        if (domain.endsWith("/")) domain = domain.substring(0, domain.length() - 1);
        return domain.startsWith("http") ? domain : "http://" + domain;
    }

    /**
     * 上传本地图片 filePath，保存名为 fileName；回调在主线程
     */
    public void uploadPic(String filePath, final String fileName, final UploadPicCB cb) {
        final String domain = getDomain();
        URL = domain;
        try {
            // If mUPYun is null, this throws a NullPointerException, which the catch below reports
            // as onFail.
            String bucket = mUPYun.getBucketname();
            JSONObject policyJson = new JSONObject();
            policyJson.put("bucket", bucket);
            policyJson.put("save-key", "/" + fileName);
            // The policy expires 1800 s after the current Unix time in seconds.
            policyJson.put("expiration", System.currentTimeMillis() / 1000 + 1800);
            // NO_WRAP keeps the base64 on one line with no trailing newline, so the form field and
            // the signed string hold identical bytes.
            String policy = Base64.encodeToString(policyJson.toString().getBytes("UTF-8"), Base64.NO_WRAP);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(MD5Util.MD5(mUPYun.getPassword()).getBytes("UTF-8"), "HmacSHA1"));
            // The signed string is method, "/" + bucket and policy joined by "&" in that order;
            // the policy sent in the form must match it exactly.
            String sign = Base64.encodeToString(mac.doFinal(("POST&/" + bucket + "&" + policy).getBytes("UTF-8")), Base64.NO_WRAP);
            File file = new File(filePath);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("policy", policy)
                    .addFormDataPart("authorization", "UPYUN " + mUPYun.getUsername() + ":" + sign)
                    .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("image/jpeg"), file))
                    .build();
            OkHttpUtil.getInstance().enqueuePost(API_HOST + bucket, null, null, body, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.post(() -> { if (cb != null) cb.onFail(); });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Only the HTTP status decides success; the body is never read, and close
                    // releases the connection.
                    final boolean ok = response.isSuccessful();
                    response.close();
                    mHandler.post(() -> {
                        // The full image address is written to URL only for private cloud;
                        // otherwise URL keeps the bare domain set at the start.
                        if (ok && OtherConfigUtils.getInstance().isPrivateCloud(NewBaseApplication.getAppContext())) {
                            URL = domain + "/" + fileName;
                        }
                        if (cb != null) {
                            if (ok) cb.onSuccess();
                            else cb.onFail();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while building the request, such as missing config or a Mac init error, are
            // also delivered later on the main thread, never inside this call.
            if (cb != null) mHandler.post(cb::onFail);
        }
    }

    public interface UploadPicCB {
        void onSuccess();

        void onFail();
    }
}
