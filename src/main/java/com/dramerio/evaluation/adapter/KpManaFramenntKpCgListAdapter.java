/*
 * Backs a ListView of draft evaluation records for KPManagerV2Activity, with one row per record
 * showing name, title, formatted time and a continue button. Tapping the row or its button runs
 * the same handler, and the handler does nothing while a swipe menu reports open. Otherwise it
 * either starts KpStartActivity with the record, or first fetches the store's channels
 * asynchronously and plays the matching one through StorePlayerBuilder. Click handlers read mList,
 * isSelfCheck and openLis when the tap happens, not when the row was bound.
 */
package com.dramerio.evaluation.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.evaluation.activity.KPManagerV2Activity;
import com.dramerio.evaluation.activity.KpStartActivity;
import com.dramerio.evaluation.bean.KpManaFragBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftEntity;
import com.dramerio.model.thridpart.listener.NoDoubleClickListener;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.ArrayList;
import java.util.List;

public class KpManaFramenntKpCgListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, resolve strings, show and hide the loading stub, and start activities
     * whose results come back to it.
     */
    private KPManagerV2Activity con;
    /**
     * Created empty in the constructor and only mutated afterwards, so the null checks in
     * updateAdapter always see a list.
     */
    private List<KpManaFragBean.KpManaFragBeanData> mList;

    /**
     * Defaults to false; because it is read at click time, changing it affects the next tap on
     * rows that are already shown.
     */
    private boolean isSelfCheck;

    public void setSelfCheck(boolean isSelfCheck) {
        this.isSelfCheck = isSelfCheck;
    }

    public KpManaFramenntKpCgListAdapter(KPManagerV2Activity con) {
        this.con = con;
        mList = new ArrayList<>();
    }

    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list) {
        // Appends rather than replaces, so passing the same list twice shows each record twice; a
        // null list changes nothing and skips the refresh.
        if (mList != null && list != null) {
            mList.addAll((null == list ? mList : list));
            this.notifyDataSetChanged();
        }
    }

    /**
     * @param initAdapter 清空并替换adapter内部数据
     */
    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list, boolean initAdapter) {
        // Clears and then refills with the given list; a null list leaves the current rows and
        // skips the refresh.
        if (mList != null && list != null) {
            mList.clear();
            mList.addAll((null == list ? mList : list));
            this.notifyDataSetChanged();
        }
    }

    public void clearData() {
        mList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public KpManaFragBean.KpManaFragBeanData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids shift whenever rows are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(con).inflate(R.layout.kpmanafragmentitem, null);
            holder.name = (TextView) convertView.findViewById(R.id.kpmanagerfrag_Name);
            holder.time = (TextView) convertView.findViewById(R.id.kpmanagerfrag_Time);
            holder.kpmanagerfrag_cb = (CheckBox) convertView.findViewById(R.id.kpmanagerfrag_cb);
            holder.kpmanagerfrag_model = (TextView) convertView.findViewById(R.id.kpmanagerfrag_model);
            holder.kpmanagerfrag_bnt = (Button) convertView.findViewById(R.id.kpmanagerfrag_bnt);
            holder.tv_fenshu = (TextView) convertView.findViewById(R.id.tv_fenshu);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in the tag, so findViewById runs only once per
            // inflated row.
            holder = (ViewHolder) convertView.getTag();
        }
        final KpManaFragBean.KpManaFragBeanData item = mList.get(position);
        holder.kpmanagerfrag_bnt.setText(con.getString(R.string.kp_cntinueevaluation));

        // These visibilities are reset on every bind because a recycled view may carry state from
        // another adapter setup; here the checkbox and score are hidden and the button is shown.
        holder.kpmanagerfrag_cb.setVisibility(View.GONE);
        holder.kpmanagerfrag_bnt.setVisibility(View.VISIBLE);
        holder.tv_fenshu.setVisibility(View.GONE);
        // The listener stores only the position and looks the record up in mList on click, so a
        // tap after the list changes acts on whatever row now sits at that index.
        holder.kpmanagerfrag_bnt.setOnClickListener(new BntClickLis(position));
        holder.name.setText(item.name);
        holder.kpmanagerfrag_model.setText(item.title);
        // A null or empty time shows "--" instead of being passed to DateUtils.
        if (!TextUtils.isEmpty(item.time)) {
            holder.time.setText(DateUtils.getInstance().createDate(item.time));
        } else {
            holder.time.setText("--");
        }
        convertView.setOnClickListener(new BntClickLis(position));
        // Returning false leaves the long press unconsumed.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView name, kpmanagerfrag_model, time, tv_fenshu;
        Button kpmanagerfrag_bnt;
        CheckBox kpmanagerfrag_cb;
    }


    public class BntClickLis extends NoDoubleClickListener {
        private int pos;

        BntClickLis(int pos) {
            this.pos = pos;
        }

        @Override
        public void onNoDoubleClick(View v) {
            final KpManaFragBean.KpManaFragBeanData item = mList.get(pos);
            // With no openLis set, every tap proceeds; with one set, taps are ignored while
            // isOpen() returns true.
            if ((openLis == null) || (openLis != null && !openLis.isOpen())) {

                // Self-check wins over every other case. Otherwise playback is tried only when
                // screenshot exists, channel_id is non-empty and not "0", and scene_from is
                // exactly "0"; for example channel "5" with scene "0" goes to playback, while
                // channel "0" or scene "1" opens the draft directly.
                if (isSelfCheck) {
                    Intent intent = new Intent(con, KpStartActivity.class);
                    intent.putExtra("id", mList.get(pos).id);
                    intent.putExtra("kpType", item.kpType);
                    intent.putExtra("dataType", 21);
                    intent.putExtra("storeName", mList.get(pos).name);
                    intent.putExtra("storeId", mList.get(pos).storeId);
                    intent.putExtra("positionType", 34);
                    con.startActivityForResult(intent, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_KpCaoGao);
                } else if (item.screenshot != null && !TextUtils.isEmpty(item.screenshot.channel_id) && !item.screenshot.channel_id.equals("0")
                        && "0".equals(item.scene_from)) {
                    // The loading stub is shown before the async channel request, and both
                    // callbacks hide it again.
                    con.showViewStubLoading();
                    CStoreManager.getInstance().requestStoreChannel(item.storeId, new IStoreChannelCallback<List<IStoreChannel>>() {
                        @Override
                        public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                            con.hideViewStubLoading();
                            // A channel must match the screenshot on both device_auto_id and
                            // channel_id; with no match the draft is opened locally instead of
                            // being played.
                            if (getStoreChannel(iStoreChannels, item.screenshot) != null) {
                                new StorePlayerBuilder(con).putPlayType(3).putString("id", item.id).putPlayKey((getStoreChannel(iStoreChannels, item.screenshot)))
                                        .putString("storeId", item.storeId).putString("storeName", item.name).putInt("positionType", 33)
                                        .putInt("dataType", 20).putInt("kpType", item.kpType).builder();
                            } else {
                                startToLocationKp(item);
                            }
                        }

                        @Override
                        public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                            // On request failure only a toast is shown, and the draft is not
                            // opened.
                            con.hideViewStubLoading();
                            Toast.makeText(con, R.string.kp_playfail, Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    startToLocationKp(item);
                }
            }
        }

        /**
         * Same launch as the self-check branch but with local data (dataType 20, positionType 32).
         * Both use request code EXTRA_SELECT_KPGL_FRAGMENT_KpCaoGao, so the activity handles their
         * results alike.
         */
        private void startToLocationKp(KpManaFragBean.KpManaFragBeanData item){
            Intent intent = new Intent(con, KpStartActivity.class);
            intent.putExtra("id", item.id);
            intent.putExtra("kpType", item.kpType);
            intent.putExtra("dataType", 20);//20表示本地数据，21表示线上数据
            intent.putExtra("storeName", item.name);
            intent.putExtra("storeId", item.storeId);
            intent.putExtra("positionType", 32);
            con.startActivityForResult(intent, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_KpCaoGao);
        }
    }

    /**
     * Linear scan returning the first channel whose device auto id and channel id equal the
     * screenshot's; returns null for a null or empty list or when nothing matches.
     */
    private IStoreChannel getStoreChannel(List<IStoreChannel> lChannels, EvaluationManagerDraftEntity.Screenshot screenshot) {
        if (lChannels != null && lChannels.size() != 0) {
            for (int i = 0; i < lChannels.size(); i++) {
                if (lChannels.get(i).getDeviceAutoId().equals(screenshot.device_auto_id) && lChannels.get(i).getChannelID().equals(screenshot.channel_id)) {
                    return lChannels.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Stays null until setOpenLis is called, and null means taps are never blocked.
     */
    SwipemenuListViewIsOpen openLis;

    public void setOpenLis(SwipemenuListViewIsOpen openLis) {
        this.openLis = openLis;
    }

    /**
     * Implemented by the host so the adapter can ask whether a swipe menu is currently open.
     */
    public interface SwipemenuListViewIsOpen {
        public boolean isOpen();
    }
}
