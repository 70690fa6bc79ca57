/*
 * Shows a paged, pull-to-refresh list of push-message rules for a set of stores, and lets the user
 * pick rows and open the rule editor for them together. The chosen stores are kept as one
 * comma-joined string in selectStoreId. If it is empty, onRefresh fills it from CStoreManager's
 * store list before calling loadInfo(1). loadInfo marks every returned row with its page and the
 * server's has_more flag, and onLoadMore reads these to ask for the next page. current_state
 * switches the list between browsing (a tap opens the detail screen) and selection mode (a tap
 * toggles a checkbox), and the host's right-hand title text is relabelled to match.
 */
package com.dramerio.model.membermanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.FaceShopMainActivity;
import com.dramerio.model.membermanage.activity.GuideRuleEditActivity;
import com.dramerio.model.membermanage.activity.GuiderRuleDetailActivity;
import com.dramerio.model.membermanage.adapter.FaceStorePushRuleListAdapter;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.PushMessageRuleEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TsgzFragment extends BaseFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {

    public static TsgzFragment newInstance() {
        return new TsgzFragment();
    }

    LinearLayout lay_below_choose;
    TextView tv_cancel_choose, tv_sure_choose;
    TextView tv_selectstore;
    private PullToRefreshListView mRefreshListView;
    private FaceStorePushRuleListAdapter mListAdapter;
    /**
     * Stays true until the first onRefresh runs, so only the first onStart starts a refresh and
     * later returns to the fragment do not reload.
     */
    private boolean mIsFirst = true;
    /**
     * Tells the response handlers whether the pending request replaces the list (page 1) or
     * appends a page, and which pull indicator finishRefreshOrLoadmore closes.
     */
    private boolean mIsRefresh = true;

    /**
     * Page size used only when no store ids are known; otherwise loadInfo sends the store count
     * instead.
     */
    private String count = "20";
    private List<PushMessageRuleEntity.ListBean> mAllList = new ArrayList<>();

    /**
     * STATE_0 is browsing. STATE_1 and STATE_2 are both selection mode: from STATE_1 the next
     * changeRightText selects every row, and from STATE_2 it clears every row.
     */
    private int current_state = STATE_0;
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tsgz;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        tv_selectstore = (TextView) v.findViewById(R.id.tv_selectstore);
        // The label starts with a store count of 0 until store ids are loaded or chosen.
        tv_selectstore.setText(String.format(getString(R.string.repeatcustomerfaceshop4), "0"));
        tv_selectstore.setOnClickListener(this);

        lay_below_choose = (LinearLayout) v.findViewById(R.id.lay_below_choose);
        tv_cancel_choose = (TextView) v.findViewById(R.id.tv_cancel_choose);
        tv_sure_choose = (TextView) v.findViewById(R.id.tv_sure_choose);


        tv_cancel_choose.setOnClickListener(this);
        tv_sure_choose.setOnClickListener(this);

        // The cancel/confirm bar stays hidden until changeRightText enters selection mode;
        // reSetState hides it again.
        lay_below_choose.setVisibility(View.GONE);


        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);

        // Pauses image loading while the list scrolls and while it flings.
        mRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtils.getUniversalImageloader(getActivity()), true, true));
        // The adapter is given mAllList itself, so every change below only needs
        // notifyDataSetChanged; the list object must not be replaced.
        mListAdapter = new FaceStorePushRuleListAdapter(getActivity(), mAllList);
        mRefreshListView.setAdapter(mListAdapter);

        mRefreshListView.setOnRefreshListener(this);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRefreshListView.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // onRefresh clears mIsFirst, so this refresh happens once per fragment instance.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_selectstore){
            Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
            // Sends the current comma-joined selection to the store chooser, which can mark those
            // stores as already chosen.
            intent.putExtra("choose_store_id",selectStoreId);
            intent.putExtra("issupportmorestore",true);
            startActivityForResult(intent, REQUESTCODE_STORE);
        } else if(id == R.id.tv_cancel_choose){
            reSetState();
        } else if(id == R.id.tv_sure_choose){
            // Collects the selected rows and joins their store_id values, e.g. rows for stores 3
            // and 7 give "3,7" once the trailing comma is removed.
            List<PushMessageRuleEntity.ListBean> selectDeviceList = new ArrayList<>();


            StringBuilder storeids = new StringBuilder();
            for (PushMessageRuleEntity.ListBean listBean : mAllList) {
                if (listBean.isSelect) {
                    selectDeviceList.add(listBean);
                    storeids.append(listBean.store_id).append(",");
                }
            }
            // With nothing selected, a toast is shown and no screen opens.
            if (selectDeviceList.size() == 0) {
                Toast.makeText(getActivity(), R.string.repeatcustomerfaceshop25, Toast.LENGTH_SHORT).show();
            } else {
                if (storeids.length() > 0) {
                    storeids.deleteCharAt(storeids.length() - 1);
                }
                Intent intent = new Intent(getActivity(), GuideRuleEditActivity.class);
                intent.putExtra("extra_rule_storeid", storeids.toString());
                // With several rows only the joined ids are sent; with exactly one row, that row's
                // rule also goes along so the editor can start from it.
                if (selectDeviceList.size() == 1) {//仅选择一个店铺的处理
                    intent.putExtra("extra_rule_detail", (Serializable) selectDeviceList.get(0));
                }
                startActivity(intent);
            }

        }
    }

    /**
     * Comma-joined store ids. Empty means no choice yet, and onRefresh then loads every store from
     * CStoreManager.
     */
    private String selectStoreId = "";
    public static final int REQUESTCODE_STORE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection is applied only on RESULT_OK with data for this request code; the label
        // count is updated and the list reloads from page 1.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUESTCODE_STORE) {
            selectStoreId = data.getStringExtra("choose_store_id");
            tv_selectstore.setText(String.format(getString(R.string.repeatcustomerfaceshop4), getStoreIds(selectStoreId).size() + ""));
            mRefreshListView.autoRefresh();
        }

    }

    /**
     * Splits the comma-joined ids; null or empty input gives an empty list (count 0), and "3,7"
     * gives ["3","7"]. String.split drops trailing empty entries, so "3,7," also counts 2.
     */
    public static ArrayList<String> getStoreIds(String storeIds) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(storeIds)) {
            String[] split = storeIds.split(",");
            for (String store : split) {
                list.add(store);
            }
        }
        return list;
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // Marks this as a replacing load so the response clears the list and resets selection
        // mode.
        mIsFirst = false;
        mIsRefresh = true;
        // With no stores chosen, all stores from CStoreManager are used. If that list is empty,
        // selectStoreId stays empty and the request goes out without store_ids.
        if(TextUtils.isEmpty(selectStoreId)){
            CStoreManager.getInstance().deliveryStoreList(null, new IStoreCallback<List<IStoreList>>() {
                @Override
                public void onDeliveryStoreList(List<IStoreList> list) {
                    if(list!=null && list.size()>0){
                        StringBuilder sb = new StringBuilder();
                        for (IStoreList iStoreList : list) {
                            sb.append(iStoreList.getStoreId() + ",");
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        selectStoreId = sb.toString();
                    }
                    // The callback can arrive after the fragment is detached, when getString would
                    // fail, so only the label update is skipped; loadInfo still runs and checks
                    // for itself.
                    if (getActivity() != null) {
                        tv_selectstore.setText(String.format(getString(R.string.repeatcustomerfaceshop4), getStoreIds(selectStoreId).size() + ""));
                    }
                    loadInfo(1);
                }
            });
        } else {
            loadInfo(1);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        mIsRefresh = false;
        // Paging state lives on each row: the last row holds the page it came from and the
        // server's has_more flag. An empty list is treated as having no next page.
        PushMessageRuleEntity.ListBean data = mAllList.isEmpty() ? null : mAllList.get(mAllList.size() - 1);
        if (data != null && data.hasNextPage()) {
            loadInfo(data.currentPage + 1);
        } else {
            mRefreshListView.loadmoreFinish(2);
        }
    }

    /**
     * This class passes 0 on success and 1 on failure; onLoadMore passes 2 directly when there is
     * no next page.
     */
    private void finishRefreshOrLoadmore(int resultType) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(resultType);
        } else {
            mRefreshListView.loadmoreFinish(resultType);
        }
    }


    public void loadInfo(final int page) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", String.valueOf(page));

        // With stores chosen, page_size equals their count, e.g. "3,7,9" asks for 3 rows per page;
        // otherwise count is sent.
        int size = getStoreIds(selectStoreId).size();
        if (size > 0) {
            nameValueUtils.put("page_size", String.valueOf(size));
        } else {
            nameValueUtils.put("page_size", String.valueOf(count));
        }
        if(!TextUtils.isEmpty(selectStoreId)){
            nameValueUtils.put("store_ids", selectStoreId);
        }

        CustomerManager.getInstance().getPushMessageList(nameValueUtils, new BaseIF<PushMessageRuleEntity>() {
            @Override
            public void onSuccess(PushMessageRuleEntity pushMessageRuleEntity) {
                // A response that arrives after the fragment is detached is dropped, including
                // closing the pull indicator.
                if (getActivity() == null) return;
                finishRefreshOrLoadmore(0);
                if (mIsRefresh) {
                    // A refresh removes the old rows and leaves selection mode before page 1 is
                    // added.
                    mAllList.clear();
                    reSetState();
                }
                if (pushMessageRuleEntity != null && pushMessageRuleEntity.data != null && pushMessageRuleEntity.data.list != null) {
                    for (PushMessageRuleEntity.ListBean listBean : pushMessageRuleEntity.data.list) {
                        // Each row keeps the response's has_more and the requested page, because
                        // onLoadMore reads paging state from the last row only.
                        listBean.has_more = pushMessageRuleEntity.data.has_more;
                        listBean.currentPage = page;
                        mAllList.add(listBean);
                    }
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity result) {
                if (getActivity() == null) return;
                finishRefreshOrLoadmore(1);
                // A failed refresh empties the list; a failed load-more keeps the rows already
                // shown.
                if (mIsRefresh) {
                    mAllList.clear();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In selection mode a tap toggles the row's isSelect instead of opening the detail screen.
        if(current_state!=STATE_0){
            mAllList.get(position).isSelect = !mAllList.get(position).isSelect;
            mListAdapter.notifyDataSetChanged();

            boolean isAllSelect = true;
            for (PushMessageRuleEntity.ListBean selectlistBean : mAllList) {
                if (!selectlistBean.isSelect) {
                    isAllSelect=false;
                    break;
                }
            }

            // When every row is selected the state becomes STATE_2, so the next right-text tap
            // clears them all; otherwise it becomes STATE_1, so the next tap selects them all.
            if(isAllSelect){
                changeToAllUnChoose();
            } else {
                changeToAllChoose();
            }

            return;
        }

        Intent intent = new Intent(getActivity(), GuiderRuleDetailActivity.class);
        // In browse mode the tapped row itself is passed to the detail screen.
        intent.putExtra("extra_rule_detail", mAllList.get(position));
        startActivity(intent);
    }

    /**
     * Sets the label on the given TextView to the text for current_state; a state outside the
     * three constants leaves it unchanged.
     */
    public void setRightText(TextView textView) {
        if (current_state == STATE_0) {
            textView.setText(R.string.repeatcustomerfaceshop5);
        } else if (current_state == STATE_1) {
            textView.setText(R.string.repeatcustomerfaceshop346);
        } else if (current_state == STATE_2) {
            textView.setText(R.string.repeatcustomerfaceshop347);
        }
    }

    /**
     * Advances the selection state on each tap. STATE_0 to STATE_1 only shows the checkboxes,
     * STATE_1 to STATE_2 selects all rows, and STATE_2 to STATE_1 clears them all. The bottom bar
     * is shown in every case.
     */
    public void changeRightText(TextView textView) {
        Log.i("lbin6666","current_state="+current_state);
        if(current_state==STATE_0){
            current_state=STATE_1;
            for (PushMessageRuleEntity.ListBean listBean : mAllList){
                listBean.isShowCheck = true;
            }
            mListAdapter.notifyDataSetChanged();
        } else if(current_state==STATE_1){
            current_state=STATE_2;
            for (PushMessageRuleEntity.ListBean listBean : mAllList){
                listBean.isShowCheck = true;
                listBean.isSelect=true;
            }
            mListAdapter.notifyDataSetChanged();
        } else if(current_state==STATE_2){
            current_state=STATE_1;
            for (PushMessageRuleEntity.ListBean listBean : mAllList){
                listBean.isShowCheck = true;
                listBean.isSelect=false;
            }
            mListAdapter.notifyDataSetChanged();
        }
        setRightText(textView);
        lay_below_choose.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to browsing: hides the checkboxes and the bottom bar and relabels the host's right
     * text. This happens only while the host activity's curFragment is a TsgzFragment, so another
     * page's label is not overwritten.
     */
    public void reSetState() {
        FaceShopMainActivity mainActivity = (FaceShopMainActivity) getActivity();
        if(mainActivity.curFragment!=null){
            if(mainActivity.curFragment instanceof TsgzFragment){
                current_state = STATE_0;
                setRightText(((FaceShopMainActivity) getActivity()).getmTvRight());
                for (PushMessageRuleEntity.ListBean listBean : mAllList){
                    listBean.isShowCheck = false;
                }
                lay_below_choose.setVisibility(View.GONE);
                mListAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Sets STATE_1, the state used while at least one row is unselected, and relabels the host's
     * right text.
     */
    public void changeToAllChoose() {
        current_state = STATE_1;
        setRightText(((FaceShopMainActivity) getActivity()).getmTvRight());
    }

    /**
     * Sets STATE_2, the state used once every row is selected, and relabels the host's right text.
     */
    public void changeToAllUnChoose() {
        current_state = STATE_2;
        setRightText(((FaceShopMainActivity) getActivity()).getmTvRight());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events reach only a
        // fragment that has not been destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * Only rule events with isAddRuleSuccess set start a reload; other events are ignored.
     */
    public void onEventMainThread(final PushMessageRuleEntity.ListBean event) {
        if (event != null) {
            if (event.isAddRuleSuccess) {
                mRefreshListView.autoRefresh();
            }
        }
    }

}
