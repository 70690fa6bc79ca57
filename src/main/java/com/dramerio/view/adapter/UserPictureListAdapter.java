/*
 * Backs a list of picture groups, where each IPictureList holds the IShotPicture entries that
 * share one picture time, and keeps a selection map keyed by picture ID. Callers can replace the
 * groups, append to them or prune them through the updateAdapter overloads and
 * updateAdapterToLoadmore. Each of these ends with notifyDataSetChanged, so getView rebinds every
 * row to a UserPictureItemView. Selection happens in the item view's callback, which toggles
 * mChoose and reports the whole map through IPictureListCallback.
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
import com.dramerio.view.itemview.UserPictureItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPictureListAdapter extends BaseAdapter implements UserAlbumIF
{
    private Context mContext;
    private List<IPictureList> mList;
    private Map<String, IShotPicture> mChoose;
    /**
     * When false, rows are bound without the selection map; every call that sets this flag also
     * clears the selection.
     */
    private boolean mIsChoose = false;

    private IPictureListCallback mCallback;

    public UserPictureListAdapter (Context context)
    {
        mContext = context;
        mList = new ArrayList<>();
        mChoose = new HashMap<>();
    }

    public void updateAdapter (List<IPictureList> list)
    {
        mList.clear();
        // mList was just cleared, so adding it to itself adds nothing and a null list leaves the
        // adapter empty.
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
     * Removes every chosen picture by copying each group into a new CPictureList with the same
     * time, keeping only the pictures whose ID is not in mChoose. Example: a group of 3 with 1
     * chosen becomes a copy of 2, and a group with all 3 chosen is dropped. The selection is
     * cleared only after the rebuild because the filter reads it.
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
        // With no loaded group to merge into, or nothing new, the incoming groups are appended as
        // they are; a null list adds nothing.
        if (0 == mList.size() || null == list || 0 == list.size())
        {
            mList.addAll(null == list ? new ArrayList<IPictureList>() : list);
            notifyDataSetChanged();
            return;
        }

        // Each incoming group is compared with the current last group, which may be one appended
        // earlier in this loop. Example: a last group at time T with 2 pictures, given [T with 3,
        // U with 1], becomes a T group of 5 followed by a new U group.
        for (IPictureList item : list)
        {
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
        // Select-all fills the map from every picture in every group; false leaves it empty.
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
        return position < mList.size() ? mList.get(position).getPictureTime() : "";
    }

    public void addCallback (IPictureListCallback callback)
    {
        mCallback = callback;
    }

    /**
     * Returns the live map, so changes the caller makes show up at the next rebind.
     */
    public Map<String, IShotPicture> getChoose ()
    {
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
            convertView = View.inflate(mContext, R.layout.layout_itemview_user_picture, null);
            mHolder = new ViewHolder();
            mHolder.mUpivItem = (UserPictureItemView)convertView.findViewById(R.id.upiv_itemview_picture);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder)convertView.getTag();
        }

        final IPictureList iPictureList = mList.get(position);
        // The second argument is false only for the first row, and the selection map is passed
        // only in choose mode.
        if (mIsChoose)
        {
            mHolder.mUpivItem.updateItemView(iPictureList, position==0?false:true, mChoose, mIsChoose);
        }
        else
        {
            mHolder.mUpivItem.updateItemView(iPictureList, position==0?false:true);
        }

        // The callback is set again on every bind, so a recycled item view reports the group it
        // now shows, captured in iPictureList.
        mHolder.mUpivItem.addCallback(new UserPictureItemView.IShotPicItemCallback()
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
                // A present key means the picture is chosen, so a second tap removes it. The
                // rebind redraws the rows before the caller is told about the new selection.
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
        return getChoose().size();
    }

    public interface IPictureListCallback
    {
        public void onPictureListClick (List<IPictureList> total, IPictureList item, int pos);

        public void onPictureUpdate (Map<String, IShotPicture> choose);
    }

    private class ViewHolder
    {
        UserPictureItemView mUpivItem;
    }
}
