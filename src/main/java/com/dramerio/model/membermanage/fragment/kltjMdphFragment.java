/*
 * Shows two store ranking panels, one for passenger flow and one for stay, each a child
 * PassengerRankFragment. Both panels are fed from a single parameter map built from a
 * PassengerFlowParamsBean. initUI creates the panels, and initData builds the map and asks both to
 * load. Each panel reports back through onLoadData with its sort and a Lower summary; the
 * summary's num fills that panel's tip, and its store_ids are kept for the "look" buttons. The
 * buttons copy the map with store_ids swapped in, hand it to CustomerUtil and then open
 * PassengerRankActivity.
 */
package com.dramerio.model.membermanage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.PassengerRankActivity;
import com.dramerio.model.membermanage.bean.PassengerFlowParamsBean;
import com.dramerio.model.membermanage.util.CustomerUtil;
import com.dramerio.model.membermanage.util.MemberUtils;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.customer.entity.StoreAreaRankResponse;

import java.util.HashMap;
import java.util.Map;

public class kltjMdphFragment extends BaseFragment implements View.OnClickListener, PassengerRankFragment.LoadDataListener {


    /**
     * Returns isHbOrTb, which nothing in this class changes, so it stays true.
     */
    public boolean isHb() {
        return isHbOrTb;
    }
    boolean isHbOrTb = true;


    /**
     * Set by newInstance; when true the stay panel stays hidden whatever the model check says.
     */
    boolean isJzkl = false;



    LinearLayout lay_flowrank;
    LinearLayout lay_stayrank;
    private PassengerRankFragment mFlowRankFragment;
    private PassengerRankFragment mStayRankFragment;


    private TextView tvFlow, tvStay, tvFlowAll, tvStayAll, flowTip,stayTip;


    /**
     * Holds the dates, group, store and device ids and extra filters that requestPassengerMdph
     * copies into params. newInstance sets it as a plain field.
     */
    PassengerFlowParamsBean mPassengerFlowParamsBean;
    private Map<String, String> params;




    public static kltjMdphFragment newInstance(PassengerFlowParamsBean bean, boolean isJzkl) {
        kltjMdphFragment instance = new kltjMdphFragment();
        instance.mPassengerFlowParamsBean = bean;
        instance.isJzkl = isJzkl;
        return instance;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kltj_mdph;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        lay_flowrank = (LinearLayout) v.findViewById(R.id.lay_flowrank);
        lay_stayrank = (LinearLayout) v.findViewById(R.id.lay_stayrank);


        tvFlow = (TextView) v.findViewById(R.id.btn_look_flow);
        tvStay = (TextView) v.findViewById(R.id.btn_look_stay);
        tvFlowAll = (TextView) v.findViewById(R.id.tv_all_flow);
        tvStayAll = (TextView) v.findViewById(R.id.tv_all_stay);


        flowTip = (TextView) v.findViewById(R.id.flow_tip);
        stayTip = (TextView) v.findViewById(R.id.stay_tip);


        tvFlow.setOnClickListener(this);
        tvStay.setOnClickListener(this);
        tvFlowAll.setOnClickListener(this);
        tvStayAll.setOnClickListener(this);


        FragmentTransaction trasition = getChildFragmentManager().beginTransaction();
        // Sort 1 is the flow ranking and sort 4 the stay ranking; onLoadData tells the two panels
        // apart by the value 4, and both panels are created with 10. Replace drops the panels
        // restored after a rotation, which lost their sort and listener.
        mFlowRankFragment = PassengerRankFragment.newInstance(1, 10, this);
        trasition.replace(R.id.passenger_flow, mFlowRankFragment);
        mStayRankFragment = PassengerRankFragment.newInstance(4, 10, this);
        trasition.replace(R.id.passenger_stay, mStayRankFragment);

        trasition.commitAllowingStateLoss();

        // The flow panel shows only when MemberUtils has model "151". The stay panel also needs
        // "152" and is hidden whenever isJzkl is set.
        lay_flowrank.setVisibility(MemberUtils.getInstance().isHasModel("151") ? View.VISIBLE : View.GONE);
        lay_stayrank.setVisibility((isJzkl || !MemberUtils.getInstance().isHasModel("152")) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setViewVisible();
        requestData(mPassengerFlowParamsBean);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Copies the last request parameters and overrides only store_ids. params is null until a
        // request has been built, so a tap before then is ignored.
        if (params == null) {
            return;
        }
        Map<String, String> nparams = new HashMap<>(params);
        // The look buttons use the store ids last reported by that panel and pass 1; the "all"
        // buttons use the bean's selected stores and pass 0.
        if (id == R.id.btn_look_flow) {
            nparams.put("store_ids",mStoreIds);
            CustomerUtil.getInstance().setParams(nparams);
            PassengerRankActivity.start(getActivity(), mSort,1);
        } else if (id == R.id.btn_look_stay) {
            nparams.put("store_ids",mStoreIds2);
            CustomerUtil.getInstance().setParams(nparams);
            PassengerRankActivity.start(getActivity(), mSort2,1);
        } else if (id == R.id.tv_all_flow) {
            nparams.put("store_ids",mPassengerFlowParamsBean.selectStoreIds);
            CustomerUtil.getInstance().setParams(nparams);
            PassengerRankActivity.start(getActivity(), mSort,0);
        } else if (id == R.id.tv_all_stay) {
            nparams.put("store_ids",mPassengerFlowParamsBean.selectStoreIds);
            CustomerUtil.getInstance().setParams(nparams);
            PassengerRankActivity.start(getActivity(), mSort2,0);
        }
    }


    /**
     * Stores the bean first, because requestPassengerMdph and the "all" buttons read the field.
     */
    private void requestData(PassengerFlowParamsBean bean) {
        mPassengerFlowParamsBean = bean;
        requestPassengerMdph();
    }


    private void requestPassengerMdph() {
        // With no bean or no activity nothing is sent and params stays null, so onClick ignores
        // taps.
        if (mPassengerFlowParamsBean == null || getActivity() == null) {
            return;
        }

        // model_id comes from both ids together; an empty result means neither model applies and
        // no request is made.
        String item = MemberUtils.getInstance().getModelIdStr(new String[]{"151", "152"});
        if (TextUtils.isEmpty(item)) {
            return;
        }
        params = new HashMap<>();
        params.put("model_id", item);
        params.put("start_date", mPassengerFlowParamsBean.startDate);
        params.put("end_date", mPassengerFlowParamsBean.endDate);
        params.put("group_id", mPassengerFlowParamsBean.group_id);
        params.put("store_ids", mPassengerFlowParamsBean.selectStoreIds);
        params.put("devices", mPassengerFlowParamsBean.selectdeviceIds);
        // Filter entries are added last, so any key they share with the entries above replaces
        // that value.
        if(mPassengerFlowParamsBean.filterparams!=null){
            params.putAll(mPassengerFlowParamsBean.filterparams);
        }

        // Both panels receive the same map object and load with it.
        if (mFlowRankFragment != null) {
            mFlowRankFragment.requestData(params);
        }
        if (mStayRankFragment != null) {
            mStayRankFragment.requestData(params);
        }
    }



    private void setViewVisible() {

    }

    /**
     * The sort and store ids each panel last reported through onLoadData. They are 0 and null
     * until that panel has loaded, and the look buttons pass them on.
     */
    private int mSort,mSort2;
    private String mStoreIds,mStoreIds2;

    @Override
    public void onLoadData(int sort,StoreAreaRankResponse.Lower lower) {
        // Sort 4 fills the stay tip and fields; every other sort goes to the flow side. lower.num
        // is formatted into the tip text.
        if (sort == 4) {
            mSort2 = sort;
            mStoreIds2 = lower.store_ids;
            stayTip.setText(String.format(getString(R.string.gkfx_ketj191),lower.num));
        } else {
            mSort = sort;
            mStoreIds = lower.store_ids;
            flowTip.setText(String.format(getString(R.string.gkfx_ketj192),lower.num));
        }
    }


    public void scrollToTop() {
        // Scrolls only while the fragment is added, so a call made while it is detached does
        // nothing.
        if (isAdded()) {
            v.findViewById(R.id.id_scrollview).scrollTo(0, 0);
        }
    }

}
