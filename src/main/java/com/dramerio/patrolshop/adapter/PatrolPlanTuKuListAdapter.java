/*
 * Backs a list of picture groups, one row per PlatrolPlanTukuList, each drawn by a
 * PatrolPlanTukuListItemView that gets the group and the shared show-choose flag. Clicks and
 * choose taps raised inside a row are forwarded to the one callback registered through
 * addCallback. The flattening helpers walk each group's inner list to count or collect chosen
 * pictures or all pictures, so they reflect the choose flags as they are currently stored on the
 * beans.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuList;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuList.PlatrolPlanTukuBean;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.view.PatrolPlanTukuListItemView;

import java.util.ArrayList;

public class PatrolPlanTuKuListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount works before the first update; updateAdapter then replaces it with
     * the caller's list reference instead of copying it.
     */
    private ArrayList<PlatrolPlanTukuList> mList = new ArrayList<PlatrolPlanTukuList>();
    private IPictureListCallback mCallback;
    /**
     * One value shared by every row; showChooseImg changes it and refreshes all rows at once.
     */
    private boolean showChooseImg;

    public PatrolPlanTuKuListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show after the next
     * refresh.
     */
    public void updateAdapter(ArrayList<PlatrolPlanTukuList> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    public void addCallback(IPictureListCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PlatrolPlanTukuList getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_patrolplantukulist, null);
            holder = new ViewHolder();
            holder.item = (PatrolPlanTukuListItemView) convertView.findViewById(R.id.itemview_picture);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlatrolPlanTukuList item = mList.get(i);
        holder.item.updateItemView(item, showChooseImg);
        // A new forwarder is attached on every bind and reads mCallback only when the event fires,
        // so a callback registered after rows were drawn still receives events, and with no
        // callback the events are dropped.
        holder.item.addCallback(new IPictureListCallback() {
            @Override
            public void onPictureListClick(PlatrolPlanTukuBean picture, int showIndex) {
                if (mCallback != null) {
                    mCallback.onPictureListClick(picture, showIndex);
                }
            }

            @Override
            public void onPictureChoose(PlatrolPlanTukuBean picture, int showIndex) {
                if (mCallback != null) {
                    mCallback.onPictureChoose(picture, showIndex);
                }
            }
        });
        return convertView;
    }

    /**
     * Counts chosen pictures across all groups; e.g. two groups whose beans have choose flags
     * {true, false} and {true} give 2. Each group's inner list must be non-null.
     */
    public int getChooseSize() {
        int res = 0;
        for (PlatrolPlanTukuList list : mList) {
            for (PlatrolPlanTukuBean bean : list.list) {
                if (bean.choose) {
                    res++;
                }
            }
        }
        return res;
    }

    public ArrayList<PlatrolPlanTukuBean> getChoosePics() {
        ArrayList<PlatrolPlanTukuBean> res = new ArrayList<>();
        for (PlatrolPlanTukuList list : mList) {
            for (PlatrolPlanTukuBean bean : list.list) {
                if (bean.choose) {
                    res.add(bean);
                }
            }
        }
        return res;
    }

    /**
     * Returns every picture in group order, then in bean order within each group.
     */
    public ArrayList<PlatrolPlanTukuBean> getTukuBeans() {
        ArrayList<PlatrolPlanTukuBean> res = new ArrayList<>();
        for (PlatrolPlanTukuList list : mList) {
            for (PlatrolPlanTukuBean bean : list.list) {
                res.add(bean);
            }
        }
        return res;
    }
    public void showChooseImg(boolean show){
        this.showChooseImg = show;
        this.notifyDataSetChanged();
    }
    private class ViewHolder {
        PatrolPlanTukuListItemView item;
    }

    public interface IPictureListCallback {
        void onPictureListClick(PlatrolPlanTukuBean picture, int showIndex);

        void onPictureChoose(PlatrolPlanTukuBean picture, int showIndex);
    }

    /**
     * Returns the group's date, or "" when the list is null or empty, the entry is null or its
     * date is empty; when the list is non-empty, i must still be a valid index.
     */
    public String getLastTime(int i) {
        String lastTime = "";
        if (mList != null && mList.size() > 0 && mList.get(i) != null && !TextUtils.isEmpty(mList.get(i).date)) {
            lastTime = mList.get(i).date;
        }
        return lastTime;
    }

    /**
     * Reads the page number from the last group, so at least one group must be loaded.
     */
    public int getCurrentPage() {
        return mList.get(mList.size() - 1).currentpage;
    }
}
