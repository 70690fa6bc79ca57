/*
 * Shows one NVR channel: a live player for the channel at the top, a pull-to-refresh list of store
 * devices that can be bound to it, and a button that publishes or unpublishes it. The title-bar
 * hook reads the store ID, device ID and channel record from the intent, and initView then builds
 * the list and camera and asks for a device token. A valid token configures the camera and starts
 * the player. Player callbacks are posted to mPlayerHandler, which forwards codes to
 * mLoadingHandler to drive the loading view. Bind, unbind and publish requests go through
 * CStoreManager; on success they update mNvrChannel, the adapter and the result returned on back
 * navigation.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.frame.lib.utils.SystemUtil;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.INvrChannelItem;
import com.dramerio.model.store.db.bean.IStoreDeviceList;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.db.bean.IStoreTokenLive;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.listener.OnUluPlayListener;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.uikit.VideoPlayLoadView;
import com.dramerio.view.adapter.NvrChannelManageAdapter;
import com.dramerio.view.dialog.BindDeviceDialog;
import com.dramerio.view.dialog.UnbindDeviceDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own listener for list refresh, the device-list load, adapter bind clicks, both
 * dialogs and the publish and bind requests, so shared fields such as mIsBind and mPosition carry
 * context from a request to its callback.
 */
public class DeviceNvrChannelActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener, IStoreListCallback<List<IStoreDeviceList>>,
        NvrChannelManageAdapter.IBindIpcCallback, IStoreDeviceCallback<Void>, UnbindDeviceDialog.IUnBindDeviceCallback,
        BindDeviceDialog.IBindDeviceCallback, IStoreDefaultCallback<Void> {
    private static String TAG = "__jdoe";
    private PullToRefreshListView mRefreshListView;
    private NvrChannelManageAdapter mBindIpcAdapter;
    private Button mBtnPublish;
    /**
     * Stays true until the first refresh runs, so only the first window-focus change triggers an
     * automatic list load.
     */
    private boolean mIsFirst = true;
    private BindDeviceDialog mBindDeviceDialog;
    private String mDeviceID, mStoreID, mDeviceSN;
    /**
     * Records which request onBindDeviceCommit sent: true means an unbind was sent, false a bind.
     * Both bind result callbacks read it to pick the state change and message.
     */
    private boolean mIsBind = false;
    /**
     * Adapter index of the device picked in the bind dialog; onStoreDefaultSuccess reads the
     * device at this index after a bind succeeds.
     */
    private int mPosition;
    private INvrChannelItem mNvrChannel;
    /**
     * Set to true once a publish or unpublish succeeds, and returned to the caller as the "type"
     * extra when the page closes.
     */
    private boolean mIsResultOpen = false;
    private UnbindDeviceDialog mUnbindDeviceDialog;
    /**
     * Starts as the channel's upload rate and is replaced in onPlaySuccess by the rate chosen from
     * the token; it must parse as an int.
     */
    public String mCurrentRate;
    //视频播放
    private String channelID;       //播放
    public IStoreChannel mIStoreChannel;
    private RelativeLayout mSurfaceLayout;
    private UluPlayerView mUluPlayerView;
    private UluCamera mCamera;
    /**
     * Set to true when the player reports state 126; stop() only stops the player while this is
     * true.
     */
    public boolean isPlaying = false;
    private VideoPlayLoadView mLoading;  //等待圈
    /**
     * Message codes below are handled by mPlayerHandler, except hLog, which is the default for
     * player states that are only logged and never sent.
     */
    private static final int hLog = 255;
    private static final int hPlaySuccess = 224;
    private static final int hLoadStart = 225;
    private static final int hLoadEnd = 226;
    private static final int hToastShow = 193;
    private static final int hQuit = 2;
    private static final int hNetwork = 1;
    private static final int hMaxStreamNum = 3;
    private static final int hHistory = 16;
    private static final int hNVRHistory = 17;
    private static final int hCloudHistory = 18;
    private static final int hSDHistory = 19;
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 转圈错误日志
     */
    private static final int showAnimationLoading = 1;
    /**
     * These codes are read by mLoadingHandler. Their values overlap the h-codes above (2 is both
     * hQuit and showNetJitter), so a code means whatever the handler that receives it does with
     * that value.
     */
    private static final int showNetJitter = 2;
    private static final int showAnimationFailed = 3;
    private static final int showCameraNoOnline = 4;
    private static final int showAnimationReplace = 5;
    private static final int showLoadingSuccess = 6;
    private static final int showUpdateProgress = 7;
    /**
     * Token from the last successful request, kept so onStart can start playback again after the
     * page comes back.
     */
    private IStoreToken iStoreToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_nvrchannel);
        initView();
        L.i("hb-4", "nvr通道页面....");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns mResultCode (RESULT_OK after any successful publish or bind change) together
            // with whether the publish state changed, matching the title-bar back action.
            setResult(mResultCode, new Intent().putExtra("type", mIsResultOpen));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        setResult(mResultCode, new Intent().putExtra("type", mIsResultOpen));
        finish();
    }

    private void initView() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
        mRefreshListView.setCanPullUpAndDowm(true, false);
        // The adapter takes mStoreID and mNvrChannel, so onChangedTitleBarStyle must already have
        // read them from the intent; a null channel record fails here.
        mBindIpcAdapter = new NvrChannelManageAdapter(this, mStoreID);
        mBindIpcAdapter.setBindInfo(mNvrChannel);
        mBindIpcAdapter.setCallback(this);
        mRefreshListView.setAdapter(mBindIpcAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mBtnPublish = (Button) findViewById(R.id.btn_nvr_bindipc_open);
        mBtnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument is ignored by onClickOpenIpc, which reads the open state from
                // mNvrChannel again.
                onClickOpenIpc(mNvrChannel.isOpen());
            }
        });
        updateButtonPublish(mNvrChannel.isOpen());
        int surfaceViewLayouteHeight = getResources().getDimensionPixelSize(R.dimen.screen_height_200);
        if (SystemUtil.isPad(this)) {
            surfaceViewLayouteHeight = getResources().getDimensionPixelSize(R.dimen.screen_height_500);
        }
        mCurrentRate = mNvrChannel.getUploadRate();
        channelID = mNvrChannel.getChannelID();
        mSurfaceLayout = (RelativeLayout) findViewById(R.id.c4player_nvrchannel_surfaceLayout);
        mUluPlayerView = (UluPlayerView) findViewById(R.id.c4player_nvrchannel_surfaceView);
        mLoading = (VideoPlayLoadView) findViewById(R.id.c4player_nvrchannel_psb_loading);
        mCamera = new UluCamera();
        // Integer.valueOf throws NumberFormatException unless the channel ID and upload rate are
        // decimal strings, for example "1" and "2".
        mCamera.setCamera(mDeviceSN, Integer.valueOf(channelID), Integer.valueOf(mCurrentRate));
        requestIStoreChannel();
    }

    private void requestIStoreChannel() {
        // The channel object supplies the device auto ID and channel ID that requestPlay sends
        // with the token request.
        mIStoreChannel = CStoreManager.getInstance().createStoreChannel(mDeviceID, channelID);
        requestPlay();
    }

    private void setPlayListener() {
        mUluPlayerView.setOnUluPlayListener(new OnUluPlayListener() {
            @Override
            public void OnStatusMsg(int arg0, String msg) {
                L.i(TAG, "OnStatusMsg->" + msg);
                // Only status codes 8001 and 8002 reach the user, as a toast with the player's
                // message; all other codes are just logged.
                switch (arg0) {
                    case 8002:
                    case 8001:
                        Message message = new Message();
                        message.what = hToastShow;
                        message.obj = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                }
            }

            @Override
            public void OnPlayState(String s, int i1, int arg1, int arg2, String msg) {
                L.i(TAG, "OnPlayState->" + msg);
                Message message = new Message();
                message.what = hLog;
                // Maps player states to handler codes: 126 marks play success and sets isPlaying,
                // 129 goes straight to mLoadingHandler to show the failure animation, and 501 and
                // 502 start and end loading. 302 forwards the network text, and any other state is
                // logged and dropped.
                switch (arg2) {
                    case 126:
                        message.what = hPlaySuccess;
                        message.obj = DeviceNvrChannelActivity.this.getString(R.string.view_str_133);
                        mPlayerHandler.sendMessage(message);
                        setPlaying(true);
                        break;
                    case 129:
                        // showAnimationFailed (3) is a mLoadingHandler code, so it goes straight
                        // to mLoadingHandler, which shows the failure animation.
                        message.what = showAnimationFailed;
                        message.obj = getString(R.string.view_str_134);
                        mLoadingHandler.sendMessage(message);

                        break;
                    case 501:
                        message.what = hLoadStart;
                        message.obj = getString(R.string.view_str_132);
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 302:
                        message.what = hNetwork;
                        //取"("之前的部分
                        message.obj = msg.substring(0, msg.indexOf("("));
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 502:
                        //loading停止
                        message.what = hLoadEnd;
                        message.obj = getString(R.string.view_str_131);
                        mPlayerHandler.sendMessage(message);
                        break;
                }
            }
        });
    }

    /*转转结束*/
    public void timeOut() {
        // Uses the same failure animation as player state 129; the token request calls it when it
        // fails or returns no usable token.
        mLoadingHandler.sendEmptyMessage(showAnimationFailed);
    }

    private void requestPlay() {
        // Requests a live token for the channel without blocking. A null token or an empty or
        // missing device token counts as failure, the same as a network error, and ends in
        // timeOut.
        CStoreManager.getInstance().mStoreNetwork.requestDeviceToken(mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID(), false, new IStoreDeviceTokenCallback() {
            @Override
            public void onStoreDeviceTokenSuccess(IStoreToken iStoreToken1) {
                iStoreToken = iStoreToken1;
                if (iStoreToken == null || iStoreToken.getLive().getDeviceToken() == null || iStoreToken.getLive().getDeviceToken().length() == 0) {
                    timeOut();
                } else {
                    onPlaySuccess(iStoreToken);
                }
            }

            @Override
            public void onStoreDeviceTokenFailed(VolleyEntity volleyEntity) {
                timeOut();
            }
        });
    }

    /**
     * Runs on the thread that created the activity, so player callbacks can post here and still
     * update mLoading safely. Codes 1–7 each map to one loading-view state.
     */
    private Handler mLoadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showAnimationLoading:
                    mLoading.showAnimationLoading();
                    break;
                case showNetJitter:
                    // The payload must be a Boolean; mPlayerHandler sends true when loading starts
                    // (hLoadStart) and false when it ends (hLoadEnd), both under code 2.
                    mLoading.showNetJitter((boolean) msg.obj);
                    break;
                case showAnimationFailed:
                    mLoading.showAnimationFailed();
                    break;
                case showCameraNoOnline:
                    mLoading.showCameraNoOnline();
                    break;
                case showAnimationReplace:
                    mLoading.showAnimationReplace();
                    break;
                case showLoadingSuccess:
                    mLoading.loadingSuccess();
                    break;
                case showUpdateProgress:
                    //更新update_progress的进度值
                    mLoading.updateProgress((int) msg.obj);
                    break;

            }
        }
    };

    public void onPlaySuccess(IStoreToken iStoreToken) {
        // A null or incomplete token does nothing. This check lets onStart call the method before
        // any token has arrived.
        if (iStoreToken == null || iStoreToken.getLive().getDeviceToken() == null || iStoreToken.getLive().getDeviceToken().length() == 0) {

        } else {

            IStoreTokenLive live = iStoreToken.getLive();

            //码流选项获取
            boolean isContain = Arrays.asList(live.getRates()).contains(mCurrentRate);
            if (isContain == true) {
                //包含请求的码流选项,直接拼接播放
                mCurrentRate = live.getUpload_rate() + "";
            } else {
                //没有，使用第一个;
                if (!TextUtils.isEmpty(live.getRates()[0]))
                    mCurrentRate = live.getRates()[0] + "";
            }
            // Shows the loading animation first, then fills the camera with device ID, rate,
            // customer and token before initPlayer, since the player is set up from the camera as
            // it stands then.
            mLoadingHandler.sendEmptyMessage(showAnimationLoading);
            mCamera.setDeviceId(live.getDeviceID());
            mCamera.setRate(Integer.valueOf(mCurrentRate));
            mCamera.setPlayInfo(iStoreToken.getCustomer(), live.getDeviceToken());
            mUluPlayerView.initPlayer(mCamera);
            // The listener is attached before play() so the first state callbacks reach the
            // handlers.
            setPlayListener();
            mUluPlayerView.play();
        }
    }

    /**
     * 停止视频播放
     */
    private void stop() {
        // Skips the stop unless play success has been reported, so a session that never started is
        // not stopped here.
        if (mUluPlayerView != null && isPlaying()) {
            L.d(TAG, "视频停止,stopPlay(),DC(" + mCamera.getDeviceId() + "," + mCamera.getChannel() +
                    "," + mCamera.getRate() + ")" + mCamera.getOwner() + "," + mCamera.getToken());
            mUluPlayerView.stop();
        }
    }
    /**
     * Second stage of the player callbacks: it turns play states into loading-view codes and shows
     * toasts on the activity's thread.
     */
    private Handler mPlayerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Message message = new Message();
            switch (msg.what)
            {
                // Loading start and end both post code 2 to mLoadingHandler, where it shows the
                // network-jitter view with true or false as its flag.
                case hLoadStart:
                    //开启转圈
                    message.what = hQuit;
                    message.obj = true;
                    mLoadingHandler.sendMessage(message);
                    break;
                case hToastShow:
                {
                    String smsg = (String) msg.obj;
                    Toast.makeText(DeviceNvrChannelActivity.this,smsg,Toast.LENGTH_SHORT).show();;
                }
                    break;
                case hPlaySuccess:
                    mLoadingHandler.sendEmptyMessage(showLoadingSuccess);
                    break;
                case hLoadEnd:
                    message.what = hQuit;
                    message.obj = false;
                    mLoadingHandler.sendMessage(message);
                    break;
                case hQuit:
                    stop();
                    break;
                case hMaxStreamNum:
                    stop();
                    L.d("jdoe", "hide MaxStreamDialog by 2017-03-16 from asmith");
                    break;

            }
        }
    };

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvCenter, tvRight);
        // Reads the intent extras that initView depends on; the "key_bind_info" parcelable must be
        // present, because its alias is used right away.
        mStoreID = getIntent().getStringExtra("store_id");
        mDeviceID = getIntent().getStringExtra("device_id");
        mNvrChannel = getIntent().getParcelableExtra("key_bind_info");
        tvLeft.setText(mNvrChannel.getAlias());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Later focus changes do nothing, because onRefresh clears mIsFirst.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        mIsFirst = false;
        // Loads the store's device list; the result arrives in onStoreListSuccess or
        // onStoreListFailed, which also end the refresh animation.
        CStoreManager.getInstance().requestStoreDeviceList(mStoreID, "3", "0", this);
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
    }

    @Override
    public void onStoreListSuccess(List<IStoreDeviceList> data) {
        mBindIpcAdapter.updateAdapter(data);
        mRefreshListView.refreshFinish(0);
        // An empty or null list, or a failed load, hides the list and shows the publish button; a
        // non-empty list shows the list and hides the button.
        if (data == null || data.size() == 0) {
            mBtnPublish.setVisibility(View.VISIBLE);
            mRefreshListView.setVisibility(View.GONE);
        } else {
            mBtnPublish.setVisibility(View.GONE);
            mRefreshListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStoreListFailed(VolleyEntity volleyEntity) {
        mBtnPublish.setVisibility(View.VISIBLE);
        mRefreshListView.setVisibility(View.GONE);
        mRefreshListView.refreshFinish(1);
    }

    private void updateButtonPublish(boolean isOpen) {
        // An open channel gets the unpublish text and background; a closed channel gets the
        // publish text and background.
        mBtnPublish.setText(isOpen ? R.string.device_nvr_bindipc_unopen : R.string.device_nvr_bindipc_open);
        mBtnPublish.setBackgroundResource(isOpen ? R.drawable.bg_nvr_unpublish : R.drawable.bg_user_login_button);
    }

    private IStoreChannel createStoreChannel() {
        IStoreChannel item = new IStoreChannel();
        item.setDeviceAutoId(mDeviceID);
        item.setChannelID(mNvrChannel.getChannelID());
        item.setPropertyId(mNvrChannel.getPropertyID());
        item.setUpLoadRate(mNvrChannel.getUploadRate());
        item.setAlias(mNvrChannel.getAlias());
        item.setOnLine(true);
        item.setLastUpTime(DateUtils.getInstance().createDate());
        return item;
    }

    @Override
    public void onClickOpenIpc(boolean isOpen) {
        // Branches on the stored open state. An open channel asks for confirmation before
        // unpublishing. A closed one first opens the name editor (request code 22), and its result
        // triggers the publish call in onActivityResult.
        if (mNvrChannel.isOpen()) {
            if (mUnbindDeviceDialog == null) {
                mUnbindDeviceDialog = new UnbindDeviceDialog(this);
            }
            mUnbindDeviceDialog.addCallback(this);
            mUnbindDeviceDialog.addDialogText(R.string.device_unopen_nvr_2);
            mUnbindDeviceDialog.show();
        } else {
            Intent intent = new Intent("com.dramerio.view.activity.action.DeviceEditNameActivity");
            intent.putExtra("device_id", mDeviceID);
            intent.putExtra("device_name", mNvrChannel.getAlias());
            intent.putExtra("channel_id", mNvrChannel.getChannelID());
            intent.putExtra("device_type", "2");
            intent.putExtra("device_flag", false);
            startActivityForResult(ActivityStackUtils.setPackageName(intent, this), 22);
        }
    }

    @Override
    public void onUnbindDeviceCommit() {
        showViewStubLoading();
        // Shows the loading view until onStoreDeviceSuccess or onStoreDeviceFailed hides it again.
        CStoreManager.getInstance().requestChannelPublish(mDeviceID, mNvrChannel.getChannelID(), this);
    }

    @Override
    public void onStoreDeviceSuccess(Void data) {
        // Handles both publish paths. isOpen is read before the flag is flipped at the end, so it
        // describes the state before the request: true means the channel was just unpublished.
        mResultCode = RESULT_OK;
        mIsResultOpen = true;
        hideViewStubLoading();
        boolean isOpen = mNvrChannel.isOpen();
        if (isOpen) {
            // Sets a global flag read elsewhere: 2 after an unpublish, 1 after a publish.
            Constant.isPublicChannel = 2;
            Toast.makeText(this, R.string.device_unopen_success_nvr, Toast.LENGTH_SHORT).show();
            mTvCenter.setText(getString(R.string.device_nvr_title, mNvrChannel.getChannelID()));
        } else {
            Constant.isPublicChannel = 1;
            Toast.makeText(this, R.string.device_unopen_success_nvr_1, Toast.LENGTH_SHORT).show();
            mTvCenter.setText(mNvrChannel.getAlias());
        }
        updateButtonPublish(!isOpen);
        mBindIpcAdapter.updateAdapter(!isOpen);
        // Stores the flipped state as "0" or "1", so the next button click takes the opposite
        // branch.
        mNvrChannel.setIsOpen(isOpen ? "0" : "1");
    }

    @Override
    public void onStoreDeviceFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        // Four server error codes get their own messages; any other failure gets a toast that
        // depends on whether an unpublish or a publish was attempted.
        if ("305097".equals(volleyEntity.getCode())) {
            showContent(this, R.string.view_str_nvr_public_max);
        } else if ("305096".equals(volleyEntity.getCode())) {
            showContent(this, R.string.view_str_nvr_public_no_permission);
        } else if ("305035".equals(volleyEntity.getCode())) {
            showContent(this, R.string.view_str_137);
        } else if ("305054".equals(volleyEntity.getCode())) {
            showContent(this, R.string.view_str_138);
        } else {
            Toast.makeText(this, mNvrChannel.isOpen() ? R.string.device_unopen_failed_nvr : R.string.device_unopen_failed_nvr_1, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickBindIpc(int position) {
        if (mBindDeviceDialog == null) {
            mBindDeviceDialog = new BindDeviceDialog(this);
        }
        // The dialog is created once and reused; the callback and device are set again on each
        // click, so it always acts on the device just tapped.
        mPosition = position;
        mBindDeviceDialog.addCallback(this);
        mBindDeviceDialog.setDevice((IStoreDeviceList) mBindIpcAdapter.getItem(position), mNvrChannel);
        mBindDeviceDialog.show();
    }

    @Override
    public void onBindDeviceCommit(IStoreDeviceList device, boolean isBind) {
        hideViewStubLoading();
        mIsBind = isBind;
        // isBind true means the chosen device is already bound, so it is unbound; otherwise it is
        // bound to this NVR's channel. The result arrives in onStoreDefaultSuccess or
        // onStoreDefaultFailed.
        if (isBind) {
            CStoreManager.getInstance().requestDeviceUnBind(device.getDeviceID(), this);
        } else {
            CStoreManager.getInstance().requestDeviceBind(device.getDeviceID(), mDeviceID, mNvrChannel.getChannelID(), this);
        }
    }

    @Override
    public void onStoreDefaultSuccess(Void data) {
        mResultCode = RESULT_OK;
        hideViewStubLoading();
        if (mIsBind) {
            // After an unbind the channel's bind flag, serial number and bound device ID are
            // cleared.
            mNvrChannel.setIsBind("0");
            mNvrChannel.setSn("");
            mNvrChannel.setBindDeviceID("");
            Toast.makeText(this, R.string.device_unopen_success_ipc, Toast.LENGTH_SHORT).show();
        } else {
            // After a bind the serial number and ID come from the device at mPosition, so that
            // index must still point to the same device; the list is reloaded only after this.
            IStoreDeviceList deviceList = (IStoreDeviceList) mBindIpcAdapter.getItem(mPosition);
            mNvrChannel.setIsBind("1");
            mNvrChannel.setSn(deviceList.getSn());
            mNvrChannel.setBindDeviceID(deviceList.getDeviceID());
            Toast.makeText(this, R.string.device_unopen_success_ipc_1, Toast.LENGTH_SHORT).show();
        }
        mBindIpcAdapter.setBindInfo(mNvrChannel);
        // Reloads the device list so the adapter shows the new binding.
        CStoreManager.getInstance().requestStoreDeviceList(mStoreID, "3", "0", this);
    }

    @Override
    public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        // The message depends on mIsBind, which tells whether an unbind or a bind failed.
        Toast.makeText(this, mIsBind ? R.string.device_unopen_failed_ipc : R.string.device_unopen_failed_ipc_1, Toast.LENGTH_SHORT).show();
    }

    /*--------------------------------------------------playData----------------------*/
    @Override
    protected void onStart() {
        super.onStart();
        // Replays the cached token when the page returns from the background; before the first
        // token arrives, iStoreToken is null and the call does nothing.
        onPlaySuccess(iStoreToken);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the player whenever the page leaves the foreground, whatever isPlaying says;
        // onStart starts it again.
        mUluPlayerView.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the name editor opened in onClickOpenIpc publishes the
        // channel under the new alias; the response goes to onStoreDeviceSuccess or
        // onStoreDeviceFailed.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            mNvrChannel.setAlias(data.getStringExtra("device_name"));
            CStoreManager.getInstance().requestChannelPublish(mDeviceID, mNvrChannel.getChannelID(), mNvrChannel.getAlias(), this);
        }
    }
}
