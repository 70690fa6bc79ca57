/*
 * Popup window that shows one line of message text, sized to its content and closed by a touch
 * outside it. The constructor inflates the layout and sets the window options. Callers then set
 * the text with updateMsg and show the window through the inherited PopupWindow methods.
 */
package com.dramerio.storemanager.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.storemanager.R;

public class AnalysisPop extends PopupWindow {
    private View view;
    private Context mContext;
    private TextView mTextView;

    public AnalysisPop(Context context) {
        super(context);
        mContext = context;
        initalize();
    }

    private void initalize() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_analysis_layout, null);
        mTextView = (TextView) view.findViewById(R.id.msg_tv);
        setContentView(view);
        initWindow();
    }

    private void initWindow() {
        mContext.getResources().getDisplayMetrics();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable, here fully transparent, is what lets PopupWindow treat outside
        // touches and the back key as dismissal on older platform releases.
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void updateMsg(String msg) {
        if (mTextView != null) {
            mTextView.setText(msg);
        }
    }
}
