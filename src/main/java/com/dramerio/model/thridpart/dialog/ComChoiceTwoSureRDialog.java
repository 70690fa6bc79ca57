/*
 * Two-button confirm dialog with a title, a message and sure/cancel buttons; either button reports
 * to the IchoiceCallback and then dismisses. The views are looked up in onCreate, so every setter
 * skips its work while they are still null: text, title or visibility set before the first show()
 * is dropped, and callers apply them after showing. The back key dismisses it.
 */
package com.dramerio.model.thridpart.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

public class ComChoiceTwoSureRDialog extends BaseDialog implements View.OnClickListener{
    TextView tv_remind_title;
    TextView tv_remind_info;
    TextView sureBtn;
    TextView cancelBtn;



    /**
     * Optional; when null a click only dismisses.
     */
    IchoiceCallback callback;

    public ComChoiceTwoSureRDialog(Context context) {
        super(context, R.style.DialogDefaultStyle2);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_com_choice_two_view_sure_r);
        tv_remind_title = findViewById(R.id.tv_remind_title);
        tv_remind_info = findViewById(R.id.tv_remind_info);
        sureBtn = findViewById(R.id.btn_com_sure);
        cancelBtn = findViewById(R.id.btn_com_cancel);

        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    public void setbtnText(String sure,String cancel){
        if(sureBtn!=null){
            sureBtn.setText(sure);
        }
        if(cancelBtn!=null){
            cancelBtn.setText(cancel);
        }
    }
    public void setbtnText(int sureid,int cancelid){
        if(sureBtn!=null){
            sureBtn.setText(sureid);
        }
        if(cancelBtn!=null){
            cancelBtn.setText(cancelid);
        }
    }

    public void setMsg(int msgid){
        if(tv_remind_info!=null){
            tv_remind_info.setText(msgid);
        }
    }
    public void setMsg(String msg){
        if(tv_remind_info!=null){
            tv_remind_info.setText(msg);
        }
    }
    public void setMsgCenter() {
        if (tv_remind_info != null) {
            // The cast assumes the message view sits in a LinearLayout; wrap_content plus
            // horizontal gravity centres the text block as a whole.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_remind_info.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tv_remind_info.setLayoutParams(layoutParams);
        }
    }
    public void setCustMessage(CharSequence text) {
        if(tv_remind_info != null) {
            tv_remind_info.setText(text);
            // LinkMovementMethod makes ClickableSpans in the text respond to taps, and the
            // transparent highlight keeps a tapped span from being tinted.
            tv_remind_info.setHighlightColor(Color.TRANSPARENT);
            tv_remind_info.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Overrides Dialog.setTitle(int) to fill the layout's title view instead of the window title.
     */
    @Override
    public void setTitle(int titleid){
        if(tv_remind_title!=null){
            tv_remind_title.setText(titleid);
        }
    }

    public void setTitle(String text){
        if(tv_remind_title!=null){
            tv_remind_title.setText(text);
        }
    }
    /**
     * first and second are View visibility constants for the sure and cancel buttons; when exactly
     * one stays visible, the gap view is hidden and that button gets match_parent width and weight
     * 1 so it fills the row. Other combinations only set visibility and leave the gap as it is.
     */
    public void setTwoBtnShow(int first ,int second){
        if(sureBtn!=null){
            sureBtn.setVisibility(first);
            if (first==View.VISIBLE && second==View.GONE){
                findViewById(R.id.btn_gap_id).setVisibility(View.GONE);
                LinearLayout.LayoutParams paramsRecord = (LinearLayout.LayoutParams) sureBtn.getLayoutParams();
                paramsRecord.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsRecord.weight = 1;
                sureBtn.setLayoutParams(paramsRecord);
            }
        }
        if(cancelBtn!=null){
            cancelBtn.setVisibility(second);
            if (first == View.GONE && second == View.VISIBLE) {
                findViewById(R.id.btn_gap_id).setVisibility(View.GONE);
                LinearLayout.LayoutParams paramsRecord = (LinearLayout.LayoutParams) cancelBtn.getLayoutParams();
                paramsRecord.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsRecord.weight = 1;
                cancelBtn.setLayoutParams(paramsRecord);
            }
        }
    }

    /**
     * Each branch calls back before dismiss, so the callback runs while the dialog is still
     * showing.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if(id == R.id.btn_com_sure){
            if (callback!=null){
                callback.onSureClick();
            }
            dismiss();
        }else if(id == R.id.btn_com_cancel) {
            if (callback!=null){
                callback.onCancelClick();
            }
            dismiss();
        }
    }

    public void setChoiceCallback(IchoiceCallback ischoiceCallback) {
        this.callback = ischoiceCallback;
    }

    /**
     * onSureClick and onCancelClick fire only for the matching button; dismissing with the back
     * key calls neither.
     */
    public interface IchoiceCallback{
        void onSureClick();
        void onCancelClick();
    }
}
