/*
 * An input popup with one multi-line EditText, 11/16 of the screen wide and as tall as its
 * content. showPopupWindow places it below an anchor view with right edges aligned and dims the
 * host Activity window to 0.5. Any dismissal restores the window to 1.0 and closes the keyboard.
 * Pressing the keyboard's Done key with non-blank text dismisses the popup, then passes the
 * trimmed text to the ClosePopClickListener.
 */
package com.dramerio.model.thridpart.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;

public class ShowEditTextPopWindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mViewContent;
    /**
     * Alpha 0, so the background drawable set on the window is invisible.
     */
    public final int color_tran = 0x00FFFFFF;

    LinearLayout lay_pop;
    EditText edittext;
    GuiderBean bean;

    public ShowEditTextPopWindow(Context context) {
        mContext = context;
        initPop();
        initView();
        registListener();
    }

    private void initView() {

        // Resize mode lets the window adjust when the soft keyboard opens over it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        lay_pop.setOnClickListener(this);

        edittext = mViewContent.findViewById(R.id.edittext);
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.setHorizontallyScrolling(false);
        // With horizontal scrolling off and no line limit, long input wraps onto as many lines as
        // needed.
        edittext.setMaxLines(Integer.MAX_VALUE);
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank or whitespace-only text returns true, which consumes Done and keeps the
                // popup open. Otherwise the popup closes before editSure runs, and the method
                // falls through to return false. Other actions also return false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String text = edittext.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        return true;                            //表示事件已经被处理
                    }
                    if (!TextUtils.isEmpty(text) ) {
                        KeyBoardUtils.closeKeybord(edittext, mContext);
                        dismiss();
                        if (null != popClickListener) {
                            popClickListener.editSure(text);
                        }
                    }
                }
                return false;
            }
        });
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_edittext, null);
        setContentView(mViewContent);
        // Integer arithmetic: a 1080px-wide screen gives 1080 * 11 / 16 = 742.
        setWidth(ScreenUtils.getScreenWidth(mContext) * 11 / 16);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take keyboard input; outside touches can dismiss the
        // window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 这里面执行的代码，则是popupWindow在消失的时候，给屏幕设置了透明度为1.0的操作
                backgroundAlpaha(mContext, 1.0f);
                // Runs on every dismissal path, including taps outside, so the keyboard never
                // outlives the popup.
                KeyBoardUtils.closeKeybord(edittext, mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lay_pop) {
        }
    }

    /**
     * The content is measured to get its width. x is the anchor's right edge minus that width, and
     * y is the anchor's bottom. Example: an anchor at (400, 100), 200 wide and 80 tall, with
     * content 300 wide gives (300, 180). Calling while showing does nothing.
     */
    public void showPopupWindow(View parent, boolean isGuide) {

        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            backgroundAlpaha(mContext, 0.5f);
            mViewContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int startp = mViewContent.getMeasuredWidth();
            int endp = mViewContent.getMeasuredHeight();

            int[] arr1 = new int[2];
            parent.getLocationOnScreen(arr1);
            showAtLocation(parent, Gravity.NO_GRAVITY, arr1[0] + parent.getWidth() - startp, arr1[1] + parent.getHeight());

        }
    }


    /**
     * Changes the alpha of the whole Activity window: 0.5 while shown, 1.0 on dismiss.
     * Non-Activity contexts are ignored. FLAG_DIM_BEHIND is added on every call.
     */
    public void backgroundAlpaha(Context context, float bgAlpha) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    ClosePopClickListener popClickListener;

    public void setCallBackListener(ClosePopClickListener callBackListener) {
        popClickListener = callBackListener;
    }

    public interface ClosePopClickListener {
        void editSure(String text);
    }

    /**
     * Clears first, so a null or empty content leaves the field blank rather than keeping old
     * text.
     */
    public void setEditText(String content) {
        edittext.setText("");
        if (!TextUtils.isEmpty(content)) {
            edittext.setText(content);
        }
    }

    private void registListener() {

    }

    /**
     * toggleSoftInput flips the keyboard state, so it shows the keyboard if hidden and hides it if
     * shown.
     */
    private void autoFocus() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void autoHide() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
