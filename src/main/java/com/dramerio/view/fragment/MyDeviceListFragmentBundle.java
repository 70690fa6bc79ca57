/*
 * Wraps the argument Bundle of MyDeviceListFragment. The put methods write keys in a chain for the
 * side that creates the fragment, and the Bundle constructor reads them back into the public
 * fields, with empty strings and false as defaults.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;

public class MyDeviceListFragmentBundle {

    private Bundle mBundle;

    /**
     * Key strings shared by reader and writer; both go through these constants, so a change
     * applies to both sides.
     */
    public class KEY {
        static final String StoreId = "store_id";
        static final String StoreName = "store_name";
        static final String IsShareFragment = "is_share_fragment";
        static final String IsAnyan = "is_anyan";
    }

    public String mStoreID = "";
    public String mStoreName = "";
    public boolean mIsShareFragment = false;
    public boolean mIsAnyanFragment = false;

    /**
     * Starts with every key holding its default, so a reader sees empty strings and false for any
     * value not put later.
     */
    public MyDeviceListFragmentBundle() {
        mBundle = new Bundle();

        mBundle.putString(KEY.StoreId, mStoreID);
        mBundle.putString(KEY.StoreName, mStoreName);
        mBundle.putBoolean(KEY.IsShareFragment, mIsShareFragment);
        mBundle.putBoolean(KEY.IsAnyan, mIsAnyanFragment);
    }

    /**
     * Keeps the given Bundle itself, so later put calls on this object write into it.
     */
    public MyDeviceListFragmentBundle(Bundle bundle) {
        mBundle = bundle;

        mStoreID = bundle.getString(KEY.StoreId, "");
        mStoreName = bundle.getString(KEY.StoreName, mStoreName);
        mIsShareFragment = bundle.getBoolean(KEY.IsShareFragment, mIsShareFragment);
        mIsAnyanFragment = bundle.getBoolean(KEY.IsAnyan, mIsAnyanFragment);
    }

    /**
     * Put methods change only the Bundle; the public fields keep the values they already had.
     */
    public MyDeviceListFragmentBundle putStoreId(String value) {
        mBundle.putString(KEY.StoreId, value);
        return this;
    }

    public MyDeviceListFragmentBundle putStoreName(String value) {
        mBundle.putString(KEY.StoreName, value);
        return this;
    }


    public MyDeviceListFragmentBundle putIsShareFragment(boolean value) {
        mBundle.putBoolean(KEY.IsShareFragment, value);
        return this;
    }

    public MyDeviceListFragmentBundle putIsAnyan(boolean value) {
        mBundle.putBoolean(KEY.IsAnyan, value);
        return this;
    }


    public Bundle bundle() {
        return mBundle;
    }
}
