/*
 * Queues every GET and POST asynchronously on one shared OkHttp client, with a 15 s connect
 * timeout and 30 s read and write timeouts. Both paths first rewrite the URL through mapUrl. If
 * the result cannot be parsed, the callback's onFailure gets a null Call instead of an exception
 * being thrown. GET parameters become query parameters, a POST without a body becomes a form, and
 * null values are sent as empty strings.
 */
package com.dramerio.model.thridpart.okhttp;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 所有接口请求的出口（HttpRequest 经这里发出 GET/POST）。
 * 服务器地址：系统属性 dramerio.server（如 http://127.0.0.1:8080）未设置时按代码里写的地址请求；
 * 设置后 https://&lt;label&gt;.&lt;域名&gt;/&lt;path&gt;?q 改发到 &lt;server&gt;/&lt;label&gt;/&lt;path&gt;?q，按主机名第一段分服务。
 */
public class OkHttpUtil {

    public static final String KEY_SERVER = "dramerio.server";

    /**
     * Created lazily under the class lock in getInstance, so every caller shares one client and
     * its connection pool.
     */
    private static OkHttpUtil instance;
    private final OkHttpClient mClient;

    private OkHttpUtil() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    public void enqueueGet(String url, Map<String, String> params, Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(mapUrl(url));
        if (httpUrl == null) {
            // The Call argument is null because no request exists yet, so callbacks must not
            // dereference it.
            callback.onFailure(null, new IOException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // addQueryParameter percent-encodes the key and the value; a null value becomes an
                // empty parameter such as a= rather than being dropped.
                builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        mClient.newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(callback);
    }

    /**
     * 调用方把表单字段放在名为 headers 的 Map 里（没有调用方传 HTTP 头），所以 headers 和 params 都作为表单提交；
     * 给了 requestBody（JSON、multipart）时只发 requestBody。
     */
    public void enqueuePost(String url, Map<String, String> headers, Map<String, String> params, RequestBody requestBody, Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(mapUrl(url));
        if (httpUrl == null) {
            callback.onFailure(null, new IOException("bad url: " + url));
            return;
        }
        RequestBody body = requestBody;
        if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            // Headers are added first; on duplicate keys both pairs are sent, with the headers'
            // value first.
            addForm(form, headers);
            addForm(form, params);
            body = form.build();
        }
        mClient.newCall(new Request.Builder().url(httpUrl).post(body).build()).enqueue(callback);
    }

    private static void addForm(FormBody.Builder form, Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
    }

    /**
     * dramerio.server 设置时把 scheme://label.domain[:port]/path?q 改成 server/label/path?q；已指向 server 的地址不变。
     */
    static String mapUrl(String url) {
        // The property is read on every call, so setting or clearing it redirects later requests
        // without rebuilding the client.
        String server = System.getProperty(KEY_SERVER);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int s = url.indexOf("://");
        // Relative URLs and URLs already under the server pass through, so mapping an already
        // mapped URL changes nothing.
        if (s < 0 || url.startsWith(server + "/")) {
            return url;
        }
        int end = s + 3;
        // The authority ends at the first '/', '?' or '#', or at the end of the string.
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String host = url.substring(s + 3, end);
        // Drops any user-info; without '@', lastIndexOf returns -1 and substring(0) keeps the
        // whole host.
        host = host.substring(host.lastIndexOf('@') + 1);
        int dot = host.indexOf('.');
        String label = dot > 0 ? host.substring(0, dot) : host.split(":")[0];
        String rest = url.substring(end);
        return server + "/" + label + (rest.startsWith("/") ? rest : "/" + rest);
    }
}
