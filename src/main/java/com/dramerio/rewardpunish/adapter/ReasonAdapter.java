/*
 * Shows the reward detail screen's reasons as rows, each with a numbered tag, an editable text
 * field, a delete control and a nested three-column image grid. The activity's view2Editor and
 * mComeFrom fields are read again on every bind, so a mode change shows only after a redraw such
 * as updateAdapter(null). Typed text is written straight into the bound ReasonBean and then
 * reported through the callback. A row delete is only reported by position, so the caller has to
 * change its data and call updateAdapter again.
 */
package com.dramerio.rewardpunish.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardpunishComm;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardDetailEntity;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.activity.RewardDetailActivity;
import com.dramerio.rewardpunish.model.interf.ReasonAdapterCallback;

import java.util.ArrayList;
import java.util.List;

public class ReasonAdapter extends RecyclerView.Adapter {
    private List<RewardDetailEntity.ReasonBean> mListData;
    private ReasonAdapterCallback mCallback;
    private RewardDetailActivity rewardActivity;

    public ReasonAdapter(RewardDetailActivity context, ReasonAdapterCallback callback) {
        rewardActivity = context;
        mListData = new ArrayList<>();
        // The list starts with one blank ReasonBean, so getItemCount is 1 and an empty row shows
        // before any data arrives.
        mListData.add(mListData.size(), new RewardDetailEntity.ReasonBean());
        mCallback = callback;
    }

    /**
     * A null list keeps the current rows but still redraws them all, while an empty list removes
     * every row. The copied references point at the caller's beans, so text edits land in the
     * caller's objects too.
     */
    public void updateAdapter(List<RewardDetailEntity.ReasonBean> listData) {
        if (listData != null) {
            mListData.clear();
            mListData.addAll(listData);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(rewardActivity).inflate(R.layout.item_reason_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Final so the watcher created below writes into this exact bean even after the holder is
        // bound elsewhere.
        final RewardDetailEntity.ReasonBean mReasonBean = mListData.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;

        // A recycled holder still carries the watcher of the item it showed before
        if (itemHolder.textWatcher != null) {
            itemHolder.reason_info.removeTextChangedListener(itemHolder.textWatcher);
        }

        // Labels are 1-based, so position 0 shows the string followed by 1.
        itemHolder.reason_tag_tv.setText(rewardActivity.getString(R.string.reward_punish_detail_6) + (position + 1));
        itemHolder.reason_info.setText(mReasonBean.text);
        // Editing mode unlocks the text field and shows the delete control. View mode locks the
        // field and hides the control.
        if (rewardActivity.view2Editor) {
            itemHolder.reason_info.setEnabled(true);
            itemHolder.reason_delete_tv.setVisibility(View.VISIBLE);
        } else {
            itemHolder.reason_info.setEnabled(false);
            itemHolder.reason_delete_tv.setVisibility(View.GONE);
        }

        // Calling equals on the constant keeps this false, without a crash, when mComeFrom is
        // null.
        if (RewardpunishComm.COME_FROM_KP.equals(rewardActivity.mComeFrom)) {
            itemHolder.tag_layout.setVisibility(View.VISIBLE);
        } else {
            itemHolder.tag_layout.setVisibility(View.GONE);
        }

        if (null != mReasonBean.urls && !(mReasonBean.urls.isEmpty())) {
            // A fresh image adapter is built on every bind that has images. It carries this row's
            // position so its callbacks name the reason row.
            ReasonImageAdapter mReasonImageAdapter = new ReasonImageAdapter(rewardActivity, position, mCallback);
            mReasonImageAdapter.updateAdapter(mReasonBean.urls);
            itemHolder.image_rv.setLayoutManager(new GridLayoutManager(rewardActivity, 3));
            itemHolder.image_rv.setAdapter(mReasonImageAdapter);
            itemHolder.image_rv.setNestedScrollingEnabled(false);
        } else {
            // Clearing the adapter stops a recycled holder from still showing the previous row's
            // images.
            itemHolder.image_rv.setAdapter(null);
        }

        // The watcher is attached only after setText above, so filling in the bound text neither
        // rewrites the bean nor fires onItemTextChanged.
        itemHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                mReasonBean.text = editable.toString();
                if (mCallback != null) mCallback.onItemTextChanged();
            }
        };
        itemHolder.reason_info.addTextChangedListener(itemHolder.textWatcher);

        itemHolder.reason_delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mCallback) return;
                // This is the position from bind time. The row stays on screen until the caller
                // updates the data.
                mCallback.onItemDel(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * The holder keeps its current watcher so the next bind can detach it before attaching a new
     * one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout tag_layout;
        RecyclerView image_rv;
        EditText reason_info;
        TextView reason_tag_tv, reason_delete_tv;
        TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tag_layout = itemView.findViewById(R.id.tag_layout);
            image_rv = itemView.findViewById(R.id.image_rv);
            reason_info = itemView.findViewById(R.id.reason_info);
            reason_tag_tv = itemView.findViewById(R.id.reason_tag_tv);
            reason_delete_tv = itemView.findViewById(R.id.reason_delete_tv);
        }
    }
}
