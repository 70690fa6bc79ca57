/*
 * Lists the face-capture records of one member in pages of 20, using a server cursor: a pull-down
 * starts again from an empty cursor, and a pull-up continues from the cursor the adapter derives
 * from the loaded rows. Tapping a row looks up the play device for that record's device and
 * channel, then opens playback at the record's arrival time. mIsRefresh is set by each gesture and
 * decides both whether the list is cleared and which finish call ends the gesture.
 */
package com.dramerio.model.membermanage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CMStoreRecordAdapter;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.http.entity.GetPlayDeviceEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.ArrayList;
import java.util.List;

public class CustomerXfMoreFragment0 extends BaseFragment implements PullToRefreshListView.OnRefreshListener {

    private static final int COUNT_LIMIT = 20;
    MemberBean customerBean;
    private CMStoreRecordAdapter mListAdapter;
    private PullToRefreshListView mRefreshListView;
    private boolean mIsFirst = true;
    private boolean mIsRefresh = true;
    private List<FacereturnGetEntity.FacereturnCutomerBean> mList = new ArrayList<>();
    /**
     * The member is passed as a Serializable argument and read back in onCreate; loadInfo uses its
     * id, so this argument must be present.
     */
    public static CustomerXfMoreFragment0 newInstance(MemberBean customer) {
        CustomerXfMoreFragment0 mCMStateFragment = new CustomerXfMoreFragment0();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_customer", customer);
        mCMStateFragment.setArguments(bundle);
        return mCMStateFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_xf_morelist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerBean = (MemberBean) getArguments().getSerializable("extra_customer");
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mListAdapter = new CMStoreRecordAdapter(getActivity());
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startToCompare(mList.get(position));
            }
        });
        // Only the first view creation refreshes automatically; onRefresh clears mIsFirst, so a
        // rebuilt view does not refetch until the user pulls.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }
    /**
     * Shows the loading stub for the device lookup, and both callbacks hide it. Playback starts
     * only when both the device data and the record's arrival time are present; the arrival time
     * is converted to milliseconds, then to a playback time, before it goes to the player builder.
     * Missing device data or a failed request shows a toast instead.
     */
    private void startToCompare(final FacereturnGetEntity.FacereturnCutomerBean bean) {
        showViewStubLoading();
        CMemberManageManager.getInstance().requestGetPlayDevice(bean.device_auto_id, bean.channel_id, new MemberCallBackListener<GetPlayDeviceEntity>() {
            @Override
            public void onRequestSuccess(GetPlayDeviceEntity entity) {
                hideViewStubLoading();
                if (entity != null && entity.data != null) {
                    if(bean != null && !TextUtils.isEmpty(bean.arrive_time)) {
                        long millTime = DateUtils.getInstance().convertoDate(bean.arrive_time);
                        long time = DateUtils.getPlayBackTime(millTime);
                        new StorePlayerBuilder(act).putPlayType(0).putPlaybackTime(time).putPlayDeviceAutoId(bean.store_id, entity.data.play_device_auto_id, entity.data.play_channel_id).builder();
                    }
                } else {
                    Toast.makeText(act, R.string.gkfx_ketj194, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Toast.makeText(act, R.string.gkfx_ketj194, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onRefresh(PullToRefreshListView listView) {
        mIsFirst = false;
        mIsRefresh = true;
        // An empty cursor asks for the first page; the list itself is cleared only once the
        // response succeeds.
        String nextcursor = "";
        loadInfo(nextcursor, COUNT_LIMIT);

    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        mIsRefresh = false;
        // The adapter derives the next cursor from the loaded rows; if it is empty, load-more ends
        // with result 2 and no request is sent.
        String nextcursor =mListAdapter.getNextCursor(mList);
        if (TextUtils.isEmpty(nextcursor)) {
            mRefreshListView.loadmoreFinish(2);
            return;
        }
        loadInfo(nextcursor, COUNT_LIMIT);
    }

    private void finishRefreshOrLoadmore(int result) {
        if(mIsRefresh) {
            mRefreshListView.refreshFinish(result);
        } else {
            mRefreshListView.loadmoreFinish(result);
        }
    }
    /**
     * page is the page size, sent as a string, and nextcursor is empty for the first page; the
     * fixed filter string and the nulls are passed through unchanged.
     */
    public void loadInfo(String nextcursor, int page) {
        CMemberManageManager.getInstance().requestFaceGet(null, null, null,
                null, String.valueOf(page), nextcursor, "0,1,4", null,
                customerBean.id, null, new MemberCallBackListener<FacereturnGetEntity>() {
                    @Override
                    public void onRequestSuccess(FacereturnGetEntity entity) {
                        // Only the code "0" counts as success; any other code, or a failed
                        // request, ends the gesture with 1 and leaves the list as it was.
                        if (entity != null && "0".equals(entity.getCode())) {
                            finishRefreshOrLoadmore(0);
                            if (mIsRefresh) {
                                mList.clear();
                            }
                            if(entity.data!=null && entity.data.data!=null ){
                                ArrayList<FacereturnGetEntity.FacereturnCutomerBean> datalist=entity.data.data;
                                for(int i=0;i<datalist.size();i++){
                                    FacereturnGetEntity.FacereturnCutomerBean bean=datalist.get(i);
                                    // Each row carries the page-level total and cursors, so
                                    // getNextCursor can read them from mList without keeping the
                                    // response.
                                    bean.allcount=entity.data.allcount;
                                    bean.current_cursor=entity.data.current_cursor;
                                    bean.next_cursor=entity.data.next_cursor;
                                }
                                mList.addAll(datalist);
                            }
                            // The adapter is updated even when the response held no rows, so a
                            // refresh that returns nothing shows an empty list.
                            mListAdapter.updateAdapter(mList);
                        } else {
                            finishRefreshOrLoadmore(1);
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity entity) {
                        finishRefreshOrLoadmore(1);
                    }
                });
    }
}
