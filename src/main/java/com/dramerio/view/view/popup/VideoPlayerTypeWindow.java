/*
 * Shows a bottom sheet across the full screen width, 98 dp tall, with a cancel button, and dims
 * the hosting activity while it is open. Showing sets the activity window alpha to 0.4, and both
 * hidePopupWindow and the dismiss listener set it back to 1.0.
 */
package com.dramerio.view.view.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.frame.lib.utils.DensityUtil;
import com.dramerio.library.view.R;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;

public class VideoPlayerTypeWindow extends com.dramerio.model.thridpart.popup.BasePopupWindow implements View.OnClickListener{
    private TextView btn_com_cancel;
    private ArrayList<TreeBean> userlist = new ArrayList<>();

    public VideoPlayerTypeWindow(Context context) {
        super(context);
        initPopup();
        initView();
    }

    private void initPopup() {
        mViewContent = View.inflate(mContext, R.layout.pop_video_player_type, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // dpTopx converts 98 dp to pixels for the height; the width is the display width, read
        // through a cast that requires mContext to be an Activity.
        makePopupWindow(dm.widthPixels, DensityUtil.dpTopx(mContext, 98), false);
        // The listener restores full opacity even when the window closes without going through
        // hidePopupWindow.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext,1.0f,false);
            }
        });
    }

    private void initView() {
        btn_com_cancel=mViewContent.findViewById(R.id.cancel_tv);
        btn_com_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(R.id.cancel_tv==v.getId()){
            hidePopupWindow();
        }
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            backgroundAlpaha(mContext,0.4f,false);
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            backgroundAlpaha(mContext,1.0f,false);
            mPopupWindow.dismiss();
        }
    }

    /**
     * Changes the alpha of the whole activity window, not just the area behind the popup; it does
     * nothing for a null or non-Activity context. FLAG_DIM_BEHIND is only added when isOnFocus is
     * true, and every call in this class passes false.
     */
    public void backgroundAlpaha(Context mContext, float alpha, boolean isOnFocus) {
        if (mContext != null) {
            if (mContext instanceof Activity) {
                final Activity activity = (Activity) mContext;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = alpha;
                if (isOnFocus) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                activity.getWindow().setAttributes(lp);
            }
        }
    }
}
