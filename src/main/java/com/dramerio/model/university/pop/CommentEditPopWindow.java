/*
 * Full-width popup with a multi-line text box and a confirm button, placed above an anchor view
 * and kept above the soft keyboard. A global-layout listener measures the keyboard height from the
 * visible window frame and lifts the popup by that height plus mHeight dp. show() displays the
 * popup, dims the activity window, focuses the input and opens the keyboard after a short delay.
 * On dismissal the dimming is undone and the remaining text is reported. Confirming with empty
 * text shows a toast and keeps the popup open; otherwise the text goes to the listener, the box is
 * cleared and the popup closes.
 */
package com.dramerio.model.university.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.university.R;
import com.dramerio.play.support.L;

public class CommentEditPopWindow extends PopupWindow{
    private Activity mActivity;
    private View mView ;
    private EditText mEditInput;
    private TextView mTxtComfrim;
    private OnEditPopupWindowListener mWindowListener;
    private View mParentView;
    /**
     * Holds the activity window attributes; show() and the dismiss listener both read and write
     * alpha through it.
     */
    private WindowManager.LayoutParams params;

    //popupwindow的高度
    public static int mHeight = 110;

    public CommentEditPopWindow(Activity act, View parentView, OnEditPopupWindowListener listener) {

        mActivity = act;
        mParentView = parentView;
        mView = LayoutInflater.from(act).inflate(R.layout.comment_edit_pop_window, null);
        mEditInput = (EditText) mView.findViewById(R.id.edit_popupwindow_input);
        // Together with the next two calls, this lets text wrap across lines instead of scrolling
        // sideways.
        mEditInput.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        mEditInput.setSingleLine(false);
        mEditInput.setHorizontallyScrolling(false);
        mEditInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //r will be populated with the coordinates of your view that area still visible.
                Rect r = new Rect();
                // The visible frame shrinks while the keyboard is up, so r.bottom falls below the
                // root view's height.
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int height = mActivity.getWindow().getDecorView().getRootView().getHeight();
                int width = mActivity.getWindow().getDecorView().getRootView().getWidth();
                // Example: a root height of 2000 px and an r.bottom of 1200 give a heightDiff of
                // 800, the space taken below the visible frame.
                int heightDiff = height - r.bottom;
                L.d("_fanlin", width + "*" + height + ", Keyboard Size: " + heightDiff);
                // The y offset is relative to mParentView. For example, 110 dp at density 3 is 330
                // px, so with a heightDiff of 800 the offset is -1130 and the popup sits above the
                // keyboard.
                CommentEditPopWindow.this.update(mParentView, 0, -DPUtils.dp2px(mActivity, mHeight)-heightDiff, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }

        });
        mWindowListener = listener;
        mTxtComfrim = (TextView) mView.findViewById(R.id.edit_popupwindow_comfirm);
        mTxtComfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a length of zero is rejected, so text made only of whitespace passes.
                if (mEditInput.getText().length() <= 0)
                {
                    Toast.makeText(mActivity, R.string.edit_popupwindow_toast, Toast.LENGTH_SHORT).show();
                }else {

                    // With no listener the text is neither delivered nor cleared, but the popup
                    // still closes.
                    if (mWindowListener != null)
                    {
                        mWindowListener.onConfirm(mEditInput.getText().toString());
                        // The box is cleared before dismiss, so the onDismiss callback set in
                        // show() reports an empty string after a confirm.
                        mEditInput.setText("");
                    }
                    // The keyboard is hidden with the clicked view's window token before
                    // dismissal.
                    exitPopFunc(v);
                }
            }
        });

        // 设置popupwindow的View
        setOutsideTouchable(true);
        setContentView(mView);
        // Wrap-content height and match-parent width, the same sizes the layout listener passes to
        // update.
        setHeight(LayoutParams.WRAP_CONTENT);
        setWidth(LayoutParams.MATCH_PARENT);
        // 设置popupwindow弹出窗体可点击
        setFocusable(true);
//        popupwindow的背景透明度
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        // 设置popupwindow弹出窗体动画效果
        setAnimationStyle(R.style.CustPopupWindoAnimStyeAlpha);
    }

    /**
     * Replaces any existing input filters with a single length filter counted in chars.
     */
    public void setEditInputLength(int maxLength){
        if (mEditInput != null ){
            mEditInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * content must be non-null, because its length is used to put the cursor at the end of the new
     * text.
     */
    public void setEditInputContent(String content){
        if (mEditInput != null){
            mEditInput.setText(content);
            mEditInput.setSelection(content.length());
        }
    }

    public void show()
    {
        // Anchored below mParentView, then shifted up by mHeight dp converted to pixels. The
        // layout listener later adds the keyboard height to this offset.
        showAsDropDown(mParentView, 0, -DPUtils.dp2px(mActivity, mHeight));
        // Dims the whole activity window to 70% while the popup shows; the dismiss listener
        // restores alpha to 1.
        params=mActivity.getWindow().getAttributes();
//        popupwindow弹出时其他地方的透明度
        params.alpha = 0.7f;
        mActivity.getWindow().setAttributes(params);
        // Each show installs a new dismiss listener, replacing the previous one.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                params = mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
                if (mWindowListener != null)
                {
                    // Reports the text left in the box: empty after a confirm, or the typed draft
                    // if the popup closed another way.
                    mWindowListener.onDismiss(mEditInput.getText().toString());
                }

            }
        });

        // Focus is requested first because showSoftInput acts on the view that receives input.
        mEditInput.setFocusable(true);
        mEditInput.setFocusableInTouchMode(true);
        mEditInput.requestFocus();
        android.os.Handler handler = new Handler();
        // Deferred by 50 ms so the keyboard request comes after the popup has been shown.
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputManager != null)
                    inputManager.showSoftInput(mEditInput,0);
            }

        }, 50);

        // On release, the back key hides the keyboard and dismisses. Returning false leaves the
        // event to other handlers as well.
        mEditInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        exitPopFunc(v);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Dismissing fires the onDismiss listener installed by show().
     */
    private void exitPopFunc(View v)
    {
        InputMethodManager inputManager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),0);
        dismiss();
    }

    /**
     * onConfirm receives non-empty text from the confirm button. onDismiss receives the box
     * contents whenever the popup closes, including right after onConfirm.
     */
    public interface OnEditPopupWindowListener{
        public void onConfirm(String inputStr);
        public void onDismiss(String inputStr);
    }

}
