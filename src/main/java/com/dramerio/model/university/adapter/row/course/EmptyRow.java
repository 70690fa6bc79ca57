/*
 * Shows a placeholder row with an image and a tip text for a list with nothing to show. The tip
 * and drawable come from the constructor, and each bind writes them into a holder inflated from
 * the empty layout. The row reports VIEW_TYPE_EMPTY.
 */
package com.dramerio.model.university.adapter.row.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.row.BaseCourseRow;
import com.dramerio.model.util.Empty;

public class EmptyRow extends BaseCourseRow {

    private String mErrorTip;
    private Context mContext;

    private int mErrorImageResource;

    public EmptyRow(Context context, String errorTip, int resId) {
        super(context);
        mContext = context;
        mErrorTip = errorTip;
        mErrorImageResource = resId;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_university_course_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder errorHolder = (ViewHolder) holder;
        // The tip is written only when Empty reports it non-empty; otherwise the text view keeps
        // whatever it already shows.
        if (Empty.getInstance().notNullOrEmpty(mErrorTip)) {
            errorHolder.errorTip.setText(mErrorTip);
        }
        // The image is set on every bind, so the resource id passed to the constructor must name a
        // valid drawable.
        errorHolder.ivTip.setImageResource(mErrorImageResource);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_EMPTY;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTip;
        private TextView errorTip;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTip = itemView.findViewById(R.id.iv_tip);
            errorTip = itemView.findViewById(R.id.error_tip);
        }
    }
}
