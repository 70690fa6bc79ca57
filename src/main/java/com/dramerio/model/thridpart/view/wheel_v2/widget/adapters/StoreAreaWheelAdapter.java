/*
 * Supplies store area names as wheel item texts, reading each label from the given list by its
 * position.
 */
package com.dramerio.model.thridpart.view.wheel_v2.widget.adapters;

import android.content.Context;

import com.dramerio.model.store.db.bean.IStoreArea;

import java.util.List;

public class StoreAreaWheelAdapter extends AbstractWheelTextAdapter {

    private List<IStoreArea> list;

    public StoreAreaWheelAdapter(Context context, List<IStoreArea> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the list gives null instead of throwing.
        if (index >= 0 && index < list.size()) {
            return list.get(index).getAreaName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items.
        return list != null ? list.size() : 0;
    }
}
