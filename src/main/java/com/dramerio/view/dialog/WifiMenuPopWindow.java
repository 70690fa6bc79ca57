/*
 * Full-screen transparent popup menu offering restart, a network-line option and cancel, each
 * reported to an optional CallBacklistener. The constructor inflates the layout and configures the
 * window before initView looks up views, because initView reads mViewContent. Every action
 * dismisses the popup first and then calls the matching listener method. Tapping the outer area
 * counts as cancel, while taps on the inner panel are swallowed.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;

public class WifiMenuPopWindow extends PopupWindow implements View.OnClickListener {

    LinearLayout lay_pop;
    TextView tv_cancel;
    TextView tv_restart;
    TextView tv_netline;
    private CallBacklistener mcallBackListener;
    RelativeLayout rel_out;
    protected Context mContext;
    protected View mViewContent;
    /**
     * Alpha is 0, so the window background is invisible and only the layout's own drawing shows.
     */
    public final int color_tran = 0x00ffffff;

    public WifiMenuPopWindow(Context context) {
        super();
        this.mContext = context;
        initPop();
        initView();
        registListener();
    }

    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        rel_out = (RelativeLayout) mViewContent.findViewById(R.id.rel_out);
        // Giving the panel a listener makes it consume taps, so they do not fall through to
        // rel_out and cancel the menu.
        lay_pop.setOnClickListener(this);
        tv_cancel = (TextView) mViewContent.findViewById(R.id.tv_cancel);
        tv_restart = (TextView) mViewContent.findViewById(R.id.tv_restart);
        tv_netline = (TextView) mViewContent.findViewById(R.id.tv_netline);
        tv_cancel.setOnClickListener(this);
        tv_restart.setOnClickListener(this);
        tv_netline.setOnClickListener(this);
        rel_out.setOnClickListener(this);
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_wifimenu_pop, null);
        setContentView(mViewContent);
        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(color_tran));

    }

    private void registListener() {

    }

    public void setMcallBackListener(CallBacklistener onCallBackListener) {
        this.mcallBackListener = onCallBackListener;
    }

    public interface CallBacklistener {
        void restart();

        void goNetLine();

        void cancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_pop) {
            //nothing
        } else if (id == R.id.tv_cancel) {
            dismissAsCancelled();
        } else if (id == R.id.tv_netline) {
            dismiss();
            // The listener is optional; with none set, the popup only closes.
            if(mcallBackListener!=null){
                mcallBackListener.goNetLine();
            }
        } else if (id == R.id.tv_restart) {
            dismiss();
            if(mcallBackListener!=null){
                mcallBackListener.restart();
            }
        } else if (id == R.id.rel_out) {
            dismissAsCancelled();
        }
    }

    private void dismissAsCancelled(){
        dismiss();
        if(mcallBackListener!=null){
            mcallBackListener.cancel();
        }
    }
    // 显示弹出窗体
    public void showPopupWindow(View parent, boolean needRefresh) {
        // Guards against showing the same window twice. NO_GRAVITY at offset 0,0 with the
        // full-size layout covers the parent's window.
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

}
