/*
 * Lists store areas of two kinds in one list. Each row becomes either a hot-city view or a plain
 * city view depending on the area's type, and that view is told whether the row starts a new
 * sort-letter group. Group starts come from first-character lookups like those of the store list
 * adapter, so the areas must arrive ordered by sort letter. The click listener is handed on to
 * whichever item view is shown.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreArea;
import com.dramerio.model.thridpart.view.LetterSideBarView;
import com.dramerio.view.itemview.StoreCityHotItemView;
import com.dramerio.view.itemview.StoreCityListItemView;

import java.util.ArrayList;
import java.util.List;

public class StoreCityAdapter extends BaseAdapter {

    private Context mContext;
    private List<IStoreArea> mListItem;

    private OnCityClickListener mListener;

    public StoreCityAdapter(Context context) {
        mContext = context;
        mListItem = new ArrayList<IStoreArea>();
    }

    /**
     * Null and empty lists both leave the adapter empty after the refresh.
     */
    public void updateAdapter(List<IStoreArea> list) {

        mListItem.clear();
        if (null != list && list.size() != 0) {
            mListItem.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the first position whose sort letter starts with the given character, or -1 when
     * none does.
     */
    public int convertLetterS2P(int letter) {
        for (int i = 0; i < getCount(); i++) {
            char sortLetter = mListItem.get(i).getSortLetter().charAt(0);
            if (sortLetter == letter) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returning '#' for out-of-range positions keeps neighbour lookups from throwing.
     */
    public int convertLetterP2S(int position) {

        if (isOutSideOfIndex(position)) {
            return '#';
        }

        return mListItem.get(position).getSortLetter().charAt(0);
    }

    /**
     * Unlike convertLetterP2S, this has no range check, so the position must be between 0 and
     * getCount() - 1.
     */
    public String getSortLetter(int position) {

        return mListItem.get(position).getSortLetter();
    }

    private boolean isOutSideOfIndex(int position) {
        if (position < 0 || position >= getCount()) {
            return true;
        }

        return false;
    }

    /**
     * Letters are kept in the side bar's order, each added once when at least one area uses it.
     */
    public List<String> getSortLetterList() {
        List<String> list = new ArrayList<>();
        for (String saitem : LetterSideBarView.SORT_LETTER_ALLLIST) {
            for (IStoreArea ca_item : mListItem) {
                if (saitem.equals(ca_item.getSortLetter())) {
                    list.add(saitem);
                    break;
                }
            }
        }
        return list;
    }

    @Override
    public int getCount() {

        return mListItem.size();
    }

    @Override
    public Object getItem(int position) {

        return mListItem.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (null == convertView) {

            viewHolder = new ViewHolder();

            // Each row holds both item views; showItemView toggles which one is visible.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_itemview_store_city, null);

            viewHolder.mCityHotView = (StoreCityHotItemView) convertView.findViewById(R.id.schiv_store_city_hot);

            viewHolder.mCityListView = (StoreCityListItemView) convertView.findViewById(R.id.scliv_store_city_list);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IStoreArea city = mListItem.get(position);

        // Equals position exactly when this row is the first with its sort letter.
        int positionForSection = convertLetterS2P(convertLetterP2S(position));
        // Type 1 shows the hot-city view and type 2 the list view; any other type changes neither.
        if (1 == city.getType()) {
            viewHolder.showItemView(View.VISIBLE, View.GONE);

            viewHolder.mCityHotView.showItemView(city, position == positionForSection);

            // Set on each bind because the recycled item view may have shown another row.
            viewHolder.mCityHotView.setOnCityClickListener(mListener);

        } else if (2 == city.getType()) {
            viewHolder.showItemView(View.GONE, View.VISIBLE);

            viewHolder.mCityListView.showItemView(city, position == positionForSection);

            viewHolder.mCityListView.setOnCityClickListener(mListener);
        }

        return convertView;
    }

    private class ViewHolder {
        StoreCityHotItemView mCityHotView;
        StoreCityListItemView mCityListView;

        /**
         * Takes View visibility constants for the hot view and the list view, in that order.
         */
        public void showItemView(int hotvisibility, int listvisibility) {
            mCityHotView.setVisibility(hotvisibility);
            mCityListView.setVisibility(listvisibility);
        }
    }

    public interface OnCityClickListener {
        void onCityClick(IStoreArea city);
    }

}
