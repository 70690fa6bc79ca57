/*
 * Modal dialog with a number input field and two buttons whose labels and click listener come from
 * init. Call init before the dialog is first shown, because onCreate reads the stored labels
 * through initData. A null label keeps the layout's own text. After layout, the keyboard is
 * toggled for the input field. dismiss hides the keyboard before closing, and callers read the
 * typed text with getNum.
 */
package com.dramerio.model.scanoverlay.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.thridpart.dialog.BaseDialog;

public class FilterDialog extends BaseDialog {

    private Button mBtnLeft;
    private Button mBtnRight;
    private String mStrLeft;
    private String mStrRight;
    private OnButtonClickListener mOnButtonClickListener;
    private EditText etNum;

    /**
     * Only stores the values. Labels set after onCreate are not applied to the buttons, but a new
     * listener takes effect because it is read at click time.
     */
    public void init(String cancel, String ok,
                      OnButtonClickListener onButtonClickListener) {
        mStrLeft = cancel;
        mStrRight = ok;
        mOnButtonClickListener = onButtonClickListener;
    }

    public FilterDialog(Context context) {
        super(context, R.style.CustomAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mBtnLeft = findViewById(R.id.custom_dialog_button_no);
        mBtnRight = findViewById(R.id.custom_dialog_button_yes);
        etNum = findViewById(R.id.et_num);
        // Posting delays the keyboard call until the field is attached and has a window token.
        // Called directly, that token could still be null.
        etNum.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) etNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if(imm.isActive())
                    {
                        // toggleSoftInputFromWindow flips the keyboard's current state, so it
                        // shows the keyboard only if the keyboard is hidden at that moment.
                        imm.toggleSoftInputFromWindow(etNum.getWindowToken(),0,0);
                    }
                }
            }
        });
    }

    private void initData() {
        if (null != mStrLeft) {
            mBtnLeft.setText(mStrLeft);
        }
        if (null != mStrRight) {
            mBtnRight.setText(mStrRight);
        }
    }

    private void initEvent() {
        mBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null listener, the button does nothing.
                if (null != mOnButtonClickListener) {
                    mOnButtonClickListener.onLeftClick();
                }
            }
        });

        mBtnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mOnButtonClickListener) {
                    mOnButtonClickListener.onRightClick();
                }
            }
        });
    }

    /**
     * Returns the raw text, which may be empty, with no numeric parsing. It needs onCreate to have
     * run, since etNum is assigned there.
     */
    public String getNum() {
        return etNum.getText().toString();
    }

    @Override
    public void dismiss() {
        // Also relies on etNum from onCreate, so this dismiss is meant for a dialog that has been
        // shown.
        InputMethodManager imm = ((InputMethodManager) etNum.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if(imm.isActive())
        {
            // Hides the keyboard before the window closes, using the field's application window
            // token.
            imm.hideSoftInputFromWindow(etNum.getApplicationWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * init maps its cancel label to the left button and its ok label to the right button.
     */
    public interface OnButtonClickListener {
        public void onLeftClick();

        public void onRightClick();
    }

}
