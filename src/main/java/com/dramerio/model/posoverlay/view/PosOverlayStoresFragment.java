/*
 * A fragment that compares two stores side by side in a "More" section and a "Less" section, each
 * with a count line, a store name and a horizontal channel list, plus a link to the full stores
 * screen. initUI finds every view, so it must run before the setters. setOverlayNum fills both
 * counts and names and stores the day that both sections' clicks and the jump share. setStoreMore
 * and setStoreLess each fill one section's channel list on their own, from a store-channel request
 * filtered by bindings. Tapping a channel opens overlay recording playback (type 4) at that day.
 */
package com.dramerio.model.posoverlay.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dramerio.model.posoverlay.activity.PosOverlayMainActivity;
import com.dramerio.model.posoverlay.activity.PosOverlayStoresActivity;
import com.dramerio.model.posoverlay.adapter.PosOverlayStoreCameraAdapter;
import com.dramerio.model.posoverlay.adapter.PosOverlayStoreDeviceAdapter;
import com.dramerio.model.posoverlay.utils.StoreChannelExpandableList;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.HorizontalListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;

import demo.ulucu.com.posoverlay.R;

import java.util.ArrayList;
import java.util.List;

public class PosOverlayStoresFragment extends BaseFragment {

    private TextView mTxtStoreMore, mTxtCountMore, mTxtMoreStore;
    private HorizontalListView mListViewMore;
    private IStoreList mStoreMore;
    private PosOverlayStoreDeviceAdapter mAdapterMore;
    private PosOverlayStoreCameraAdapter mAdapterCameraMore;

    private TextView mTxtStoreLess, mTxtCountLess;
    private HorizontalListView mListViewLess;
    private IStoreList mStoreLess;
    private PosOverlayStoreDeviceAdapter mAdapterLess;
    private PosOverlayStoreCameraAdapter mAdapterCameraLess;
    /**
     * The day string shared by both sections' playback clicks and passed on as choose_date.
     */
    private String mYMD;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_item_overlaystores;
    }

    @Override
    public void initUI(Bundle save) {
        super.initUI(save);
        mTxtStoreMore = (TextView) v.findViewById(R.id.posoverlay_stores_txt_store1);
        mTxtCountMore = (TextView) v.findViewById(R.id.posoverlay_stores_txt_count1);
        mTxtStoreLess = (TextView) v.findViewById(R.id.posoverlay_stores_txt_store2);
        mTxtCountLess = (TextView) v.findViewById(R.id.posoverlay_stores_txt_count2);
        mListViewMore = (HorizontalListView) v.findViewById(R.id.posoverlay_stores_listview1);
        mListViewLess = (HorizontalListView) v.findViewById(R.id.posoverlay_stores_listview2);
        mTxtMoreStore = (TextView) v.findViewById(R.id.posoverlay_stores_txt_morestores);

        // The jump reads mYMD at click time, so a click before setOverlayNum passes a null date.
        mTxtMoreStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpStoresActivity();//跳转店铺活动页面
            }
        });
    }

    public void setOverlayNum(String store_id1, String count1, String store_id2, String count2, String ymd) {
        mYMD = ymd;
        // Each count is the format argument of str_posoverlay_22: count1 goes to the More section
        // and count2 to the Less section.
        mTxtCountMore.setText(getResources().getString(R.string.str_posoverlay_22, count1));
        mTxtCountLess.setText(getResources().getString(R.string.str_posoverlay_22, count2));
        //查询店铺信息
        CStoreManager.getInstance().queryStoreList(store_id1, new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> iStoreLists) {
                // The two queries are independent. Each writes only its own section's name, from
                // the first store returned, and an empty list or a failure leaves that name
                // unchanged.
                if(null!=iStoreLists && iStoreLists.size()>0){
                    mTxtStoreMore.setText(iStoreLists.get(0).getStoreName());
                }
            }
            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {

            }
        });
        CStoreManager.getInstance().queryStoreList(store_id2, new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> iStoreLists) {
                if(null!=iStoreLists && iStoreLists.size()>0){
                    mTxtStoreLess.setText(iStoreLists.get(0).getStoreName());
                }
            }
            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {
            }
        });
    }

    public void setStoreMore(final PosOverlayBindEntity.Obj obj) {
        // Each call creates a new adapter for the More list, replacing any previous adapter and
        // click handler.
        mAdapterMore = new PosOverlayStoreDeviceAdapter(act);
        mListViewMore.setAdapter(mAdapterMore);
        // Unlike the single-store fragment, the clicked channel is read from the channels of the
        // first entry in the adapter's mList rather than from getItem, so position must index that
        // entry's channels.
        mListViewMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //1.实时预览
                //2.报警录像回放
                //3.自动上传录像回放
                //4.overlay录像回放
                new StorePlayerBuilder(act).putPlayType(4).putPlaybackTime(DateUtils.getInstance().convertoDateYMD(mYMD)).putPlayKey(mAdapterMore.mList.get(0).channels.get(position)).builder();
            }
        });

        CStoreManager.getInstance().requestStoreChannel(obj.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                //筛选有效的通道
                List<IStoreChannel> channels = new ArrayList<>();
                // A channel is kept when its device auto id and channel id both equal one
                // binding's camera_device_id and channel_id, and the break stops duplicates when
                // several bindings match. Example: channels (d1,c1) and (d2,c1) with the binding
                // (d2,c1) leave only (d2,c1).
                for (IStoreChannel iStoreChannel : iStoreChannels){
                    for (PosOverlayBindEntity.Bindings binding : obj.bindings){
                        if(iStoreChannel.getDeviceAutoId().equals(binding.camera_device_id) && iStoreChannel.getChannelID().equals(binding.channel_id)){
                            channels.add(iStoreChannel);
                            break;
                        }
                    }
                }

                // The filtered channels are wrapped with this store id into one
                // StoreChannelExpandableList before they reach the adapter. A failed request never
                // calls updateAdapter.
                mAdapterMore.updateAdapter(new StoreChannelExpandableList(obj.store_id,channels));
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * Mirrors setStoreMore for the Less section, with its own adapter, list view and click handler
     * but the same mYMD.
     */
    public void setStoreLess(final PosOverlayBindEntity.Obj obj) {
        mAdapterLess = new PosOverlayStoreDeviceAdapter(act);
        mListViewLess.setAdapter(mAdapterLess);
        mListViewLess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //1.实时预览
                //2.报警录像回放
                //3.自动上传录像回放
                //4.overlay录像回放
                new StorePlayerBuilder(act).putPlayType(4).putPlaybackTime(DateUtils.getInstance().convertoDateYMD(mYMD)).putPlayKey(mAdapterLess.mList.get(0).channels.get(position)).builder();
            }
        });

        CStoreManager.getInstance().requestStoreChannel(obj.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                //筛选有效的通道
                List<IStoreChannel> channels = new ArrayList<>();
                // The same matching rule as in setStoreMore, applied to this obj's bindings only.
                for (IStoreChannel iStoreChannel : iStoreChannels){
                    for (PosOverlayBindEntity.Bindings binding : obj.bindings){
                        if(iStoreChannel.getDeviceAutoId().equals(binding.camera_device_id) && iStoreChannel.getChannelID().equals(binding.channel_id)){
                            channels.add(iStoreChannel);
                            break;
                        }
                    }
                }

                mAdapterLess.updateAdapter(new StoreChannelExpandableList(obj.store_id,channels));
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * Opens PosOverlayStoresActivity with the current day and the host's chosen store list. act is
     * cast to PosOverlayMainActivity, so if this fragment sits in any other activity, the click
     * throws ClassCastException.
     */
    private void jumpStoresActivity(){
        Intent intent = new Intent(act, PosOverlayStoresActivity.class);
        intent.putExtra("choose_date",mYMD);
        intent.putStringArrayListExtra("choose_stores",((PosOverlayMainActivity) act).mChooseStores);
        startActivity(intent);
    }
}
