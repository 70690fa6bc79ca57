/*
 * Abstract base for index-list header item views: subclasses take a fragment callback for
 * forwarding clicks and refresh their header contents through showHeaderView.
 */
package com.dramerio.view.itemview;

import android.content.Context;

import com.dramerio.model.thridpart.fragment.IFragmentCallback;
import com.dramerio.model.thridpart.view.BaseItemView;

public abstract class IIndexListHeaderView extends BaseItemView {

    public IIndexListHeaderView(Context context) {
        super(context);
    }

    public abstract void addCallback(IFragmentCallback callback);

    public abstract void showHeaderView(Context context);
}
