/*
 * Full-screen popup that loads patrol warnings from the server and shows them in a list. Each
 * showPopupWindow call clears mListData, hides both the has-warning and no-warning panels, and
 * requests a single page through PatrolshopManager. The callback refills mListData, which
 * WarningPopAdapter renders, and then makes one of the two panels visible. A progress bar stays
 * visible while the request is pending, and every click branch in onClick dismisses the window.
 */
package com.dramerio.patrolshop.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopWarningEntity;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.pop.BaseAllScreenPopwindow;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.WarningPopAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatrolWarningPopWindow extends BaseAllScreenPopwindow implements View.OnClickListener {
    /**
     * lay_root and lay_content both get click listeners, but only lay_rl has a branch in onClick,
     * so a tap on the content area does not dismiss the window.
     */
    RelativeLayout lay_root, lay_content, has_warning_content_rl, no_warning_content_rl;
    ImageView popCloseIv;
    ComListView warningLv;
    TextView iKnowTv, iKnowContentTv;
    TextView warning_title_tv;
    WarningPopAdapter popAdapter;
    /**
     * WarningPopAdapter is built on this same list instance, so it must be cleared and refilled in
     * place rather than reassigned, or the adapter would keep showing stale rows.
     */
    List<PatrolShopWarningEntity.WarningItem> mListData;
    /**
     * Only page 1 with 5 items is ever requested, because nothing shown here changes these values.
     */
    int mDefaultPage = 1;
    int mDefaultPageSize = 5;
    ProgressBar pb_viewstub_common_loading;

    public PatrolWarningPopWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected void initView() {
        // Relies on mViewContent already being inflated by initPop.
        lay_root = mViewContent.findViewById(R.id.lay_rl);
        lay_content = mViewContent.findViewById(R.id.pop_content_rl);
        popCloseIv = mViewContent.findViewById(R.id.pop_close_iv);
        warningLv = mViewContent.findViewById(R.id.warning_lv);
        iKnowTv = mViewContent.findViewById(R.id.i_know_btn);
        iKnowContentTv = mViewContent.findViewById(R.id.i_know_content_btn);
        warning_title_tv = mViewContent.findViewById(R.id.warning_title_tv);
        has_warning_content_rl = mViewContent.findViewById(R.id.has_warning_content_rl);
        no_warning_content_rl = mViewContent.findViewById(R.id.no_warning_content_rl);
        mListData = new ArrayList<>();
        popAdapter = new WarningPopAdapter(mContext, mListData);
        warningLv.setAdapter(popAdapter);
        // Runs before pb_viewstub_common_loading is looked up, which works because initData never
        // touches the progress bar.
        initData();
        pb_viewstub_common_loading = mViewContent.findViewById(R.id.pb_viewstub_common_loading);
    }

    private void initData() {
        mListData.clear();
        popAdapter.notifyDataSetChanged();
        no_warning_content_rl.setVisibility(View.GONE);
        has_warning_content_rl.setVisibility(View.GONE);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.patrol_warning_pop_layout, null);
        this.setMyContentView(mViewContent);
    }

    @Override
    protected void registListener() {
        lay_root.setOnClickListener(this);
        lay_content.setOnClickListener(this);
        iKnowTv.setOnClickListener(this);
        iKnowContentTv.setOnClickListener(this);
        popCloseIv.setOnClickListener(this);
    }

    /**
     * Exactly one panel is visible afterwards. true shows the list panel and false shows the empty
     * panel.
     */
    private void updateHasWarning(boolean isSelect) {
        if (isSelect) {
            no_warning_content_rl.setVisibility(View.GONE);
            has_warning_content_rl.setVisibility(View.VISIBLE);
        } else {
            no_warning_content_rl.setVisibility(View.VISIBLE);
            has_warning_content_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_rl) {
            this.dismiss();
        } else if (id == R.id.i_know_btn) {
            this.dismiss();
        } else if (id == R.id.i_know_content_btn) {
            this.dismiss();
        } else if (id == R.id.pop_close_iv) {
            this.dismiss();
        }
    }

    @Override
    public void showPopupWindow(View v) {
        // Resets the list and panels first so a reopened window never shows the previous result
        // while the new request is running.
        initData();
        requestWarningList();
        // The request is started before the window is shown, so the progress bar set in
        // requestWarningList is already visible when the window appears.
        super.showPopupWindow(v);
    }

    private void requestWarningList() {
        pb_viewstub_common_loading.setVisibility(View.VISIBLE);
        NameValueUtils nameValues = new NameValueUtils();
        nameValues.put("page", mDefaultPage);
        nameValues.put("page_size", mDefaultPageSize);
        PatrolshopManager.getInstance().youxunWarningList(nameValues, new BaseIF<PatrolShopWarningEntity>() {
            @Override
            public void onSuccess(PatrolShopWarningEntity response) {
                pb_viewstub_common_loading.setVisibility(View.GONE);
                // When data or its list is null, nothing changes and both panels stay hidden from
                // initData, so only the progress bar is cleared.
                if (response.data != null && response.data.list != null) {
                    mListData.clear();
                    mListData.addAll(response.data.list);
                    popAdapter.notifyDataSetChanged();
                    updateHasWarning(mListData.size() > 0);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // mListData was cleared in showPopupWindow before the request, so a failure
                // normally gives a size of 0 and shows the no-warning panel.
                updateHasWarning(mListData.size() > 0);
                pb_viewstub_common_loading.setVisibility(View.GONE);
            }
        });
    }
}
