/*
 * Contract for a home-tab view: refresh it, fill default data, read its module config.
 */
package com.dramerio.model.thridpart.module.homeItemView;

import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;

public interface IHomeTabItemView {

    void UpdateHomeTabItemView(boolean isModuleRefresh);

    void setDefalutData();

    CModuleOtherConfigs getModuleConfig();
}
