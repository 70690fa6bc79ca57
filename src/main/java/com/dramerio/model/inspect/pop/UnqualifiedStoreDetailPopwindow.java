/*
 * Shows a full-screen popup listing unqualified-store detail rows in a ComListView through
 * DjtjUnqualifiedStoresDetailPopAdapter. The constructor copies the given rows into mListData and
 * creates the adapter over that list and the total. updateDate refills the same list and passes
 * it, with a new total, back to the adapter. Tapping outside the center panel or on the close
 * image dismisses the popup.
 */
package com.dramerio.model.inspect.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.adapter.DjtjUnqualifiedStoresDetailPopAdapter;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedStoresSort;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.view.pop.BaseAllScreenPopwindow;

import java.util.ArrayList;
import java.util.List;

public class UnqualifiedStoreDetailPopwindow extends BaseAllScreenPopwindow implements View.OnClickListener {
    RelativeLayout lay_pop;
    RelativeLayout lay_center;
    private PicDetailZndjPopwindow.CallBackListener mCallback;
    ComListView illegal_items_lv;
    DjtjUnqualifiedStoresDetailPopAdapter detailPopAdapter;

    /**
     * Holds the popup's own copy of the rows. It is cleared and refilled in place, so the same
     * list object is handed to the adapter each time.
     */
    List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle.UnqualifiedStoreSingleContent> mListData = new ArrayList<>();
    private int item_totals = 0;
    ImageView img_close;

    //构造函数
    public UnqualifiedStoreDetailPopwindow(Context context, List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle.UnqualifiedStoreSingleContent> list, int item_totals) {
        super(context);
        // A null list leaves mListData empty while the total is still kept.
        if(list != null){
            mListData.clear();
            mListData.addAll(list);
        }
        this.item_totals = item_totals;
        detailPopAdapter = new DjtjUnqualifiedStoresDetailPopAdapter(context, mListData, item_totals);
        // This requires illegal_items_lv to have been set by initView by the time super(context)
        // returns. The field has no initializer, so an assignment made during super survives.
        illegal_items_lv.setAdapter(detailPopAdapter);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_unqualified_store_detail, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        lay_pop = (RelativeLayout) mViewContent.findViewById(R.id.lay_pop);
        lay_center = (RelativeLayout) mViewContent.findViewById(R.id.lay_center);
        img_close = (ImageView) mViewContent.findViewById(R.id.img_close);
        illegal_items_lv = (ComListView)mViewContent.findViewById(R.id.illegal_items_lv);

    }


    public void updateDate(List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle.UnqualifiedStoreSingleContent> list,int item_totals){
        // equals compares element by element, so an unchanged list is not recopied. Passing
        // mListData itself is also left alone instead of being cleared before it is copied.
        if(list != null && !list.equals(mListData)){
            mListData.clear();
            mListData.addAll(list);
        }
        this.item_totals = item_totals;
        // Runs whether or not the rows changed. For example, a null list with a total of 5 keeps
        // the old rows but gives the adapter the new total.
        detailPopAdapter.updateAdapter(mListData, item_totals);
    }

    @Override
    protected void registListener() {
        lay_pop.setOnClickListener(this);
        // lay_center's empty click handling consumes taps inside the panel, so only taps on
        // lay_pop outside it dismiss the popup.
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
                // Closing through the image only dismisses the popup and makes no listener call.
                dismiss();
                break;
        }
    }


    public interface CallBackListener {
        public void callBack();
    }

    public void setmCallback(PicDetailZndjPopwindow.CallBackListener mCallback) {
        this.mCallback = mCallback;
    }
}
