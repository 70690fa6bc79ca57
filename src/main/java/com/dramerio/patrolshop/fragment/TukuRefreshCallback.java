/*
 * Callback for a tuku page request that ignores the response body and only ends the fragment's
 * refresh or load-more indicator, with result 0 on success and 1 on failure.
 */
package com.dramerio.patrolshop.fragment;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuPageEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

class TukuRefreshCallback implements BaseIF<PlatrolPlanTukuPageEntity> {
    final PatrolDataFragment fragment;

    TukuRefreshCallback(PatrolDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PlatrolPlanTukuPageEntity response) {
        // Passes the fragment's current isLast, so the last-page state set by earlier loads is
        // kept.
        fragment.finishRefreshOrLoadmore(0, fragment.isLast);
    }

    @Override
    public void onFailed(VolleyEntity entity) {
        fragment.finishRefreshOrLoadmore(1, false);
    }
}
