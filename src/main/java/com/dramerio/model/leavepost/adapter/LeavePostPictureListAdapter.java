/*
 * Shows pictures grouped into one row per creation day, with a selection mode for choosing
 * pictures. updateAdapter(list, isRefresh) builds or extends the day groups and records the ID of
 * the last picture added. Each row is a LeavePostPictureItemView that reports taps and selections
 * back through an inner callback. Selections live in mChoose, keyed by delete ID, and are passed
 * to the registered IPictureListCallback after each toggle; the other updateAdapter forms and
 * updateAdapterByAll reset, prune or fill that map.
 */
package com.dramerio.model.leavepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.db.bean.CGuardPics;
import com.dramerio.model.leavepost.db.bean.IGuardPics;
import com.dramerio.model.leavepost.view.LeavePostPictureItemView;
import com.dramerio.model.thridpart.module.bean.IShotPicture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeavePostPictureListAdapter extends BaseAdapter {

    public interface IPictureListCallback {

        void onPictureListClick(List<IGuardPics> list, IGuardPics click, int position);

        void onPictureUpdate(Map<String, IShotPicture> choose);
    }

    /**
     * Type value handed unchanged to each item view; the one-argument constructor uses TYPE_TIME.
     */
    public static final int TYPE_TIME = 0x0;
    public static final int TYPE_INTELL = 0x1;
    private IPictureListCallback mCallback;
    private boolean mIsChoose = false;
    private List<IGuardPics> mList;
    private Map<String, IShotPicture> mChoose;
    private Context mContext;

    private int mTypeValue = TYPE_TIME;
    private String mRequestLastID;

    public LeavePostPictureListAdapter(Context context) {
        this(context, TYPE_TIME);
    }

    public LeavePostPictureListAdapter(Context context, int typeValue) {
        this.mContext = context;
        this.mTypeValue = typeValue;
        mList = new ArrayList<IGuardPics>();
        mChoose = new HashMap<String, IShotPicture>();
    }

    /**
     * Switches the selection mode and always starts it with an empty selection.
     */
    public void updateAdapter(boolean isChoose) {
        mChoose.clear();
        mIsChoose = isChoose;
        notifyDataSetChanged();
    }

    // Drops the chosen pictures from every group and removes groups left empty
    public void updateAdapter(boolean isChoose, boolean isUpdate) {
        // Builds new CGuardPics groups instead of editing the existing ones. Each new group keeps
        // its time and only the pictures whose getPicID is not a key in mChoose, and a group left
        // with no pictures is dropped. Afterwards the selection is cleared and mIsChoose is set.
        List<IGuardPics> list = new ArrayList<IGuardPics>();
        for (IGuardPics pics : mList) {
            IGuardPics newPics = new CGuardPics();
            newPics.setTime(pics.getTime());
            for (IShotPicture picture : pics.getPicList()) {
                if (mChoose.get(picture.getPicID()) != null)
                    continue;
                newPics.addPicsList(picture);
            }
            if (newPics.getPicList().size() != 0) {
                list.add(newPics);
            }
        }
        mList.clear();
        mList.addAll(list);
        mChoose.clear();
        mIsChoose = isChoose;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection: true puts every picture of every group under its delete ID, while
     * false leaves the selection empty.
     */
    public void updateAdapterByAll(boolean isSelectAll) {
        mChoose.clear();
        if (isSelectAll) {
            for (IGuardPics pic : mList) {
                for (IShotPicture picture : pic.getPicList()) {
                    mChoose.put(picture.getDelId(), picture);
                }
            }
        }
        notifyDataSetChanged();
    }

    public Map<String, IShotPicture> getChoose() {
        return mChoose;
    }

    // Groups the pictures by creation day, appending to the last group when it is the same day
    public void updateAdapter(List<IShotPicture> list, boolean isRefresh) {
        // A refresh starts from no groups; otherwise the new pictures continue after the existing
        // ones.
        if (isRefresh)
            mList.clear();
        if (list == null || list.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // Starting value for the day comparison. On a non-refresh call it is replaced by the last
        // group's day, so a batch that begins on that same day joins the last group instead of
        // opening a new one.
        String time = "1979-01-01";
        if (!isRefresh) {
            if (mList.size() != 0)
                time = mList.get(mList.size() - 1).getTimeYMD();
        }
        for (IShotPicture picture : list) {
            String timeMD = picture.getCreateTime();
            // A picture whose creation time contains the current day text joins the last group.
            // Otherwise the text before the first space of its creation time becomes the new day,
            // and a new group starts with this picture. Creation times must contain a space, or
            // indexOf gives -1 and substring throws.
            if (timeMD.contains(time)) {
                mList.get(mList.size() - 1).addPicsList(picture);
            } else {
                time = timeMD.substring(0, timeMD.indexOf(" "));
                mList.add(new CGuardPics(picture));
            }
            // Overwritten for each picture, so after the loop it holds the ID of the last picture
            // in the batch.
            mRequestLastID = picture.getID();
        }
        notifyDataSetChanged();
    }

    public String getTimeYMD(int index) {
        // Returns an empty string for an index at or past the end.
        return index < mList.size() ? mList.get(index).getTimeYMD() : "";
    }

    public List<IGuardPics> getList() {
        return mList;
    }

    public String getRequestLastID() {
        return mRequestLastID;
    }

    public void addCallback(IPictureListCallback listCallback) {
        mCallback = listCallback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IGuardPics getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_pics_list, null);
            holder.mItemView = (LeavePostPictureItemView) convertView.findViewById(R.id.ppiv_itemview_picture);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final IGuardPics iPlanPics = mList.get(position);
        // In selection mode the view also receives the selection map so it can mark chosen
        // pictures; position != 0 tells the view whether this is the first row.
        if (mIsChoose) {
            holder.mItemView.updateItemView(iPlanPics, position != 0, mChoose, mIsChoose, mTypeValue);
        } else {
            holder.mItemView.updateItemView(iPlanPics, position != 0, mTypeValue);
        }

        // A new callback is set on each bind so a recycled view reports the group it now shows.
        holder.mItemView.addCallback(new LeavePostPictureItemView.IShotPicItemCallback() {

            @Override
            public void onShotPicItemClick(int position, IShotPicture picture) {
                if (mCallback != null)
                    mCallback.onPictureListClick(mList, iPlanPics, position);
            }

            @Override
            public void onShotPicItemChoose(int position, IShotPicture picture) {
                String delID = picture.getDelId();
                // Toggles by delete ID and redraws, then hands the live map to the listener.
                if (mChoose.get(delID) != null)
                    mChoose.remove(delID);
                else
                    mChoose.put(delID, picture);
                notifyDataSetChanged();
                if (mCallback != null)
                    mCallback.onPictureUpdate(mChoose);
            }
        });
        return convertView;
    }

    private class ViewHolder {

        LeavePostPictureItemView mItemView;
    }
}
