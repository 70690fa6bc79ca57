/*
 * Lists employee summaries in a RecyclerView in the order given, using each row's position as its
 * rank. The first three rows show an icon_kp drawable beside empty text, and later rows show the
 * number. Each row shows the user and role names and the sc count. Its detail view reports the
 * user's id and label to the IDetailListener the caller set. The list is the caller's object and
 * is read on every bind.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineUserSummaryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工汇总列表
 */
public class UserSummaryAdapter extends RecyclerView.Adapter<UserSummaryAdapter.MyHolder> {

    private List<ExamineUserSummaryEntity.ExamineUserSummaryItem> mUserSummaryItems = new ArrayList<>();
    private Context mContext;

    public UserSummaryAdapter(Context context, List<ExamineUserSummaryEntity.ExamineUserSummaryItem> data) {
        mContext = context;
        mUserSummaryItems = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_yuangong_summary_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ExamineUserSummaryEntity.ExamineUserSummaryItem item = mUserSummaryItems.get(position);
        holder.gap_v.setVisibility(position == 0 ? View.GONE:View.VISIBLE);
        // Recycled holders move between ranked and numbered rows, so each branch resets both the
        // text and the left drawable.
        if (position < 3) {
            holder.rank_id.setText("");
            int res = R.drawable.icon_kp_one;
            if (position == 0) {
                res = R.drawable.icon_kp_one;
            } else if (1 == position) {
                res = R.drawable.icon_kp_two;
            } else {
                res = R.drawable.icon_kp_threee;
            }

            holder.rank_id.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(res), null, null, null);
        } else {
            // Ranks are 1-based, so position 3 shows "4".
            holder.rank_id.setText(String.valueOf(position + 1));
            holder.rank_id.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Full-width parentheses wrap the role: user_name "Wang" with role_name "Lead" gives
        // "Wang（Lead）". The listener below is passed the same label.
        holder.name_id.setText(String.format("%s（%s）", item.user_name, item.role_name));
        holder.kp_count_id.setText(item.sc);

        holder.detail_id.setOnClickListener((v) -> {
            // The listener is read when the click happens, not at bind time, so one set after
            // binding still gets clicks. With none set, the click does nothing.
            if (detailListener != null) {
                detailListener.onClick(item.user_id, String.format("%s（%s）", item.user_name, item.role_name));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUserSummaryItems.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        public TextView rank_id;
        public TextView detail_id;
        public TextView kp_count_id;
        public TextView name_id;
        View gap_v;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            rank_id = itemView.findViewById(R.id.rank_id);
            detail_id = itemView.findViewById(R.id.detail_id);
            kp_count_id = itemView.findViewById(R.id.kp_count_id);
            name_id = itemView.findViewById(R.id.name_id);
            gap_v = itemView.findViewById(R.id.gap_v);
        }
    }

    public interface IDetailListener {
        void onClick(String id, String name);
    }

    /**
     * Stays null until setDetailListener is called.
     */
    private IDetailListener detailListener;

    public void setDetailListener(IDetailListener listener) {
        detailListener = listener;
    }
}
