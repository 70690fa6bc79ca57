/*
 * Filter popup with date, store, zhuantai, renwu and moban rows plus cancel and sure. After
 * initPop inflates the layout, initView looks up its rows and labels and registListener sends all
 * their clicks to onClick, which forwards row taps to a CallBackListener using click... method
 * names. The host returns each pick through a setter that keeps it in a public field and updates
 * the row label; sure dismisses and then calls clickSure so the host can read those fields.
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

public class FilterDjsjZndjPopwindow extends BaseBelowPopwindow implements View.OnClickListener {
    /**
     * Selections the host reads after clickSure; each bean is null until its setter gets a
     * non-null value, and the renwu bean is written by setPlanTitleTextView.
     */
    public SingleChooseStrBean mSingleChooseDjztBean;
    public SingleChooseHttpStrBean mSingleChooseHttpRenwuBean;
    public SingleChooseHttpStrBean mSingleChooseHttpModelBean;
    public String mStoreIDS;
    public ArrayList<String> mChooseStores = new ArrayList<>();
    /**
     * Initial date state, replaced as a group by setDateTextView.
     */
    public int mIndex = 2;
    public String startDate = DateUtils.getInstance().createDateToYMD(6);
    public String endDate = DateUtils.getInstance().createDateToYMD();

    public FilterDjsjZndjPopwindow(Context context, View parentView) {
        super(context, parentView);
    }

    @Override
    protected void initPop() {
        // Inflated with no parent; initView searches this view, so this has to run first.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_filter_djsj_zndj, null);
        setMyContentView(mViewContent);
    }

    LinearLayout lay_diss, lay_selectdate, lay_selectstore, lay_selectzhuantai, lay_selectrenwu,  lay_selectmoban;
    TextView tv_selectdate, tv_selectstore, tv_selectzhuantai, tv_selectrenwu,  tv_selectmoban;
    TextView tv_cancel, tv_sure;

    @Override
    protected void initView() {
        // Needs mViewContent from initPop; every setter below writes to the labels found here and
        // fails on a null label if called before this.
        lay_diss = (LinearLayout) mViewContent.findViewById(R.id.lay_diss);
        lay_selectdate = (LinearLayout) mViewContent.findViewById(R.id.lay_selectdate);
        lay_selectstore = (LinearLayout) mViewContent.findViewById(R.id.lay_selectstore);
        lay_selectzhuantai = (LinearLayout) mViewContent.findViewById(R.id.lay_selectzhuantai);
        lay_selectrenwu = (LinearLayout) mViewContent.findViewById(R.id.lay_selectrenwu);
        lay_selectmoban = (LinearLayout) mViewContent.findViewById(R.id.lay_selectmoban);

        tv_selectdate = (TextView) mViewContent.findViewById(R.id.tv_selectdate);
        tv_selectstore = (TextView) mViewContent.findViewById(R.id.tv_selectstore);
        tv_selectzhuantai = (TextView) mViewContent.findViewById(R.id.tv_selectzhuantai);
        tv_selectrenwu = (TextView) mViewContent.findViewById(R.id.tv_selectrenwu);
        tv_selectmoban = (TextView) mViewContent.findViewById(R.id.tv_selectmoban);

        tv_cancel = (TextView) mViewContent.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) mViewContent.findViewById(R.id.tv_sure);

    }

    @Override
    protected void registListener() {
        // Registration order does not matter because onClick tells the views apart by ID; all
        // these fields come from initView.
        lay_selectzhuantai.setOnClickListener(this);
        lay_selectrenwu.setOnClickListener(this);
        lay_selectmoban.setOnClickListener(this);
        lay_diss.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        lay_selectdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_diss) {
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.lay_selectzhuantai) {
            // Row taps keep the popup open and do nothing while mCallback is null.
            if (mCallback != null) {
                mCallback.clickSelectZhuantai();
            }
        } else if (id == R.id.lay_selectrenwu) {
            if (mCallback != null) {
                mCallback.clickSelectRenwu();
            }
        } else  if (id == R.id.lay_selectmoban) {
            if (mCallback != null) {
                mCallback.clickSelectMoban();
            }
        }  else if (id == R.id.lay_selectstore) {
            if (mCallback != null) {
                mCallback.clickSelectStore();
            }
        } else if (id == R.id.lay_selectdate) {
            if (mCallback != null) {
                mCallback.clickSelectDate();
            }
        }  else if (id == R.id.tv_sure) {
            // Dismiss runs even without a callback; clickSure follows it.
            dismiss();
            if (mCallback != null) {
                mCallback.clickSure();
            }
        }
    }

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    private CallBackListener mCallback;

    public interface CallBackListener {
        public void clickSelectZhuantai();

        public void clickSelectRenwu();

        public void clickSelectDate();

        public void clickSelectStore();

        public void clickSure();

        public void clickSelectMoban();
    }


    /**
     * mStoreIDS keeps the raw text; the list is cleared and rebuilt so only this call's IDs
     * remain.
     */
    public void setStoreNumTextView(String storeIdNum) {
        this.mStoreIDS = storeIdNum;
        mChooseStores.clear();
        this.mChooseStores.addAll(getStoreIds(storeIdNum));
        if (mChooseStores.size() > 0) {
            // With "2,8" the label is inspect_str4, then 2, then inspect_str5; an empty list
            // blanks it.
            tv_selectstore.setText(mContext.getString(R.string.inspect_str4) + mChooseStores.size() + mContext.getString(R.string.inspect_str5));
        } else {
            tv_selectstore.setText("");
        }
    }

    /**
     * Splits on commas only: "1,2,34,5" gives four IDs, "1,,2" keeps an empty one, and null or ""
     * give none.
     */
    public static ArrayList<String> getStoreIds(String storeStr) {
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
     * index is kept as given; "x" and "y" display as "x-y" with no check on the dates.
     */
    public void setDateTextView(int index, String time1, String time2) {
        this.mIndex = index;
        this.startDate = time1;
        this.endDate = time2;
        tv_selectdate.setText(time1 + "-" + time2);
    }

    /**
     * Null blanks only the label; the earlier mSingleChooseDjztBean is kept. setPlanTitleTextView
     * and setModelTitleTextView follow the same rule for their beans.
     */
    public void setRwztTextView(SingleChooseStrBean mSingleChooseBean) {
        if (mSingleChooseBean != null) {
            mSingleChooseDjztBean = mSingleChooseBean;
            tv_selectzhuantai.setText(mSingleChooseBean.name);
        } else {
            tv_selectzhuantai.setText("");
        }
    }

    public void setPlanTitleTextView(SingleChooseHttpStrBean mSingleChooseHttpRenwuBean) {
        if (mSingleChooseHttpRenwuBean != null) {
            this.mSingleChooseHttpRenwuBean = mSingleChooseHttpRenwuBean;
            tv_selectrenwu.setText(mSingleChooseHttpRenwuBean.name);
        } else {
            tv_selectrenwu.setText("");
        }
    }

    /**
     * Fills the moban row; nothing else in this class reads mSingleChooseHttpModelBean, so it is
     * left for the host to read.
     */
    public void setModelTitleTextView(SingleChooseHttpStrBean model) {
        if (model != null) {
            this.mSingleChooseHttpModelBean = model;
            tv_selectmoban.setText(model.name);
        } else {
            tv_selectmoban.setText("");
        }
    }



}
