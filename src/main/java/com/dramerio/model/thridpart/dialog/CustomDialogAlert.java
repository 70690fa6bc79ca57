/*
 * Alert dialog whose title, message, colors, sizes and button labels are stored by setters and
 * applied once in onCreate through initView, initData and initEvent, so they must be set before
 * the first show. Buttons call their listener but never dismiss, so a listener has to close the
 * dialog itself, and touches outside don't cancel it. showRightButton works only after creation,
 * since it uses views found in initView.
 */
package com.dramerio.model.thridpart.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

/**
 * 自定义对话框
 */

public class CustomDialogAlert extends Dialog {
    private Context mContext;
    private String mStrLeft;
    private String mStrRight;
    private String mStrTitle;
    private String mStrMessage;
    private OnRightClickListener mOnRightClickListener;
    private OnLeftClickListener mOnLeftClickListener;
    private DialogInterface.OnClickListener mClickListener;
    private Button mBtnLeft;
    private Button mBtnRight;
    private TextView mTxtTitle;
    private TextView mTxtMessage;
    private AlertDialog.Builder mDialog;
    private View comm_button_line;
    /**
     * -1 marks "not set"; the size and color fields are read only when mCustomTitleText or
     * mCustomMessageText is true.
     */
    private float mTitleSize = -1;
    private float mMessageSize = -1;
    private int mTitleColor = -1;
    private int mMessageColor = -1;
    /**
     * Set only by the three-argument setTitle and setMessage overloads.
     */
    private boolean mCustomTitleText = false;
    private boolean mCustomMessageText = false;

    public CustomDialogAlert(Context context) {
        super(context, R.style.CustomAlertDialog);
    }

    public void setOnLeftClickListener(String buttontext, OnLeftClickListener onLeftClickListener) {
        // A null label keeps the text from the layout while the listener is still replaced.
        if (buttontext != null) {
            this.mStrLeft = buttontext;
        }
        this.mOnLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(String buttontext, OnRightClickListener onRightClickListener) {
        if (buttontext != null) {
            this.mStrRight = buttontext;
        }
        this.mOnRightClickListener = onRightClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_alert);
        setCanceledOnTouchOutside(false);
        // Order matters: initData and initEvent read the views that initView finds.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mBtnLeft = (Button) findViewById(R.id.custom_dialog_button_no);
        mBtnRight = (Button) findViewById(R.id.custom_dialog_button_yes);
        mTxtTitle = (TextView) findViewById(R.id.custom_dialog_title);
        mTxtMessage = (TextView) findViewById(R.id.custom_dialog_message);
        comm_button_line = findViewById(R.id.comm_button_line);
    }

    /**
     * Hides the left button and the divider line so the right one stands alone; calling it before
     * show() dereferences null views.
     */
    public void showRightButton() {
        mBtnLeft.setVisibility(View.GONE);
        comm_button_line.setVisibility(View.GONE);
    }

    private void initData() {
        // The title view is made visible only for a title that TextUtil.isEmpty rejects; otherwise
        // it keeps the layout's visibility.
        if (!TextUtil.isEmpty(mStrTitle)) {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(mStrTitle);
            if (mCustomTitleText) {
                mTxtTitle.setTextColor(mTitleColor);
                // textSize is taken in dip, so 16 means 16 density-independent pixels rather than
                // raw pixels.
                mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleSize);
            }
        }
        // The message only needs a non-null check; an empty string still replaces the layout text.
        if (null != mStrMessage) {
            mTxtMessage.setText(mStrMessage);
            if (mCustomMessageText) {
                mTxtMessage.setTextColor(mMessageColor);
                mTxtMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mMessageSize);
            }
        }
        if (null != mStrLeft) {
            mBtnLeft.setText(mStrLeft);
        }
        if (null != mStrRight) {
            mBtnRight.setText(mStrRight);
        }
    }

    private void initEvent() {
        this.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here; with no listener the button does nothing.
                if (null != mOnLeftClickListener) {
                    mOnLeftClickListener.onClick();
                }
            }
        });
        this.mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnRightClickListener) {
                    mOnRightClickListener.onClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        this.mStrTitle = title;
    }

    /**
     * Custom color and size are applied only together with this title, and only if it is
     * non-empty.
     */
    public void setTitle(String title, int color, float textSize) {
        this.mStrTitle = title;
        this.mTitleColor = color;
        this.mTitleSize = textSize;
        this.mCustomTitleText = true;
    }

    public void setMessage(String message) {
        this.mStrMessage = message;
    }

    public void setMessage(String message, int color, float textSize) {
        this.mStrMessage = message;
        this.mMessageColor = color;
        this.mMessageSize = textSize;
        this.mCustomMessageText = true;
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }
}
