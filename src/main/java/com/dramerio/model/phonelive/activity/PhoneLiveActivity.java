/*
 * Streams the phone's camera through the Live singleton and shows a clock that refreshes every
 * second. onCreate builds the views and reads the device serial, the device auto id and a flag
 * from the launching intent. onResume configures and starts the stream and onPause stops it, so
 * each visible period gets a fresh start. The title bar buttons and back also stop the stream, and
 * stopping with flag 0x0010 reloads the home tab activity. onDestroy cancels the timer and clears
 * pending handler messages, so no tick touches the clock after the screen is gone.
 */
package com.dramerio.model.phonelive.activity;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.mobile.library.gl.SurfaceView;
import com.dramerio.mobile.live.api.Live;
import com.dramerio.model.phonelive.R;
import com.dramerio.model.thridpart.activity.BaseNoNeedFigureAlarmReceiverTitleBarActivity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneLiveActivity extends BaseNoNeedFigureAlarmReceiverTitleBarActivity {


    private Context mContext;

    private SurfaceView mSurfaceView;

    private ImageView mImvSwitchCamera;

    private SensorManager sm;

    private TextView mTxtTimeTick;

    private String mDeviceSN, mDeviceAutoId;

    private TextView mTxtRight;

    /**
     * Upload rate handed to Live.initLive when the stream starts.
     */
    private int mUploadRate = 700;
    /**
     * Mode flag from the intent, -1 when the extra is absent; only 0x0010 changes behaviour, in
     * stopLive.
     */
    private int mFlag;

    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_phonelive_view);
        initViews();
        initRunData();
    }

    @Override
    public void ifNeedReStart(boolean need_restart) {
        // Always passes false to the base class, whatever value it is given.
        super.ifNeedReStart(false);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTxtTitle, TextView mTxtLeft, TextView mTxtRight) {
        super.onChangedTitleBarStyle(mTxtTitle, mTxtLeft, mTxtRight);
        this.mTxtRight = mTxtRight;
        mTxtRight.setText(R.string.index_item_phoneLive_end);
        mTxtRight.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title_name");
        // Falls back to the default phone-live string when the intent has no title or an empty
        // one.
        mTxtTitle.setText(TextUtils.isEmpty(title) ? this.getString(R.string.index_item_phoneLive) : title);
    }

    private void initRunData() {
        mDeviceSN = this.getIntent().getStringExtra("device_sn");
        mDeviceAutoId = this.getIntent().getStringExtra("device_auto_id");
        mFlag = this.getIntent().getIntExtra("phonelive_flag",-1);
    }

    private void initViews() {

        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        mTxtTimeTick = (TextView) findViewById(R.id.time_tick);
        mTxtTimeTick.setText(DateUtils.getInstance().createDate());
        mImvSwitchCamera = (ImageView) findViewById(R.id.switch_camera);
        mImvSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Live.getInstance().switchCamera();
            }
        });
        // Ticks every second after a one second delay; the handler updates the clock on the main
        // thread because TimerTask runs on a background thread. The timer is cancelled in onDestroy.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLive();
    }

    private void startLive() {
        // The device_auto_id extra must be a decimal integer string, since parseInt throws
        // NumberFormatException on null or non-numeric text.
        Live.getInstance().initLive("", Integer.parseInt(mDeviceAutoId), mDeviceSN, "phone", mSurfaceView, mUploadRate);
        L.d("fanlin", Integer.parseInt(mDeviceAutoId) + "," + mDeviceSN);
        Live.getInstance().initVideo(640, 480, 10, 512 * 1000);
        Live.getInstance().initAudio();
        Live.getInstance().openLog(false, false);
        Live.getInstance().writeLogFile(false, false);
        // Start is called only after video, audio and logging have been configured on the
        // singleton.
        Live.getInstance().start();
    }

    private void stopLive() {
        Live.getInstance().stop();
        L.d("fanlin","播放类型：0x"+ Integer.toHexString(mFlag)+"（0x0010:绑定，0x0011：打开）");
        // Only the value 0x0010 reloads the home tab; any other flag, including -1 when the extra
        // is missing, just stops the stream.
        if (mFlag == 0x0010){
            ActivityStackUtils.reloadHomeTabActivity();
        }

    }

    @Override
    public void onTitleBarClickLeft(View view) {
        super.onTitleBarClickLeft(view);
        stopLive();
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        stopLive();
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopLive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so leaving the screen by any route stops the stream.
        stopLive();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A Handler built with the no-argument constructor binds to the thread that creates the
     * activity, the main thread, so handleMessage can safely update views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTxtTimeTick.setText(DateUtils.getInstance().createDate());
        }
    };


}
