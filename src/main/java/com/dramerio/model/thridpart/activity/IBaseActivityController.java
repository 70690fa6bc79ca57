/*
 * Declares show and hide pairs for the loading, reload, clean and network-status views.
 * showViewStubReload takes a click listener for the reload view.
 */
package com.dramerio.model.thridpart.activity;

import android.view.View;

public interface IBaseActivityController {

    void showViewStubLoading(boolean is_transparent);

    void showViewStubLoading();

    void hideViewStubLoading();

    void showViewStubReload(View.OnClickListener listener);

    void hideViewStubReload();

    void showViewStubClean();

    void hideViewStubClean();

    void showNetworkStutas();

    void hideNetworkStutas();
}
