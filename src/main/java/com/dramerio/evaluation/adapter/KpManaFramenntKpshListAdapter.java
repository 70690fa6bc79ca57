/*
 * Binds evaluation records to list rows in KPManagerV2Activity and routes a tapped row to the
 * matching screen. Callers fill the list with updateAdapter, which either appends or replaces, and
 * empty it with clearData. getView fills a recycled row with the store name, real name, title,
 * formatted time and a coloured status badge, and attaches a click listener that holds the row's
 * position. On a click the listener reads the same mList by that position. It then opens
 * KpStartActivity or the detail screen directly, or first fetches the record's draft and store
 * channels to choose between the store player and KpStartActivity.
 */
package com.dramerio.evaluation.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.evaluation.activity.KPManagerV2Activity;
import com.dramerio.evaluation.activity.KpStartActivity;
import com.dramerio.evaluation.bean.KpManaFragBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftEntity;
import com.dramerio.model.thridpart.listener.NoDoubleClickListener;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KpManaFramenntKpshListAdapter extends BaseAdapter {
    /**
     * Used as the Context for inflating rows and reading strings, and as the Activity whose
     * startActivityForResult receives the results of the screens launched from a click.
     */
    private KPManagerV2Activity con;
    /**
     * Created empty in the constructor and never reassigned, so the null checks in the update
     * methods never fire for it. Callers' lists are copied element by element into this list.
     */
    private List<KpManaFragBean.KpManaFragBeanData> mList;

    public KpManaFramenntKpshListAdapter(KPManagerV2Activity con) {
        this.con = con;
        mList = new ArrayList<>();
    }


    /**
     * Appends the given rows to the current ones and refreshes, so a list of 10 rows plus a page
     * of 10 shows 20. A null argument returns without any change or refresh.
     */
    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list) {
        if (mList == null || list == null) {
            return;
        }
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();

    }

    /**
     * Replaces the whole contents with the given rows. A null argument keeps the existing rows
     * rather than clearing them.
     */
    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list, boolean flag) {
        if (null == mList || list == null) {
            return;
        }
        // Clearing before addAll is what makes this a replace rather than the append done by the
        // other overload.
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and refreshes, so getCount returns 0 and no row is drawn.
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public KpManaFragBean.KpManaFragBeanData getItem(int position) {
        return mList.get(position);
    }

    /**
     * The id is just the position, so ids shift whenever rows are replaced or cleared.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // Inflates and looks up the child views only when no recycled row is offered. A recycled
        // row gets its ViewHolder back from the view tag set here.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(con).inflate(R.layout.kpmanafragmentitem_kpsh, null);
            vh.name = (TextView) convertView.findViewById(R.id.kpmanagerfrag_Name);
            vh.kpmanagerfrag_realname = (TextView) convertView.findViewById(R.id.kpmanagerfrag_realname);
            vh.time = (TextView) convertView.findViewById(R.id.kpmanagerfrag_Time);
            vh.kpmanagerfrag_model = (TextView) convertView.findViewById(R.id.kpmanagerfrag_model);
            vh.kpmanagerfrag_cb = (CheckBox) convertView.findViewById(R.id.kpmanagerfrag_cb);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final KpManaFragBean.KpManaFragBeanData data = mList.get(position);

        // Status "1" shows a green passed badge and "2" a red not-passed badge. Any other non-null
        // value, such as "0", shows the yellow awaiting-audit badge.
        if (data.status != null) {
            if (data.status.equals("1")) {
                vh.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_green);
                vh.kpmanagerfrag_cb.setText(con.getString(R.string.kp_passed));
            } else if (data.status.equals("2")) {
                vh.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_red);
                vh.kpmanagerfrag_cb.setText(con.getString(R.string.kp_manadetail_passno));
            } else {
                vh.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_yellow);
                vh.kpmanagerfrag_cb.setText(con.getString(R.string.kp_toaudit));
            }
        }
        vh.name.setText(data.name);
        vh.kpmanagerfrag_realname.setText(data.real_name);

        vh.kpmanagerfrag_model.setText(data.title);

        // Both a null and an empty time show "--". Any other value is formatted by
        // DateUtils.createDate.
        if (!TextUtils.isEmpty(data.time)) {
            vh.time.setText(DateUtils.getInstance().createDate(data.time));
        } else {
            vh.time.setText("--");
        }

        // A new listener is set on every bind, so a recycled row always opens the record now at
        // this position and not the one it showed before.
        convertView.setOnClickListener(new BntClickLis(position));
        // Returning false leaves the long press unconsumed, so it goes on to any other handler.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return convertView;
    }

    /**
     * Searches the channels linearly and returns the first whose device auto id and channel id
     * both equal the screenshot's. For example, the channels (d1,c1) and (d1,c2) and a screenshot
     * of (d1,c2) give the second channel. A null list, an empty list or no match gives null.
     */
    private IStoreChannel getStoreChannel(List<IStoreChannel> storeChannels, EvaluationManagerDraftEntity.Screenshot screenshot) {
        IStoreChannel iStoreChannel = null;
        if (storeChannels == null || storeChannels.size() == 0) {
            return iStoreChannel;
        }
        for (int i = 0; i < storeChannels.size(); i++) {
            if (storeChannels.get(i).getDeviceAutoId().equals(screenshot.device_auto_id) && storeChannels.get(i).getChannelID().equals(screenshot.channel_id)) {
                return storeChannels.get(i);
            }
        }
        return iStoreChannel;
    }

    /**
     * Maps each draft item to a row bean in the same order. Status, real_name and mission_userids
     * are not set on these beans. The click path uses only the first bean.
     */
    private List<KpManaFragBean.KpManaFragBeanData> manageDraftToKpManaFragBean(EvaluationManagerDraftEntity evaluationManagerDraftEntity) {
        List<KpManaFragBean.KpManaFragBeanData> mDatas = new ArrayList<KpManaFragBean.KpManaFragBeanData>();
        for (EvaluationManagerDraftEntity.Items items : evaluationManagerDraftEntity.data.items) {
            KpManaFragBean.KpManaFragBeanData bnData = new KpManaFragBean.KpManaFragBeanData();
            bnData.id = items.draft_id;
            bnData.name = items.store_name;
            bnData.time = items.create_time;
            bnData.storeId = items.store_id;
            bnData.type = items.type;
            bnData.score = items.score;
            bnData.total_score = items.total_score;
            bnData.title = items.title;
            // Copies the screenshot fields into a fresh object. A draft item without a screenshot
            // leaves bnData.screenshot null.
            if (items.screenshot != null) {
                EvaluationManagerDraftEntity.Screenshot screenshot = new EvaluationManagerDraftEntity.Screenshot();
                screenshot.channel_id = items.screenshot.channel_id;
                screenshot.device_auto_id = items.screenshot.device_auto_id;
                screenshot.screenshot_time = items.screenshot.screenshot_time;
                bnData.screenshot = screenshot;
            }
            bnData.scene_from = items.scene_from;
            // A null mission_id, like any value other than "0", gives kpType 23.
            if (items.mission_id != null && items.mission_id.equals("0")) {
                bnData.kpType = 24;//非任务化考评草稿
            } else {
                bnData.kpType = 23;
            }
            mDatas.add(bnData);
        }

        return mDatas;
    }


    private class ViewHolder {
        TextView name;

        TextView kpmanagerfrag_realname;

        TextView time;

        TextView kpmanagerfrag_model;

        CheckBox kpmanagerfrag_cb;

    }

    /**
     * Optional hook for a swipe menu. While it reports open, row clicks do nothing. When it is
     * unset, clicks are always handled.
     */
    SwipemenuListViewIsOpen openLis;

    public void setOpenLis(SwipemenuListViewIsOpen openLis) {
        this.openLis = openLis;
    }

    public interface SwipemenuListViewIsOpen {
        boolean isOpen();
    }

    /**
     * Extends NoDoubleClickListener and does its work in onNoDoubleClick. It keeps the position it
     * was created with rather than a reference to the row bean.
     */
    public class BntClickLis extends NoDoubleClickListener {
        private int pos;

        BntClickLis(int pos) {
            this.pos = pos;
        }

        @Override
        public void onNoDoubleClick(View v) {
            // This row bean is what the no-draft fallback in onSuccess uses, because it shares the
            // name data with the draft bean there.
            final KpManaFragBean.KpManaFragBeanData data = mList.get(pos);
            if (openLis == null || !openLis.isOpen()) {
                // Reads the current user id, with "" as the default. It is matched against the
                // comma-split entries of mission_userids.
                String userIdSelf = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");
                // Status "0" goes straight to KpStartActivity with dataType 18. A null status
                // falls through to the read-only detail screen.
                if ("0".equals(mList.get(pos).status)) {
                    Intent in = new Intent(con, KpStartActivity.class);
                    in.putExtra("id", mList.get(pos).id);
                    in.putExtra("dataType", 18);
                    in.putExtra("kpType", mList.get(pos).kpType);
                    in.putExtra("storeName", mList.get(pos).name);
                    in.putExtra("storeId", mList.get(pos).storeId);
                    // The result comes back to the activity under request code
                    // EXTRA_SELECT_KPGL_FRAGMENT_KpShenHe. The redo path in startToLocationKp uses
                    // the same code.
                    con.startActivityForResult(in, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_KpShenHe);
                } else if ("2".equals(mList.get(pos).status) && !TextUtils.isEmpty(mList.get(pos).mission_userids) && Arrays.asList(mList.get(pos).mission_userids.split(",")).contains(userIdSelf)) {
                    // 未通过且当前用户在任务人员中：查询草稿后重新考评
                    NameValueUtils params=new NameValueUtils();
                    // Together, page 1 and count 1 ask for at most one draft, the one linked to
                    // this record through examine_id.
                    params.put("count", 1);
                    params.put("page", 1);
                    params.put("examine_id", mList.get(pos).id);
                    // The request runs asynchronously. onFailed does nothing, so a failed request
                    // leaves the user on the list without feedback.
                    EvaluationManager.getInstance().kpmanagedraftList(params, new BaseIF<EvaluationManagerDraftEntity>() {
                        @Override
                        public void onFailed(VolleyEntity volleyEntity) {
                        }

                        @Override
                        public void onSuccess(EvaluationManagerDraftEntity evaluationManagerDraftEntity) {
                            // When the response has no draft items, the tapped row's own id opens
                            // the detail screen in the same mode as an unmatched status.
                            if (evaluationManagerDraftEntity.data == null || evaluationManagerDraftEntity.data.items == null || evaluationManagerDraftEntity.data.items.isEmpty()) {
                                ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, data.id, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, false);
                                return;
                            }
                            // This shadows the row bean. From here on, id is the draft_id and
                            // kpType comes from the draft's mission_id.
                            final KpManaFragBean.KpManaFragBeanData data = manageDraftToKpManaFragBean(evaluationManagerDraftEntity).get(0);
                            // Hands the record to the store player only if the draft's screenshot
                            // names a channel that is neither empty nor "0" and scene_from is "0".
                            // Otherwise it opens KpStartActivity directly with positionType 32. A
                            // null scene_from does not match "0", so such a draft opens it too.
                            if (data.screenshot != null && data.screenshot.channel_id != null && data.screenshot.channel_id.length() != 0 && !data.screenshot.channel_id.equals("0") && "0".equals(data.scene_from)) {
                                // Fetches the store's channels so that the screenshot's device and
                                // channel can be matched against them.
                                CStoreManager.getInstance().requestStoreChannel(data.storeId, new IStoreChannelCallback<List<IStoreChannel>>() {
                                    @Override
                                    public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                                        // When the store still has the screenshot's channel, the
                                        // player opens with play type 3, positionType 33 and
                                        // dataType 20. Otherwise the flow falls back to
                                        // KpStartActivity.
                                        if (getStoreChannel(iStoreChannels, data.screenshot)!=null){
                                            new StorePlayerBuilder(con).putPlayType(3).
                                                    putString("id",data.id).
                                                    putPlayKey(getStoreChannel(iStoreChannels, data.screenshot)).
                                                    putString("storeId",data.storeId).
                                                    putString("storeName",data.name).putInt("positionType",33).
                                                    putInt("dataType",20).putInt("kpType",data.kpType).builder();
                                        }else {
                                            startToLocationKp(data);
                                        }
                                    }

                                    @Override
                                    public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                                        // A failed channel request only shows a toast. It does not
                                        // fall back to startToLocationKp.
                                        Toast.makeText(con, R.string.kp_playfail, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                startToLocationKp(data);
                            }
                        }
                        // Opens KpStartActivity with dataType 20 and positionType 32. The draft's
                        // id and kpType are passed so the evaluation is redone from that draft.
                        private void startToLocationKp(KpManaFragBean.KpManaFragBeanData data) {
                            Intent in = new Intent(con, KpStartActivity.class);
                            in.putExtra("id", data.id);
                            in.putExtra("kpType", data.kpType);
                            in.putExtra("dataType", 20);
                            in.putExtra("storeName", data.name);
                            in.putExtra("storeId", data.storeId);
                            in.putExtra("positionType", 32);
                            con.startActivityForResult(in, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_KpShenHe);
                        }
                    });
                } else if ("1".equals(mList.get(pos).status)) {//已评位置
                    // The final true argument is what separates this passed case from the call
                    // below, which passes false.
                    ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mList.get(pos).id, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, true);
                } else {
                    // Reached for a null or unknown status, and for status "2" when the current
                    // user is not in mission_userids or that field is empty.
                    ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mList.get(pos).id, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, false);
                }
            }
        }
    }
}
