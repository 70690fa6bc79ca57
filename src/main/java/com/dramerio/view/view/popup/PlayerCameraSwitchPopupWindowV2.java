/*
 * Presents the same channel list as a BaseBelowPopwindow subclass, with one instance per popup
 * instead of static state. The constructor stores the channel, bindings, listener, channel list
 * and mode flag, then runs initViewNew, which reads all of them. In bindings mode a tapped item
 * goes to the single-argument onSelect. Otherwise it is reported with its online state when the
 * adapter's mIsUpdateStatus is set. initViewNew expects mViewContent to have been inflated by
 * initPop before it runs.
 */
package com.dramerio.view.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.view.pop.BaseBelowPopwindow;
import com.dramerio.view.adapter.PlayerCameraSwitchPopupWindowAdapter;

import java.util.List;

public class PlayerCameraSwitchPopupWindowV2 extends BaseBelowPopwindow {

    private PlayerCameraSwitchPopupWindowAdapter mAdapter;
    private ListView mListView;
    private SwitchPopupListener mPopupListener;

    private IStoreChannel mStoreChannel;
    private List<PosOverlayBindEntity.Bindings> mBindings;
    private List<IStoreChannel> mStoreChannelList;

    /**
     * True chooses bindings mode, which decides both the adapter constructor and the callback used
     * on item taps.
     */
    private boolean mSwitchType_Bind = false;

    public interface SwitchPopupListener {

        void onSelect(IStoreChannel data);
        /**
         * 带联网状态的选择回调
         *
         * @param data 选中的通道
         * @param isOnline 是否在线
         */
        void onSelect(IStoreChannel data, boolean isOnline);
        void onDismiss();
    }

public PlayerCameraSwitchPopupWindowV2(Context context, View parent,
                                       IStoreChannel storeChannel,
                                       List<PosOverlayBindEntity.Bindings> bindings,
                                       SwitchPopupListener listener,
                                       List<IStoreChannel> storeChannels,
                                       boolean switchType_Bind){
        super(context, parent);
        mStoreChannel = storeChannel;
        mBindings = bindings;
        mPopupListener = listener;
        mStoreChannelList = storeChannels;
        mSwitchType_Bind = switchType_Bind;
        // List setup happens here after the fields are assigned, because it reads every one of
        // them; the overridden initView is left empty.
        initViewNew();
        }


@Override
protected void initPop(){
        // Inflated with no parent; setMyContentView hands the content to the base popup.
        mViewContent=LayoutInflater.from(mContext).inflate(R.layout.popup_view_player_camera_switch,null);
        setMyContentView(mViewContent);
        }

@Override
protected void initView(){
        }


private void initViewNew(){
        mListView=(ListView)mViewContent.findViewById(R.id.popup_view_player_camera_switch_listview);
        if(mSwitchType_Bind){
        mAdapter=new PlayerCameraSwitchPopupWindowAdapter(NewBaseApplication.getAppContext(),mStoreChannel.getStoreId(),mBindings,mStoreChannelList);
        }else{
        mAdapter=new PlayerCameraSwitchPopupWindowAdapter(NewBaseApplication.getAppContext(),mStoreChannel.getStoreId(),mStoreChannelList);
        }
        mListView.setAdapter(mAdapter);
        // Highlights the channel passed to the constructor by its device auto id and channel id.
        mAdapter.updateSelect(mStoreChannel.getDeviceAutoId(),mStoreChannel.getChannelID());

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
@Override
public void onItemClick(AdapterView<?> parent,View view,int position,long id){
        // Bindings mode reports the item without online state, the same as the bindings overload
        // of the non-V2 popup.
        if(mSwitchType_Bind){
        mPopupListener.onSelect((IStoreChannel)mAdapter.getItem(position));
        }else{
        IStoreChannel storeChannel=(IStoreChannel)mAdapter.getItem(position);
        if(mAdapter.mIsUpdateStatus){
        mPopupListener.onSelect(storeChannel,storeChannel.isOnLine());
        }else{
        mPopupListener.onSelect(storeChannel);
        }

        }
        popupWindowClose();
        }
        });

        // A tap on the content outside the items only closes the popup; unlike the non-V2 popup,
        // it does not report the current channel again.
        mViewContent.setOnClickListener(new View.OnClickListener(){
@Override
public void onClick(View view){
        popupWindowClose();
        }
        });

        // The listener's onDismiss runs on every dismissal, including the one that follows a
        // selection.
        setOnDismissListener(new PopupWindow.OnDismissListener(){
@Override
public void onDismiss(){
        mPopupListener.onDismiss();
        }
        });
        }

/**
 * Stores the new channel and moves the highlight to it; when no adapter exists, only the field is
 * updated.
 */
public void updateSelect(IStoreChannel storeChannel){
        mStoreChannel=storeChannel;
        if(mAdapter!=null){
        mAdapter.updateSelect(storeChannel.getDeviceAutoId(),storeChannel.getChannelID());
        }
        }

/**更新数据*/
public void updatePopupWindow(IStoreChannel storeChannel,
final List<PosOverlayBindEntity.Bindings> bindings,
        List<IStoreChannel> storeChannels){
        // Refreshes the list data with the given store id, bindings and channels; the highlight is
        // left to the adapter.
        if(mAdapter!=null){
        mAdapter.updateAdapter(storeChannel.getStoreId(),bindings,storeChannels);
        }
        }


@Override
protected void registListener(){

        }

/**关闭窗口*/
public void popupWindowClose(){
        dismiss();
        }


        }
