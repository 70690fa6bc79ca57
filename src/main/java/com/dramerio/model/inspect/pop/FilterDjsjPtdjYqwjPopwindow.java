/*
 * Filter popup limited to date, store and renwu rows with cancel and sure. The layout is inflated
 * in initPop, its views are looked up in initView and wired to this onClick in registListener,
 * each step using what the one before set. Row taps are handed to the CallBackListener, the host
 * answers through the set...TextView methods that store the choice in public fields and refresh
 * labels, and sure closes the popup before calling onClickSure.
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
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.view.pop.BaseBelowPopwindow;

import java.util.ArrayList;

public class FilterDjsjPtdjYqwjPopwindow extends BaseBelowPopwindow implements View.OnClickListener {
    /**
     * Public state the host reads back; the renwu bean is null until a non-null one is passed to
     * setRenwuTitleTextView.
     */
    public SingleChooseHttpStrBean mSingleChooseHttpRenwuBean;
    public String mStoreIDS;
    public ArrayList<String> mChooseStores = new ArrayList<>();
    /**
     * Defaults stay until setDateTextView overwrites index, start and end at once.
     */
    public int mIndex = 2;
    public String startDate = DateUtils.getInstance().createDateToYMD(6);
    public String endDate = DateUtils.getInstance().createDateToYMD();

    public FilterDjsjPtdjYqwjPopwindow(Context context, View parentView) {
        super(context, parentView);
    }

    @Override
    protected void initPop() {
        // Everything initView finds is searched inside this inflated view.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_filter_djsj_ptdj_yqwj, null);
        setMyContentView(mViewContent);
    }

    LinearLayout lay_diss, lay_selectdate, lay_selectstore, lay_selectrenwu;
    TextView tv_selectdate, tv_selectstore,  tv_selectrenwu;
    TextView tv_cancel, tv_sure;

    @Override
    protected void initView() {
        lay_diss = (LinearLayout) mViewContent.findViewById(R.id.lay_diss);
        lay_selectdate = (LinearLayout) mViewContent.findViewById(R.id.lay_selectdate);
        lay_selectstore = (LinearLayout) mViewContent.findViewById(R.id.lay_selectstore);
        lay_selectrenwu = (LinearLayout) mViewContent.findViewById(R.id.lay_selectrenwu);

        tv_selectdate = (TextView) mViewContent.findViewById(R.id.tv_selectdate);
        tv_selectstore = (TextView) mViewContent.findViewById(R.id.tv_selectstore);
        tv_selectrenwu = (TextView) mViewContent.findViewById(R.id.tv_selectrenwu);

        tv_cancel = (TextView) mViewContent.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) mViewContent.findViewById(R.id.tv_sure);

    }

    @Override
    protected void registListener() {
        // These calls dereference the fields filled by initView, which must therefore have run.
        lay_diss.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        lay_selectrenwu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_diss) {
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // Closing comes first, then onClickSure, so the host reads fields already fixed by the
            // set calls.
            dismiss();
            if (mCallback != null) {
                mCallback.onClickSure();
            }
        } else if (id == R.id.lay_selectdate) {
            // Row taps do not close the popup and are ignored while no callback is set.
            if (mCallback != null) {
                mCallback.onClickSselectDate();
            }
        } else if (id == R.id.lay_selectstore) {
            if (mCallback != null) {
                mCallback.onClickSselectStore();
            }
        } else if (id == R.id.lay_selectrenwu) {
            if (mCallback != null) {
                mCallback.onClickSselectRenwu();
            }
        }
    }

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    private CallBackListener mCallback;

    public interface CallBackListener {
        public void onClickSure();

        public void onClickSselectDate();

        public void onClickSselectStore();


        public void onClickSselectRenwu();
    }



    /**
     * A null bean blanks the label but leaves the previous mSingleChooseHttpRenwuBean in place.
     */
    public void setRenwuTitleTextView(SingleChooseHttpStrBean mSingleChooseHttpRenwuBean) {
        if (mSingleChooseHttpRenwuBean != null) {
            this.mSingleChooseHttpRenwuBean = mSingleChooseHttpRenwuBean;
            tv_selectrenwu.setText(mSingleChooseHttpRenwuBean.name);
        } else {
            tv_selectrenwu.setText("");
        }
    }

    public void setStoreNumTextView(String storeIdNum) {
        this.mStoreIDS = storeIdNum;
        // Clearing first means the list reflects only the latest string; "5,6" after "1,2,3"
        // leaves two IDs.
        mChooseStores.clear();
        this.mChooseStores.addAll(getStoreIds(storeIdNum));
        // No IDs, as from null or "", leaves the label empty instead of showing a zero count.
        if (mChooseStores.size() == 0) {
            tv_selectstore.setText("");
        } else {
            tv_selectstore.setText(mContext.getString(R.string.inspect_str4) + mChooseStores.size() + mContext.getString(R.string.inspect_str5));
        }
    }

    /**
     * Plain comma split with no trimming or de-duplication: "4,4" yields two entries and " 4"
     * keeps its space.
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
     * Both strings are stored as given and shown joined by a hyphen; no ordering between them is
     * checked.
     */
    public void setDateTextView(int index, String time1, String time2) {
        this.mIndex = index;
        this.startDate = time1;
        this.endDate = time2;
        tv_selectdate.setText(time1 + "-" + time2);
    }


}
