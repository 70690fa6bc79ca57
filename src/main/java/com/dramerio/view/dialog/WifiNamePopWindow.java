/*
 * Full-screen popup that asks for a Wi-Fi name in a text field. It reports a non-empty trimmed
 * name through success, or a cancellation through fail. The constructor inflates the layout and
 * sets the window to need the soft keyboard before initView reads views from mViewContent.
 * showPopupWindow displays it, focuses the field and asks for the keyboard, and the dismiss
 * listener hides the keyboard again. Confirming with blank input shows a toast and leaves the
 * popup open.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;

public class WifiNamePopWindow extends PopupWindow implements View.OnClickListener {

    LinearLayout lay_pop;
    TextView tv_cancel;
    TextView tv_sure;
    private CallBacklistener mcallBackListener;
    RelativeLayout rel_out;
    protected Context mContext;
    protected View mViewContent;
    public final int color_tran = 0x00ffffff;
    EditText edt_wifiname;
    TextView lay_line;

    public WifiNamePopWindow(Context context) {
        super();
        this.mContext = context;
        initPop();
        initView();
        registListener();
    }

    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        rel_out = (RelativeLayout) mViewContent.findViewById(R.id.rel_out);
        // Giving the panel a listener makes it consume taps, so taps inside it do not reach
        // rel_out and cancel the popup.
        lay_pop.setOnClickListener(this);
        tv_cancel = (TextView) mViewContent.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) mViewContent.findViewById(R.id.tv_sure);
        edt_wifiname = (EditText) mViewContent.findViewById(R.id.edt_wifiname);
        lay_line = (TextView) mViewContent.findViewById(R.id.lay_line);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rel_out.setOnClickListener(this);

    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_wifiname_pop, null);
        setContentView(mViewContent);
        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(color_tran));
        // The popup needs the keyboard, and the resize mode lets the layout shrink above it so the
        // field stays visible.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every dismiss, so the keyboard is hidden whichever path closed the popup.
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                //在PopupWindow关闭的时候隐藏输入法
                ((InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edt_wifiname.getWindowToken(), 0);
            }
        });
    }

    private void registListener() {

    }

    public void setMcallBackListener(CallBacklistener onCallBackListener) {
        this.mcallBackListener = onCallBackListener;
    }

    public interface CallBacklistener {
        void success(String wifiname);

        void fail();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_pop) {
            //nothing
        } else if (id == R.id.tv_cancel) {
            dismissAsCancelled();
        } else if (id == R.id.tv_sure) {
            // Trimming means input made only of spaces counts as empty and is rejected below.
            String wifname = edt_wifiname.getText().toString().trim();
            if (TextUtils.isEmpty(wifname)) {
                Toast.makeText(mContext, R.string.view_str_261, Toast.LENGTH_SHORT).show();
                return;
            }

            // Dismissing first lets the dismiss listener hide the keyboard before success receives
            // the name.
            dismiss();
            if (mcallBackListener != null) {
                mcallBackListener.success(wifname);
            }
        } else if (id == R.id.rel_out) {
            dismissAsCancelled();
        }
    }

    /**
     * The cancel button and the outside area share this path, and both are reported as fail.
     */
    private void dismissAsCancelled() {
        dismiss();
        if (mcallBackListener != null) {
            mcallBackListener.fail();
        }
    }

    // 显示弹出窗体
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
        // The focus and keyboard request run even when the popup is already showing, so they
        // repeat on every call.
        edt_wifiname.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

    }

}
