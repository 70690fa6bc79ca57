/*
 * Shows POS trades in a list and, on a row's play button, finds the camera channel bound to that
 * trade's POS device and plays its recording from the trade time. Store names are resolved from
 * the list given to updateStoreList when rows are added, falling back to the store id, so
 * updateStoreList has to be called first. A play tap first fetches the bind list for the trade's
 * store and stores it. It then fetches the store's channels and matches them against the bindings
 * for the trade's device. No match shows a message, one match plays directly, and several open a
 * camera chooser.
 */
package com.dramerio.model.posoverlay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.posoverlay.activity.PosOverlaySelectorTradeCameraActivity;
import com.dramerio.model.posoverlay.utils.SelectorTradeCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;

import demo.ulucu.com.posoverlay.R;

import java.util.ArrayList;
import java.util.List;

public class PosOverlayOrderAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    public List<PosTrade> mList;
    private List<IStoreList> mStoreList = new ArrayList<>();
    /**
     * Holds the bind list fetched by the latest play tap on any row. Each tap overwrites it, and
     * queryCameraDeviceAndPlay reads it.
     */
    private PosOverlayBindEntity mBindListEntity;//为了下面获取channel_id

    public PosOverlayOrderAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    public void updateAdapter(List<PosTrade> list) {
        mList.clear();
        mList.addAll(list);

        for (PosTrade posTrade : mList) {
            posTrade.store_name = getStoreName(posTrade.store_id);
        }

        this.notifyDataSetChanged();
    }

    /**
     * With first true the rows are replaced; otherwise the new rows are appended. store_name is
     * then recomputed for every row, earlier ones included, so a store list updated in between is
     * picked up.
     */
    public void updateAdapter(List<PosTrade> list, boolean first) {
        L.d("pos_dev", "更新列表，是否首次：" + first);
        if (first) {
            mList.clear();
        }
        mList.addAll(list);
        for (PosTrade posTrade : mList) {
            posTrade.store_name = getStoreName(posTrade.store_id);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Neither notifies the list nor renames rows. Names change only on the next updateAdapter
     * call.
     */
    public void updateStoreList(List<IStoreList> storeList) {
        mStoreList.clear();
        mStoreList.addAll(storeList);
    }

    public void updateBindList(PosOverlayBindEntity entity) {
        mBindListEntity = entity;
    }

    public void clear() {
        mList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != mList ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != mList ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row keeps its views in a ViewHolder tag, so a recycled row skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_listview_order, null);

            holder.mTxtOrderNum = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_order_num);
            holder.mTxtOrderTime = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_order_time);
            holder.mTxtOrderDevice = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_order_device);
            holder.mBtnPlay = (Button) convertView.findViewById(R.id.posoverlay_item_lv_order_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PosTrade trade = (PosTrade) getItem(position);
        holder.mTxtOrderNum.setText(trade.trade_no);
        holder.mTxtOrderTime.setText(trade.trade_time);
        holder.mTxtOrderDevice.setText(mContext.getString(R.string.str_posoverlay_38, trade.store_name, trade.alias));
        // The listener is set on every bind, so a recycled row's button acts on the trade now at
        // this position.
        holder.mBtnPlay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //查询绑定列表，然后播放
                NameValueUtils nvu = new NameValueUtils();
                nvu.put("store_id", trade.store_id);
                // A failed bind list request does nothing, so the tap has no visible result.
                PosManager.getInstance().requestPosQueryOverlayBindList(nvu, new BaseIF<PosOverlayBindEntity>() {
                    @Override
                    public void onSuccess(PosOverlayBindEntity entity) {
                        updateBindList(entity);
                        queryCameraDeviceAndPlay(trade);
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {

                    }
                });
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView mTxtOrderNum, mTxtOrderTime, mTxtOrderDevice;
        Button mBtnPlay;
    }

    /**
     * Searches linearly by id. It returns the id itself when no store matches, for instance before
     * updateStoreList has been called.
     */
    private String getStoreName(String store_id) {
        for (IStoreList store : mStoreList) {
            if (store.getStoreId().equals(store_id)) {
                return store.getStoreName();
            }
        }
        return store_id;
    }

    //查询门店摄像头，然后播放摄像机历史录像，来播放POS机交易记录
    private void queryCameraDeviceAndPlay(final PosTrade trade) {
        CStoreManager.getInstance().requestStoreChannel(trade.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> list) {
                // Reached when no bind list has been stored. It shows str_posoverlay_45 and stops.
                if (mBindListEntity == null) {
                    Toast toast = new Toast(mContext);
                    toast.makeText(mContext, mContext.getString(R.string.str_posoverlay_45), Toast.LENGTH_LONG).show();
                    return;
                }
                List<PosOverlayBindEntity.Bindings> bindings = new ArrayList<>();
                // Collects every binding in this store whose POS device id equals the trade's
                // device_auto_id.
                for (PosOverlayBindEntity.Obj store_obj : mBindListEntity.data) {
                    if (store_obj.store_id.equals(trade.store_id)) {
                        for (PosOverlayBindEntity.Bindings binding : store_obj.bindings) {
                            if (binding.pos_device_id.equals(trade.device_auto_id)) {
                                bindings.add(binding);
                            }
                        }
                    }
                }

                List<IStoreChannel> available_device = new ArrayList<>();
                // Keeps each channel that matches such a binding by camera device id and channel
                // id. There is no break, so a channel matched by two bindings is added twice and
                // counts as two.
                for (PosOverlayBindEntity.Bindings binding : bindings) {
                    for (IStoreChannel storeChannel : list) {
                        if (storeChannel.getDeviceAutoId().equals(binding.camera_device_id)
                                && storeChannel.getChannelID().equals(binding.channel_id)) {
                            available_device.add(storeChannel);
                        }
                    }
                }

                // Example: one binding that matches one channel gives size 1 and plays at once.
                // Two bindings matching two cameras open the chooser with both.
                switch (available_device.size()) {
                    case 0:
                        L.w("pos_dev", "此门店找不到此POS设备");
                        Toast.makeText(mContext, mContext.getString(R.string.str_posoverlay_46), Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        L.d("pos_dev", "此门店绑定了一台POS设备");
                        // mContext must be an Activity for this cast to succeed. Play type 5
                        // starts at the parsed trade time.
                        new StorePlayerBuilder((Activity) mContext).putPlayType(5)
                                .putPlaybackTime(DateUtils.getInstance().convertoDate(trade.trade_time))
                                .putPlayKey(available_device.get(0)).builder();
                        break;
                    default:
                        L.d("pos_dev", "此门店绑定了多台POS设备:" + available_device.size());
                        Intent intent = new Intent(mContext, PosOverlaySelectorTradeCameraActivity.class);
                        // The matched channels and the trade go to the chooser together, so it can
                        // later play from the trade's time.
                        intent.putExtra("bind_camera_list", new SelectorTradeCameraEntity(available_device, trade));
                        mContext.startActivity(intent);
                        break;
                }
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {

            }
        });
    }
}
