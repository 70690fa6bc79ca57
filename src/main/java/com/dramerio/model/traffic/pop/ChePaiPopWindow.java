/*
 * Popup shown below an anchor view, offering two choices, tv_quanliang and tv_quchong, plus a
 * backdrop area lay_diss that closes it. The chosen option is drawn in the textcolorFF860D color
 * and the other in textcolor333333, with tv_quanliang selected at the start. Each tap closes the
 * popup. A tap on a choice also swaps the highlight and tells the CallBackListener set through
 * setmCallback.
 */
package com.dramerio.model.traffic.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.view.pop.BaseBelowPopwindow;

public class ChePaiPopWindow extends BaseBelowPopwindow implements View.OnClickListener {

    LinearLayout lay_diss;
    TextView tv_quanliang;//全量
    TextView tv_quchong;//去重


    public static final int QUAN_LIANG = 1;
    public static final int QU_CHONG = 2;

    private CallBackListener mCallback;

    public interface CallBackListener {
        void clickQuanLiang();

        void clickQuChong();
    }

    public ChePaiPopWindow(Context context, View anchorView) {
        super(context, anchorView);
    }

    @Override
    protected void initPop() {
        // Must run before initView, which looks up the child views inside the inflated
        // mViewContent.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_chepaifilter, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        lay_diss = mViewContent.findViewById(R.id.lay_diss);
        tv_quanliang = mViewContent.findViewById(R.id.tv_quanliang);
        tv_quchong = mViewContent.findViewById(R.id.tv_quchong);
        // The initial state marks tv_quanliang as selected.
        tv_quchong.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
        tv_quanliang.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF860D));
    }

    @Override
    protected void registListener() {
        // Needs the views found in initView, so it must run after initView.
        tv_quanliang.setOnClickListener(this);
        tv_quchong.setOnClickListener(this);
        lay_diss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lay_diss) {
            dismiss();
        } else if (i == R.id.tv_quanliang) {
            dismiss();
            // Without a callback the popup still closes but the highlight stays as it was, so the
            // colors change only when a listener is told of the choice.
            if (mCallback != null) {
                tv_quchong.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
                tv_quanliang.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF860D));
                mCallback.clickQuanLiang();
            }
        } else if (i == R.id.tv_quchong) {
            dismiss();
            if (mCallback != null) {
                tv_quanliang.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
                tv_quchong.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF860D));
                mCallback.clickQuChong();
            }
        }
    }


    /**
     * Setting null stops both the notifications and the highlight changes.
     */
    public void setmCallback(CallBackListener callback) {
        mCallback = callback;
    }
}
