/*
 * Declares the two hooks a scan-overlay fragment implements so it can react to a new store
 * selection or time range.
 */
package com.dramerio.model.scanoverlay.fragment;

import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;

public abstract class ScanOverlayMainBaseFragment extends BaseFragment {
    abstract
    public void updateStore(String selectStoreId);

    abstract
    public void updateTime(ChooseTimeBean chooseTimeBean);
}
