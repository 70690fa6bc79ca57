/*
 * Lists users with a checkbox each and tracks which are chosen. Choices live in mChooseUser keyed
 * by user_id. Tapping the checkbox or the surrounding row toggles that user in the map and
 * redraws. getView sets each checkbox from the map rather than trusting the view's own state.
 * getChooseUser hands out the same map the adapter edits.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.http.manager.event.entity.EventDetailUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDetailSendAdapter extends BaseAdapter {
    private List<EventDetailUserInfo> data = new ArrayList<>();
    private Context mContext;
    /**
     * Public and also returned by getChooseUser as the same instance, so changes made outside show
     * up on the next redraw.
     */
    public Map<String, EventDetailUserInfo> mChooseUser;

    public EventDetailSendAdapter(Context context) {
        this.mContext = context;
        mChooseUser = new HashMap<String, EventDetailUserInfo>();
    }

    /**
     * Appends to the existing rows; null or empty input is ignored.
     */
    public void updateAdapter(List<EventDetailUserInfo> userInfos) {
        if (userInfos != null && userInfos.size() != 0)
            data.addAll(userInfos);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_choosepeople_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.createPositionName);
            viewHolder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
            viewHolder.mRlClick = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PositionViewHolder) convertView.getTag();
        }

        EventDetailUserInfo eventDetailUserInfo = data.get(position);

        if (eventDetailUserInfo != null) {
            viewHolder.name.setText(eventDetailUserInfo.real_name);
            // The checked state is set on every bind because a recycled row still carries the
            // previous user's state.
            viewHolder.check.setChecked(mChooseUser.get(eventDetailUserInfo.user_id) != null ? true : false);
            // New listeners on each bind tie both the checkbox and the row to this position's
            // user.
            viewHolder.check.setOnClickListener(new CheckOnClick(eventDetailUserInfo));
            viewHolder.mRlClick.setOnClickListener(new CheckOnClick(eventDetailUserInfo));
        }
        return convertView;
    }

    private class CheckOnClick implements View.OnClickListener {
        private EventDetailUserInfo user;

        public CheckOnClick(EventDetailUserInfo user) {
            this.user = user;
        }

        /**
         * A present key is removed and an absent one added, so tapping the user with id "7" twice
         * leaves the map as it was.
         */
        @Override
        public void onClick(View v) {
            if (mChooseUser.get(user.user_id) != null) {
                mChooseUser.remove(user.user_id);
            } else {
                mChooseUser.put(user.user_id, user);
            }
            notifyDataSetChanged();
        }

    }

    public Map<String, EventDetailUserInfo> getChooseUser() {
        return mChooseUser;
    }

    public class PositionViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mRlClick;
    }
}
