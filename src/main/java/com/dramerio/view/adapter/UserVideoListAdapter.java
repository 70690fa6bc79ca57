/*
 * Feeds a list of video groups, each IPictureList holding the clips that share one picture time,
 * to UserVideoItemView rows. A map keyed by picture ID records which clips are chosen. The groups
 * are replaced wholesale, extended page by page with time-based merging, or pruned of chosen
 * clips. Every change ends in notifyDataSetChanged. The row callback toggles entries in mChoose
 * and forwards the whole map, or a clicked group, to the single IPictureListCallback.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.CPictureList;
import com.dramerio.model.store.db.bean.IPictureList;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.view.itemview.UserVideoItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserVideoListAdapter extends BaseAdapter implements UserAlbumIF
{
    private Context mContext;
    private List<IPictureList> mList;
    /**
     * A clip counts as chosen exactly when its ID maps to a non-null value here, so repeated IDs
     * share one entry.
     */
    private Map<String, IShotPicture> mChoose;
    private boolean mIsChoose = false;
    private IPictureListCallback mCallback;

    public UserVideoListAdapter (Context context)
    {
        mContext = context;
        mList = new ArrayList<>();
        mChoose = new HashMap<>();
    }

    public void updateAdapter (List<IPictureList> list)
    {
        mList.clear();
        // After clear, adding mList to itself contributes nothing, so passing null empties the
        // list.
        mList.addAll(null == list ? mList : list);
        notifyDataSetChanged();
    }

    public void updateAdapter (boolean ischoose)
    {
        mChoose.clear();
        mIsChoose = ischoose;
        notifyDataSetChanged();
    }

    /**
     * Builds new CPictureList groups that keep each time but only the unchosen clips, and drops
     * any group left empty. Example: a group of 4 with 4 chosen disappears, while one of 4 with 1
     * chosen survives with 3. mChoose must still be filled while this runs, which is why it is
     * cleared afterwards.
     */
    public void updateAdapter (boolean ischoose, boolean isDelete)
    {
        List<IPictureList> listD = new ArrayList<>();
        for (IPictureList item : mList)
        {
            IPictureList listTemp = new CPictureList();
            listTemp.setPictureTime(item.getPictureTime());
            for (IShotPicture tm : item.getPictureList())
            {
                if (null == mChoose.get(tm.getPicID()))
                {
                    listTemp.addPictureList(tm);
                }
            }
            if (listTemp.getPictureList().size() != 0)
            {
                listD.add(listTemp);
            }
        }

        mList.clear();
        mList.addAll(listD);
        mChoose.clear();
        mIsChoose = ischoose;
        notifyDataSetChanged();
    }

    public void updateAdapterToLoadmore (List<IPictureList> list)
    {
        // An empty adapter has no last group to extend, so any incoming list is added whole; a
        // null or empty one adds nothing.
        if (0 == mList.size() || null == list || 0 == list.size())
        {
            mList.addAll(null == list ? new ArrayList<IPictureList>() : list);
            notifyDataSetChanged();
            return;
        }

        for (IPictureList item : list)
        {
            // Matching times merge into the current tail, which can be a group added earlier in
            // this same loop. Example: [U with 2, U with 1] after a tail at T yields T, then one U
            // group of 3.
            if (mList.get(mList.size()-1).getPictureTime().equals(item.getPictureTime()))
            {
                mList.get(mList.size()-1).addPictureList(item.getPictureList());
            }
            else
            {
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void updateAdapterByAll (boolean allchoose)
    {
        // Clearing first means false simply deselects everything, while true then records every
        // clip of every group.
        mChoose.clear();

        if (allchoose)
        {
            for (IPictureList item : mList)
            {
                for (IShotPicture item2 : item.getPictureList())
                {
                    mChoose.put(item2.getPicID(), item2);
                }
            }
        }

        notifyDataSetChanged();
    }

    public String getLastTime (int position)
    {
        // An out-of-range position yields an empty string instead of throwing.
        return position < mList.size() ? mList.get(position).getPictureTime() : "";
    }

    public void addCallback (IPictureListCallback callback)
    {
        mCallback = callback;
    }

    public Map<String, IShotPicture> getChoose ()
    {
        // The map itself is returned, not a copy.
        return mChoose;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public IPictureList getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder mHolder = null;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.layout_itemview_user_video, null);
            mHolder = new ViewHolder();
            mHolder.mUpivItem = (UserVideoItemView)convertView.findViewById(R.id.upiv_itemview_video);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder)convertView.getTag();
        }

        final IPictureList iPictureList = mList.get(position);
        if (mIsChoose)
        {
            // Only the first row gets false as its second argument, and only choose mode hands the
            // row the selection map.
            mHolder.mUpivItem.updateItemView(iPictureList, position==0?false:true, mChoose, mIsChoose);
        }
        else
        {
            mHolder.mUpivItem.updateItemView(iPictureList, position==0?false:true);
        }

        // Reattached on each bind because item views are recycled; iPictureList pins the group
        // this binding shows.
        mHolder.mUpivItem.addCallback(new UserVideoItemView.IShotPicItemCallback()
        {
            @Override
            public void onShotPicItemClick(int position, IShotPicture item)
            {
                if (null != mCallback)
                {
                    mCallback.onPictureListClick(mList, iPictureList, position);
                }
            }

            @Override
            public void onShotPicItemChoose(int position, IShotPicture item)
            {
                String tmpe = item.getPicID();
                // Toggle by ID: a chosen clip is removed, otherwise it is added. All rows are
                // redrawn, then the callback receives the live map.
                if (null != mChoose.get(tmpe))
                {
                    mChoose.remove(tmpe);
                }
                else
                {
                    mChoose.put(tmpe, item);
                }
                notifyDataSetChanged();

                if (null != mCallback)
                {
                    mCallback.onPictureUpdate(mChoose);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChooseSize ()
    {
        // Answers the UserAlbumIF count from the same live map.
        return getChoose().size();
    }

    public interface IPictureListCallback
    {
        public void onPictureListClick (List<IPictureList> total, IPictureList item, int pos);

        public void onPictureUpdate (Map<String, IShotPicture> choose);
    }

    private class ViewHolder
    {
        UserVideoItemView mUpivItem;
    }
}
