/*
 * Checkbox popup for picking cashier filter codes and a coupon flag, anchored below a view.
 * updateStatus pre-checks boxes from a comma-separated code string and a flag. On confirm, sureFun
 * rebuilds the same formats from the boxes and passes them to the callback, so its output can be
 * fed back into updateStatus. Tapping a row toggles its checkbox, while cancel and the dismiss
 * area close the popup without reporting.
 */
package com.dramerio.storemanager.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.view.pop.BaseBelowPopwindow;
import com.dramerio.storemanager.R;

public class ChooseCashierCustPop extends BaseBelowPopwindow implements View.OnClickListener {
    private LinearLayout lay_diss;
    private RelativeLayout tuidan_rl, huanhuo_rl, youhuijuan_rl, qxzf_rl;
    private CheckBox tuidan_cb, huanhuo_cb, youhuijuan_cb, qxzf_cb;
    private TextView cancel_tv, sure_tv;
    private CallBackListener mCallback;

    /**
     * The checkbox fields are assigned in initView, so this must run after it. It only ever checks
     * boxes and never unchecks them, so boxes checked earlier stay checked.
     */
    public void updateStatus(String status, String youhui) {
        if (!TextUtils.isEmpty(status)) {
            // For "2,6" the split yields "2" and "6", which checks tuidan_cb and qxzf_cb. A string
            // with no comma after its first character is handled as a single code.
            if (status.indexOf(",") > 0) {
                String[] arrs = status.split(",");
                for (int i = 0; i < arrs.length; i++) {
                    updateStatusInter(arrs[i]);
                }
            } else {
                updateStatusInter(status);
            }
        }
        updateYouhui(youhui);
    }

    private void updateStatusInter(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }

        // Code 2 maps to tuidan_cb, 3 to huanhuo_cb and 6 to qxzf_cb; any other code is ignored.
        if ("2".equals(status)) {
            tuidan_cb.setChecked(true);
        } else if ("3".equals(status)) {
            huanhuo_cb.setChecked(true);
        } else if ("6".equals(status)) {
            qxzf_cb.setChecked(true);
        }
    }

    private void updateYouhui(String youhui) {
        if (TextUtils.isEmpty(youhui)) {
            return;
        }
        // Only "1" checks the coupon box; any other value leaves it as it is.
        if ("1".equals(youhui)) {
            youhuijuan_cb.setChecked(true);
        }

    }

    public ChooseCashierCustPop(Context pcontext, View pTvAnchor) {
        super(pcontext, pTvAnchor);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_cashier_cust_layout, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        lay_diss = (LinearLayout) mViewContent.findViewById(R.id.lay_diss);
        tuidan_rl = (RelativeLayout) mViewContent.findViewById(R.id.tuidan_rl);
        huanhuo_rl = (RelativeLayout) mViewContent.findViewById(R.id.huanhuo_rl);
        youhuijuan_rl = (RelativeLayout) mViewContent.findViewById(R.id.youhuijuan_rl);
        qxzf_rl = (RelativeLayout) mViewContent.findViewById(R.id.qxzf_rl);

        tuidan_cb = (CheckBox) mViewContent.findViewById(R.id.tuidan_cb);
        huanhuo_cb = (CheckBox) mViewContent.findViewById(R.id.huanhuo_cb);
        youhuijuan_cb = (CheckBox) mViewContent.findViewById(R.id.youhuijuan_cb);
        qxzf_cb = (CheckBox) mViewContent.findViewById(R.id.qxzf_cb);

        cancel_tv = (TextView) mViewContent.findViewById(R.id.cancel_tv);
        sure_tv = (TextView) mViewContent.findViewById(R.id.sure_tv);
    }

    @Override
    protected void registListener() {
        lay_diss.setOnClickListener(this);
        tuidan_rl.setOnClickListener(this);
        huanhuo_rl.setOnClickListener(this);
        youhuijuan_rl.setOnClickListener(this);
        qxzf_rl.setOnClickListener(this);
        sure_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_diss) {
            dismiss();
        } else if (id == R.id.tuidan_rl) {
            // performClick toggles the checkbox just as a direct tap would, so the whole row acts
            // as the tap target.
            tuidan_cb.performClick();
        } else if (id == R.id.huanhuo_rl) {
            huanhuo_cb.performClick();
        } else if (id == R.id.youhuijuan_rl) {
            youhuijuan_cb.performClick();
        } else if (id == R.id.qxzf_rl) {
            qxzf_cb.performClick();
        } else if (id == R.id.sure_tv) {
            // The result is reported before the popup closes.
            sureFun();
            dismiss();
        } else if (id == R.id.cancel_tv) {
            dismiss();
        }
    }

    private void sureFun() {
        // With tuidan_cb and qxzf_cb checked, the builder holds "2,6," and the trailing comma is
        // removed to give "2,6". With none checked it stays empty, no comma is found, and nothing
        // is deleted.
        StringBuilder tp = new StringBuilder();
        if (tuidan_cb.isChecked()) {
            tp.append("2,");
        }
        if (huanhuo_cb.isChecked()) {
            tp.append("3,");
        }
        if (qxzf_cb.isChecked()) {
            tp.append("6,");
        }
        if (tp.lastIndexOf(",") > 0) {
            tp.deleteCharAt(tp.lastIndexOf(","));
        }

        if (mCallback != null) {
            // The coupon box is reported apart from the codes, as "1" when checked and "0"
            // otherwise.
            mCallback.onClickitem(tp.toString(), youhuijuan_cb.isChecked() ? "1" : "0");
        }
    }


    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    public interface CallBackListener {
        void onClickitem(String status, String youhui);
    }

}
