/*
 * A fragment that shows one store's overlay summary: a count line, the store name and a horizontal
 * list of that store's bound camera channels. initUI finds the views, so it has to run before
 * setOverlayNum or setStore. setOverlayNum records the day and fetches the store name. setStore
 * builds the channel list from a store-channel request filtered by the entity's bindings. Tapping
 * a channel opens overlay recording playback (type 4) at the recorded day, so setOverlayNum should
 * supply mYMD before any click.
 */
package com.dramerio.model.posoverlay.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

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

public class PosOverlayStoreFragment extends BaseFragment {

    private TextView mTxtStore, mTxtCount;
    private HorizontalListView mListView;
    private IStoreList mStore;
    private PosOverlayStoreDeviceAdapter mAdapter;
    private PosOverlayStoreCameraAdapter mAdapterCamera;
    /**
     * The day string from setOverlayNum, which DateUtils converts into the playback time on each
     * click.
     */
    private String mYMD;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_item_overlaystore;
    }

    @Override
    public void initUI(Bundle save) {
        super.initUI(save);
        mTxtStore = (TextView) v.findViewById(R.id.posoverlay_store_txt_store);
        mTxtCount = (TextView) v.findViewById(R.id.posoverlay_store_txt_count);
        mListView = (HorizontalListView) v.findViewById(R.id.posoverlay_store_listview);
    }

    public void setOverlayNum(String store_id, String count, String ymd){
        mYMD = ymd;
        // count is passed as the format argument of str_posoverlay_22.
        mTxtCount.setText(getResources().getString(R.string.str_posoverlay_22, count));
        //查询店铺信息
        CStoreManager.getInstance().queryStoreList(store_id, new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> iStoreLists) {
                // Only the first returned store's name is used. A null or empty list, or a failed
                // request, leaves the name text as it was.
                if(null!=iStoreLists && iStoreLists.size()>0){
                    mTxtStore.setText(iStoreLists.get(0).getStoreName());
                }
            }
            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    public void setStore(final PosOverlayBindEntity.Obj obj){
        // A new adapter is created on each call, so calling again replaces the list and its click
        // handler.
        mAdapter = new PosOverlayStoreDeviceAdapter(act);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast to IStoreChannel, so the adapter's getItem must return the
                // channel at that position.
                IStoreChannel iStoreChannel = (IStoreChannel) mAdapter.getItem(position);
                //1.实时预览
                //2.报警录像回放
                //3.自动上传录像回放
                //4.overlay录像回放
                new StorePlayerBuilder(act).putPlayType(4).putPlaybackTime(DateUtils.getInstance().convertoDateYMD(mYMD)).putPlayKey(iStoreChannel).builder();
            }
        });


        CStoreManager.getInstance().requestStoreChannel(obj.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                //筛选有效的通道
                List<IStoreChannel> channels = new ArrayList<>();
                // A channel is kept only when both its device auto id and its channel id equal
                // those of some binding. The break stops at the first match, so a channel is added
                // once even if several bindings match. Example: channels (d1,c1) and (d1,c2) with
                // a single binding (d1,c2) leave just (d1,c2), in the order the request returned
                // them.
                for (IStoreChannel iStoreChannel : iStoreChannels){
                    for (PosOverlayBindEntity.Bindings binding : obj.bindings){
                        if(iStoreChannel.getDeviceAutoId().equals(binding.camera_device_id) && iStoreChannel.getChannelID().equals(binding.channel_id)){
                            channels.add(iStoreChannel);
                            break;
                        }
                    }
                }

                mAdapter.updateAdapter(new StoreChannelExpandableList(obj.store_id,channels));
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {

            }
        });
    }

}
