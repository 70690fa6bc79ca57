/*
 * Events from a list of reason items. Image events carry both the item position and the image
 * index within that item.
 */
package com.dramerio.rewardpunish.model.interf;

public interface ReasonAdapterCallback {
    public void onItemDel(int position);

    public void onItemTextChanged();

    public void onItemImageClick(int position, int imagePosition);

    public void onItemImageDel(int position, int imagePosition);
}
