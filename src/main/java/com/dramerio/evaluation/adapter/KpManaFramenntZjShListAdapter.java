/*
 * Shows inspection review rows for KPManagerV2Activity in a list. Each row shows its name,
 * mission, template and time, plus a coloured status badge. Rows are appended or replaced through
 * updateAdapter and removed through clearData. Each getView call attaches a click listener that
 * holds that row's position. On a click, unless the swipe menu reported through
 * SwipemenuListViewIsOpen is open, the listener fetches the current user's info. It then uses the
 * role and the row status to either start KpStartActivity for a result or open the evaluation
 * detail screen. The host activity inflates the rows, supplies strings and receives the results.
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
import com.dramerio.model.thridpart.listener.NoDoubleClickListener;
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

public class KpManaFramenntZjShListAdapter extends BaseAdapter {
	/**
	 * Host activity used as the inflation context, the source of strings and the caller of
	 * startActivityForResult, so results return to it.
	 */
	private KPManagerV2Activity con;
	/**
	 * Created empty in the constructor and never reassigned here, so the mList != null checks
	 * always pass.
	 */
	private List<KpManaFragBean.KpManaFragBeanData> mList;

	public KpManaFramenntZjShListAdapter(KPManagerV2Activity con) {
		this.con = con;
		mList = new ArrayList<>();
	}
	
	/**
	 * Appends the given rows after the current ones and refreshes. Two pages of 10 give getCount()
	 * 20, and a null list leaves the rows unchanged.
	 */
	public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list) {
		if(mList != null && list != null) {
            if (list == null) {
                list = mList;
            }
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

    /**
     * Replaces all rows with the given list. Clearing happens only inside the null check, so a
     * null list keeps the current rows rather than emptying them.
     */
    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list, boolean clear) {
        if(mList != null && list != null) {
            mList.clear();
            if (list == null) {
                list = mList;
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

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

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the slot, not the record, when rows are added
		// or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and looks up the child views only for a new row view; recycled views get their
		// cached ViewHolder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(con);
			convertView = inflater.inflate(R.layout.kpmanafragmentitem_selfcheck, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.kpmanagerfrag_Name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.kpmanagerfrag_Time);
			viewHolder.kpmanagerfrag_model = (TextView) convertView
					.findViewById(R.id.kpmanagerfrag_model);
            viewHolder.kpmanagerfrag_model2 = (TextView) convertView
                    .findViewById(R.id.kpmanagerfrag_model2);
			viewHolder.kpmanagerfrag_cb = (CheckBox) convertView
					.findViewById(R.id.kpmanagerfrag_cb);
			viewHolder.kpmanagerfrag_bnt = (Button) convertView
					.findViewById(R.id.kpmanagerfrag_bnt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		KpManaFragBean.KpManaFragBeanData itemdata = mList.get(position);

        // Set on every bind because recycled row views reach here with whatever visibility they
        // had before.
        viewHolder.kpmanagerfrag_cb.setVisibility(View.VISIBLE);
        viewHolder.kpmanagerfrag_bnt.setVisibility(View.GONE);

        // status: "1" passed, "2" rejected, otherwise awaiting review
        if(itemdata.status != null) {
            if (itemdata.status.equals("1")) {
                viewHolder.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_green);
                viewHolder.kpmanagerfrag_cb.setText(con.getString(R.string.kp_passed));
            } else if (itemdata.status.equals("2")) {
                viewHolder.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_red);
                viewHolder.kpmanagerfrag_cb.setText(con.getString(R.string.kp_manadetail_passno));
            } else {
                viewHolder.kpmanagerfrag_cb.setBackgroundResource(R.drawable.dramerio_shape_kp_state_yellow);
                viewHolder.kpmanagerfrag_cb.setText(con.getString(R.string.kp_toaudit));
            }
        }

		viewHolder.name.setText(itemdata.name);
        viewHolder.kpmanagerfrag_model.setText(!TextUtils.isEmpty(itemdata.mission_title) ? itemdata.mission_title : "--");
        // A template title "Audit" yields "Audit-" followed by the name Utils gives for the row's
        // type. An empty title shows "--" and skips that lookup.
        viewHolder.kpmanagerfrag_model2.setText(!TextUtils.isEmpty(itemdata.template_title) ? itemdata.template_title + "-" + Utils.getTempleTypeName(con, itemdata.type) : "--");
        // The raw time goes through DateUtils.createDate for display, and an empty or null time
        // shows "--".
        if (!TextUtils.isEmpty(itemdata.time))
            viewHolder.time.setText(DateUtils.getInstance().createDate(itemdata.time));
        else
            viewHolder.time.setText("--");

		// A new listener on each bind ties the row view to the position it now shows, not to the
		// one it was first inflated for.
		convertView.setOnClickListener(new BntClickLis(position));
		// Returning false reports the long press as not handled.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		
		return convertView;
	}

	/**
	 * Row click handler; the navigation work is in onNoDoubleClick.
	 */
	public class BntClickLis extends NoDoubleClickListener {

		/**
		 * Index into mList as it was at bind time. If rows are replaced before the click, it reads
		 * whatever now sits at that index, and a shorter list makes mList.get throw.
		 */
		private int pos;

		BntClickLis(int pos) {
			super();
			this.pos = pos;
		}

		@Override
		public void onNoDoubleClick(View v) {
			// The row is captured at click time; the callback below reads it rather than mList.
			final KpManaFragBean.KpManaFragBeanData mKpManaFragBeanData = mList.get(pos);
			// Clicks do nothing while openLis reports an open swipe menu. With no openLis set,
			// every click goes on.
			if(openLis==null || !openLis.isOpen()){
                // Read once at click time, before the request. It is used only to check whether a
                // rejected row belongs to this user in the non-"101" branch.
                final String uid = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id","");
                // Navigation happens only in onUserInfoSuccess, after the user info arrives, so
                // each click costs a query and nothing opens until it replies.
                CUserManager.getInstance(v.getContext()).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
                    @Override
                    public void onUserInfoSuccess(IUserInfo b) {
                        // role "101" may edit any rejected item; others only their own
                        if(b!=null && "101".equals(b.getRoleID())){
                            // The role check runs in the user-info callback, not at click time;
                            // the row captured at click time is used when the reply arrives, so
                            // a list replaced in between does not change which item opens.
                            if("0".equals(mKpManaFragBeanData.status)){
                                // Status "0" opens KpStartActivity with dataType 19 and status "2"
                                // with dataType 36. The id, kpType, storeName and positionType
                                // extras are filled the same way in both.
                                Intent intentr = new Intent(con,KpStartActivity.class);
                                intentr.putExtra("id",mKpManaFragBeanData.id);
                                intentr.putExtra("dataType",19);
                                intentr.putExtra("kpType",mKpManaFragBeanData.kpType);
                                intentr.putExtra("storeName",mKpManaFragBeanData.name);
                                intentr.putExtra("positionType", 34);
                                // All launches use request code
                                // EXTRA_SELECT_KPGL_FRAGMENT_InspectShenHe, so the host activity's
                                // onActivityResult sees drafts (dataType 19) and rejected edits
                                // (dataType 36) under the same code. It must tell them apart by
                                // other means.
                                con.startActivityForResult(intentr, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectShenHe);
                            }else if("2".equals(mKpManaFragBeanData.status)){
                                Intent intentr = new Intent(con,KpStartActivity.class);
                                intentr.putExtra("id",mKpManaFragBeanData.id);
                                intentr.putExtra("dataType",36);
                                intentr.putExtra("kpType",mKpManaFragBeanData.kpType);
                                intentr.putExtra("storeName",mKpManaFragBeanData.name);
                                intentr.putExtra("positionType", 34);
                                con.startActivityForResult(intentr, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectShenHe);
                            }else if ("1".equals(mKpManaFragBeanData.status)){
                                // Status "1" opens the detail screen with the flag true, and any
                                // other status, including null, opens it with false.
                                ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mKpManaFragBeanData.id, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT, true);
                            }else {
                                ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mKpManaFragBeanData.id, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT, false);
                            }
                        }else{
                            // For a null user info or any role other than "101", status "0" rows
                            // open in KpStartActivity whoever owns them.
                            if ("0".equals(mKpManaFragBeanData.status)) {
                                Intent intentr = new Intent(con,KpStartActivity.class);
                                intentr.putExtra("id",mKpManaFragBeanData.id);
                                intentr.putExtra("dataType",19);
                                intentr.putExtra("kpType",mKpManaFragBeanData.kpType);
                                intentr.putExtra("storeName",mKpManaFragBeanData.name);
                                intentr.putExtra("positionType", 34);
                                con.startActivityForResult(intentr, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectShenHe);
                            } else {
                                // A rejected row opens for editing only when its user_id equals
                                // the stored uid. For example, with role "200", status "2",
                                // user_id "u7" and uid "u9", control falls to the last else and
                                // opens the detail screen with false.
                                if("2".equals(mKpManaFragBeanData.status)&&uid.equals(mKpManaFragBeanData.user_id)){
                                    Intent intentr = new Intent(con,KpStartActivity.class);
                                    intentr.putExtra("id",mKpManaFragBeanData.id);
                                    intentr.putExtra("dataType",36);
                                    intentr.putExtra("kpType",mKpManaFragBeanData.kpType);
                                    intentr.putExtra("storeName",mKpManaFragBeanData.name);
                                    intentr.putExtra("positionType", 34);
                                    con.startActivityForResult(intentr, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectShenHe);
                                } else if ("1".equals(mKpManaFragBeanData.status)){
                                    ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mKpManaFragBeanData.id, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT, true);
                                }else {
                                    ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mKpManaFragBeanData.id, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT, false);
                                }

                            }
                        }

                    }

                    // On a failed lookup nothing is shown and no screen opens, so the click has no
                    // visible effect.
                    @Override
                    public void onUserInfoFailed(VolleyEntity entity) {
                    }
                });


            }

		}
	}

	/**
	 * Returns the first channel whose device auto id and channel id both equal the screenshot's.
	 * It returns null for a null or empty list, or when no channel matches.
	 */
	private IStoreChannel getStoreChannel(List<IStoreChannel> channelList, EvaluationManagerDraftEntity.Screenshot screenshot)
	{
		IStoreChannel storeChannel = null;
		if (null == channelList || 0 == channelList.size())
		{
			return storeChannel;
		}
		for (int i=0; i<channelList.size(); ++i)
		{
			if (channelList.get(i).getDeviceAutoId().equals(screenshot.device_auto_id)
					&& channelList.get(i).getChannelID().equals(screenshot.channel_id))
			{
				return channelList.get(i);
			}
		}
		return storeChannel;
	}

	/**
	 * Registers the swipe-menu state source that BntClickLis checks before acting on a click.
	 */
	public void setOpenLis(SwipemenuListViewIsOpen openLis) {
		this.openLis = openLis;
	}

	/**
	 * Null until setOpenLis is called, and in that state clicks are never blocked.
	 */
	SwipemenuListViewIsOpen openLis;
	public interface SwipemenuListViewIsOpen{
		public boolean isOpen();
	}

	/**
	 * Caches the row's child views so rebinding a recycled view skips findViewById.
	 */
	private class ViewHolder {
		TextView name, time,kpmanagerfrag_model,kpmanagerfrag_model2;
		CheckBox kpmanagerfrag_cb;
		Button kpmanagerfrag_bnt;
	}
}
