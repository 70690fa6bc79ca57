/*
 * Common base for the store list rows: it holds the Context used for inflating and resources, plus
 * the view type numbers that each row subclass returns from getViewType.
 */
package com.dramerio.view.adapter.store.row;

import android.content.Context;

import com.dramerio.model.view.row.ExRowRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public abstract class BaseStoreRow extends ExRowRecyclerView {
    /**
     * The nine view type values are all distinct, one per kind of row.
     */
    static final int VIEW_TYPE_LEVEL                = 2;
    static final int VIEW_TYPE_LEVEL_CONTENT        = 3;
    static final int VIEW_TYPE_LEVEL_TITLE          = 1;
    static final int VIEW_TYPE_STORE                = 4;
    static final int VIEW_TYPE_STORE_CONTENT        = 5;
    static final int VIEW_TYPE_STORE_FILTER         = 9;
    static final int VIEW_TYPE_STORE_HEAD           = 8;
    static final int VIEW_TYPE_VIDEO_LEVEL_CONTENT  = 6;
    static final int VIEW_TYPE_VIDEO_STORE_CONTENT  = 7;
    protected Context mContext;

    public BaseStoreRow(Context context) {
        mContext = context;
    }

    /**
     * Copies the array into a new list in the same order; a null or empty array gives an empty
     * list, never null.
     */
    public ArrayList<String> getPhoneList(String[] phone){
        ArrayList<String> phoneList = new ArrayList<>();
        if(null == phone || phone.length == 0){
            return phoneList;
        }
        Collections.addAll(phoneList, phone);
        return phoneList;
    }
}
