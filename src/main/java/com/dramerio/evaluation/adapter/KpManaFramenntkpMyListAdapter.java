/*
 * Shows evaluation rows for KPManagerV2Activity, each with a colored status badge, store name,
 * title and formatted time, all bound from the single backing list mList. mList can be appended
 * to, replaced or cleared. A tap on a row goes through BntClickLis, and most taps open the detail
 * screen. A failed row that lists the current user instead calls weiTongguo. weiTongguo fetches
 * the row's newest draft and then either plays a matching store channel or starts KpStartActivity
 * for a result. Passed rows may show a button whose tap hands the row bean to the
 * CreateEventListener set through setCreateEventListener.
 */
package com.dramerio.evaluation.adapter;

import android.app.Activity;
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
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftEntity;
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

public class KpManaFramenntkpMyListAdapter extends BaseAdapter{

    /**
     * Host activity. It inflates rows, resolves strings and is the context for every navigation
     * and for the result of KpStartActivity.
     */
    private KPManagerV2Activity con;
    /**
     * Created empty in the constructor and never reassigned afterwards, so the null checks on it
     * in updateAdapter always pass.
     */
    private List<KpManaFragBean.KpManaFragBeanData> mList;
    /**
     * Stays null until setCreateEventListener is called; until then, taps on the create button do
     * nothing.
     */
    private CreateEventListener createEventListener;

    public KpManaFramenntkpMyListAdapter(KPManagerV2Activity con){
        this.con = con;
        mList = new ArrayList<>();
    }
    /**
     * Appends after the rows already shown. A null list is ignored, and no refresh happens.
     */
    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list) {
        if (mList != null && list != null) {
            mList.addAll(list == null ? mList : list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all rows with the given list whatever the value of clear, since the flag is not
     * read. A null list leaves the old rows in place.
     */
    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list, boolean clear) {
        if (mList != null && list != null) {
            mList.clear();
            mList.addAll(list == null ? mList : list);
            notifyDataSetChanged();
        }
    }

    public void clearData(){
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

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever rows are added or cleared.
        return position;
    }

    /**
     * Cached in the row's tag, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder{
        TextView name,time,kpmanagerfrag_model;
        Button kpmanagerfrag_bnt;
        CheckBox kpmanagerfrag_cb;
        TextView tv_fenshu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView==null){
            vHolder=new ViewHolder();
            convertView=LayoutInflater.from(con).inflate(R.layout.kpmanafragmentitem,null);
            vHolder.name=convertView.findViewById(R.id.kpmanagerfrag_Name);
            vHolder.time=convertView.findViewById(R.id.kpmanagerfrag_Time);
            vHolder.kpmanagerfrag_cb=convertView.findViewById(R.id.kpmanagerfrag_cb);
            vHolder.kpmanagerfrag_bnt=convertView.findViewById(R.id.kpmanagerfrag_bnt);
            vHolder.kpmanagerfrag_model=convertView.findViewById(R.id.kpmanagerfrag_model);
            vHolder.tv_fenshu=convertView.findViewById(R.id.tv_fenshu);
            convertView.setTag(vHolder);
        }else {
            vHolder= (ViewHolder) convertView.getTag();
        }
        KpManaFragBean.KpManaFragBeanData bean=mList.get(position);
        // Recycled rows keep their old state, so the badge is shown and the button and score view
        // are hidden again before the status branch re-enables what applies.
        vHolder.kpmanagerfrag_cb.setVisibility(View.VISIBLE);

        vHolder.kpmanagerfrag_bnt.setVisibility(View.GONE);
        vHolder.tv_fenshu.setVisibility(View.GONE);
        // Status "0" gives a yellow to-audit badge, "1" a green passed badge and "2" a red
        // not-passed badge. A null or other value sets no badge background or text.
        if(bean.status!=null){
            if(bean.status.equals("0")){
                vHolder.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_yellow);
                vHolder.kpmanagerfrag_cb.setText(con.getString(R.string.kp_toaudit));
            }else if(bean.status.equals("1")){
                vHolder.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_green);
                vHolder.kpmanagerfrag_cb.setText(con.getString(R.string.kp_passed));
                vHolder.kpmanagerfrag_bnt.setText(con.getString(R.string.kp_str_new9));
                // Only passed rows can show the create button, and only when isShowCreateEventBtn
                // is true. The listener is attached either way.
                vHolder.kpmanagerfrag_bnt.setVisibility(bean.isShowCreateEventBtn?View.VISIBLE:View.GONE);
                vHolder.kpmanagerfrag_bnt.setOnClickListener(new BntClickLis2(bean));
            }else if(bean.status.equals("2")){
                vHolder.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_red);
                vHolder.kpmanagerfrag_cb.setText(con.getString(R.string.kp_manadetail_passno));
            }
        }
        vHolder.name.setText(bean.name);
        vHolder.kpmanagerfrag_model.setText(bean.title);
        // An empty or null time shows "--"; any other value is formatted through DateUtils.
        if (!TextUtils.isEmpty(bean.time)){
            vHolder.time.setText(DateUtils.getInstance().createDate(bean.time));
        }else {
            vHolder.time.setText("--");
        }

        // A fresh listener holding the current position is attached on every bind, so a recycled
        // view routes to the row it now shows.
        convertView.setOnClickListener(new BntClickLis(position));
        return convertView;
    }

    /**
     * Row click routing. A failed row ("2") whose comma-separated mission_userids contains the
     * stored current_user_id reopens the draft with request code REQUEST_CODE_KPGL_FRAGMENT_KpMy. A
     * passed row ("1") opens the detail screen with the flag true. Every other row opens it with
     * false.
     */
    public class BntClickLis implements View.OnClickListener{
        /**
         * Index into mList at bind time. The row is looked up again on click, so the index must
         * still be valid then.
         */
        private int pos;

        BntClickLis(int pos){
            this.pos=pos;
        }

        @Override
        public void onClick(View view) {
            // The stored user id, compared below against each entry of mission_userids.
            String current_user_id = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),"current_user_id","");
            KpManaFragBean.KpManaFragBeanData bean = mList.get(pos);
            // Matching is exact per comma-separated entry. With mission_userids "12,34" and a
            // stored id "34", split gives ["12","34"] and the draft is reopened. With "12, 34" the
            // entry is " 34", so the same row opens the detail screen instead.
            if ("2".equals(mList.get(pos).status) && !TextUtils.isEmpty(mList.get(pos).mission_userids) && Arrays.asList(mList.get(pos).mission_userids.split(",")).contains(current_user_id)) {//未通过
                weiTongguo(con, mList.get(pos).id, RequestCodeUtils.REQUEST_CODE_KPGL_FRAGMENT_KpMy);
            } else if("1".equals(mList.get(pos).status)) {
                ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mList.get(pos).id, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, true);
            }else{
                ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mList.get(pos).id, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, false);
            }
        }
    }

    /**
     * Scans linearly and returns the first channel whose device auto id and channel id both equal
     * the screenshot's. Returns null for a null or empty list, or when nothing matches. equals is
     * called on the channel's values, so those must be non-null.
     */
    private static IStoreChannel getStoreChannel(List<IStoreChannel> list, EvaluationManagerDraftEntity.Screenshot screenshot) {
        if(null != list && list.size() != 0 ) {
            for(int i = 0; i < list.size(); ++i) {
                if(list.get(i).getDeviceAutoId().equals(screenshot.device_auto_id) && list.get(i).getChannelID().equals(screenshot.channel_id)) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    public void setCreateEventListener(CreateEventListener createEventListener) {
        this.createEventListener = createEventListener;
    }

    public class BntClickLis2 implements View.OnClickListener {

        /**
         * The bean bound when the view was last populated, passed unchanged to the listener.
         */
        KpManaFragBean.KpManaFragBeanData kp;

        BntClickLis2(KpManaFragBean.KpManaFragBeanData kp) {
            this.kp = kp;
        }

        @Override
        public void onClick(View view) {
            if(createEventListener!=null){
                createEventListener.createEvent(kp);
            }
        }
    }

    public interface CreateEventListener {
        void createEvent(KpManaFragBean.KpManaFragBeanData kp);
    }

    /**
     * Runs asynchronously. With no draft items it opens the detail screen with the flag false.
     * Otherwise it maps the first draft and plays a store channel only when the draft's screenshot
     * has a channel id that is non-empty and not "0" and scene_from is "0". In every other case
     * KpStartActivity is started for a result with requestcode.
     */
    public static void weiTongguo(final Activity con, final String examine_id, final int requestcode){
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Asks for page 1 with one item, so at most the single draft for examine_id is expected.
        // The isEmpty check below guards the get(0).
        nameValueUtils.put("count",1);
        nameValueUtils.put("page",1);
        nameValueUtils.put("examine_id",examine_id);
        EvaluationManager.getInstance().kpmanagedraftList( nameValueUtils, new BaseIF<EvaluationManagerDraftEntity>() {
            public void onSuccess(EvaluationManagerDraftEntity entity) {
                if(null != entity.data && null != entity.data.items && !entity.data.items.isEmpty()) {
                    KpManaFragBean.KpManaFragBeanData bean = manageDraftToKpManaFragBean(entity).get(0);
                    // A null scene_from does not match "0", so such a draft falls back to the
                    // start screen.
                    if(bean.screenshot != null && bean.screenshot.channel_id != null && bean.screenshot.channel_id.length() != 0 && !bean.screenshot.channel_id.equals("0") && "0".equals(bean.scene_from)) {
                        // Loads the store's channels so the draft's screenshot can be matched to a
                        // playable channel.
                        CStoreManager.getInstance().requestStoreChannel(bean.storeId, new IStoreChannelCallback<List<IStoreChannel>>() {
                            public void onStoreChannelSuccess(List<IStoreChannel> list) {
                                if(getStoreChannel(list, bean.screenshot) != null) {
                                    // Play path: playType 3, positionType 33, dataType 20 and the
                                    // draft's kpType, with the matched channel as the play key.
                                    new StorePlayerBuilder(con).putPlayType(3).putString("id", bean.id).putPlayKey(getStoreChannel(list, bean.screenshot)).putString("storeId", bean.storeId).putString("storeName", bean.name).putInt("positionType", 33).putInt("dataType", 20).putInt("kpType", bean.kpType).builder();
                                } else {
                                    // The store has no channel with the screenshot's device and
                                    // channel ids, so the draft falls back to the start screen as
                                    // if it had no screenshot.
                                    startLocationKp(bean);
                                }
                            }

                            public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                                // Only a toast is shown when the channel list fails to load; no
                                // screen is opened.
                                Toast.makeText(con, R.string.kp_playfail, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        startLocationKp(bean);
                    }
                } else {
                    ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, examine_id, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, false);
                }
            }

            // Fallback path: same dataType 20, but positionType 32. The result returns to con with
            // the caller's requestcode.
            private void startLocationKp(KpManaFragBean.KpManaFragBeanData bean) {
                Intent intent = new Intent(con, KpStartActivity.class);
                intent.putExtra("id", bean.id);
                intent.putExtra("kpType", bean.kpType);
                intent.putExtra("dataType", 20);
                intent.putExtra("storeName", bean.name);
                intent.putExtra("storeId", bean.storeId);
                intent.putExtra("positionType",32);
                con.startActivityForResult(intent, requestcode);
            }

            // A failed draft request leaves the user on the current screen, with no message.
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }
    /**
     * Copies draft items into row beans, with the draft_id becoming the bean id. An item with a
     * null screenshot gets an empty screenshot with no channel id. A mission_id of
     * exactly "0" gives kpType 24; anything else, including null, gives 23.
     */
    private static List<KpManaFragBean.KpManaFragBeanData> manageDraftToKpManaFragBean(EvaluationManagerDraftEntity entity) {
        List<KpManaFragBean.KpManaFragBeanData> list = new ArrayList<>();

        for (EvaluationManagerDraftEntity.Items items : entity.data.items) {
            KpManaFragBean.KpManaFragBeanData bean = new KpManaFragBean.KpManaFragBeanData();
            bean.id = items.draft_id;
            bean.name = items.store_name;
            bean.time = items.create_time;
            bean.storeId = items.store_id;
            bean.type = items.type;
            bean.score = items.score;
            bean.total_score = items.total_score;
            bean.title = items.title;
            // A new Screenshot is always built, so bean.screenshot is never null. weiTongguo can
            // then decide on channel_id alone.
            EvaluationManagerDraftEntity.Screenshot screenshot = new EvaluationManagerDraftEntity.Screenshot();
            if (items.screenshot != null) {
                screenshot.channel_id = items.screenshot.channel_id;
                screenshot.device_auto_id = items.screenshot.device_auto_id;
                screenshot.screenshot_time = items.screenshot.screenshot_time;
            }
            bean.screenshot = screenshot;
            bean.scene_from = items.scene_from;
            if(items.mission_id != null && items.mission_id.equals("0")) {
                bean.kpType = 24;
            } else {
                bean.kpType = 23;
            }

            list.add(bean);
        }

        return list;
    }

}
