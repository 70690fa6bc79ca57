/*
 * Receives a popup's channel or rate choice with its list position, and its dismissal.
 */
package com.dramerio.view.view.popup;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;

public interface OnPopupClickListener {
    public void onPopupChannelClick(IStoreChannel pChannel, int position);
    public void onPopupRateClick(String pRate, int position);
    public void onDismiss();
}
