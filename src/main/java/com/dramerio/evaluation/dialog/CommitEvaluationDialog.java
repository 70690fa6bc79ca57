/*
 * Shows score figures with confirm, cancel and check buttons, and forwards each button click to an
 * IchoiceCallback. Views are found in onCreate, so setFenshu must be called after the dialog has
 * been created or it will hit null views. Unlike the other dialogs in this package, clicks do not
 * dismiss it, so closing is left to whoever handles the callback.
 */
package com.dramerio.evaluation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.dialog.BaseDialog;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;

public class CommitEvaluationDialog extends BaseDialog implements View.OnClickListener {
    TextView sureBtn;
    TextView cancelBtn;
    TextView tv_remind_info;
    TextView tv_fenshu;
    TextView tv_allfenshu;
    TextView tv_hegefenshu;
    TextView btn_com_check;
    TextView btn_info;
    RelativeLayout lay_com_check;
    LinearLayout ll_btn_com_content;

    public CommitEvaluationDialog(Context context) {
        super(context, R.style.DialogDefaultStyle2);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commit_evaluation);

        tv_remind_info = (TextView) findViewById(R.id.tv_remind_info);
        ll_btn_com_content = (LinearLayout) findViewById(R.id.ll_btn_com_content);
        sureBtn = (TextView) findViewById(R.id.btn_com_sure);
        cancelBtn = (TextView) findViewById(R.id.btn_com_cancel);
        btn_com_check = (TextView) findViewById(R.id.btn_com_check);
        btn_info = (TextView) findViewById(R.id.btn_info);
        lay_com_check = (RelativeLayout) findViewById(R.id.lay_com_check);
        tv_fenshu = (TextView) findViewById(R.id.tv_fenshu);
        tv_allfenshu = (TextView) findViewById(R.id.tv_allfenshu);
        tv_hegefenshu = (TextView) findViewById(R.id.tv_hegefenshu);


        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        btn_com_check.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // No branch calls dismiss(), so the dialog stays open unless something else dismisses it.
        if (id == R.id.btn_com_sure) {
            if (null != callback) {
                callback.onSureClick();
            }

        } else if (id == R.id.btn_com_cancel) {
            if (null != callback) {
                callback.onCancelClick();
            }

        } else if (id == R.id.btn_com_check) {
            if (null != callback) {
                callback.onCheckClick();
            }

        } else if (id == R.id.btn_info) {

        }
    }

    IchoiceCallback callback;


    public void setChoiceCallback(IchoiceCallback callback) {
        this.callback = callback;
    }

    ShowTipPopwindow pop;

    /**
     * Clears all three score views first, so values from an earlier call do not linger for types
     * that do not use them. In the isFenzhi branch, single_score 8.5 and total_score 10 show as
     * "8.5分" and "（总分10.0分）", because float concatenation keeps the decimal. The isPanduan branch
     * truncates both counts to int, so 3.9 and 5.0 give "3/5". The isZonghe branch shows both. An
     * item_type that matches none of them leaves all three views empty.
     */
    public void setFenshu(String item_type, float single_score, float total_score, float pass_chkitem, float count_chkitem, int status) {
        tv_fenshu.setText("");
        tv_allfenshu.setText("");
        tv_hegefenshu.setText("");
        if (EvaluationMissionDetailEntity.Template.isFenzhi(item_type)) {
            tv_fenshu.setText(single_score + "分");
            tv_allfenshu.setText("（总分" + total_score + "分）");
        } else if (EvaluationMissionDetailEntity.Template.isPanduan(item_type)) {
            tv_hegefenshu.setText((int) pass_chkitem + "/" + (int) count_chkitem);
        } else if (EvaluationMissionDetailEntity.Template.isZonghe(item_type)) {
            tv_fenshu.setText(single_score + "分");
            tv_allfenshu.setText("（总分" + total_score + "分）");
            tv_hegefenshu.setText((int) pass_chkitem + "/" + (int) count_chkitem);
        }
        // Status 25 hides the check row. Nothing here makes the row visible again, so it stays
        // hidden on later calls that pass another status.
        if (25 == status) {
            lay_com_check.setVisibility(View.GONE);
        }
    }


    /**
     * The callbacks carry no arguments, because this dialog has no state of its own to pass on.
     */
    public interface IchoiceCallback {
        void onSureClick();

        void onCancelClick();

        void onCheckClick();

    }
}
