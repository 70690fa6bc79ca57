/*
 * Shows a drop-down list of store names just below a given TextView and reports the tapped name
 * and its index to a listener. The constructor inflates the layout and sizes the PopupWindow once.
 * Each show call builds a fresh ChooseStoreAdapter over the given list, wires the item click and
 * positions the window. A tap dismisses the window before the listener is told.
 */
package com.dramerio.model.storelive.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.storelive.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseStorePopupWindow {

    private Context mContext;

    private View mView;

    private PopupWindow popupWindow;

    private List<String> mList;

    private ListView mListView;

    private OnPopupClickListener mPopupListener;

    /**
     * The context must be a BaseActivity, because it is cast to one to read the device width; the
     * window spans that width and is 150dp tall.
     */
    public ChooseStorePopupWindow(Context context, OnPopupClickListener listener) {
        mList = new ArrayList<String>();
        this.mContext = context;
        this.mPopupListener = listener;
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_store, null);
        int width = DeviceUtils.getInstance().getWidth((BaseActivity) mContext);
        popupWindow = new PopupWindow(mView, width, DPUtils.dp2px(mContext, 150.0F));
    }

    public void show(List<String> list, final TextView tv) {
        if (popupWindow != null && mView != null) {
            // 让PopupWindow获取焦点，并且让它在返回键监听中生效
            popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent_50));

            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // 填充布局
            mListView = (ListView) mView.findViewById(R.id.lv_store_popup);
            // A new adapter is made on every show call, so the list reflects the names passed this
            // time, not any earlier call.
            ChooseStoreAdapter adapter = new ChooseStoreAdapter(mContext, list);
            mListView.setAdapter(adapter);
            // The name is read from the tapped row's store_name view rather than from the list, so
            // the reported text is exactly what the adapter displayed at that position.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    L.d("fanlin", "click item:" + position);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (mPopupListener != null) {
                        TextView text = (TextView) view.findViewById(R.id.store_name);
                        mPopupListener.onPopupStoreClick("" + text.getText(), position);
                    }
                }
            });

            int[] location = new int[2];
            tv.getLocationOnScreen(location);

            // Gravity 0 with x 0 places the window by absolute screen coordinates, with its top
            // 20px below the bottom of tv; for example, tv at screen y 300 with height 48 gives y
            // 368.
            popupWindow.showAtLocation(tv, 0, 0, location[1] + tv.getHeight() + 20);
        }
    }

    /**
     * Keeps its own copy of the names, so later changes to the caller's list do not show in the
     * rows; a null list gives zero rows.
     */
    public class ChooseStoreAdapter extends BaseAdapter {
        private List<String> mListName;
        private LayoutInflater mInflater;

        public ChooseStoreAdapter(Context context, List<String> list) {
            mInflater = LayoutInflater.from(context);
            mListName = new ArrayList<String>();
            if (list != null) {
                mListName.addAll(list);
            }
        }


        @Override
        public int getCount() {
            return mListName == null ? 0 : mListName.size();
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
        public View getView(int position, View view, ViewGroup group) {
            TextView text;
            if (view == null) {
                view = mInflater.inflate(R.layout.storelist_item, null);
                text = (TextView) view.findViewById(R.id.store_name);
                view.setTag(text);
            } else {
                text = (TextView) view.getTag();
            }

            text.setText(mListName.get(position));
            return view;
        }

    }

    /**
     * Receives the tapped store name and its row position after the popup has already been
     * dismissed.
     */
    public interface OnPopupClickListener {
        void onPopupStoreClick(String cont, int position);
    }
}
