package com.dramerio.model.thridpart.http.req;

import com.dramerio.http.entity.CloudPlayerReq;

/**
 * 云录像历史查询参数，与云播放请求同样的字段和签名
 */
public class CloudHistoryReq extends CloudPlayerReq {
}
