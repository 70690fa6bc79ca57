/*
 * Declares a provider that builds and returns a store-specific View from a context, a store id and
 * a moreclick view.
 */
package com.dramerio.model.thridpart.module.digram;

import android.content.Context;
import android.view.View;

public interface IStoreDigramProvider {

    public View getStoreDigramView(Context context, String store_id, View moreclick);
}
