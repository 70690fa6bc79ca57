/*
 * Shows a titled grid of hot cities built from a fixed in-code list, not from the data passed to
 * showItemView. The constructor creates the grid adapter and then the list. showItemView pushes
 * that list into the adapter and shows the title only when isLast is true. A tapped cell's adapter
 * item is forwarded as an IStoreArea to the registered city listener.
 */
package com.dramerio.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.CStoreArea;
import com.dramerio.model.store.db.bean.IStoreArea;
import com.dramerio.model.thridpart.view.BaseItemView;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.view.adapter.StoreCityAdapter;
import com.dramerio.view.adapter.StoreCityHotAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreCityHotItemView extends BaseItemView implements AdapterView.OnItemClickListener{
    private TextView		mTvTitle;
    private ComGridView 	mGridView;
    private List<IStoreArea> list;

    private StoreCityHotAdapter		mHotAdapter;
    private StoreCityAdapter.OnCityClickListener 	mListener;

    public StoreCityHotItemView(Context context) {
        this(context, null);
    }

    public StoreCityHotItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillAdapter uses mGridView, so prepareViews must already have bound it; the list is
        // created afterwards and is only read later by showItemView.
        fillAdapter(context);
        createList();
    }

    private void fillAdapter(Context context) {
        mHotAdapter = new StoreCityHotAdapter(context);
        mGridView.setAdapter(mHotAdapter);
    }

    public void setOnCityClickListener(StoreCityAdapter.OnCityClickListener listener) {
        mListener = listener;
    }

    @Override
    public void prepareViews(Context context) {
        createViewFormXml(context, R.layout.itemview_store_city_hot, this);
        mTvTitle	= (TextView)findViewById(R.id.tv_itemview_store_city_title);
        mGridView	= (ComGridView)findViewById(R.id.cgv_itemview_store_city_hot);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void showItemView(Object data, boolean isLast) {
        mTvTitle.setText(R.string.view_str_318);
        // The data argument is ignored; each call reloads the same fixed list into the adapter.
        mTvTitle.setVisibility(isLast ? View.VISIBLE : View.GONE);
        mHotAdapter.updateAdapter(this.list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps do nothing until setOnCityClickListener has supplied a listener; the item at the
        // tapped position is cast to IStoreArea.
        if (mListener != null) {
            mListener.onCityClick((IStoreArea)mHotAdapter.getItem(position));
        }
    }

    private void createList() {
        // Builds nine fixed entries whose display names come from string resources. They share the
        // same fourth, fifth and last arguments and differ in their two codes and one-letter
        // initial.
        list = new ArrayList<IStoreArea>();
        list.add(new CStoreArea("3101", "31", getContext().getString(R.string.view_str_330), "2", "2015-07-18 16:21:57","S",1));
        list.add(new CStoreArea("1101", "11", getContext().getString(R.string.view_str_331), "2", "2015-07-18 16:21:57","B",1));
        list.add(new CStoreArea("3301", "33", getContext().getString(R.string.view_str_332), "2", "2015-07-18 16:21:57","H",1));
        list.add(new CStoreArea("4401", "44", getContext().getString(R.string.view_str_333), "2", "2015-07-18 16:21:57","G",1));
        list.add(new CStoreArea("3201", "32", getContext().getString(R.string.view_str_334), "2", "2015-07-18 16:21:57","N",1));
        list.add(new CStoreArea("3205", "32", getContext().getString(R.string.view_str_335), "2", "2015-07-18 16:21:57","S",1));
        list.add(new CStoreArea("4403", "44", getContext().getString(R.string.view_str_336), "2", "2015-07-18 16:21:57","S",1));
        list.add(new CStoreArea("5101", "51", getContext().getString(R.string.view_str_337), "2", "2015-07-18 16:21:57","C",1));
        list.add(new CStoreArea("5001", "50", getContext().getString(R.string.view_str_338), "2", "2015-07-18 16:21:57","C",1));
    }
}
