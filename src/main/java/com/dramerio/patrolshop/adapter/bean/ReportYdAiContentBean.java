/*
 * Wraps one picture item so it can serve as a content row in a list.
 */
package com.dramerio.patrolshop.adapter.bean;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupItemsBean;

public class ReportYdAiContentBean {

    public YouxunPicGroupItemsBean imagebean;

}
