/*
 * Pairs a title with a list of FaceGkAndHtkDetailBean detail entries.
 */
package com.dramerio.model.membermanage.bean;

import com.dramerio.model.membermanage.http.entity.FaceGkAndHtkDetailBean;

import java.util.List;

public class CusDetailBean {
    public List<FaceGkAndHtkDetailBean> list;
    public String title;
}
