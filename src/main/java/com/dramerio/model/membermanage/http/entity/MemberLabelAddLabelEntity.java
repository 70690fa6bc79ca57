/*
 * Response whose data is an ArrayList of MemberBqBean labels, the same element type that
 * LabelAllEntity uses.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.membermanage.bean.MemberBqBean;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class MemberLabelAddLabelEntity extends BaseEntity {

  public ArrayList<MemberBqBean> data;

}
