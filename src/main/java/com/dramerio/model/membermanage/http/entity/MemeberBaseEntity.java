/*
 * Base for member face responses that adds imgurl and isSuccess to BaseEntity; isSuccess stays
 * false when absent.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class MemeberBaseEntity extends BaseEntity {
    public String imgurl; // 上传的新图片地址
    public boolean isSuccess; // 添加到人脸库是否成功
}
