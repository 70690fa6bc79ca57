/*
 * Filter popup with rows for date, store, zhuantai, renwu, zxr and jcx, plus cancel and sure
 * buttons. initPop inflates the layout into mViewContent, initView looks up the rows and labels in
 * it, and registListener attaches this object as their click handler, so they have to run in that
 * order. Row clicks only forward to the CallBackListener; the host then pushes its pick back
 * through a set...TextView method, which keeps it in a public field and shows it on the row label.
 * Sure dismisses the popup and then calls onClickSure so the host can read those public fields.
 */
package com.dramerio.model.inspect.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.activity.common.SingleChooseHttpStrBean;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.view.pop.BaseBelowPopwindow;

import java.util.ArrayList;

public class FilterDjsjPtdjYdjPopwindow extends BaseBelowPopwindow implements View.OnClickListener {
    /**
     * Public selection state read by the host after onClickSure; each bean field stays null until
     * its setter receives a non-null value.
     */
    public SingleChooseStrBean mSingleChooseDjztBean;
    public SingleChooseHttpStrBean mSingleChooseHttpRenwuBean;
    public SingleChooseHttpStrBean mSingleChooseHttpJcxBean;
    public SingleChooseHttpStrBean mSingleChooseHttpZxrBean;
    public String mStoreIDS;
    /**
     * Store IDs parsed from mStoreIDS; cleared and refilled on each setStoreNumTextView call.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();
    /**
     * Date filter state; these start values hold until setDateTextView replaces all three
     * together.
     */
    public int mIndex = 2;
    public String startDate = DateUtils.getInstance().createDateToYMD(6);
    public String endDate = DateUtils.getInstance().createDateToYMD();

    public FilterDjsjPtdjYdjPopwindow(Context context, View parentView) {
        super(context, parentView);
    }

    @Override
    protected void initPop() {
        // Inflated without a parent; mViewContent is what initView searches, so this must run
        // first.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_filter_djsj_ptdj_ydj, null);
        setMyContentView(mViewContent);
    }

    LinearLayout lay_diss, lay_selectdate, lay_selectstore, lay_selectzhuantai, lay_selectrenwu, lay_selectzxr, lay_selectjcx;
    TextView tv_selectdate, tv_selectstore, tv_selectzhuantai, tv_selectrenwu, tv_selectzxr, tv_selectjcx;
    TextView tv_cancel, tv_sure;

    @Override
    protected void initView() {
        // Every lookup below relies on mViewContent from initPop and fills fields that
        // registListener and the setters dereference.
        lay_diss = (LinearLayout) mViewContent.findViewById(R.id.lay_diss);
        lay_selectdate = (LinearLayout) mViewContent.findViewById(R.id.lay_selectdate);
        lay_selectstore = (LinearLayout) mViewContent.findViewById(R.id.lay_selectstore);
        lay_selectzhuantai = (LinearLayout) mViewContent.findViewById(R.id.lay_selectzhuantai);
        lay_selectrenwu = (LinearLayout) mViewContent.findViewById(R.id.lay_selectrenwu);
        lay_selectzxr = (LinearLayout) mViewContent.findViewById(R.id.lay_selectzxr);
        lay_selectjcx = (LinearLayout) mViewContent.findViewById(R.id.lay_selectjcx);

        tv_selectdate = (TextView) mViewContent.findViewById(R.id.tv_selectdate);
        tv_selectstore = (TextView) mViewContent.findViewById(R.id.tv_selectstore);
        tv_selectzhuantai = (TextView) mViewContent.findViewById(R.id.tv_selectzhuantai);
        tv_selectrenwu = (TextView) mViewContent.findViewById(R.id.tv_selectrenwu);
        tv_selectzxr = (TextView) mViewContent.findViewById(R.id.tv_selectzxr);
        tv_selectjcx = (TextView) mViewContent.findViewById(R.id.tv_selectjcx);

        tv_cancel = (TextView) mViewContent.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) mViewContent.findViewById(R.id.tv_sure);

    }

    @Override
    protected void registListener() {
        // Dismiss area, cancel and sure, then the six selection rows, all share onClick, which
        // tells them apart by view ID.
        lay_diss.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        lay_selectzhuantai.setOnClickListener(this);
        lay_selectrenwu.setOnClickListener(this);
        lay_selectzxr.setOnClickListener(this);
        lay_selectjcx.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_diss) {
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // The popup closes before onClickSure runs, so the host's handler works with a
            // dismissed popup and the values already stored in the public fields.
            dismiss();
            if (mCallback != null) {
                mCallback.onClickSure();
            }
        } else if (id == R.id.lay_selectdate) {
            // Selection rows leave the popup open; with no callback set they do nothing.
            if (mCallback != null) {
                mCallback.onClickSselectDate();
            }
        } else if (id == R.id.lay_selectstore) {
            if (mCallback != null) {
                mCallback.onClickSselectStore();
            }
        } else if (id == R.id.lay_selectzhuantai) {
            if (mCallback != null) {
                mCallback.onClickSselectZhuangtai();
            }
        } else if (id == R.id.lay_selectrenwu) {
            if (mCallback != null) {
                mCallback.onClickSselectRenwu();
            }
        } else if (id == R.id.lay_selectzxr) {
            if (mCallback != null) {
                mCallback.onClickSselectZxr();
            }
        } else if (id == R.id.lay_selectjcx) {
            if (mCallback != null) {
                mCallback.onClickSselectJcx();
            }
        }
    }

    /**
     * The listener can be set at any time; each click checks it for null when it happens.
     */
    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    private CallBackListener mCallback;

    public interface CallBackListener {
        public void onClickSure();

        public void onClickSselectDate();

        public void onClickSselectStore();

        public void onClickSselectZhuangtai();

        public void onClickSselectRenwu();

        public void onClickSselectZxr();

        public void onClickSselectJcx();
    }

    /**
     * On null only the label is blanked; mSingleChooseDjztBean keeps whatever was stored before.
     * The same holds for the renwu, jcx and zxr setters below.
     */
    public void setRwztTextView(SingleChooseStrBean mSingleChooseBean) {
        if (mSingleChooseBean != null) {
            mSingleChooseDjztBean = mSingleChooseBean;
            tv_selectzhuantai.setText(mSingleChooseBean.name);
        } else {
            tv_selectzhuantai.setText("");
        }
    }

    public void setRenwuTitleTextView(SingleChooseHttpStrBean mSingleChooseHttpRenwuBean) {
        if (mSingleChooseHttpRenwuBean != null) {
            this.mSingleChooseHttpRenwuBean = mSingleChooseHttpRenwuBean;
            tv_selectrenwu.setText(mSingleChooseHttpRenwuBean.name);
        } else {
            tv_selectrenwu.setText("");
        }
    }

    /**
     * mStoreIDS keeps the raw string even when it parses to no IDs.
     */
    public void setStoreNumTextView(String storeIdNum) {
        this.mStoreIDS = storeIdNum;
        mChooseStores.clear();
        this.mChooseStores.addAll(getStoreIds(storeIdNum));
        if (mChooseStores.size() == 0) {
            tv_selectstore.setText("");
        } else {
            // The label is inspect_str4, then the count, then inspect_str5; "3,7,9" puts a count
            // of 3 between the two resource strings.
            tv_selectstore.setText(mContext.getString(R.string.inspect_str4) + mChooseStores.size() + mContext.getString(R.string.inspect_str5));
        }
    }

    /**
     * Splits on commas without trimming: "1,2,34,5" gives four IDs, "1,,2" keeps an empty middle
     * entry, a trailing comma adds nothing because split drops trailing empty strings, and null or
     * "" give an empty list.
     */
    public static ArrayList<String> getStoreIds(String storeStr) {
        //  str 1,2,34,5
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(storeStr)) {
            String[] strs = storeStr.split(",");
            for (String id : strs) {
                list.add(id);
            }
        }
        return list;

    }

    /**
     * index is stored untouched; the label joins the two strings with a hyphen, so "a" and "b"
     * show "a-b".
     */
    public void setDateTextView(int index, String time1, String time2) {
        this.mIndex = index;
        this.startDate = time1;
        this.endDate = time2;
        tv_selectdate.setText(time1 + "-" + time2);
    }

    public void setJcxTextView(SingleChooseHttpStrBean mSingleChooseHttpJcxBean) {
        if (mSingleChooseHttpJcxBean != null) {
            this.mSingleChooseHttpJcxBean = mSingleChooseHttpJcxBean;
            tv_selectjcx.setText(mSingleChooseHttpJcxBean.name);
        } else {
            tv_selectjcx.setText("");
        }
    }

    public void setZxrTextView(SingleChooseHttpStrBean mSingleChooseHttpZxrBean) {
        if (mSingleChooseHttpZxrBean != null) {
            this.mSingleChooseHttpZxrBean = mSingleChooseHttpZxrBean;
            tv_selectzxr.setText(mSingleChooseHttpZxrBean.name);
        } else {
            tv_selectzxr.setText("");
        }
    }
}
