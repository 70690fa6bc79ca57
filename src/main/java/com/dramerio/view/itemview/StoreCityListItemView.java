/*
 * Renders one row of a city list: showItemView fills in the area name and its sort letter from a
 * CStoreArea, and a tap on the row's clickable area hands that same area object to the listener
 * set with setOnCityClickListener.
 */
package com.dramerio.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.CStoreArea;
import com.dramerio.model.store.db.bean.IStoreArea;
import com.dramerio.model.thridpart.view.BaseItemView;
import com.dramerio.view.adapter.StoreCityAdapter;

public class StoreCityListItemView extends BaseItemView implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvName;
    private RelativeLayout mRlClick;
    private IStoreArea mIStoreArea;
    private StoreCityAdapter.OnCityClickListener mListener;

    public StoreCityListItemView(Context context) {
        this(context, null);
    }

    public StoreCityListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mRlClick must already have been found by prepareViews when this runs, or setting the
        // listener throws NullPointerException.
        registListener();
    }

    private void registListener() {
        mRlClick.setOnClickListener(this);
    }

    public void setOnCityClickListener(StoreCityAdapter.OnCityClickListener mRightImageListener) {
        this.mListener = mRightImageListener;
    }

    @Override
    public void prepareViews(Context context) {
        createViewFormXml(context, R.layout.itemview_store_city_list, this);
        mTvTitle = findViewById(R.id.tv_itemview_store_city_title);
        mTvName = findViewById(R.id.tv_itemview_store_city_list_name);
        mRlClick = findViewById(R.id.rl_itemview_store_city_click);
    }

    @Override
    public void showItemView(Object arg0, boolean showTitle) {
        // arg0 must be a CStoreArea, and any other type throws ClassCastException. The area is
        // kept so a later click can report it.
        mIStoreArea = (CStoreArea) arg0;
        mTvName.setText(mIStoreArea.getAreaName());
        mTvTitle.setText(mIStoreArea.getSortLetter());
        if (showTitle) {
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so rows without a title take no space for it.
            mTvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_itemview_store_city_click) {
            // Reports whatever area the last showItemView call stored, which is null if that
            // method has not run yet.
            if (mListener != null)
                mListener.onCityClick(mIStoreArea);
        }
    }
}
