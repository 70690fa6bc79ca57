/*
 * Lists stores grouped by sort letter. A letter header appears above the first store of each
 * group, and a divider below every store except the last of its group. Both decisions compare the
 * first character of each item's sort letter with its neighbours through convertLetterP2S and
 * convertLetterS2P, so items must arrive already ordered by sort letter. getSortLetterList gives
 * the letters a side bar can offer, and a tap on a row passes its store to OnClickStoreListener.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.LetterSideBarView;

import java.util.ArrayList;
import java.util.List;

public class StoreAllListAdapter extends BaseAdapter {

    private Context mContext;
    private List<IStoreList> mList;

    private OnClickStoreListener mListener;

    public StoreAllListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<IStoreList>();
    }

    /**
     * Copies the items into its own list; null leaves the adapter empty.
     */
    public void updateAdapter(List<IStoreList> list) {
        mList.clear();
        if (null != list) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first position whose sort letter starts with the given character,
     * or -1 if none does; for letters A, A, B, the letter B gives 2.
     */
    public int convertLetterS2P(int letter) {
        for (int i = 0; i < getCount(); i++) {
            char sortLetter = mList.get(i).getSortLetter().charAt(0);
            if (sortLetter == letter) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns '#' for any position outside the list, which lets getView probe position + 1 at the
     * end without a range check.
     */
    public int convertLetterP2S(int position) {

        if (isOutSideOfIndex(position)) {
            return '#';
        }

        return mList.get(position).getSortLetter().charAt(0);
    }

    public String getSortLetter(int position) {

        if (isOutSideOfIndex(position)) {
            return "#";
        }

        return mList.get(position).getSortLetter();
    }

    private boolean isOutSideOfIndex(int position) {
        if (position < 0 || position >= getCount()) {
            return true;
        }

        return false;
    }

    /**
     * Walks the side bar's full letter list in its own order and keeps each letter that at least
     * one store uses, so the result follows the side bar's order; the cost is letters times
     * stores.
     */
    public List<String> getSortLetterList() {
        List<String> list = new ArrayList<>();
        for (String saitem : LetterSideBarView.SORT_LETTER_ALLLIST) {
            for (IStoreList ca_item : mList) {
                if (saitem.equals(ca_item.getSortLetter())) {
                    list.add(saitem);
                    break;
                }
            }
        }
        return list;
    }

    public void setOnClickStoreListener(OnClickStoreListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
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
            // Inflated without a parent; the holder is kept in the tag so recycled rows skip the
            // findViewById calls.
            convertView = View.inflate(mContext, R.layout.layout_itemview_store_alllist, null);
            viewHolder.mTvSort = (TextView) convertView.findViewById(R.id.tv_itemview_store_all_list_title);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_itemview_store_all_list_name);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_itemview_store_all_list_time);
            viewHolder.mUilPic = (CacheImageView) convertView.findViewById(R.id.uiv_itemview_store_all_list_pic);
            viewHolder.mRlClick = (RelativeLayout) convertView.findViewById(R.id.rl_itemview_store_all_list_click);
            viewHolder.mTvLine = (TextView) convertView.findViewById(R.id.tv_itemview_store_all_list_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final IStoreList store = mList.get(position);

        // A row is the first of its group when the first position with its letter is itself; for
        // letters A, A, B, positions 0 and 2 get headers and position 1 does not.
        int positionForSection = convertLetterS2P(convertLetterP2S(position));
        if (position == positionForSection) {
            viewHolder.mTvSort.setVisibility(View.VISIBLE);
            viewHolder.mTvSort.setText(store.getSortLetter());
        } else {
            viewHolder.mTvSort.setVisibility(View.GONE);
        }

        // For the last row this is '#', so that row counts as the end of its group unless its own
        // letter is also '#'.
        int nextSection = convertLetterP2S(position + 1);
        boolean isLastItem = false;
        if (convertLetterP2S(position) == nextSection) {
            isLastItem = false;
        } else {
            isLastItem = true;
        }
        viewHolder.mTvLine.setVisibility(isLastItem ? View.GONE : View.VISIBLE);

        viewHolder.mTvName.setText(store.getStoreName());
        viewHolder.mTvTime.setText(store.getCreateTime());
        viewHolder.mUilPic.setImageUrl(store.getStorePicture(), 180, 150);

        // A new listener is set on every bind so it captures the store now shown in this recycled
        // row.
        viewHolder.mRlClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClickStore(store);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView mTvSort;
        TextView mTvName;
        TextView mTvTime;
        CacheImageView mUilPic;
        RelativeLayout mRlClick;
        TextView mTvLine;
    }

    public interface OnClickStoreListener {
        void onClickStore(IStoreList list);
    }

}
