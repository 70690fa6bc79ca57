/*
 * Lists phone numbers in a bottom popup and reports the one tapped. Each constructor stores the
 * context in this class's own mContext field before initPopup, which inflates the layout and sizes
 * the window to the display width and the height minus the status bar. The adapter is created
 * next, and initViews binds it, wires cancel and outside to dismissal, and makes the window
 * focusable and outside-touchable. A list tap passes the item string to the OnItemClickListener,
 * if one is set, and then dismisses. updatePhoneList replaces the contents later.
 */
package com.dramerio.view.view.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.view.adapter.PlayerCallManagerPopupWindowAdapter;

import java.util.List;

public class PlayerCallManagerPopupWindow extends BasePopupWindow implements
        View.OnClickListener {

    private Context mContext;
    private PlayerCallManagerPopupWindowAdapter mAdapter;

    private ListView mListView;
    private TextView mTxtCancel;

    private OnItemClickListener mListener;

    public PlayerCallManagerPopupWindow(Context context) {
        super(context);

        // This assignment must come before initPopup, which reads this field. The context must be
        // an Activity, or the cast in initPopup throws ClassCastException.
        mContext = context;
        initPopup();
        // This constructor passes a null list, leaving updatePhoneList to supply the numbers.
        mAdapter = new PlayerCallManagerPopupWindowAdapter(mContext, null);

        initViews();
    }

    public PlayerCallManagerPopupWindow(Context context, List<String> list) {
        super(context);

        mContext = context;
        initPopup();
        mAdapter = new PlayerCallManagerPopupWindowAdapter(mContext, list);

        initViews();
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.player_v3_popup_call_manager, null);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // For example, a 1080x1920 display with a 72-pixel status bar gives a 1080x1848 window.
        makePopupWindow(metrics.widthPixels, metrics.heightPixels - getStatusBarHeight(), false);
    }

    private void initViews() {
        mViewContent.findViewById(R.id.player_v3_popup_call_manager_cancel).setOnClickListener(this);
        mViewContent.findViewById(R.id.player_v3_popup_call_manager_outside).setOnClickListener(this);

        mListView = (ListView) mViewContent.findViewById(R.id.player_v3_popup_call_manager_listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The adapter item is cast to String, so the adapter must hold strings.
                    mListener.onItemClick((String) mAdapter.getItem(position));
                }
                // The window is dismissed even when no listener is set.
                mPopupWindow.dismiss();
            }
        });

        // A style of 0 turns the show and dismiss animation off.
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and outside views are registered with this listener, so any click here
        // just dismisses.
        mPopupWindow.dismiss();
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null
                && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void updatePhoneList(List<String> list) {
        // The adapter is reused and the popup can stay open while its list is replaced.
        mAdapter.updateAdapter(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    /**
     * This is an abstract class rather than an interface, so callers subclass it, usually
     * anonymously.
     */
    public static abstract class OnItemClickListener {
        public abstract void onItemClick(String tel);
    }

}
