/*
 * Shows a four-option player mode menu below an anchor view, right-aligned to it, using a layout
 * and four option ids supplied by the caller. Each option calls the matching FPoupCallBack method
 * (bnt1 to bnt4) and then closes the menu. The option matching the current playerMode text is
 * colored to mark it. The window is held statically, so the static popupWindowClose closes the
 * menu that was shown last.
 */
package com.dramerio.view.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.frame.lib.modle.FPoupCallBack;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;

public class PlayerHistorySelectorPopupWindow {
    /**
     * Static and replaced on every showMeum call, so only the latest menu can be closed through
     * this class.
     */
    private static PopupWindow popupWindow;
    private static PlayerHistorySelectorPopupWindow sharedInstance;
    private View view;

    public static PlayerHistorySelectorPopupWindow getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new PlayerHistorySelectorPopupWindow();
        }
        return sharedInstance;
    }

    /**
     * The layout must contain all four ids, and playerMode must be non-null. Options 1 to 4 pair
     * with the all, cloud, NVR and SD mode strings in that order, and the option that gets
     * highlighted must be a TextView.
     */
    public void showMeum(Context mContext, final View parent, int layoutResId, int rl1_ResId, int rl2_ResId,
                         int rl3_ResId, int rl4_ResId, String playerMode, final FPoupCallBack fcb) {
        LayoutInflater localInflater = (LayoutInflater) NewBaseApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = localInflater.inflate(layoutResId, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(rl1_ResId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fcb.bnt1();
                popupWindowClose();
            }
        });

        view.findViewById(rl2_ResId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fcb.bnt2();
                popupWindowClose();
            }
        });

        view.findViewById(rl3_ResId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fcb.bnt3();
                popupWindowClose();
            }
        });

        view.findViewById(rl4_ResId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fcb.bnt4();
                popupWindowClose();
            }
        });

        // A tap on the menu background closes it without calling any callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowClose();
            }
        });

        popupWindow.setFocusable(true);

        // Clear the default translucent background
        ColorDrawable cd = new ColorDrawable(Color.argb(0, 0, 0, 0));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);

        // Displaying the popup below the parent view, aligned to its right edge
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Right-aligns the menu with parent. The view is measured here so that getMeasuredWidth
        // holds its content width before showAtLocation. With parent at x=500, width 100 and
        // measured width 80, x=520.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0]+parent.getWidth()-view.getMeasuredWidth(), location[1]+parent.getHeight());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Runs after the menu is shown. It compares playerMode with the mode strings from
        // mContext; for example, a mode equal to the store_player_cloud string colors option 2.
        // When none match, nothing is highlighted.
        if (playerMode.equals(mContext.getString(R.string.store_player_all))) {
            TextView tv = ((TextView) view.findViewById(rl1_ResId));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.yellowFF860D));

        } else if (playerMode.equals(mContext.getString(R.string.store_player_cloud))){
            TextView tv = ((TextView) view.findViewById(rl2_ResId));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.yellowFF860D));
        } else if (playerMode.equals(mContext.getString(R.string.store_player_nvr))){
            TextView tv = ((TextView) view.findViewById(rl3_ResId));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.yellowFF860D));
        } else if (playerMode.equals(mContext.getString(R.string.store_player_sd))){
            TextView tv = ((TextView) view.findViewById(rl4_ResId));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.yellowFF860D));
        }
    }

    /**
     * 关闭窗口
     */
    public static void popupWindowClose() {
        // Does nothing before the first showMeum call. Being static, it can be called without an
        // instance.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
