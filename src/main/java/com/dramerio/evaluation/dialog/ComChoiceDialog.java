/*
 * Shows a two-button dialog with a message and a checkbox, and reports which button was pressed
 * together with the checkbox state. The views are looked up in onCreate, so the text and
 * visibility setters only take effect once the dialog has been created, normally during show().
 * Called earlier, their null checks turn them into silent no-ops. A click on either button first
 * notifies the registered IchoiceCallback, if there is one, and then dismisses the dialog.
 */
package com.dramerio.evaluation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.dialog.BaseDialog;

public class ComChoiceDialog extends BaseDialog implements View.OnClickListener{
    TextView            sureBtn;
    TextView            cancelBtn;
    TextView            tv_remind_info;
    CheckBox btn_com_not_remind;
    RelativeLayout             ll_btn_com_content;

    public ComChoiceDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_com_choice_evaluation);

        // These assignments are the only place the view fields are set. Every setter below checks
        // for null because it may run before this method.
        tv_remind_info = (TextView) findViewById(R.id.tv_remind_info);
        ll_btn_com_content = (RelativeLayout) findViewById(R.id.ll_btn_com_content);
        sureBtn = (TextView) findViewById(R.id.btn_com_sure);
        cancelBtn = (TextView) findViewById(R.id.btn_com_cancel);
        btn_com_not_remind = (CheckBox) findViewById(R.id.btn_com_not_remind);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }


    public void setbtnText(String sure, String cancel) {
        if(null != sureBtn){
            sureBtn.setText(sure);
        }
        if(null != cancelBtn){
            cancelBtn.setText(cancel);
        }
    }

    /**
     * Resource-id overload: the int goes to TextView.setText(int), so it must be a string resource
     * id, not a number to display. setMsg(int) and setCheckBtnText(int) follow the same rule.
     */
    public void setbtnText(int sure, int cancel) {
        if(null != sureBtn){
            sureBtn.setText(sure);
        }
        if(null != cancelBtn){
            cancelBtn.setText(cancel);
        }
    }

    public void setMsg(int content) {
        if(null != tv_remind_info){
            tv_remind_info.setText(content);
        }
    }

    public void setMsg(String content) {
        if(null != tv_remind_info){
            tv_remind_info.setText(content);
        }
    }


    /**
     * Takes View visibility constants (VISIBLE, INVISIBLE, GONE) for each button separately.
     * setAllBtnShow hides the whole button container instead.
     */
    public void setTwoBtnShow(int visibilitySure,int visibilityCancel) {
        if(null != sureBtn){
            sureBtn.setVisibility(visibilitySure);
        }
        if(null != cancelBtn){
            cancelBtn.setVisibility(visibilityCancel);
        }
    }

    public void setCheckBtnText(String checkBtnText){
        if(null != btn_com_not_remind){
            btn_com_not_remind.setText(checkBtnText);
        }
    }
    public void setCheckBtnText(int checkBtnText){
        if(null != btn_com_not_remind){
            btn_com_not_remind.setText(checkBtnText);
        }
    }

    public void setCheckBtnShow(int visibility){
        if(null != btn_com_not_remind){
            btn_com_not_remind.setVisibility(visibility);
        }
    }

    public void setAllBtnShow(int visibility){
        if(null != ll_btn_com_content){
            ll_btn_com_content.setVisibility(visibility);
        }
    }

    public void setRemindInfoGravity(int gravity) {
        if(null != tv_remind_info){
            tv_remind_info.setGravity(gravity);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_com_sure) {
            if (null != callback) {
                // Clicks only arrive after onCreate has assigned the views, so the checkbox is set
                // here. Its checked state is read at the moment of the click and handed to the
                // callback.
                callback.onSureClick(btn_com_not_remind.isChecked());
            }
            // Dismisses whether or not a callback is registered, and only after the callback has
            // returned.
            dismiss();

        } else if (id == R.id.btn_com_cancel) {
            if (null != callback) {
                callback.onCancelClick(btn_com_not_remind.isChecked());
            }
            dismiss();

        }
    }

    /**
     * Optional. When it is left null, both buttons just dismiss the dialog.
     */
    IchoiceCallback callback;


    public void setChoiceCallback(IchoiceCallback callback) {
        this.callback = callback;
    }

    /**
     * Both methods receive the checkbox's checked state as it was when the button was pressed.
     */
    public interface IchoiceCallback {
        void onSureClick(boolean checked);

        void onCancelClick(boolean checked);

    }
}
