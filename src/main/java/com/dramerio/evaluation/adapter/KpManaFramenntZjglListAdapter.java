/*
 * Backs the inspection-record list of KPManagerV2Activity. Each row shows a record's name, mission
 * title, template title with its type name, formatted time, and a coloured status badge for
 * statuses "0", "1" and "2". Rows come in through the two updateAdapter overloads (append or
 * replace) and clearData, and each of these refreshes the list. Tapping a row first fetches the
 * current user's info asynchronously. Depending on role ID "101", the record's status, the stored
 * user id and the auditor field, it then either starts KpStartActivity for a result or routes to a
 * detail screen.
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

import com.dramerio.evaluation.activity.KPManagerV2Activity;
import com.dramerio.evaluation.activity.KpStartActivity;
import com.dramerio.evaluation.bean.KpManaFragBean;
import com.dramerio.evaluation.utils.Utils;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.model.util.RequestCodeUtils;

import java.util.ArrayList;
import java.util.List;

public class KpManaFramenntZjglListAdapter extends BaseAdapter {
    /**
     * Host activity, used as the inflater context, as the source of strings, and as the caller of
     * startActivityForResult, so results return to it.
     */
    private KPManagerV2Activity con;
    /**
     * Rows behind the list; created empty here and never reassigned, so the mList null checks in
     * updateAdapter always pass.
     */
    private List<KpManaFragBean.KpManaFragBeanData> mList;
    /**
     * Optional receiver for the row button; BntClickLis2 does nothing while it is null.
     */
    private CreateEventListener createEventListener;

    public KpManaFramenntZjglListAdapter(KPManagerV2Activity con) {
        this.con = con;
        mList = new ArrayList<>();
    }

    /**
     * Appends to the current rows, for example a further page of results; a null list is ignored
     * and no refresh happens.
     */
    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list) {
        if (mList != null && list != null) {
            mList.addAll(list == null ? mList : list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all rows with list; the flag value is never read, and choosing this overload is
     * what selects replace over append. A null list leaves the current rows and display untouched.
     */
    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list, boolean flag) {
        if (mList != null && list != null) {
            mList.clear();
            mList.addAll(list == null ? mList : list);
            notifyDataSetChanged();
        }
    }


    /**
     * Empties the rows and refreshes, so getCount returns zero until new data arrives.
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
     * The position doubles as the id, so an id names a slot in mList rather than a particular
     * record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewHolder itemHolder = null;

        if (itemView == null) {// 当第一次加载时，itemView肯定为空，这样才去初始化啊
            itemHolder = new ViewHolder();// 创建一个viewHolder用来下面缓存中的控件
            itemView = LayoutInflater.from(con).inflate(R.layout.kpmanafragmentitem_selfcheck, null);
            itemHolder.name = (TextView) itemView.findViewById(R.id.kpmanagerfrag_Name);
            itemHolder.time = (TextView) itemView.findViewById(R.id.kpmanagerfrag_Time);
            itemHolder.kpmanagerfrag_cb = (CheckBox) itemView.findViewById(R.id.kpmanagerfrag_cb);
            itemHolder.kpmanagerfrag_bnt = (Button) itemView.findViewById(R.id.kpmanagerfrag_bnt);
            itemHolder.kpmanagerfrag_model = (TextView) itemView.findViewById(R.id.kpmanagerfrag_model);
            itemHolder.kpmanagerfrag_model2 = (TextView) itemView.findViewById(R.id.kpmanagerfrag_model2);

            itemView.setTag(itemHolder);// 得到viewHolder后，将它存储到缓存中，用一个标志位标志就OK了
        } else {// 当然，你itemView不为空，那就直接拿就行啊，多快啊，如果，里面的控件有一些重新变换的，在这相应的操作即可
            itemHolder = (ViewHolder) itemView.getTag();
        }

        // Badge and button are reset on every bind because a recycled row keeps the visibility its
        // previous record left behind.
        KpManaFragBean.KpManaFragBeanData bean = this.mList.get(position);
        itemHolder.kpmanagerfrag_cb.setVisibility(View.VISIBLE);
        itemHolder.kpmanagerfrag_bnt.setVisibility(View.GONE);
        // A null or unrecognised status skips all branches, so the badge keeps the text and
        // background from whichever record last used this recycled row.
        if (bean.status != null) {
            if (bean.status.equals("0")) {// 待审核
                itemHolder.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_yellow);
                itemHolder.kpmanagerfrag_cb.setText(con.getString(R.string.kp_toaudit));
            } else if (bean.status.equals("1")) {// 审核通过
                itemHolder.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_green);
                itemHolder.kpmanagerfrag_cb.setText(con.getString(R.string.kp_passed));//审核通过


                // Passed records get the button label and a listener that hands this record to
                // createEventListener, while visibility stays GONE as set above.
                itemHolder.kpmanagerfrag_bnt.setText(con.getString(R.string.kp_str_new9));
                itemHolder.kpmanagerfrag_bnt.setVisibility(View.GONE);
                //添加事件
                itemHolder.kpmanagerfrag_bnt.setOnClickListener(new BntClickLis2(bean));

            } else if (bean.status.equals("2")) {// 审核不通过
                itemHolder.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_red);
                itemHolder.kpmanagerfrag_cb.setText(con.getString(R.string.kp_manadetail_passno));//审核不通过
            }
        }

        itemHolder.name.setText(bean.name);
        // A null or empty mission title shows "--".
        itemHolder.kpmanagerfrag_model.setText(TextUtils.isEmpty(bean.mission_title) ? "--" : bean.mission_title);
        // Joins the template title and the type name with a dash, e.g. "Daily" plus a type name
        // "Store" from Utils gives "Daily-Store"; an empty template title shows only "--".
        itemHolder.kpmanagerfrag_model2.setText(TextUtils.isEmpty(bean.template_title)
                ? "--" : (bean.template_title + "-" + Utils.getTempleTypeName(con, bean.type)));
        // DateUtils formats the raw time string; a null or empty time shows "--".
        if (!TextUtils.isEmpty(bean.time)) {
            itemHolder.time.setText(DateUtils.getInstance().createDate(bean.time));
        } else {
            itemHolder.time.setText("--");
        }
        // A fresh listener per bind captures this position, and the handler reads mList at that
        // index only when the user-info callback runs.
        itemView.setOnClickListener(new BntClickLis(position));
        return itemView;
    }

    /**
     * Holds the record object itself rather than a position, so the listener receives exactly the
     * record that was bound.
     */
    public class BntClickLis2 implements View.OnClickListener {
        KpManaFragBean.KpManaFragBeanData kp;

        BntClickLis2(KpManaFragBean.KpManaFragBeanData kp) {
            this.kp = kp;
        }

        @Override
        public void onClick(View v) {
            if (createEventListener != null) {
                createEventListener.createEvent(kp);
            }
        }
    }

    /**
     * Implemented by the host to react when the button on a passed record is tapped.
     */
    public interface CreateEventListener {
        void createEvent(KpManaFragBean.KpManaFragBeanData kp);
    }

    /**
     * Child views cached as the row's tag, so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView name;
        TextView time;
        CheckBox kpmanagerfrag_cb;
        Button kpmanagerfrag_bnt;
        TextView kpmanagerfrag_model;
        TextView kpmanagerfrag_model2;
    }

    /**
     * Row click handler that decides, from the user's role and the record's status and owner,
     * which screen to open.
     */
    public class BntClickLis implements View.OnClickListener {
        private int pos = 0;

        BntClickLis(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // Id of the logged-in user, defaulting to empty; it is compared with the record's
            // user_id and looked up in mission_auditor.
            String uid = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");

            // The account's user info is fetched asynchronously, and navigation happens only in
            // the success callback; onUserInfoFailed is empty, so a failed query makes the tap do
            // nothing.
            CUserManager.getInstance(v.getContext()).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
                @Override
                public void onUserInfoSuccess(IUserInfo iUserInfo) {
                    // Role "101" may open any pending record for handling, whereas other users
                    // need their id in mission_auditor; both branches treat failed and passed
                    // records alike.
                    if (iUserInfo != null && "101".equals(iUserInfo.getRoleID())) {
                        //待审核
                        if (mList.get(pos).status.equals("0")) {
                            // Opens the handling screen for the pending record, passing its id,
                            // kpType and name so KpStartActivity can load it.
                            Intent startintent = new Intent(con, KpStartActivity.class);
                            startintent.putExtra("id", mList.get(pos).id);
                            // dataType 19 opens a pending record; 36 reopens a failed record owned
                            // by the current user. Both use request code
                            // EXTRA_SELECT_KPGL_FRAGMENT_InspectMy, so the activity sees one result
                            // code for either path.
                            startintent.putExtra("dataType", 19);
                            startintent.putExtra("kpType", mList.get(pos).kpType);
                            startintent.putExtra("storeName", mList.get(pos).name);
                            startintent.putExtra("positionType", 34);
                            con.startActivityForResult(startintent, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectMy);
                        }
                        //我自己检查的 不通过
                        else if (mList.get(pos).status.equals("2") && uid.equals(mList.get(pos).user_id)) {
                            Intent startintent = new Intent(con, KpStartActivity.class);
                            startintent.putExtra("id", mList.get(pos).id);
                            startintent.putExtra("dataType", 36);
                            startintent.putExtra("kpType", mList.get(pos).kpType);
                            startintent.putExtra("storeName", mList.get(pos).name);
                            startintent.putExtra("positionType", 34);
                            con.startActivityForResult(startintent, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectMy);

                        } else if (mList.get(pos).status.equals("1")) {
                            // Passed records open the detail screen with true, while any other
                            // outcome opens it with false.
                            ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mList.get(pos).id, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT, true);
                        } else
                        {
                            ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mList.get(pos).id, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT, false);
                        }
                    } else {
                        //待审核 并且是指定审核人
                        if (mList.get(pos).status.equals("0")&&mList.get(pos).mission_auditor != null && mList.get(pos).mission_auditor.contains(uid)) {
                            Intent startintent = new Intent(con, KpStartActivity.class);
                            startintent.putExtra("id", mList.get(pos).id);
                            startintent.putExtra("dataType", 19);
                            startintent.putExtra("kpType", mList.get(pos).kpType);
                            startintent.putExtra("storeName", mList.get(pos).name);
                            startintent.putExtra("positionType", 34);
                            con.startActivityForResult(startintent, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectMy);
                        }
                        //我自己检查的 不通过
                        else if (mList.get(pos).status.equals("2") && uid.equals(mList.get(pos).user_id)) {
                            Intent startintent = new Intent(con, KpStartActivity.class);
                            startintent.putExtra("id", mList.get(pos).id);
                            startintent.putExtra("dataType", 36);
                            startintent.putExtra("kpType", mList.get(pos).kpType);
                            startintent.putExtra("storeName", mList.get(pos).name);
                            startintent.putExtra("positionType", 34);
                            con.startActivityForResult(startintent, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectMy);

                        } else if (mList.get(pos).status.equals("1")) {
                            // Passed records reach the detail screen with true here as well,
                            // matching the role-"101" branch.
                            ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mList.get(pos).id, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT, true);
                        } else
                        {
                            ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mList.get(pos).id, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT, false);
                        }
                    }
                }

                @Override
                public void onUserInfoFailed(VolleyEntity volleyEntity) {
                }

            });


        }
    }

    /**
     * 通过截图的设备和通道获取店铺列表的通道
     */
    private static IStoreChannel getStoreChannel(List<IStoreChannel> list, EvaluationManagerDraftEntity.Screenshot screenshot) {
        // Linear search that returns the first channel whose device auto id and channel id both
        // equal the screenshot's. It returns null for a null or empty list, or when nothing
        // matches.
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviceAutoId().equals(screenshot.device_auto_id) && list.get(i).getChannelID().equals(screenshot.channel_id)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Registers the receiver used by BntClickLis2; passing null turns those button clicks into
     * no-ops.
     */
    public void setCreateEventListener(CreateEventListener createEventListener) {
        this.createEventListener = createEventListener;
    }
}
