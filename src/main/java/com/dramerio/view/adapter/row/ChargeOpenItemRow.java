/*
 * Bottom toggle row for the charge list. Its label depends on showFirstThreeItem, and a tap on the
 * layout sends the opposite of that flag to the adapter's onOpenClick. The flag is set only in the
 * constructor, and nothing here changes it after a click. The label therefore changes only when
 * the row is rebuilt with a new flag or the field is reassigned.
 */
package com.dramerio.view.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.view.adapter.ChargeAdapter;

public class ChargeOpenItemRow extends BaseViewListRow {
    private ChargeAdapter.OnClickListener mOnClickListener;
    boolean showFirstThreeItem;

    public ChargeOpenItemRow(Context context, ChargeAdapter.OnClickListener onClickListener, boolean showFirstThreeItem) {
        super(context);
        mOnClickListener = onClickListener;
        this.showFirstThreeItem = showFirstThreeItem;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_BOTTOM;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_open_item, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        if (showFirstThreeItem) {
            mHolder.tv_open.setText(R.string.account_zhangkai);
        }else {
            mHolder.tv_open.setText(R.string.account_shouqi);
        }

        mHolder.lay_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // The value sent is the inverse of the current flag. If showFirstThreeItem is
                    // true, the listener receives false, and if the flag is false, it receives
                    // true.
                    boolean currentOpen = !showFirstThreeItem;
                    mOnClickListener.onOpenClick(currentOpen);
                }
            }
        });
    }
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_open;
        private LinearLayout lay_open;

        public ViewHolder(View inflate) {
            super(inflate);
            tv_open = (TextView) inflate.findViewById(R.id.tv_open);
            lay_open = (LinearLayout) inflate.findViewById(R.id.lay_open);
        }
    }
}
