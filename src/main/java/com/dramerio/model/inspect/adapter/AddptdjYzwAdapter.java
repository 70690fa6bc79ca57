/*
 * Shows each yzw entry of one InspectDeviceBean as a row with its name and a grid of times, and
 * the grid ends with an add placeholder appended to the entry's own timelist. Tapping the
 * placeholder opens an hour-and-minute picker. A picked time is checked against times already on
 * the device, then against the server for the activity's date range and weekdays, and is inserted
 * before the placeholder when accepted. Tapping any other time removes it at once. After each
 * change the host activity is asked to refresh its store marker, and tapping a row name hands the
 * device and entry to an UpdateOrDeleteYzwListener.
 */
package com.dramerio.model.inspect.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.activity.InspectChooseZndjDeviceActivity;
import com.dramerio.model.inspect.bean.InspectDeviceBean;
import com.dramerio.model.inspect.bean.InspectTimeBean;
import com.dramerio.model.inspect.bean.InspectYzwBean;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDeviceYzwTimeEntity;
import com.dramerio.model.thridpart.popup.SelectHourAndMinPopWindow;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class AddptdjYzwAdapter extends BaseAdapter {

    /**
     * This is the same list object as device.yzwList, so edits made here and in the activity see
     * each other.
     */
    ArrayList<InspectYzwBean> list;
    private InspectChooseZndjDeviceActivity mContext;
    private UpdateOrDeleteYzwListener mlistener;
    /**
     * Built lazily on the first tap of an add placeholder and then reused for every row.
     */
    SelectHourAndMinPopWindow mSelectHourAndMinPopWindow;
    InspectDeviceBean device;

    public AddptdjYzwAdapter(InspectChooseZndjDeviceActivity mContext, InspectDeviceBean device) {
        this.mContext = mContext;
        this.list = device.yzwList;
        this.device = device;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InspectYzwBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        View view = null;
        if (convertView == null) {
            viewholder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_add_ptdj_yzw, null);
            viewholder.tv_yzwname = (TextView) view.findViewById(R.id.tv_yzwname);
            viewholder.gridview = (ComGridView) view.findViewById(R.id.gridview);
            view.setTag(viewholder);
        } else {
            view = convertView;
            viewholder = (ViewHolder) view.getTag();
        }

        final InspectYzwBean mYzwBean = list.get(position);
        viewholder.tv_yzwname.setText(mYzwBean.name);

        // When the device does not support yzw, the name loses its arrow and is disabled, so its
        // click listener does not fire.
        if (device.isSupportYzw()) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.comm_icon_black_arrow);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewholder.tv_yzwname.setCompoundDrawables(null, null, drawable, null);
            viewholder.tv_yzwname.setEnabled(true);
        } else {
            viewholder.tv_yzwname.setCompoundDrawables(null, null, null, null);
            viewholder.tv_yzwname.setEnabled(false);
        }
        final ArrayList<InspectTimeBean> times = mYzwBean.timelist;
        //是否显示 +
        boolean buttonflag = (times.size() > 0) ? times.get(times.size() - 1).addButtonFlag : false;
        if (!buttonflag) {
            InspectTimeBean mTimeBean = new InspectTimeBean();
            mTimeBean.addButtonFlag = true;
            times.add(mTimeBean);
        }

        // A new grid adapter is made on every bind and given the shared times list, so grid edits
        // change the entry's timelist directly.
        final InspectGridTimeAdapter adapter = new InspectGridTimeAdapter(mContext);
        viewholder.gridview.setAdapter(adapter);
        adapter.upAdapter(times);
        viewholder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder sits in the last cell. Checking its flag as well keeps a real
                // time in that spot from opening the picker.
                if (position == times.size() - 1 && times.get(position).addButtonFlag) {
                    //弹出选择小时和分钟的popwindow
                    if (mSelectHourAndMinPopWindow == null) {
                        mSelectHourAndMinPopWindow = new SelectHourAndMinPopWindow(mContext, 1);
                    }
                    mSelectHourAndMinPopWindow.addCallback(new SelectHourAndMinPopWindow.OnPopupWheelCallback() {
                        @Override
                        public void onPopupWheelResult(SelectHourAndMinPopWindow popwindow, int hour, int minute) {
                            // Zero-pads both parts, so hour 9 and minute 5 give "09:05".
                            final String hourAddMinTime = String.format("%02d", hour) + ":" + String.format("%02d", minute);

                            boolean boo=isCanAdd(hourAddMinTime);
                            if(boo){
                                // The spinner stays up until one of the two server callbacks hides
                                // it.
                                mSelectHourAndMinPopWindow.showProgress();
                                //请求后台，判断此时间节点是否被占用
                                String deviceid = device.device_auto_id + "_" + device.channel_id;
                                InspectManager.getInstance().requestInspectYzwAllTime(
                                        deviceid, mContext.startdate, mContext.enddate, mContext.weeks,
                                        hourAddMinTime, new BaseIF<InspectDeviceYzwTimeEntity>() {
                                            @Override
                                            public void onSuccess(InspectDeviceYzwTimeEntity entity) {
                                                mSelectHourAndMinPopWindow.hidePregress();

                                                boolean flag = false;

                                                // A response code of "0" accepts the time. Otherwise
                                                // the activity's setEditPageAddTime decides, and the
                                                // conflict toast appears only if both refuse.
                                                flag = (entity != null && "0".equals(entity.getCode()));
                                                if (!flag) {
                                                    flag = mContext.setEditPageAddTime(hourAddMinTime, device.device_auto_id, device.channel_id);
                                                }
                                                if (flag) {
                                                    // Inserting at size minus one puts the new time just
                                                    // before the placeholder, so [08:00, +] becomes
                                                    // [08:00, 09:30, +].
                                                    times.add(times.size() - 1, new InspectTimeBean(hourAddMinTime));
                                                    adapter.notifyDataSetChanged();
                                                    mContext.refreshStoreRedCircle();
                                                    if (popwindow != null) {
                                                        popwindow.hidePopupWindow();
                                                    }
                                                    return;
                                                }
                                                Toast.makeText(mContext, R.string.inspect_str51, Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onFailed(VolleyEntity error) {
                                                mSelectHourAndMinPopWindow.hidePregress();
                                                Toast.makeText(mContext, R.string.inspect_str52, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }else{
                                Toast.makeText(mContext, R.string.inspect_new65, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    mSelectHourAndMinPopWindow.showPopupWindow();

                } else {
                    // The removed time leaves the shared list straight away, and no server call is
                    // made.
                    times.remove(position);
                    adapter.notifyDataSetChanged();
                    mContext.refreshStoreRedCircle();
                }
            }
        });

        //修改点击事件
        viewholder.tv_yzwname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.updateordeleteYzw(device, mYzwBean, v);
                }
            }
        });
        return view;
    }

    /**
     * Gathers the times of every yzw entry on the device. Returns false when s equals the name of
     * a non-placeholder time among them, and the loop stops before the final gathered entry.
     */
    private boolean isCanAdd(String s){

        ArrayList<InspectTimeBean> beans=new ArrayList<>();
        if(device!=null){
            ArrayList<InspectYzwBean> ywList=device.yzwList;
            for(InspectYzwBean mInspectYzwBean:ywList){
                beans.addAll(mInspectYzwBean.timelist);
            }

        }
        boolean boo=true;
        for(int i=0;i<beans.size()-1;i++){
            InspectTimeBean mInspectTimeBean= beans.get(i);
            if(!mInspectTimeBean.addButtonFlag){
                if(s.equals(mInspectTimeBean.name)){
                    boo=false;
                    break;
                }
            }
        }
        return boo;
    }

    private class ViewHolder {
        TextView tv_yzwname;
        ComGridView gridview;
    }

    public void setUpdateOrDeleteYzwListener(UpdateOrDeleteYzwListener listener) {
        this.mlistener = listener;
    }

    /**
     * Package-private callback for taps on a row name, given the device, the tapped entry and the
     * tapped view.
     */
    interface UpdateOrDeleteYzwListener {
        void updateordeleteYzw(InspectDeviceBean device, InspectYzwBean mDetailYzwBean, View view);
    }

}
