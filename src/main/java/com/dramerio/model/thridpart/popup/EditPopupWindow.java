package com.dramerio.model.thridpart.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.DPUtils;

/**
 * Input bar popup that floats above the soft keyboard. The constructor sets up a multi-line field
 * and a confirm button, and adds a global layout listener that moves the popup whenever the
 * visible area changes. show() places it over the parent view, dims the activity window to 0.7
 * alpha, restores full alpha on dismiss, and focuses the field. Confirm shows a toast when the
 * field is empty and otherwise passes the text to the listener, leaving the popup open.
 */
public class EditPopupWindow extends PopupWindow {
    private View mParentView;
    private Activity mActivity;
    private View mView;
    private EditText mEditInput;
    private TextView mTxtComfrim;
    /**
     * Static and public, so a change affects every instance; it is passed to dp2px as the popup's
     * offset.
     */
    public static int mHeight = 40;
    private WindowManager.LayoutParams params;

    public EditPopupWindow(final Activity activity, View mParentView, final OnEditPopupWindowListener listener) {
        this.mActivity = activity;
        this.mParentView = mParentView;
        mView = LayoutInflater.from(this.mActivity).inflate(R.layout.edit_popup_window, null);
        mEditInput = (EditText) mView.findViewById(R.id.edit_popupwindow_input);
        mEditInput.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);// 多行
        mEditInput.setSingleLine(false); // 不强制单行
        mEditInput.setHorizontallyScrolling(false); // 不允许水平滚动
        mEditInput.setHint(this.mActivity.getResources().getString(R.string.edit_popupwindow_hint));
        // Runs on every layout pass of the field, so the position follows the keyboard as it
        // opens, closes or changes height.
        mEditInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // 获取当前窗口的可视区域
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
                int width = mActivity.getWindow().getDecorView().getRootView().getWidth();
                // 根视图高度减去可视区域底部，即键盘所占高度
                int heightDifference = screenHeight - r.bottom;
                L.d("editlog", width + "" + "*" + screenHeight + ", Keyboard Size: " + heightDifference);
                // 让弹窗停在键盘上方
                update(mParentView, 0, -heightDifference - DPUtils.dp2px(mActivity, mHeight), -1, -2);
            }
        });
        mTxtComfrim = (TextView) mView.findViewById(R.id.edit_popupwindow_comfirm);

        mTxtComfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; whitespace alone counts as content.
                if (mEditInput.getText().length() <= 0) {
                    Toast.makeText(activity, R.string.edit_popupwindow_toast, Toast.LENGTH_SHORT).show();
                } else {
                    // The popup is not dismissed here, so the caller decides when to close it.
                    listener.onConfirm(mEditInput.getText().toString());
                }
            }
        });

        setOutsideTouchable(true);
        setContentView(mView);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 实例化一个半透明黑色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
    }

    public void show() {
        // The negative offset moves the popup up from the anchor's bottom edge by dp2px(mHeight).
        this.showAsDropDown(mParentView, 0, -DPUtils.dp2px(mActivity, mHeight));
        params = mActivity.getWindow().getAttributes();
        params.alpha = 0.7f;
        mActivity.getWindow().setAttributes(params);
        // Set on every show, replacing the earlier listener, so full window alpha is restored
        // whenever this popup closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                params = mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
            }
        });
        mEditInput.setFocusable(true);
        mEditInput.setFocusableInTouchMode(true);
        mEditInput.requestFocus();
    }

    public interface OnEditPopupWindowListener {
        void onConfirm(String content);
    }
}
