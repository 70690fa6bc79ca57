/*
 * Shows a ranking list that the user can re-sort and flip between descending and ascending order.
 * Each change of sort mode or order sends request(), which always fetches page 1 with maxSize
 * rows. The result is rendered by RankAdapter, and the response's lower data is handed to the
 * LoadDataListener. Filter parameters from outside arrive through requestData and are kept for
 * every later request.
 */
package com.dramerio.model.membermanage.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.RankAdapter;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.StoreAreaRankResponse;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.Map;

public class PassengerRankFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rvList;
    private RadioGroup rgTitle;
    private TextView tvSort;
    private RadioButton rbTotal;
    private RadioButton rbAverage;
    private RadioButton rbIncrease;

    private RankAdapter mRankAdapter;

    /**
     * Sort mode code sent to the server. 1, 5 and 2 each match a header radio button; 4 hides the
     * radio group.
     */
    private int sort;
    /**
     * Used both as the adapter's size and as page_size, so a request asks for exactly as many rows
     * as the adapter is built for.
     */
    private int maxSize;
    private String order = "desc";
    /**
     * Filters from requestData, merged into every request until replaced. Null means no extra
     * filters.
     */
    private Map<String, String> mParams;

    private LoadDataListener dataListener;

    /**
     * Values are stored straight on the new instance's fields rather than in an arguments Bundle.
     */
    public static PassengerRankFragment newInstance(int sort, int maxSize, LoadDataListener dataListener) {
        PassengerRankFragment mFragment = new PassengerRankFragment();
        mFragment.dataListener = dataListener;
        mFragment.sort = sort;
        mFragment.maxSize = maxSize;
        return mFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_passenger_rank;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        rvList = v.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRankAdapter = new RankAdapter(getActivity(), maxSize);
        rvList.setAdapter(mRankAdapter);
        tvSort = v.findViewById(R.id.tv_sort);
        rgTitle = v.findViewById(R.id.rg_title);
        rbTotal = v.findViewById(R.id.rb_total);
        rbAverage = v.findViewById(R.id.rb_average);
        rbIncrease = v.findViewById(R.id.rb_increase);
        tvSort.setOnClickListener(this);
        rbTotal.setOnClickListener(this);
        rbAverage.setOnClickListener(this);
        rbIncrease.setOnClickListener(this);
        // Mode 4 has no alternative modes, so the selector is hidden and only the sort label is
        // shown.
        if (sort == 4) {
            rgTitle.setVisibility(View.GONE);
            tvSort.setText(R.string.gkfx_ketj178);
        } else {
            rgTitle.setVisibility(View.VISIBLE);
            if (sort == 1) {
                tvSort.setText(R.string.gkfx_ketj179);
                rbTotal.setChecked(true);
            } else if (sort == 5) {
                tvSort.setText(R.string.gkfx_ketj180);
                rbAverage.setChecked(true);
            } else if (sort == 2) {
                tvSort.setText(R.string.gkfx_ketj181);
                rbIncrease.setChecked(true);
            }
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        request();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Tapping the mode already active returns early so it doesn't send a duplicate request.
        if (vid == R.id.rb_total) {
            if (sort == 1) {
                return;
            }
            sort = 1;
            tvSort.setText(R.string.gkfx_ketj182);
            request();
        } else if (vid == R.id.rb_average) {
            if (sort == 5) {
                return;
            }
            sort = 5;
            tvSort.setText(R.string.gkfx_ketj183);
            request();
        } else if (vid == R.id.rb_increase) {
            if (sort == 2) {
                return;
            }
            sort = 2;
            tvSort.setText(R.string.gkfx_ketj184);
            request();
        } else if (vid == R.id.tv_sort) {
            // Each tap flips between desc and asc and swaps the arrow icon to match. setBounds is
            // required because setCompoundDrawables draws the drawable at its current bounds.
            if (TextUtils.equals(order, "desc")) {
                order = "asc";
                Drawable drawable1 = getResources().getDrawable(R.drawable.icon_rank_sort_up);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvSort.setCompoundDrawables(drawable1, null, null, null);
            } else {
                order = "desc";
                Drawable drawable1 = getResources().getDrawable(R.drawable.icon_rank_sort_down);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvSort.setCompoundDrawables(drawable1, null, null, null);
            }
            request();
        }
    }

    /**
     * Params are always saved. When the fragment is not visible, no request is sent; the next
     * request() call uses the saved params.
     */
    public void requestData(Map<String, String> params) {
        mParams = params;
        if (!isVisible()) {
            return;
        }
        request();
    }

    private void request() {
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        // The caller's filters go in first, and sort, order and paging are put after them.
        if (mParams != null) {
            nvu.putAll(mParams);
        }
        nvu.put("sort", sort);
        nvu.put("order", order);
        nvu.put("page_size", maxSize);
        // Only the first page is ever requested.
        nvu.put("page", 1);
        CustomerManager.getInstance().getStoreAreaRank(nvu, new BaseIF<StoreAreaRankResponse>() {
            @Override
            public void onSuccess(StoreAreaRankResponse response) {
                hideViewStubLoading();
                // The adapter receives the current sort so it can render for that mode.
                mRankAdapter.render(response.data.list, sort);
                if (dataListener != null) {
                    dataListener.onLoadData(sort, response.data.lower);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * Receives the sort mode of each successful load together with the response's lower data.
     */
    public interface LoadDataListener {
        void onLoadData(int sort, StoreAreaRankResponse.Lower lower);
    }

}
