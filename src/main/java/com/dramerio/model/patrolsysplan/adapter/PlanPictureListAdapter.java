/*
 * Groups shot pictures into IPlanPics rows and hands each row to a PatrolSysPictureItemView,
 * together with a selection map shared with those views. Pictures arrive in pages through
 * updateAdapterTime, which groups by closeness in time, or updateAdapterIntelligent, which groups
 * by day. Both can extend the last group of an earlier page, and both remember the last picture ID
 * for the next request. Selection is toggled per picture from item callbacks, set for all or none,
 * or used to drop the chosen pictures. Clicks and selection changes go out through
 * IPictureListCallback.
 */
package com.dramerio.model.patrolsysplan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.db.bean.CPlanPics;
import com.dramerio.model.patrolsysplan.db.bean.IPlanPics;
import com.dramerio.model.patrolsysplan.view.PatrolSysPictureItemView;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.StaticUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanPictureListAdapter extends BaseAdapter {

    public static final int TYPE_TIME = 0;
    public static final int TYPE_INTELL = 1;

    private Context mContext;
    private List<IPlanPics> mList;
    /**
     * ID of the last picture added by either paging method, read back through getRequestLastID to
     * ask for the page after it.
     */
    private String mRequestLastID;
    private IPictureListCallback mCallback;
    /**
     * Selected pictures keyed by picture ID; the same map instance is passed to item views and to
     * callbacks.
     */
    private Map<String, IShotPicture> mChoose;
    private boolean mIsChoose = false;
    /**
     * Set once at construction to TYPE_TIME or TYPE_INTELL and forwarded to every item view.
     */
    private int mTypeValue;

    public PlanPictureListAdapter(Context context) {
        this(context, TYPE_TIME);
    }

    public PlanPictureListAdapter(Context context, int typeValue) {
        this.mContext = context;
        this.mTypeValue = typeValue;
        this.mList = new ArrayList<IPlanPics>();
        this.mChoose = new HashMap<String, IShotPicture>();
    }

    /**
     * Clears the selection and sets the mode, for entering or leaving selection.
     */
    public void updateAdapter(boolean isNew) {
        mChoose.clear();
        mIsChoose = isNew;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every group without the selected pictures, keeping each group's time and skipping
     * groups left empty, then clears the selection. A group of three with two chosen keeps one
     * picture, and a group whose pictures are all chosen disappears.
     */
    public void updateAdapter(boolean isNew, boolean isReset) {
        ArrayList<IPlanPics> listPics = new ArrayList<IPlanPics>();
        // 遍历删除
        for (IPlanPics plan : mList) {
            IPlanPics pics = new CPlanPics();
            pics.setTime(plan.getTime());
            List<IShotPicture> listPicture = plan.getPicList();
            for (IShotPicture picture : listPicture) {
                IShotPicture shotPicture = mChoose.get(picture.getPicID());
                if (shotPicture == null) {
                    pics.addPicsList(picture);
                }
            }
            if (pics.getPicList().size() != 0) {
                listPics.add(pics);
            }
        }
        mList.clear();
        mList.addAll(listPics);
        mChoose.clear();
        mIsChoose = isNew;
        notifyDataSetChanged();
    }

    /**
     * Changes the selection mode only, keeping the current choices while more pages load.
     */
    public void updateAdapterToLoadmore(boolean isNew) {
        this.mIsChoose = isNew;
        notifyDataSetChanged();
    }

    /**
     * Expects pictures in the order they should be grouped. Each picture is compared with the key
     * time of the current last group, not with the picture before it.
     */
    public void updateAdapterTime(List<IShotPicture> list, boolean isReset) {
        if (isReset) {
            mList.clear();
        }
        if (list == null || list.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        DateUtils dateUtils = DateUtils.getInstance();
        String key = null;
        // When appending to an existing page, the last group continues, with its stored time as
        // the key.
        if (!isReset && mList.size() != 0) {
            key = mList.get(mList.size() - 1).getTime();
        }
        // keyDate starts at 0 when there is no earlier group, which puts a real timestamp far
        // outside the window and opens a new group.
        long keyDate = key == null ? 0 : dateUtils.convertoDate(key);
        long occurTimeDate = 0;
        String occurTime = null;
        for (IShotPicture shotPicture : list) {
            occurTime = shotPicture.getCreateTime();
            occurTimeDate = dateUtils.convertoDate(occurTime);
            long mark = Math.abs(keyDate - occurTimeDate);
            // pictures taken within one minute share a group
            if (mark <= 60000L) {
                mList.get(mList.size() - 1).addPicsList(shotPicture);
            } else {
                mList.add(new CPlanPics(shotPicture));
                keyDate = occurTimeDate;
            }
            mRequestLastID = shotPicture.getID();
        }
        notifyDataSetChanged();
    }

    /**
     * Passing true selects every picture in every group; passing false leaves nothing selected.
     */
    public void updateAdapterByAll(boolean isListAll) {
        mChoose.clear();
        if (!isListAll) {
            notifyDataSetChanged();
            return;
        }
        for (IPlanPics iPlanPics : mList) {
            List<IShotPicture> listPics = iPlanPics.getPicList();
            for (IShotPicture shotPicture : listPics) {
                mChoose.put(shotPicture.getPicID(), shotPicture);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Expects creation times made of a date part, a space, then the time; the text before the
     * first space becomes the day key for the pictures that follow.
     */
    public void updateAdapterIntelligent(List<IShotPicture> list, boolean isReset) {
        if (isReset) {
            mList.clear();
        }
        if (list == null || list.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        String date = "1970-01-01";
        if (!isReset && mList.size() != 0) {
            date = mList.get(mList.size() - 1).getTimeYMD();
        }
        for (IShotPicture shotPicture : list) {
            String occureTime = shotPicture.getCreateTime();
            // Matching uses contains on the whole creation time, so a picture joins the last group
            // whenever that day's text appears anywhere in it.
            boolean isSameDay = occureTime.contains(date);
            if (isSameDay) {
                mList.get(mList.size() - 1).addPicsList(shotPicture);
            } else {
                int spaceIndex = occureTime.indexOf(" ");
                date = occureTime.substring(0, spaceIndex);
                mList.add(new CPlanPics(shotPicture));
            }
            mRequestLastID = shotPicture.getID();
        }
        notifyDataSetChanged();
    }

    /**
     * A position at or beyond the list size returns an empty string instead of throwing.
     */
    public String getTimeYMD(int position) {
        if (position < mList.size()) {
            return mList.get(position).getTimeYMD();
        }
        return "";
    }

    public String getTimeYMDHM(int position) {
        if (position < mList.size()) {
            return mList.get(position).getTimeYMDHM();
        }
        return "";
    }


    /**
     * Returns the adapter's own list, so changes made by the caller affect what is shown.
     */
    public List<IPlanPics> getList() {
        return mList;
    }

    public String getRequestLastID() {
        return mRequestLastID;
    }

    public void addCallback(IPictureListCallback callback) {
        this.mCallback = callback;
    }

    public Map<String, IShotPicture> getChoose() {
        return mChoose;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IPlanPics getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        ViewHolder holder;
        if (itemView == null) {
            holder = new ViewHolder();
            itemView = View.inflate(mContext, R.layout.layout_itemview_plan_pics_listview, null);
            holder.mItemView = (PatrolSysPictureItemView) itemView.findViewById(R.id.pspiv_itemview_picture);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final IPlanPics iPlanPics = mList.get(i);
        if (mIsChoose) {
            // In selection mode the item view also receives the shared choice map so it can mark
            // pictures; i != 0 tells it whether this row is not the first.
            holder.mItemView.updateItemView(iPlanPics, i != 0, mChoose, mIsChoose, mTypeValue);
        } else {
            holder.mItemView.updateItemView(iPlanPics, i != 0, mTypeValue);
        }
        // A new callback is attached on every bind so it captures the group currently shown in
        // this recycled row.
        holder.mItemView.addCallback(new PatrolSysPictureItemView.IShotPicItemCallback() {
            @Override
            public void onShotPicItemClick(int position, IShotPicture iShotPicture) {
                // Clicks are forwarded only while StaticUtil.isValid() returns false and a
                // callback is registered.
                if (!StaticUtil.isValid() && mCallback != null) {
                    mCallback.onPictureListClick(mList, iPlanPics, position);
                }
            }

            @Override
            public void onShotPicItemChoose(int position, IShotPicture iShotPicture) {
                // Toggles the picture: if present it is removed, otherwise added. The redraw
                // updates the marks, and the callback then receives the updated map.
                String key = iShotPicture.getPicID();
                if (mChoose.get(key) != null) {
                    mChoose.remove(key);
                } else {
                    mChoose.put(key, iShotPicture);
                }
                notifyDataSetChanged();
                if (mCallback != null) {
                    mCallback.onPictureUpdate(mChoose);
                }
            }
        });
        return itemView;
    }

    private class ViewHolder {
        PatrolSysPictureItemView mItemView;
    }

    /**
     * Receives picture clicks, with the whole list and the clicked group, and every change of
     * selection; addCallback keeps only the most recent listener.
     */
    public interface IPictureListCallback {
        void onPictureListClick(List<IPlanPics> list, IPlanPics chooseItem, int position);

        void onPictureUpdate(Map<String, IShotPicture> choose);
    }

}
