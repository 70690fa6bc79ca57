/*
 * Response whose data is the complete list of MemberBqBean labels.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.membermanage.bean.MemberBqBean;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class LabelAllEntity extends BaseEntity {
  public List<MemberBqBean> data;
}
