/*
 * Carries a store's id, name and an integer count. It implements Parcelable by writing the two
 * strings and then the int, which the protected Parcel constructor reads back in the same order.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreScanOverlay implements Parcelable {

    private String store_id;
    private String store_name;
    /**
     * A primitive int, so it reads 0 when never set and can never be null, unlike the two strings.
     */
    private int count;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the format: swapping these writes without changing the constructor
        // would make it read the wrong values into each field.
        dest.writeString(this.store_id);
        dest.writeString(this.store_name);
        dest.writeInt(this.count);
    }

    public StoreScanOverlay() {
    }

    protected StoreScanOverlay(Parcel in) {
        this.store_id = in.readString();
        this.store_name = in.readString();
        this.count = in.readInt();
    }

    /**
     * Static field Android reads to rebuild StoreScanOverlay objects from a Parcel, and newArray
     * backs reading them back as an array.
     */
    public static final Parcelable.Creator<StoreScanOverlay> CREATOR = new Parcelable.Creator<StoreScanOverlay>() {
        @Override
        public StoreScanOverlay createFromParcel(Parcel source) {
            return new StoreScanOverlay(source);
        }

        @Override
        public StoreScanOverlay[] newArray(int size) {
            return new StoreScanOverlay[size];
        }
    };
}
