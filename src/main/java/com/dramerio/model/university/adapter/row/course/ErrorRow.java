/*
 * Supplies the error row of a RecyclerView list: it inflates an error layout, shows a tip whose
 * last two characters are painted #409DE0, and turns a tap on that tip into onRefreshClick on the
 * listener passed to the constructor.
 */
package com.dramerio.model.university.adapter.row.course;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.row.BaseCourseRow;
import com.dramerio.model.university.listener.BaseItemClickListener;

public class ErrorRow extends BaseCourseRow {

    /**
     * May be null, and a tap on the tip then does nothing.
     */
    private BaseItemClickListener mItemClickListener;

    public ErrorRow(Context context, BaseItemClickListener itemClickListener) {
        super(context);
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_university_course_error, parent, false));
    }

    @Override
    public int getViewType() {
        // View type key of this row. It must differ from the keys of other rows shown in the same
        // list, such as the 7 of DownloadListRow, because RecyclerView reuses holders by view
        // type.
        return 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ViewHolder viewHolder = (ViewHolder) vh;

        // Highlight the last two characters of the tip as the clickable part
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.university_string_error_tip));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#409DE0"));
        // The tip string needs at least two characters: with fewer, the span start is negative and
        // setSpan throws IndexOutOfBoundsException. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted
        // at the span start would take the color.
        spannableString.setSpan(colorSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.errorTip.setText(spannableString);

        viewHolder.errorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onRefreshClick();
                }
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView errorTip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            errorTip = (TextView) itemView.findViewById(R.id.error_tip);
        }
    }
}
