/*
 * Builds a two-button confirmation dialog from values that callers store through setters before
 * the dialog is first shown. onCreate inflates the layout, then initView, initData and initEvent
 * run in that order, so every view reference exists before any data or listener is applied to it.
 * Because initData runs only during onCreate, setter calls made after the first show do not reach
 * the views. Button clicks go to the caller's listeners and never dismiss the dialog on their own.
 */
package com.dramerio.model.thridpart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

public class CustomDialogCommon extends Dialog {
    /**
     * View references that initView fills; they stay null until onCreate runs.
     */
    private TextView mTxtTitle, mTxtMessage;
    private Button mBtnLeft, mBtnRight;

    private OnLeftClickListener mOnLeftClickListener;
    private OnRightClickListener mOnRightClickListener;
    private String mStrTitle, mStrLeft, mStrRight;
    private CharSequence mStrMessage;
    /**
     * Display settings that initData reads once; the defaults show a title only if one is set, and
     * show both buttons.
     */
    private boolean isShowDefaultTitle = false;
    private boolean isShowNoButton = true;
    private boolean isShowYesButton = true;
    /**
     * Colors start at -1 but are applied only when the matching mCustom flag is true, so the
     * placeholder never reaches a view.
     */
    private int mTitleColor = -1;
    private int mMessageColor = -1;
    private boolean mCustomTitleText = false;
    private boolean mCustomMessageText = false;
    private boolean mCustomMessageLink = false;

    public CustomDialogCommon(Context context) {
        super(context, R.style.CustomAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_common);
        // Touches outside the dialog do not close it, so the user has to choose a button.
        setCanceledOnTouchOutside(false); //点击外部区域是否关闭
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mBtnLeft = (Button) findViewById(R.id.custom_dialog_button_no);
        mBtnRight = (Button) findViewById(R.id.custom_dialog_button_yes);
        mTxtTitle = (TextView) findViewById(R.id.custom_dialog_title);
        mTxtMessage = (TextView) findViewById(R.id.custom_dialog_message);
    }

    private void initData() {
        // The default-title flag wins over any text set by setTitle: it only makes the title view
        // visible, keeping the layout's own text and color.
        if (isShowDefaultTitle) { // 默认标题内容
            mTxtTitle.setVisibility(View.VISIBLE);
        } else if (!TextUtil.isEmpty(mStrTitle)) {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(mStrTitle);
            if (mCustomTitleText){
                mTxtTitle.setTextColor(mTitleColor);
            }
        }
        // With no message set, the message view keeps the layout's text.
        if ( mStrMessage != null ) {
            mTxtMessage.setText( mStrMessage );
            if (mCustomMessageText){
                mTxtMessage.setTextColor(mMessageColor);
            }
            // LinkMovementMethod makes link spans in the CharSequence clickable, and the
            // transparent highlight hides the tint that would otherwise cover a pressed link.
            if( mCustomMessageLink ) {
                mTxtMessage.setHighlightColor( Color.TRANSPARENT );
                mTxtMessage.setMovementMethod( LinkMovementMethod.getInstance() );
            }
        }
        if ( mStrLeft != null ) {
            mBtnLeft.setText( mStrLeft );
        }
        if ( mStrRight != null ) {
            mBtnRight.setText( mStrRight );
        }
        // line2 is the divider between the two buttons; hiding either button also hides it, so a
        // single button has no divider beside it.
        View line2 = findViewById(R.id.custom_dialog_line2);
        if (!isShowNoButton) {
            mBtnLeft.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        if (!isShowYesButton) {
            mBtnRight.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // 左按钮
         mBtnLeft.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick( View v ) {
                 if ( mOnLeftClickListener != null ) {
                     mOnLeftClickListener.onClick();
                 }
             }
         } );
        // 右按钮
         mBtnRight.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (mOnRightClickListener != null) {
                     mOnRightClickListener.onClick();
                 }
             }
         } );
    }

    /**
     * 默认标题
     */
    public void setShowDefaultTitle(boolean isShowDefaultTitle) {
        this.isShowDefaultTitle = isShowDefaultTitle;
    }

    /** 是否显示左按钮 */
    public void setShowNoButton(boolean b) {
        this.isShowNoButton = b;
    }

    /** 是否显示右按钮 */
    public void setShowYesButton(boolean b) {
        this.isShowYesButton = b;
    }

    /** 默认标题 */
    public void setTitle( String title ) {
        mStrTitle = title;
    }
    /** 自定义标题，加色*/
    public void setTitle( String title, int titleColor) {
        mStrTitle = title;
        mTitleColor = titleColor;
        mCustomTitleText = true;
    }
    /** 默认信息内容 */
    public void setMessage( String message ) {
        mStrMessage = message;
    }
    /** 自定义信息内容, 加色*/
    public void setMessage( String message, int messageColor) {
        mStrMessage = message;
        mMessageColor = messageColor;
        mCustomMessageText = true;
    }
    /** 自定义信息内容, 文本包含超链接 */
    public void setCustMessage( CharSequence message ) {
        mStrMessage = message;
        mCustomMessageLink = true;
    }
    /** 左按钮事件 */
    public void setOnLeftClickListener(String text, OnLeftClickListener l ) {
        if ( text != null ) {
            mStrLeft = text;
        }
        mOnLeftClickListener = l;
    }
    public interface OnLeftClickListener {
        public void onClick();
    }
    /** 右按钮事件 */
    public void setOnRightClickListener(String text, OnRightClickListener l ) {
        if ( text != null ) {
            mStrRight = text;
        }
        mOnRightClickListener = l;
    }
    public interface OnRightClickListener {
        public void onClick();
    }
}
