/*
 * Contract for cancelling one pending request by its integer request code.
 */
package com.dramerio.model.thridpart.volley;

public interface BaseRequestDao {
    /**
     * 取消单个请求
     */
    void cancelRequestCode(int requestCode);
}
