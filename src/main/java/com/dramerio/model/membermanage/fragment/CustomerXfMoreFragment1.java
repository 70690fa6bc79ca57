/*
 * Shows one member's consume-order records in a pull-to-refresh list, fetched through
 * CMemberManageManager twenty rows at a time. A pull down, or the automatic first refresh, asks
 * for page 1 and replaces the rows. A pull up reads the paging data stamped on the last row and
 * asks for the next page. Both gestures set the shared mIsRefresh flag, which the request callback
 * reads to decide whether to clear the rows and which finish call to make. Tapping a row opens a
 * detail screen for that record.
 */
package com.dramerio.model.membermanage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.CustomerXfMoreXfDetailActivity;
import com.dramerio.model.membermanage.adapter.XfRecordAdapter;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.MemberConsumeOrderListEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomerXfMoreFragment1 extends BaseFragment implements  PullToRefreshListView.OnRefreshListener ,AdapterView.OnItemClickListener {
    MemberBean customerBean;
    private PullToRefreshListView mRefreshListView;
    private XfRecordAdapter mListAdapter;
    /**
     * mIsFirst stays true until the first refresh starts, so only an initUI before then triggers
     * autoRefresh. mIsRefresh marks whether the request in flight is a refresh or a load-more, and
     * it must be set before loadInfo runs because the callback reads it.
     */
    private boolean mIsFirst = true , mIsRefresh = true;
    private String count = "20";
    /**
     * Backing list shared by reference with the adapter. It is changed only in the success
     * callback, which then calls notifyDataSetChanged.
     */
    private List<MemberConsumeOrderListEntity.MemberConsumeOrderBean> mAllList = new ArrayList<MemberConsumeOrderListEntity.MemberConsumeOrderBean>();

    /**
     * Stores the member under "extra_customer" for onCreate to read back. A fragment built any
     * other way has no arguments, so onCreate cannot get the member.
     */
    public static CustomerXfMoreFragment1 newInstance(MemberBean customerBean) {
        CustomerXfMoreFragment1 fragment = new CustomerXfMoreFragment1();
        Bundle args = new Bundle();
        args.putSerializable("extra_customer", customerBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_xf_morelist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.customerBean = (MemberBean)getArguments().getSerializable("extra_customer");
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mListAdapter = new XfRecordAdapter(getActivity(),mAllList);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
        // Once a refresh has started, a later initUI on this instance rebinds the rows already in
        // mAllList without fetching again.
        if(mIsFirst){
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {
        // A refresh always restarts at page "1". The old rows stay until a successful response
        // clears them.
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo("1");
    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        mIsRefresh = false;
        boolean hasMore = false;
        String page = "";
        // Paging state is read from the last row, because loadInfo stamps every bean with the
        // response's has_more and the page it came from. Example: page "1" came back with has_more
        // "1", so the next request is page "2".
        if(!mAllList.isEmpty()){
            MemberConsumeOrderListEntity.MemberConsumeOrderBean item = mAllList.get(mAllList.size() -1);
            hasMore = "1".equals(item.has_more);
            page = String.valueOf(Integer.parseInt(item.page) + 1);
        }
        // With no rows yet, or a last page whose has_more is anything but "1", no request is sent
        // and the load-more ends with code 2.
        if(!hasMore){
            mRefreshListView.loadmoreFinish(2);
        }else{
            loadInfo(page);
        }
    }

    /**
     * Ends whichever gesture started the request, chosen by mIsRefresh. Callers pass 0 on success
     * and 1 on failure.
     */
    private void finishRefreshOrLoadmore(int result_code){
        if(mIsRefresh){
            mRefreshListView.refreshFinish(result_code);
        }else{
            mRefreshListView.loadmoreFinish(result_code);
        }
    }
    /**
     * Asks for `count` rows of the given page for customerBean.id. page is final so the callback
     * can stamp it onto each returned bean.
     */
    public void loadInfo(final String page){
        CMemberManageManager.getInstance().request_FACE_member_consume_order_list(customerBean.id, null, page , count , new MemberCallBackListener<MemberConsumeOrderListEntity>() {
            @Override
            public void onRequestSuccess(MemberConsumeOrderListEntity data) {
                // The response may arrive after the fragment has left its activity. In that case
                // nothing is touched, and the gesture is not finished either.
                if(getActivity() == null){
                    return ;
                }
                finishRefreshOrLoadmore(0);
                // Only a refresh replaces rows, and a load-more appends them. A refresh that
                // returns an empty or missing list leaves no rows at all.
                if(mIsRefresh){
                    mAllList.clear();
                }
                if (data != null && data.data != null && data.data.list != null && !data.data.list.isEmpty() ) {
                    for(MemberConsumeOrderListEntity.MemberConsumeOrderBean bean : data.data.list){
                        bean.has_more = data.data.has_more;
                        bean.page = page;
                    }
                    mAllList.addAll(data.data.list);
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFailed(VolleyEntity errorMsg) {
                // A failure ends the gesture but leaves mAllList as it was.
                finishRefreshOrLoadmore(1);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), CustomerXfMoreXfDetailActivity.class);
        intent.putExtra("extra_item_click" , mAllList.get(i));
        startActivity(intent);
    }

}
