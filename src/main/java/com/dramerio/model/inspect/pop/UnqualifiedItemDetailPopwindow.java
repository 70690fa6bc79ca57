/*
 * Shows a full-screen popup listing unqualified-item detail rows in a ComListView through
 * DjtjUnqualifiedItemsDetailPopAdapter. The constructor copies the given rows into mListData and
 * builds the adapter over that list and the total. updateDate later refills the same list and
 * pushes it, with a new total, to the adapter. Tapping outside the center panel or on the close
 * image dismisses the popup.
 */
package com.dramerio.model.inspect.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.adapter.DjtjUnqualifiedItemsDetailPopAdapter;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedItemsSort;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.view.pop.BaseAllScreenPopwindow;

import java.util.ArrayList;
import java.util.List;

public class UnqualifiedItemDetailPopwindow extends BaseAllScreenPopwindow implements View.OnClickListener {
    RelativeLayout lay_pop;
    RelativeLayout lay_center;
    private CallBackListener mCallback;
    ComListView illegal_store_lv;
    DjtjUnqualifiedItemsDetailPopAdapter detailPopAdapter;
    /**
     * Holds the popup's own copy of the rows. It is refilled in place rather than replaced, so the
     * adapter is always given this same list.
     */
    List<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle.UnqualifiedItemSingleContent> mListData = new ArrayList<>();
    private int item_totals = 0;
    ImageView img_close;

    //构造函数
    public UnqualifiedItemDetailPopwindow(Context context, List<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle.UnqualifiedItemSingleContent> list, int item_totals) {
        super(context);
        // A null list leaves mListData empty, but the total is still stored.
        if(list != null){
            mListData.clear();
            mListData.addAll(list);
        }
        this.item_totals = item_totals;
        detailPopAdapter = new DjtjUnqualifiedItemsDetailPopAdapter(context, mListData, item_totals);
        // illegal_store_lv must already be found by initView when super(context) returns. Because
        // the field has no initializer, a value assigned during super is kept.
        illegal_store_lv.setAdapter(detailPopAdapter);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_unqualified_item_detail, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        lay_pop = (RelativeLayout) mViewContent.findViewById(R.id.lay_pop);
        lay_center = (RelativeLayout) mViewContent.findViewById(R.id.lay_center);
        img_close = (ImageView) mViewContent.findViewById(R.id.img_close);
        illegal_store_lv = (ComListView)mViewContent.findViewById(R.id.illegal_store_lv);

    }


    public void updateDate(List<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle.UnqualifiedItemSingleContent> list,int item_totals){
        // The element-by-element equals check skips copying an unchanged list. It also keeps a
        // call that passes mListData itself from being cleared before it is copied back into
        // itself.
        if(list != null && !list.equals(mListData)){
            mListData.clear();
            mListData.addAll(list);
        }
        this.item_totals = item_totals;
        // The adapter and total are refreshed even when the rows are kept. For example, a null
        // list with a new total of 8 still updates the adapter's count.
        detailPopAdapter.updateAdapter(mListData, item_totals);
    }

    @Override
    protected void registListener() {
        lay_pop.setOnClickListener(this);
        // The empty click handling on lay_center consumes taps inside the panel, so they don't
        // reach lay_pop and close the popup.
        lay_center.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_pop:
                dismiss();
                break;
            case R.id.lay_center:
                break;
            case R.id.img_close:
                // The close image simply dismisses the popup; no listener is called.
                dismiss();
                break;
        }
    }

    public interface CallBackListener {
        void callBack();
    }

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }
}
