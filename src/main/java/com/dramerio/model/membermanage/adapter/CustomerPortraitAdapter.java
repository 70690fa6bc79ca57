/*
 * Builds the customer portrait screen as a fixed sequence of rows in an ExRowRecyclerViewAdapter:
 * an overview header, two percentage rows, an age pie, two bar rows and two compare rows, with
 * 10dp spacers between them. Data arrives through the render setters, and each one only stores
 * fields. render() then clears mExRowRepo, rebuilds every row from the current fields and notifies
 * the view. Until real data is set, the fields hold "--" or null, so the rows show placeholders.
 * Callers must therefore call render() after any setter for the change to appear.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.row.BarRow;
import com.dramerio.model.membermanage.adapter.row.CompareRow;
import com.dramerio.model.membermanage.adapter.row.OverviewRow;
import com.dramerio.model.membermanage.adapter.row.PercentageRow;
import com.dramerio.model.membermanage.adapter.row.PieRow;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerOverviewMoreAggResponse;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerOverviewResponse;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.model.view.row.comm.CommSpaceRow;

import java.util.List;

public class CustomerPortraitAdapter extends ExRowRecyclerViewAdapter{

    private PortraitOnClickListener mListener;
    /**
     * Shown by the overview row until renderTotal replaces it; renderTotalNull restores this
     * placeholder.
     */
    private String mCustomerTotal = "--";
    private CustomerOverviewResponse.OverviewMaxAggsBean mOverviewMaxAggs;
    private List<CustomerOverviewResponse.AggsBean> mIdentityAggs;
    private List<CustomerOverviewResponse.AggsBean> mGenderAggs;
    private List<CustomerOverviewResponse.AggsBean> mAgeAggs;
    private List<CustomerOverviewResponse.AggsBean> mArrivenumEqAggs;
    private List<CustomerOverviewMoreAggResponse.SexAgg> mGender_aggs;
    private List<CustomerOverviewMoreAggResponse.SexAgg> mIdentity_aggs;
    private List<CustomerOverviewMoreAggResponse.SexAgg> mOld_aggs;
    private List<CustomerOverviewMoreAggResponse.SexAgg> mIdentity_gender_aggs;
    private List<CustomerOverviewMoreAggResponse.SexAgg> mOld_gender_aggs;

    /**
     * Rendering in the constructor gives the list its full placeholder layout before any data
     * arrives.
     */
    public CustomerPortraitAdapter(Context context,PortraitOnClickListener listener) {
        super(context);
        mListener = listener;
        render();
    }

    /**
     * Only stores the value, and render() must run afterwards to rebuild the overview row with it.
     */
    public void renderTotal(String customerTotal){
        mCustomerTotal = customerTotal;
    }

    public void renderTotalNull(){
        mCustomerTotal = "--";
    }

    public void renderOverview(CustomerOverviewResponse.Data data){
        mOverviewMaxAggs = data.overview_max_aggs;
        mIdentityAggs = data.identity_aggs;
        mGenderAggs = data.gender_aggs;
        mAgeAggs = data.age_aggs;
        mArrivenumEqAggs = data.arrivenum_eq_aggs;
    }

    /**
     * With these fields null, the percentage rows show "--" labels with zero values, and the
     * overview and pie rows receive null data.
     */
    public void renderOverviewNull(){
        mOverviewMaxAggs = null;
        mIdentityAggs = null;
        mGenderAggs = null;
        mAgeAggs = null;
        mArrivenumEqAggs = null;
    }

    /**
     * The field names do not match their sources: for example, the gender bar row reads
     * mGender_aggs, which holds age_aggs1gender_aggs. The identity-by-gender list decides how the
     * compare rows are filled in render.
     */
    public void renderOverviewMore(CustomerOverviewMoreAggResponse.Data data){
        mGender_aggs = data.age_aggs1gender_aggs;
        mIdentity_aggs = data.age_aggs1identity_aggs;
        mOld_aggs = data.age_aggs1new_old_aggs;
        mIdentity_gender_aggs = data.identity_aggs1gender_aggs;
        mOld_gender_aggs = data.new_old_aggs1gender_aggs;
    }

    public void renderOverviewMoreNull(CustomerOverviewMoreAggResponse.Data data){
        mGender_aggs = null;
        mIdentity_aggs = null;
        mOld_aggs = null;
        mIdentity_gender_aggs = null;
        mOld_gender_aggs = null;
    }

    /**
     * Always starts from an empty mExRowRepo, so calling it again never duplicates rows. The order
     * of the addLast calls is the on-screen order, and notifyDataSetChanged at the end makes the
     * view take the new list.
     */
    public void render(){
        mExRowRepo.clear();
        OverviewRow overviewRow = new OverviewRow(mContext,mCustomerTotal,mOverviewMaxAggs,mListener);
        mExRowRepo.addLast(overviewRow);
        mExRowRepo.addLast(new CommSpaceRow(mContext, DPUtils.dp2px(mContext, 10)));
        addPercentageRow(mContext.getString(R.string.gkfx_ketj350), mContext.getString(R.string.gkfx_ketj351),mContext.getString(R.string.gkfx_ketj352), mIdentityAggs, R.drawable.progressbar_blue_gray);
        addPercentageRow(mContext.getString(R.string.gkfx_ketj353), mContext.getString(R.string.gkfx_ketj354),mContext.getString(R.string.gkfx_ketj355), mGenderAggs, R.drawable.progressbar_blue_red);
        PieRow pieRow = new PieRow(mContext,mContext.getString(R.string.gkfx_ketj356),mContext.getString(R.string.gkfx_ketj357),mContext.getString(R.string.gkfx_ketj358),mAgeAggs);
        mExRowRepo.addLast(pieRow);
        mExRowRepo.addLast(new CommSpaceRow(mContext, DPUtils.dp2px(mContext, 10)));
        BarRow genderBarRow = new BarRow(mContext,mContext.getString(R.string.gkfx_ketj362),mContext.getString(R.string.gkfx_ketj354),mContext.getString(R.string.gkfx_ketj355),mGender_aggs);
        mExRowRepo.addLast(genderBarRow);
        mExRowRepo.addLast(new CommSpaceRow(mContext, DPUtils.dp2px(mContext, 10)));
        BarRow identityBarRow = new BarRow(mContext,mContext.getString(R.string.gkfx_ketj367),mContext.getString(R.string.gkfx_ketj351),mContext.getString(R.string.gkfx_ketj352),mIdentity_aggs);
        mExRowRepo.addLast(identityBarRow);
        mExRowRepo.addLast(new CommSpaceRow(mContext, DPUtils.dp2px(mContext, 10)));
        // Without complete cross data, two zero-valued compare rows keep the layout the same height
        // as the loaded state.
        if (mIdentity_gender_aggs == null || mIdentity_gender_aggs.size() < 2) {
            mExRowRepo.addLast(new CompareRow(mContext,mContext.getString(R.string.gkfx_ketj371),mContext.getString(R.string.gkfx_ketj365),mContext.getString(R.string.gkfx_ketj366),0, 0));
            mExRowRepo.addLast(new CommSpaceRow(mContext, DPUtils.dp2px(mContext, 10)));
            mExRowRepo.addLast(new CompareRow(mContext,mContext.getString(R.string.gkfx_ketj372),mContext.getString(R.string.gkfx_ketj365),mContext.getString(R.string.gkfx_ketj366),0, 0));
            mExRowRepo.addLast(new CommSpaceRow(mContext, DPUtils.dp2px(mContext, 10)));
        } else {
            //0旧 1新
            if (TextUtils.equals(mIdentity_gender_aggs.get(0).type,"1")) {
                addCompareRow(mContext.getString(R.string.gkfx_ketj371), mContext.getString(R.string.gkfx_ketj354),mContext.getString(R.string.gkfx_ketj355), mIdentity_gender_aggs.get(0));
                addCompareRow(mContext.getString(R.string.gkfx_ketj372), mContext.getString(R.string.gkfx_ketj354),mContext.getString(R.string.gkfx_ketj355), mIdentity_gender_aggs.get(1));
            } else {
                addCompareRow(mContext.getString(R.string.gkfx_ketj371), mContext.getString(R.string.gkfx_ketj354),mContext.getString(R.string.gkfx_ketj355), mIdentity_gender_aggs.get(1));
                addCompareRow(mContext.getString(R.string.gkfx_ketj372), mContext.getString(R.string.gkfx_ketj354),mContext.getString(R.string.gkfx_ketj355), mIdentity_gender_aggs.get(0));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Splits one cross-aggregation entry into a left and a right count and appends a CompareRow
     * plus a spacer. Example: all_sex holds a type "1" entry of 30 and a type "2" entry of 70, so
     * total is 100 and the labels read "：30.00%" and "：70.00%", with raw values 30 and 70 passed
     * for drawing.
     */
    private void addCompareRow(String title, String labelLeft, String labelRight, CustomerOverviewMoreAggResponse.SexAgg objAggBean_list) {
        String leftPercent;
        String rightPercent;
        int total = 0;
        int left = 0;
        int right = 0;
        if (objAggBean_list != null) {
            // left and right keep the last matching value while total sums every entry, so left
            // plus right equals total only when there is one type "1" entry and one other.
            for (CustomerOverviewMoreAggResponse.Agg bean:objAggBean_list.all_sex) {
                if (TextUtils.equals(bean.type,"1")) {
                    left = bean.value;
                } else {
                    right = bean.value;
                }
                total += bean.value;
            }
            // A zero total skips the division and shows 0% on both sides instead of a NaN
            // percentage.
            if (total == 0) {
                leftPercent = labelLeft + "：0%";
                rightPercent = labelRight + "：0%";
            } else {
                // The multiply by 1f forces float division; without it, integer division would
                // give 0 for any share under 100%. String.format uses the default locale, so the
                // decimal separator follows the device settings.
                leftPercent = labelLeft + String.format("：%.2f", left * 1f / total * 100) + "%";
                rightPercent = labelRight + String.format("：%.2f", right * 1f / total * 100) + "%";
            }
        }else{
            leftPercent = labelLeft + "：--";
            rightPercent = labelRight + "：--";
        }
        mExRowRepo.addLast(new CompareRow(mContext, title, leftPercent, rightPercent, left, right));
        mExRowRepo.addLast(new CommSpaceRow(mContext, DPUtils.dp2px(mContext, 10)));
    }

    /**
     * Same split as addCompareRow but over a flat list, with the given progress drawable passed on
     * for the bar. Example: a type "1" entry of 1 and a type "0" entry of 3 give "：25.00%" and
     * "：75.00%".
     */
    private void addPercentageRow(String title, String labelLeft, String labelRight, List<CustomerOverviewResponse.AggsBean> aggs, int progressDrawable) {
        String leftPercent;
        String rightPercent;
        int total = 0;
        int left = 0;
        int right = 0;
        if (aggs != null) {
            for (CustomerOverviewResponse.AggsBean bean:aggs) {
                // type为"1"的计入左侧，其余计入右侧
                if (TextUtils.equals(bean.type,"1")) {
                    left = bean.value;
                } else {
                    right = bean.value;
                }
                total += bean.value;
            }
            if (total == 0) {
                leftPercent = labelLeft + "：0%";
                rightPercent = labelRight + "：0%";
            } else {
                leftPercent = labelLeft + String.format("：%.2f", left  * 1f / total * 100) + "%";
                rightPercent = labelRight + String.format("：%.2f", right  * 1f / total * 100) + "%";
            }
        }else{
            leftPercent = labelLeft + "：--";
            rightPercent = labelRight + "：--";
        }
        mExRowRepo.addLast(new PercentageRow(mContext, title, leftPercent, rightPercent, left, right, progressDrawable));
        mExRowRepo.addLast(new CommSpaceRow(mContext, DPUtils.dp2px(mContext, 10)));
    }

    /**
     * Handed to OverviewRow in render, which is its only use shown here.
     */
    public interface PortraitOnClickListener{
        void onTipClick();
    }
}
