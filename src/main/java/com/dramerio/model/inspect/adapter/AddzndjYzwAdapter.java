/*
 * Binds a device's yzw entries to list rows. Each row shows the entry name and, beneath it, one
 * block per template with a grid of times that ends in an add button. Tapping the add button picks
 * a time and rejects one already used in any template of the device. It then asks InspectManager
 * whether the time is allowed for the key device_auto_id_channel_id and the activity's dates and
 * weeks, falling back to the activity's setEditPageAddTime. Tapping any other time removes it,
 * tapping a template name swaps or removes the template, and the add-template link seeds a new
 * template from the activity's times. All edits change the device's beans in place and end in a
 * notify, whose override also asks the activity to refresh its red circle.
 */
package com.dramerio.model.inspect.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.activity.InspectChooseZndjDeviceActivity;
import com.dramerio.model.inspect.bean.InspectDeviceBean;
import com.dramerio.model.inspect.bean.InspectMuxingBean;
import com.dramerio.model.inspect.bean.InspectTimeBean;
import com.dramerio.model.inspect.bean.InspectYzwBean;
import com.dramerio.model.inspect.pop.SelectMuxingPopwindow;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDeviceYzwTimeEntity;
import com.dramerio.model.thridpart.popup.SelectHourAndMinPopWindow;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class AddzndjYzwAdapter extends BaseAdapter {
    /**
     * Same list object as the device's yzwList, so changes made through the device bean show up
     * here after a notify.
     */
    ArrayList<InspectYzwBean> list;
    InspectDeviceBean device;
    /**
     * Typed as the concrete activity because the adapter reads its startdate, enddate, weeks and
     * times fields and calls setEditPageAddTime and refreshStoreRedCircle.
     */
    private InspectChooseZndjDeviceActivity mContext;
    private UpdateOrDeleteYzwListener mlistener;
    /**
     * Each popup is created on first use and then reused for every row; the add and update flows
     * use separate instances, so setting a callback on one leaves the other's callback in place.
     */
    SelectMuxingPopwindow mSelectMuxingPopwindow;
    SelectMuxingPopwindow mUpdateMuxingPopwindow;
    /**
     * One time picker is shared by every template grid; each tap on an add button registers a
     * callback bound to that template before showing it.
     */
    SelectHourAndMinPopWindow mSelectHourAndMinPopWindow;

    /**
     * The device bean must carry a non-null yzwList, since getCount reads its size directly.
     */
    public AddzndjYzwAdapter(InspectChooseZndjDeviceActivity context, InspectDeviceBean mDeviceBean) {
        mContext = context;
        list = mDeviceBean.yzwList;
        device = mDeviceBean;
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentview, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        View view = null;
        // A new row inflates its layout and caches the three views in the tag; a recycled row
        // reads them back from the tag.
        if (contentview == null) {
            mViewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_add_zndj_yzw, null);
            mViewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            mViewHolder.lay_all_muban = (LinearLayout) view.findViewById(R.id.lay_all_muban);
            mViewHolder.tv_add_muxing = (TextView) view.findViewById(R.id.tv_add_muxing);
            view.setTag(mViewHolder);
        } else {
            view = contentview;
            mViewHolder = (ViewHolder) view.getTag();
        }
        final InspectYzwBean mYzwBean = list.get(i);
        mViewHolder.tv_content.setText(mYzwBean.name);

        // Rows of a device without yzw support lose the arrow and are disabled, so a disabled
        // TextView does not deliver the name tap to the listener below.
        if (device.isSupportYzw()) {
            Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.mipmap.comm_icon_white_arrow);
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is applied
            // first.
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            mViewHolder.tv_content.setCompoundDrawables(null, null, rightDrawable, null);
            mViewHolder.tv_content.setEnabled(true);
        } else {
            mViewHolder.tv_content.setCompoundDrawables(null, null, null, null);
            mViewHolder.tv_content.setEnabled(false);
        }

        ArrayList<InspectMuxingBean> mubanlist = mYzwBean.mubanlist;
        // A recycled row may still hold template blocks of another entry, so they are cleared
        // before this entry's templates are added.
        mViewHolder.lay_all_muban.removeAllViews();
        for (final InspectMuxingBean mInspectMuxingBean : mubanlist) {
            View muxingView = LayoutInflater.from(mContext).inflate(R.layout.item_addd_inspect_muxing, null);
            final TextView tv_muxingname = muxingView.findViewById(R.id.tv_muxingname);
            tv_muxingname.setText(mInspectMuxingBean.model_name);
            final ComGridView gridView = muxingView.findViewById(R.id.gridview);
            // Each template gets its own grid adapter, rebuilt on every getView and fed the
            // template's own times list, which the click handler below edits directly.
            final InspectGridTimeAdapter mInspectGridTimeAdapter = new InspectGridTimeAdapter(mContext);
            gridView.setAdapter(mInspectGridTimeAdapter);
            mInspectGridTimeAdapter.upAdapter(mInspectMuxingBean.times);
            mViewHolder.lay_all_muban.addView(muxingView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the last cell counts as the add button, and only when it is flagged; a
                    // tap on any other cell deletes that time.
                    if (position == mInspectMuxingBean.times.size() - 1 && mInspectMuxingBean.times.get(position).addButtonFlag) {
                        if (mSelectHourAndMinPopWindow == null) {
                            mSelectHourAndMinPopWindow = new SelectHourAndMinPopWindow(mContext, 1);
                        }
                        mSelectHourAndMinPopWindow.addCallback(new SelectHourAndMinPopWindow.OnPopupWheelCallback() {
                            @Override
                            public void onPopupWheelResult(SelectHourAndMinPopWindow selectTimePopWindow, int hours, int mins) {
                                // Zero-padded text, for example hours 7 and mins 5 give 07:05, the
                                // same form that isCanAdd compares against.
                                String hourAddMinTime = String.format("%02d", hours) + ":" + String.format("%02d", mins);
                                // The local duplicate check across the device's templates runs
                                // before any network call.
                                if (isCanAdd(hourAddMinTime)) {
                                    // The progress shown here is hidden in both onSuccess and
                                    // onFailed.
                                    mSelectHourAndMinPopWindow.showProgress();

                                    // The key joins device id and channel, for example 12 and 3
                                    // give 12_3.
                                    String key = device.device_auto_id + "_" + device.channel_id;
                                    InspectManager.getInstance().requestInspectYzwAllTime(key, mContext.startdate, mContext.enddate, mContext.weeks, hourAddMinTime, new BaseIF<InspectDeviceYzwTimeEntity>() {
                                        @Override
                                        public void onSuccess(InspectDeviceYzwTimeEntity data) {
                                            mSelectHourAndMinPopWindow.hidePregress();
                                            boolean bret = false;
                                            // Code 0 from the server accepts the time; otherwise
                                            // the activity gets a chance to accept it through
                                            // setEditPageAddTime.
                                            if (data != null && "0".equals(data.getCode())) {
                                                bret = true;
                                            }
                                            if (!bret && mContext.setEditPageAddTime(hourAddMinTime, device.device_auto_id, device.channel_id)) {
                                                bret = true;
                                            }
                                            if (bret) {
                                                // Inserting at size minus one keeps the add button
                                                // last: [08:00, add] plus 09:30 becomes [08:00,
                                                // 09:30, add].
                                                mInspectMuxingBean.times.add(mInspectMuxingBean.times.size() - 1, new InspectTimeBean(hourAddMinTime));
                                                // This notifies only the grid adapter, not this
                                                // adapter, so the red-circle refresh is called by
                                                // hand.
                                                mInspectGridTimeAdapter.notifyDataSetChanged();
                                                mContext.refreshStoreRedCircle();
                                                if (selectTimePopWindow != null) {
                                                    // The picker closes only when the time is accepted;
                                                    // on rejection it stays open and a toast is shown.
                                                    selectTimePopWindow.hidePopupWindow();
                                                }
                                            } else {
                                                Toast.makeText(mContext, mContext.getString(R.string.inspect_str51), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(VolleyEntity error) {
                                            mSelectHourAndMinPopWindow.hidePregress();
                                            Toast.makeText(mContext, mContext.getString(R.string.inspect_str52), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } else {
                                    Toast.makeText(mContext, R.string.inspect_new65, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        mSelectHourAndMinPopWindow.showPopupWindow();
                    } else {
                        // Removes by position from the template's times list; a tap on the last
                        // cell also lands here when that cell is not flagged as the add button.
                        mInspectMuxingBean.times.remove(position);
                        mInspectGridTimeAdapter.notifyDataSetChanged();
                        mContext.refreshStoreRedCircle();
                    }
                }
            });
            tv_muxingname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the template name opens the swap-or-remove popup for this template.
                    updateOrDeleteMuxingPopWindow(device, mYzwBean, view, mInspectMuxingBean);
                }
            });
        }
        mViewHolder.tv_add_muxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMuxingPopWindow(device, mYzwBean, view);
            }
        });
        mViewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name taps are passed on only when a listener has been set.
                if (mlistener != null) {
                    mlistener.updateordeleteYzw(device, mYzwBean, view);
                }
            }
        });
        return view;
    }

    public void setUpdateOrDeleteYzwListener(UpdateOrDeleteYzwListener listener) {
        mlistener = listener;
    }

    interface UpdateOrDeleteYzwListener {
        void updateordeleteYzw(InspectDeviceBean mDeviceBean, InspectYzwBean yzwBean, View view);
    }

    /**
     * Shows the chooser and loads templates for this entry. On a pick, it builds the new
     * template's times from the activity's times and then appends the template to the entry.
     */
    private void addMuxingPopWindow(final InspectDeviceBean device, final InspectYzwBean mInspectYzwBean, View view) {
        if (mSelectMuxingPopwindow == null) {
            mSelectMuxingPopwindow = new SelectMuxingPopwindow(mContext);
        }
        mSelectMuxingPopwindow.showPopupWindow(view);
        mSelectMuxingPopwindow.requestMuxing(mInspectYzwBean);
        mSelectMuxingPopwindow.setmCallback(new SelectMuxingPopwindow.CallBackListener() {
            @Override
            public void callBack(final InspectMuxingBean mInspectMuxingBean) {
                // A pick with isExit set is refused with a toast, and the chooser stays open.
                if (mInspectMuxingBean.isExit) {
                    Toast.makeText(mContext, R.string.inspect_str53, Toast.LENGTH_SHORT).show();
                    return;
                }
                mSelectMuxingPopwindow.hidePopupWindow();
                StringBuilder times = new StringBuilder();
                // Collects the activity's non-empty times into a comma list; for example, 08:00
                // and 09:30 become 08:00,09:30 once the trailing comma is cut below.
                for (InspectTimeBean mInspectTimeBean : mContext.times) {
                    if (!mInspectTimeBean.addButtonFlag && mInspectTimeBean != null && !"".equals(mInspectTimeBean.name)) {
                        times.append(mInspectTimeBean.name + ",");
                    }
                }

                if (!TextUtils.isEmpty(times) && times.lastIndexOf(",") == times.length() - 1) {
                    times.deleteCharAt(times.length() - 1);
                }
                // With no times to check, the template is added at once holding only the add
                // button, and no request is made.
                if (TextUtils.isEmpty(times.toString())) {
                    InspectTimeBean addbutton = new InspectTimeBean();
                    addbutton.addButtonFlag = true;
                    ArrayList<InspectTimeBean> timelist = new ArrayList<>();
                    timelist.add(addbutton);
                    mInspectMuxingBean.times = timelist;

                    mInspectYzwBean.mubanlist.add(mInspectMuxingBean);
                    // This adapter's override also refreshes the activity's red circle.
                    notifyDataSetChanged();
                    return;
                }
                String key = device.device_auto_id + "_" + device.channel_id;
                InspectManager.getInstance().requestInspectYzwAllTime(key.toString(), mContext.startdate, mContext.enddate, mContext.weeks, times.toString(), new BaseIF<InspectDeviceYzwTimeEntity>() {
                    @Override
                    public void onSuccess(InspectDeviceYzwTimeEntity data) {
                        // A null response adds nothing, and the chooser is already hidden at this
                        // point.
                        if (data != null) {
                            ArrayList<InspectTimeBean> mInspectTimeBeanList = new ArrayList<>();
                            for (InspectTimeBean mInspectBeanList : mContext.times) {
                                // Each activity time is kept only if no existing template of the
                                // device has it; the new template is not yet in mubanlist, so it
                                // is never compared with itself.
                                if (!mInspectBeanList.addButtonFlag && !TextUtils.isEmpty(mInspectBeanList.name) && isCanAdd(mInspectBeanList.name)) {
                                    InspectTimeBean running_time = new InspectTimeBean();
                                    running_time.name = mInspectBeanList.name;
                                    // isOk comes from the response for each time, device and
                                    // channel, and is forced true when the activity accepts the
                                    // time through setEditPageAddTime.
                                    running_time.isOk = data.isOk(mInspectBeanList.name, device.device_auto_id, device.channel_id);
                                    if (!running_time.isOk) {
                                        if (mContext.setEditPageAddTime(running_time.name, device.device_auto_id, device.channel_id)) {
                                            running_time.isOk = true;
                                        }
                                    }
                                    mInspectTimeBeanList.add(running_time);
                                }
                            }

                            // The add button goes last, which matches the grid rule that only the
                            // final flagged cell opens the picker.
                            InspectTimeBean addbutton = new InspectTimeBean();
                            addbutton.addButtonFlag = true;
                            mInspectTimeBeanList.add(addbutton);
                            mInspectMuxingBean.times = mInspectTimeBeanList;
                            mInspectYzwBean.mubanlist.add(mInspectMuxingBean);
                            notifyDataSetChanged();
                        }
                    }

                    // On failure no template is added and no message is shown.
                    @Override
                    public void onFailed(VolleyEntity error) {

                    }
                });
            }

            @Override
            public void callBackColse() {
                // Closing the add chooser only hides it and leaves the entry unchanged.
                mSelectMuxingPopwindow.hidePopupWindow();
            }
        });
    }

    private class ViewHolder {
        TextView tv_content;
        LinearLayout lay_all_muban;
        TextView tv_add_muxing;
    }

    /**
     * Every full refresh of the list also updates the activity's red circle, so callers of this
     * method need no separate call.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mContext.refreshStoreRedCircle();
    }

    /**
     * Picking another template in this popup renames the edited template in place; closing the
     * popup removes the template from the entry.
     */
    private void updateOrDeleteMuxingPopWindow(final InspectDeviceBean mDeviceBean, final InspectYzwBean mInspectYzwBean, View view, final InspectMuxingBean oldmuxingBean) {
        if (mUpdateMuxingPopwindow == null) {
            mUpdateMuxingPopwindow = new SelectMuxingPopwindow(mContext);
        }
        mUpdateMuxingPopwindow.showPopupWindow(view);
        mUpdateMuxingPopwindow.requestMuxing(mInspectYzwBean);
        mUpdateMuxingPopwindow.setmCallback(new SelectMuxingPopwindow.CallBackListener() {
            @Override
            public void callBack(InspectMuxingBean mInspectMuxingBean) {
                if (mInspectMuxingBean.isExit) {
                    Toast.makeText(mContext, mContext.getString(R.string.inspect_str53), Toast.LENGTH_SHORT).show();
                    return;
                }
                mUpdateMuxingPopwindow.hidePopupWindow();
                // Only name and id are copied, so the template keeps its times list.
                oldmuxingBean.model_name = mInspectMuxingBean.model_name;
                oldmuxingBean.model_id = mInspectMuxingBean.model_id;
                notifyDataSetChanged();
            }

            @Override
            public void callBackColse() {
                // Removes the first template whose name and id both match the edited one; every
                // template checked before the match needs a non-null model_name and model_id for
                // equals to run.
                if (mInspectYzwBean != null) {
                    for (InspectMuxingBean mInspectMuxingBeanList : mInspectYzwBean.mubanlist) {
                        if (mInspectMuxingBeanList.model_name.equals(oldmuxingBean.model_name) && mInspectMuxingBeanList.model_id.equals(oldmuxingBean.model_id)) {
                            mInspectYzwBean.mubanlist.remove(mInspectMuxingBeanList);
                            // Breaking right after remove keeps the for-each loop from stepping on
                            // over a changed ArrayList, which would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
                notifyDataSetChanged();
                mUpdateMuxingPopwindow.hidePopupWindow();
            }
        });
    }

    // Returns false if the time is already set in any template of this device
    private boolean isCanAdd(String time) {
        // Flattens the times of every template across all yzw entries of the device into one list
        // before comparing.
        ArrayList<InspectTimeBean> list = new ArrayList<>();
        InspectDeviceBean mInspectDeviceBean = device;
        if (mInspectDeviceBean != null) {
            for (InspectYzwBean mInspectYzwBean : mInspectDeviceBean.yzwList) {
                for (InspectMuxingBean limInspectMuxingBean : mInspectYzwBean.mubanlist) {
                    list.addAll(limInspectMuxingBean.times);
                }
            }

            // The loop stops before the final collected entry and skips flagged add-button cells,
            // matching names by exact text.
            for (int i = 0; i < list.size() - 1; i++) {
                InspectTimeBean mInspectTimeBean = list.get(i);
                if (!mInspectTimeBean.addButtonFlag) {
                    if (time.equals(mInspectTimeBean.name)) {
                        return false;
                    }
                }
            }
        }
        // A null device, or no equal name, lets the time be added.
        return true;
    }
}
