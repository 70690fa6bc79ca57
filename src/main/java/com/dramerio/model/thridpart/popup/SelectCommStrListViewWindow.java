/*
 * Shows a bottom popup holding a plain ListView of choices from the inherited mList, and reports
 * the tapped item through mCallback before hiding. initPopup inflates the content view and sizes
 * the window, initViews finds the list and the outside strip in that view, fillAdapter binds the
 * list, and registListener wires the taps, so each step needs the one before it. The current
 * choice lives in the inherited mSelectItemBean, which showPopupWindow updates and the adapter
 * reads to mark the matching row as selected.
 */
package com.dramerio.model.thridpart.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;

import java.util.ArrayList;

public class SelectCommStrListViewWindow extends SelectCommBaseWindow implements View.OnClickListener {

    private ListView mListView;

    private TextView mTvOutSide;

    ItemAdapter adapter;

    public SelectCommStrListViewWindow(Context context, int flag) {
        super(context, flag);
    }

    protected void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_comm_str_listview, null);
        // Width is the full screen and height is the screen minus the status bar, so the window is
        // sized to the area under the status bar.
        makePopupWindow(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight(), false, false);
    }

    protected void initViews() {
        mListView = (ListView) mViewContent.findViewById(R.id.mlistview);
        mTvOutSide = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside);
    }

    protected void fillAdapter() {
        super.fillAdapter();
        ArrayList<String> mListStr = new ArrayList<>();
        for (SelectItemBean item : mList) {
            mListStr.add(item.showStr);
        }
        // The adapter is built on the bean list itself, not the string list above, and getView
        // draws each bean's showStr.
        adapter = new ItemAdapter(mContext, R.layout.item_select_commstr_textview, R.id.tv_update_item, mList);
        mListView.setAdapter(adapter);
    }

    protected void registListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A ListView position equals a position in mList because the adapter wraps that
                // same list. The choice is reported at once and the window then hidden; there is
                // no confirm step.
                SelectItemBean bean = mList.get(position);
                mCallback.onPopupWheelResult(SelectCommStrListViewWindow.this, bean);
                hidePopupWindow();
            }
        });
        mTvOutSide.setOnClickListener(this);
    }

    public void showPopupWindow(SelectItemBean isSelectItemBean) {
        // Does nothing if the window was never made or is already showing. The incoming bean is
        // matched on both index and extra parameter; when nothing matches, the previous
        // mSelectItemBean stays.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (isSelectItemBean != null) {
                for (SelectItemBean bean : mList) {
                    if (bean.index == isSelectItemBean.index && bean.getExtraParam().equals(isSelectItemBean.getExtraParam())) {
                        mSelectItemBean = bean;
                        break;
                    }
                }
            }
            if (mSelectItemBean != null) {
                // Redraws the rows so getView can mark the newly matched one.
                adapter.notifyDataSetChanged();
            }
        }
    }

    class ItemAdapter extends ArrayAdapter<SelectItemBean> {

        private int mResourceId = -1;

        public ItemAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull ArrayList<SelectItemBean> objects) {
            super(context, resource, textViewResourceId, objects);
            this.mResourceId = resource;
        }

        @NonNull
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            SelectCommStrListViewWindow.SelectItemBean info = getItem(position);
            // A fresh row is inflated on every call, so each row's selected state is set anew from
            // the current bean.
            final View convertView = LayoutInflater.from(getContext()).inflate(mResourceId, null);
            TextView mTvUpdate = (TextView) convertView.findViewById(R.id.tv_update_item);
            mTvUpdate.setText(info.showStr);
            // Rows are compared by index only, unlike the index-plus-extra match in
            // showPopupWindow, so any row with the chosen index is drawn as selected.
            if (mSelectItemBean != null && info.index == mSelectItemBean.index) {
                mTvUpdate.setSelected(true);
            } else {
                mTvUpdate.setSelected(false);
            }
            return convertView;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the outside strip is registered with this listener, so a tap on it closes the popup
        // without reporting a choice.
        if (view.getId() == R.id.tv_popup_wheel_outside) {
            hidePopupWindow();
        }
    }
}
