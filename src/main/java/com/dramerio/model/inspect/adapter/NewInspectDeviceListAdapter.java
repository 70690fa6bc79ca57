/*
 * Shows the devices of one store as list rows, each with a delete control and a nested list of yzw
 * entries, and lets the user add, rename or remove those entries. The flag isZndjType, fixed at
 * construction, picks the zndj block or the pt block for every row. Adding and editing go through
 * two lazily created SelectYzwPopwindow instances. In the pt case the new entry's time list is
 * then rebuilt from an InspectManager request. Each notifyDataSetChanged, whether from the popups,
 * removals or updateAdapter, also calls the activity's refreshStoreRedCircle.
 */
package com.dramerio.model.inspect.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.activity.InspectChooseZndjDeviceActivity;
import com.dramerio.model.inspect.bean.InspectDeviceBean;
import com.dramerio.model.inspect.bean.InspectStoreBean;
import com.dramerio.model.inspect.bean.InspectTimeBean;
import com.dramerio.model.inspect.bean.InspectYzwBean;
import com.dramerio.model.inspect.pop.SelectYzwPopwindow;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDeviceYzwTimeEntity;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class NewInspectDeviceListAdapter extends BaseAdapter {
    private List<InspectDeviceBean> mList = new ArrayList<>();
    private InspectChooseZndjDeviceActivity mContext;
    /**
     * Set only in the constructor and read on every bind, so a whole list shows either the zndj
     * layout or the pt layout, never a mix.
     */
    boolean isZndjType = false;
    /**
     * When true, every row shows the rel_bg_touming overlay.
     */
    boolean isFromInspectDetail = false;
    public NewInspectDeviceListAdapter(InspectChooseZndjDeviceActivity context , boolean isZndjType,boolean isFromInspectDetail) {
        mContext = context;
        this.isZndjType = isZndjType;
        this.isFromInspectDetail = isFromInspectDetail;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public InspectDeviceBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: a row is inflated and its views looked up only once, then the holder is
        // cached in the view's tag. Because rows are recycled for other positions, every listener,
        // visibility and child adapter below is set again on each bind.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_new_inspect_devicelist, null);
            holder.name = (TextView) convertView.findViewById(R.id.createStoreName);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.rel_bg = (LinearLayout) convertView.findViewById(R.id.rel_bg);
            holder.rel_bg_touming  = (LinearLayout) convertView.findViewById(R.id.rel_bg_touming);

            holder.lay_zndj_yzw = (LinearLayout) convertView.findViewById(R.id.lay_zndj_yzw);
            holder.lv_zndj_yzw = (ComListView) convertView.findViewById(R.id.lv_zndj_yzw);
            holder.tv_zndj_addyzw = (TextView) convertView.findViewById(R.id.tv_zndj_addyzw);

            holder.lay_pt_yzw = (LinearLayout) convertView.findViewById(R.id.lay_pt_yzw);
            holder.tv_pt_addyzw = (TextView) convertView.findViewById(R.id.tv_pt_addyzw);
            holder.id_yzw_pt_title = (TextView) convertView.findViewById(R.id.id_yzw_pt_title);
            holder.lay_pt_addyzw = (LinearLayout) convertView.findViewById(R.id.lay_pt_addyzw);
            holder.lv_ptdj_yzw = (ComListView) convertView.findViewById(R.id.lv_ptdj_yzw);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InspectDeviceBean bean = mList.get(position);
        holder.name.setText(bean.device_alias);
        // The listener is replaced on each bind so it carries the current position. The adapter
        // only reports the position; the registered listener decides whether to call removeDevice.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBackListener!=null){
                    mCallBackListener.delete(position);
                }
            }
        });
        // The overlay is visible only when coming from the inspect detail screen. There an empty
        // click listener makes it consume taps that land on it; otherwise the view is GONE.
        holder.rel_bg_touming.setVisibility(isFromInspectDetail?View.VISIBLE:View.GONE);
        if(isFromInspectDetail)
            holder.rel_bg_touming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        else
            holder.rel_bg_touming.setOnClickListener(null);
        if(isZndjType){
            holder.lay_zndj_yzw.setVisibility(View.VISIBLE);
            holder.lay_pt_yzw.setVisibility(View.GONE);

            // The zndj add button is shown only for devices that support yzw; unsupported devices
            // still list their existing entries.
            if(bean.isSupportYzw()){
                holder.tv_zndj_addyzw.setVisibility(View.VISIBLE);
            }else{
                holder.tv_zndj_addyzw.setVisibility(View.GONE);
            }

            // A fresh child adapter is built over this bean on every bind, so the nested list
            // always reflects bean.yzwList as it is now. Edits made in the child are sent to
            // showUpdateYzw.
            AddzndjYzwAdapter mmAdapter = new AddzndjYzwAdapter(mContext, bean);
            holder.lv_zndj_yzw.setAdapter(mmAdapter);

            mmAdapter.setUpdateOrDeleteYzwListener(new AddzndjYzwAdapter.UpdateOrDeleteYzwListener() {
                @Override
                public void updateordeleteYzw(InspectDeviceBean bean,InspectYzwBean yzwbean,View view) {
                    showUpdateYzw(bean,yzwbean,view);
                }
            });

            holder.tv_zndj_addyzw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAddYzwPopWindow(bean,view, true);
                }
            });
        }else{
            holder.lay_zndj_yzw.setVisibility(View.GONE);
            holder.lay_pt_yzw.setVisibility(View.VISIBLE);

            // Title uses INVISIBLE rather than GONE, so it keeps its space in the row even when
            // the add area is removed.
            if(bean.isSupportYzw()){
                holder.lay_pt_addyzw.setVisibility(View.VISIBLE);
                holder.id_yzw_pt_title.setVisibility(View.VISIBLE);
            }else{
                holder.lay_pt_addyzw.setVisibility(View.GONE);
                holder.id_yzw_pt_title.setVisibility(View.INVISIBLE);
            }

            holder.tv_pt_addyzw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAddYzwPopWindow(bean,view, false);
                }
            });
            AddptdjYzwAdapter mmAdapter = new AddptdjYzwAdapter(mContext, bean);
            holder.lv_ptdj_yzw.setAdapter(mmAdapter);

            mmAdapter.setUpdateOrDeleteYzwListener(new AddptdjYzwAdapter.UpdateOrDeleteYzwListener() {
                @Override
                public void updateordeleteYzw(InspectDeviceBean bean,InspectYzwBean yzwbean,View view) {
                    showUpdateYzw(bean,yzwbean,view);
                }
            });
        }
        return convertView;
    }

    /**
     * The adapter keeps the store's own devices list, not a copy, so removeDevice and yzw edits
     * change the store bean directly. A null store gives an empty list.
     */
    public void updateAdapter(InspectStoreBean mInspectStoreBean) {
        if (mInspectStoreBean != null) {
            mList = mInspectStoreBean.devices;
        } else
            mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Clears the device's yzw entries before removing it, so any other holder of that bean sees an
     * empty list. Because mList is the store's devices list, the device also leaves the store.
     */
    public void removeDevice(int position){
        if(mList!=null && mList.size()>0){
            mList.get(position).yzwList.clear();
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Overridden so every refresh also updates the store's red-circle marker in the activity.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mContext.refreshStoreRedCircle();
    }

    private class ViewHolder {
        TextView name , tv_delete , tv_pt_addyzw ,tv_zndj_addyzw,id_yzw_pt_title;
        LinearLayout rel_bg,lay_zndj_yzw , lay_pt_yzw,lay_pt_addyzw,rel_bg_touming;
        ComListView lv_zndj_yzw , lv_ptdj_yzw;
    }

    public interface CallBackListener {
        void delete(int position);
    }

    private CallBackListener mCallBackListener;

    public void setCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    /**
     * Two separate popups are created lazily and reused, one for adding and one for updating. Each
     * show call replaces the callback, so only the most recent bean and entry receive the result.
     */
    SelectYzwPopwindow mSelectYzwPopwindow , mUpdateYzwPopwindow;
    /**
     * Add flow: reject devices without yzw support, show the popup and handle its result. In the
     * pt case, the added entry's time list is then filled from a server request.
     */
    private void showAddYzwPopWindow(final InspectDeviceBean bean, View view , final boolean isZndjType) {
        if(!bean.isSupportYzw()){
            Toast.makeText(mContext,  R.string.inspect_new64, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSelectYzwPopwindow == null) {
            mSelectYzwPopwindow = new SelectYzwPopwindow(mContext);
        }
        // The popup is shown first and then given the device and a new callback. The callback
        // captures this bean and this isZndjType.
        mSelectYzwPopwindow.showPopupWindow(view);
        mSelectYzwPopwindow.setDevice(bean);
        mSelectYzwPopwindow.setmCallback(new SelectYzwPopwindow.CallBackListener() {
            @Override
            public void callBack(final InspectYzwBean mInspectYzwBean) {
                // An entry flagged isExit is refused with a toast, and the popup stays open for
                // another choice.
                if(mInspectYzwBean.isExit){
                    Toast.makeText(mContext,  R.string.inspect_str56, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Removes only the first entry whose name equals the string resource
                // inspect_new61. The break is needed because removing inside a for-each and then
                // continuing would throw ConcurrentModificationException.
                if(bean.isSupportYzw()){
                    for(InspectYzwBean yzwbean : bean.yzwList){
                        if(yzwbean.name.equals(mContext.getString(R.string.inspect_new61))){
                            bean.yzwList.remove(yzwbean);
                            break;
                        }
                    }
                }

                mSelectYzwPopwindow.hidePopupWindow();
                // Both branches append the chosen entry and refresh at once. Only the pt branch
                // goes on to fetch its times.
                if(isZndjType){
                    bean.yzwList.add(mInspectYzwBean);
                    notifyDataSetChanged();
                }else{
                    bean.yzwList.add(mInspectYzwBean);
                    notifyDataSetChanged();
                    // Joins the names of the activity's real times, skipping add-button
                    // placeholders and empty names. For example, times "A", "B" and a placeholder
                    // build "A,B,", and the trailing comma is cut to give "A,B".
                    StringBuilder mStringBuilder = new StringBuilder();
                    for (InspectTimeBean timebean : mContext.times) {
                        if (!timebean.addButtonFlag) {
                            if (timebean != null && !"".equals(timebean.name))
                                mStringBuilder.append(timebean.name + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(mStringBuilder) && mStringBuilder.lastIndexOf(",") == mStringBuilder.length() - 1)
                        mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);

                    // No request is sent when there is no named time; the entry keeps whatever
                    // timelist the popup gave it.
                    if (!TextUtils.isEmpty(mStringBuilder.toString())) {

                        // The request key joins the device id and channel with an underscore, for
                        // example device 12 on channel 3 gives "12_3".
                        String device_auto_id = bean.device_auto_id + "_" + bean.channel_id;
                        InspectManager.getInstance().requestInspectYzwAllTime(device_auto_id.toString(), mContext.startdate, mContext.enddate,
                                mContext.weeks, mStringBuilder.toString(), new BaseIF<InspectDeviceYzwTimeEntity>() {
                                    @Override
                                    public void onSuccess(InspectDeviceYzwTimeEntity content) {
                                        // On success the entry's timelist is rebuilt from scratch.
                                        // Each named, non-placeholder time that isCanAddPtdjTyTime
                                        // allows becomes a new bean. Its isOk comes from the
                                        // response, and is forced to true when setEditPageAddTime
                                        // returns true. A single add-button placeholder is
                                        // appended last, so it always ends the list.
                                        if (content != null) {
                                            mInspectYzwBean.timelist.clear();
                                            List<InspectTimeBean> allTimeList = new ArrayList<>();
                                            for(InspectTimeBean timebean:mContext.times){
                                                if (!timebean.addButtonFlag&&!TextUtils.isEmpty(timebean.name)) {
                                                    if(mContext.isCanAddPtdjTyTime(timebean.name,bean)){
                                                        InspectTimeBean mInspectTimeBean = new InspectTimeBean();
                                                        mInspectTimeBean.isOk = content.isOk(timebean.name,bean.device_auto_id,bean.channel_id);
                                                        mInspectTimeBean.name = timebean.name;
                                                        if (!mInspectTimeBean.isOk) {
                                                            if(mContext.setEditPageAddTime(mInspectTimeBean.name,bean.device_auto_id,bean.channel_id))
                                                                mInspectTimeBean.isOk = true;
                                                        }
                                                        allTimeList.add(mInspectTimeBean);
                                                    }
                                                }
                                            }
                                            InspectTimeBean mInspectTimeBean = new InspectTimeBean();
                                            mInspectTimeBean.addButtonFlag = true;
                                            allTimeList.add(mInspectTimeBean);
                                            mInspectYzwBean.timelist.addAll(allTimeList);
                                            notifyDataSetChanged();
                                        }
                                    }

                                    // A failed request changes nothing; the entry stays in the
                                    // list with its timelist as passed from the popup.
                                    @Override
                                    public void onFailed(VolleyEntity entity) {
                                    }
                                }
                        );
                    }
                }
            }

            // Closing the add popup only hides it; the device's entries are untouched.
            @Override
            public void callBackColseYzw() {
                mSelectYzwPopwindow.hidePopupWindow();
            }
        });
    }


    /**
     * Edit flow for an existing entry: a new pick renames it, and closing the popup deletes it.
     */
    private void showUpdateYzw(final InspectDeviceBean bean,final InspectYzwBean currentyzw,View view) {
        if (mUpdateYzwPopwindow == null) {
            mUpdateYzwPopwindow = new SelectYzwPopwindow(mContext);
        }
        mUpdateYzwPopwindow.showPopupWindow(view);
        mUpdateYzwPopwindow.setDevice(bean);
        mUpdateYzwPopwindow.setmCallback(new SelectYzwPopwindow.CallBackListener() {
            @Override
            public void callBack(final InspectYzwBean mInspectYzwBean) {
                if(mInspectYzwBean.isExit){
                    Toast.makeText(mContext,  R.string.inspect_str56, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the name is copied onto the existing entry; its timelist and other fields
                // stay as they were.
                currentyzw.name = mInspectYzwBean.name;
                notifyDataSetChanged();
                mUpdateYzwPopwindow.hidePopupWindow();
            }

            // Deletes the first entry whose name equals currentyzw.name, so with duplicate names
            // an earlier entry of that name is the one removed. The break avoids
            // ConcurrentModificationException.
            @Override
            public void callBackColseYzw() {

                if (currentyzw != null) {
                    for (InspectYzwBean currbean : bean.yzwList) {
                        if (currbean.name.equals(currentyzw.name)) {
                            bean.yzwList.remove(currbean);
                            break;
                        }
                    }
                }
                notifyDataSetChanged();
                mUpdateYzwPopwindow.hidePopupWindow();
            }
        });
    }
}
