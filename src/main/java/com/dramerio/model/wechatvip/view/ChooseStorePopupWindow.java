/*
 * Shows a popup list of stores below an anchor view and reports the tapped store's name and
 * position to a listener. The constructor inflates the layout and sizes the window to the full
 * screen width and 150 dp tall. Each show call builds a fresh adapter from a copy of the given
 * list, sets the click handler and positions the window. A tap dismisses the window before the
 * listener is called.
 */
package com.dramerio.model.wechatvip.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.wechatvip.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseStorePopupWindow {
    private PopupWindow popupWindow;
    private View mView;
    private Context mContext;
    private ListView mListView;
    private OnPopupClickListener mPopupListener;

    /**
     * The context is cast to BaseActivity to measure the screen width, so it has to be a
     * BaseActivity or this constructor throws ClassCastException.
     */
    public ChooseStorePopupWindow(Context context, OnPopupClickListener listener) {
        mContext = context;
        mPopupListener = listener;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_choose_store_vip, null);
        popupWindow = new PopupWindow(mView,
                DeviceUtils.getInstance().getWidth((BaseActivity)mContext), DPUtils.dp2px(mContext, 150));
    }

    public void show(List<IStoreList> listname, View view) {
        L.d("fanlin", "show----------------------");
        if (popupWindow == null || mView == null) {
            return;
        }
        // With a background set, plus outside touch and focus enabled, a tap outside the window or
        // the back key dismisses it.
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.color.transparent_50));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        mListView = (ListView) mView.findViewById(R.id.lv_store_popup);
        // A new adapter is made on each show so the popup reflects the list passed this time. The
        // adapter copies that list, so later changes to it are not shown.
        ChooseStoreAdapter chooseAdapter = new ChooseStoreAdapter(mContext, listname);
        mListView.setAdapter(chooseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                L.d("fanlin", "click item:" + position);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if(mPopupListener != null) {
                    // The name is read back from the row's TextView rather than from the list
                    // item. Concatenating with an empty string turns the CharSequence into a
                    // String.
                    mPopupListener.onPopupStoreClick(((TextView)view.findViewById(R.id.store_name)).getText() + "", position);
                }
            }
        });
        int[] loc = new int[2];
        // The anchor's screen position gives its top edge, and the window's y is that top plus the
        // anchor's height plus 20 px. For example, an anchor at y 300 that is 100 tall puts the
        // popup at 420, with x 0 at the left edge of the screen.
        view.getLocationOnScreen(loc);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, loc[1] + view.getHeight() + 20);
    }

    public interface OnPopupClickListener {
        void onPopupStoreClick(String name, int position);
    }

    public class ChooseStoreAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<IStoreList> mListName;

        /**
         * A null list gives an empty adapter, so getCount returns zero and no rows are shown.
         */
        public ChooseStoreAdapter(Context context, List<IStoreList> listname) {
            this.mInflater = LayoutInflater.from(context);
            this.mListName = new ArrayList<>();
            if (listname != null) {
                mListName.addAll(listname);
            }
        }

        @Override
        public int getCount() {
            int count = 0;
            if (null != mListName) {
                count = mListName.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return mListName.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView tv;
            // Rows are recycled, and only the TextView is needed, so it is stored directly as the
            // tag instead of inside a holder object.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.storelist_item_vip, null);
                tv = (TextView) convertView.findViewById(R.id.store_name);
                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }
            tv.setText(mListName.get(position).getStoreName());

            return convertView;
        }
    }
}
