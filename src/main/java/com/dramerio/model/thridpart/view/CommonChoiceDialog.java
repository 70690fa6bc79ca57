/*
 * Shows a dismissible confirmation dialog with a message, a confirm button and a "do not remind"
 * checkbox. Tapping confirm reports the checkbox state to a registered callback and then closes
 * the dialog. Each setter checks its view for null and silently does nothing until onCreate has
 * inflated the layout, which Android runs on the first show. Text and visibility therefore have to
 * be set after the dialog has been shown.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.dialog.BaseDialog;

public class CommonChoiceDialog extends BaseDialog implements View.OnClickListener {

    TextView tv_remind_info;
    TextView sureBtn;
    CheckBox btn_com_not_remind;
    IchoiceCallback callback;

    public CommonChoiceDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_choice_view);
        tv_remind_info = findViewById(R.id.tv_remind_info);
        sureBtn = findViewById(R.id.btn_com_sure);
        btn_com_not_remind = findViewById(R.id.btn_com_not_remind);
        // Only the confirm button gets a listener; the checkbox keeps its own toggle behaviour and
        // is read only when confirm is pressed.
        sureBtn.setOnClickListener(this);
    }

    public void setbtnText(String str) {
        if(sureBtn != null){
            sureBtn.setText(str);
        }
    }

    public void setbtnText(int res) {
        if(sureBtn != null){
            sureBtn.setText(res);
        }
    }

    public void setMsg(int res){
        if(tv_remind_info != null){
            tv_remind_info.setText(res);
        }
    }

    public void setMsg(String msg){
        if(tv_remind_info != null){
            tv_remind_info.setText(msg);
        }
    }

    public void setBtnShow(int visibility){
        if(sureBtn != null){
            sureBtn.setVisibility(visibility);
        }
    }

    public void setCheckBtnText(String str) {
        if(btn_com_not_remind != null){
            btn_com_not_remind.setText(str);
        }
    }

    public void setCheckBtnText(int res) {
        if(btn_com_not_remind != null){
            btn_com_not_remind.setText(res);
        }
    }

    public void setCheckBtnShow(int visibility){
        if(btn_com_not_remind != null){
            btn_com_not_remind.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored; for confirm, dismiss runs even when no
        // callback has been set.
        if(view.getId() == R.id.btn_com_sure){
            if(callback != null ){
                // isChecked is true when the user ticked the checkbox, so the callback gets true
                // to mean "don't show again".
                callback.onSureClick(btn_com_not_remind.isChecked());
            }
            dismiss();
        }
    }

    /**
     * Fired at most once per confirm tap, before the dialog is dismissed; isNoShow mirrors the
     * checkbox state at that moment.
     */
    public interface IchoiceCallback{
        void onSureClick(boolean isNoShow);
    }

    /**
     * Replaces any earlier callback; passing null makes confirm only close the dialog.
     */
    public void setChoiceCallback(IchoiceCallback call){
        this.callback = call;
    }

}
