/*
 * Shows the option list as a full-width list popup and reports the tapped entry. The base
 * constructor drives the hooks here: initPopup inflates the layout and sizes the popup, initViews
 * looks up the list and two outside text views, fillAdapter fills mList and binds it, and
 * registListener wires the clicks. Tapping a row sends the entry to mCallback and then hides the
 * popup; tapping either outside view only hides it.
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

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;

import java.util.ArrayList;

public class SelectCommStrCenterListViewWindow extends SelectCommBaseWindow implements View.OnClickListener {


    public SelectCommStrCenterListViewWindow(Context context, int i) {
        super(context, i);
    }

    /**
     * These are assigned during the base constructor's hooks, so giving any of them an initializer
     * would reset it after those hooks run.
     */
    private ListView mListView;
    private TextView mTvOutSide;
    private TextView mTvOutSide2;


    @Override
    protected void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_comm_str_center_listview, null);
        // Width is the screen width and height is the screen height minus the status bar; a screen
        // height of 1920 with a status bar of 72 gives 1848.
        makePopupWindow(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight(), false, false);
    }

    @Override
    protected void initViews() {
        mListView = (ListView) mViewContent.findViewById(R.id.mlistview);
        mTvOutSide = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside);
        mTvOutSide2 = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside2);
    }

    @Override
    protected void fillAdapter() {
        // super fills mList first. The adapter is then built on that same list, so its rows follow
        // mList.
        super.fillAdapter();
        ArrayList<String> rList = new ArrayList<String>();
        for (SelectItemBean bean : mList) {
            rList.add(bean.showStr);
        }
        adapter = new ItemAdapter(mContext, R.layout.item_select_commstr_textview, R.id.tv_update_item, mList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void registListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into mList because the adapter was built on it.
                SelectItemBean item = mList.get(position);
                // The callback runs before hiding, so the handler sees the window still showing.
                mCallback.onPopupWheelResult(SelectCommStrCenterListViewWindow.this, item);
                hidePopupWindow();
            }
        });
        mTvOutSide.setOnClickListener(this);
        mTvOutSide2.setOnClickListener(this);
    }

    ItemAdapter adapter;

    /**
     * Marks the entry in mList that matches selStr by both index and param. Values are compared
     * rather than identity, so a bean rebuilt by a static builder still matches. If nothing
     * matches, the previous selection stays.
     */
    public void showPopupWindow(SelectItemBean selStr) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (null != selStr) {
                for (SelectItemBean bean : mList) {
                    if (bean.index == selStr.index && bean.getExtraParam().equals(selStr.getExtraParam())) {
                        mSelectItemBean = bean;
                        break;
                    }
                }
            }
            // Redraws the rows so the highlight follows mSelectItemBean; this is skipped when
            // nothing is selected.
            if (mSelectItemBean != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_popup_wheel_outside || id == R.id.tv_popup_wheel_outside2) {
            hidePopupWindow();
        }
    }

    /**
     * Binds each bean's label into tv_update_item and highlights rows whose index equals the
     * selection's index.
     */
    class ItemAdapter extends ArrayAdapter<SelectItemBean> {

        private int mResourceId;

        public ItemAdapter(Context context, int resource, int textViewResourceId, ArrayList<SelectItemBean> objects) {
            super(context, resource, textViewResourceId, objects);
            mResourceId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectItemBean item = getItem(position);
            View view = LayoutInflater.from(getContext()).inflate(mResourceId, null);
            TextView text = (TextView) view.findViewById(R.id.tv_update_item);
            text.setText(item.showStr);
            // Only index is compared here, unlike showPopupWindow, which also checks the param;
            // two entries sharing an index would both be highlighted.
            if (mSelectItemBean != null && item.index == mSelectItemBean.index) {
                text.setSelected(true);
            } else {
                text.setSelected(false);
            }
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            return view;
        }
    }
}
