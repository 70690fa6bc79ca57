/*
 * Runs a shake-to-fetch screen: an accelerometer shake, the start button or the title bar's right
 * action each ask CShakeManager for a batch of pictures, and the adapter shows them. Every request
 * detaches the sensor first, and the result callback posts a message to mHandler. The handler
 * reattaches the sensor, hides the loading view and either shows the result layout or a toast.
 * Tapping a row opens a picture preview built from the whole list, while the adapter callback
 * starts a player for one item.
 */
package com.dramerio.model.shake.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.shake.R;
import com.dramerio.model.shake.adapter.ShakePatrolAdapter;
import com.dramerio.model.shake.db.bean.IShakePics;
import com.dramerio.model.shake.model.CShakeManager;
import com.dramerio.model.shake.model.interf.IShakePicsCallback;
import com.dramerio.model.shake.utils.ShakeDataUtils;
import com.dramerio.model.shake.utils.ShakeMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.CStorePlayer;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStorePlayer;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SoundPoolUtils;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class ShakePatrolActivity extends BaseTitleBarActivity implements SensorEventListener, View.OnClickListener, ShakePatrolAdapter.IShakePatrolCallback, IShakePicsCallback<List<IShakePics>>, AdapterView.OnItemClickListener
{
    /**
     * Since elapsed time is never negative, the delay formula in the result callbacks always
     * equals this value, so with 0 results are handled at once.
     */
    private static final long SHAKE_GAP_TIME = 0;
    /**
     * Each raw accelerometer axis is in m/s² and includes gravity (about 9.8 on the downward
     * axis), so a device at rest stays below 15 and only a shake pushes one axis past it.
     */
    private static final int SHAKE_SENSOR = 15; // 速度阈值
    /**
     * Message codes for mHandler: SHAKE_* follow a shake or button press, RESULT_* follow the
     * title bar's right action, and mIsShakeOrNext picks between the two pairs.
     */
    private static final int SHAKE_ANIM = 3;
    private static final int SHAKE_SUCC = 4;
    private static final int SHAKE_FAIL = 5;
    private static final int RESULT_SUCC = 6;
    private static final int RESULT_FAIL = 7;

    private ListView mListView;

    private ShakePatrolAdapter mShakePatrolAdapter;
    private LinearLayout mLayoutAnim, mLayoutResult;
    private Button mBtnShake;
    private SensorManager mSensorManager;
    private ImageView mIvShakeAnim;
    private AnimationDrawable mAnimationDrawable;
    private Animation mAnimationButton;
    private Vibrator mVibrator;

    /**
     * Android vibration pattern in ms that starts with an off time: wait 100, vibrate 400, wait
     * 100, vibrate 400, played once because executeShakeAnim passes repeat -1.
     */
    private static final long[] VIBRATOR_TIME = {100, 400, 100, 400};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shakepatrol);
        // Views must be found before the adapter is attached and listeners are set, and the shake
        // layout is shown last because it touches most of those views.
        initViews();
        fillAdapter();
        loadSoundPool();
        registListener();
        showLayoutShake();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Cleared before registSensor, which refuses to register while this flag is set.
        mIsPaused = false;
        registSensor();
    }

    /**
     * True between onPause and onResume, so handler messages that arrive in that window cannot
     * reattach the accelerometer.
     */
    private boolean mIsPaused;

    @Override
    protected void onPause()
    {
        super.onPause();
        mIsPaused = true;
        unregistSensor();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTitleBarTextView, TextView mTitleBarSubTextView, TextView mTvRight)
    {
        super.onChangedTitleBarStyle(mTitleBarTextView, mTitleBarSubTextView, mTvRight);
        mTvRight.setText(R.string.shake_patrol_next);
        // A non-empty moduleTitle from the module config wins; otherwise one of two built-in
        // strings is used, chosen by isAnyan.
        String title = ShakeMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle;
        if(OtherConfigUtils.getInstance().isAnyan(this)){
            mTitleBarTextView.setText(TextUtils.isEmpty(title) ? getString(R.string.index_item_yaoyiyao_anyan)  : title);
        }else{
            mTitleBarTextView.setText(TextUtils.isEmpty(title) ? getString(R.string.index_item_yaoyiyao)  : title);
        }
    }

    @Override
    public void onTitleBarClickRight(View mTvRight)
    {
        // Fetches a new batch without a shake; the sensor is detached so a shake during the
        // request cannot start another, and the RESULT_* messages reattach it.
        unregistSensor();
        requestShakeResult(false);
    }

    /**
     * Start time of the latest request, combined with SHAKE_GAP_TIME when the result is posted.
     */
    private long mCurrentTime;

    private void initViews()
    {
        mAnimationButton = AnimationUtils.loadAnimation(this, R.anim.anim_view_shake);
        mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        mIvShakeAnim = findViewById(R.id.iv_shake_patrol_icon);
        mLayoutAnim = findViewById(R.id.ll_shake_patrol_anim);
        mLayoutResult = findViewById(R.id.ll_shake_patrol_result);
        mBtnShake = findViewById(R.id.btn_shake_patrol_start);
        if(OtherConfigUtils.getInstance().isAnyan(this)){
            mBtnShake.setText(getResources().getString(R.string.shake_patrol_start_anyan));
        }
        mListView = findViewById(R.id.lv_shake_patrol_listview);
        mNoAvailableView = findViewById(R.id.nav_shake_patrol_none);
        mNoAvailableView.setRefreshViewVisibility(View.GONE);
        // Hides the refresh control and places the empty-state text at 30% of the screen height.
        mNoAvailableView.measureDistanceToTextView(mScreenWidth, mScreenHeight * 0.3f);
    }

    private void fillAdapter()
    {
        mShakePatrolAdapter = new ShakePatrolAdapter(this);
        mListView.setAdapter(mShakePatrolAdapter);
    }

    private void registListener()
    {
        mListView.setOnItemClickListener(this);
        mBtnShake.setOnClickListener(this);
        mShakePatrolAdapter.addCallback(this);
    }

    private void loadSoundPool()
    {
        // 1000 is the sound key shared by playSoundPool and unloadSoundPool.
        SoundPoolUtils.getInstance().loadSound(this, 1000, R.raw.sound_shake_yaoyiyao);
    }

    private void playSoundPool()
    {
        SoundPoolUtils.getInstance().playSound(1000);
    }

    private void unloadSoundPool()
    {
        SoundPoolUtils.getInstance().unloadSound(1000);
    }

    private void registSensor()
    {
        // Sensor registration is also triggered from handler messages that may arrive after
        // finish() or while paused; skipping it then keeps a finishing or paused activity from
        // holding a sensor listener. onResume registers again.
        if (isFinishing() || mIsPaused)
        {
            return;
        }
        // The manager is fetched each time because unregistSensor nulls it, and that null is how
        // unregistSensor knows whether a listener is attached.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregistSensor()
    {
        if (null != mSensorManager)
        {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    /**
     * True when the pending request came from a shake or the button, false when it came from the
     * right title action.
     */
    private boolean mIsShakeOrNext = true;

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
        {
            return;
        }
        float[] values = event.values;
        // 摇一摇的速度阈值, SHAKE_SENSOR 为程序定义的一个变量.
        if (Math.abs(values[0]) > SHAKE_SENSOR || Math.abs(values[1]) > SHAKE_SENSOR || Math.abs(values[2]) > SHAKE_SENSOR)
        {
            L.i("dramerio", "x: " + values[0] + "y: " + values[1] + "z: " + values[2]);
            // Detaching first stops further readings from the same shake from firing repeated
            // requests.
            unregistSensor();
            playSoundPool();
            executeShakeAnim(false);
            requestShakeResult(true);
        }
    }

    /**
     * Shared by both shake paths: disables the button, vibrates once, then plays either the
     * button's view animation or the icon's frame animation, which SHAKE_ANIM stops after 1000 ms.
     */
    private void executeShakeAnim(boolean isButtonAnim)
    {
        mBtnShake.setClickable(false);
        mVibrator.vibrate(VIBRATOR_TIME, -1);
        if (isButtonAnim)
        {
            mBtnShake.startAnimation(mAnimationButton);
        }
        else
        {
            mIvShakeAnim.setImageResource(R.anim.anim_shake_patrol);
            // The cast relies on R.anim.anim_shake_patrol, set just above, being a frame
            // animation.
            mAnimationDrawable = (AnimationDrawable) mIvShakeAnim.getDrawable();
            mAnimationDrawable.start();
            mHandler.sendEmptyMessageDelayed(SHAKE_ANIM, 1000);
        }
    }

    private void showLayoutShake()
    {
        mTvRight.setVisibility(View.GONE);
        mLayoutAnim.setVisibility(View.VISIBLE);
        mLayoutResult.setVisibility(View.GONE);
        mNoAvailableView.setVisibility(View.GONE);
        mBtnShake.setClickable(true);
        // Puts the static frame back in place of any frame animation left by executeShakeAnim.
        mIvShakeAnim.setImageResource(R.drawable.anim_shake_patrol_step2);
    }

    private void showLayoutResult()
    {
        mTvRight.setVisibility(View.VISIBLE);
        mLayoutAnim.setVisibility(View.GONE);
        mLayoutResult.setVisibility(View.VISIBLE);
        mNoAvailableView.setVisibility(View.GONE);
        mIvShakeAnim.setImageResource(R.drawable.anim_shake_patrol_step2);
    }

    private void requestShakeResult(boolean isShakeOrNext)
    {
        // Stored before the request so the later callback knows which message pair to post.
        mIsShakeOrNext = isShakeOrNext;
        mCurrentTime = System.currentTimeMillis();
        showViewStubLoading();
        CShakeManager.getInstance().requestShakePics(this);
    }

    @Override
    public void onShakePicsSuccess(List<IShakePics> list)
    {
        // Example: request at 1000 ms, callback at 1300 ms gives max(0, 0 - 1300 + 1000) = max(0,
        // -300) = 0.
        long delay = Math.max(SHAKE_GAP_TIME, SHAKE_GAP_TIME - System.currentTimeMillis() + mCurrentTime);
        if (list == null || list.size() == 0)
        {
            mHandler.sendEmptyMessageDelayed(mIsShakeOrNext ? SHAKE_FAIL : RESULT_FAIL, delay);
        }
        else
        {
            // The adapter gets the list before the message is posted, so SHAKE_SUCC shows a filled
            // result layout; a null or empty list leaves the adapter's previous contents.
            mShakePatrolAdapter.updateAdapter(list);
            mHandler.sendEmptyMessageDelayed(mIsShakeOrNext ? SHAKE_SUCC : RESULT_SUCC, delay);
        }
    }

    @Override
    public void onShakePicsFailed(VolleyEntity entity)
    {
        long delay = Math.max(SHAKE_GAP_TIME, SHAKE_GAP_TIME - System.currentTimeMillis() + mCurrentTime);
        // A failed request is handled like an empty list: the same fail message after the same
        // delay.
        mHandler.sendEmptyMessageDelayed(mIsShakeOrNext ? SHAKE_FAIL : RESULT_FAIL, delay);
    }

    private NoAvailableView mNoAvailableView;

    /**
     * Every result case calls registSensor, so the sensor returns after each request unless the
     * activity is paused or finishing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SHAKE_ANIM:
                    // mAnimationDrawable is set in executeShakeAnim's frame-animation branch, the
                    // only place that posts SHAKE_ANIM.
                    mAnimationDrawable.stop();
                    // Drops any queued copies of the same code, so two pending messages of one
                    // kind are handled once.
                    mHandler.removeMessages(msg.what);
                    break;
                case SHAKE_SUCC:
                    registSensor();
                    showLayoutResult();
                    hideViewStubLoading();
                    mHandler.removeMessages(msg.what);
                    break;
                case SHAKE_FAIL:
                    // The shake layout stays on failure, so the button disabled by
                    // executeShakeAnim is enabled again for another try.
                    mBtnShake.setClickable(true);
                    registSensor();
                    hideViewStubLoading();
                    mHandler.removeMessages(msg.what);
                    Toast.makeText(ShakePatrolActivity.this, R.string.shake_patrol_result_none, Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_SUCC:
                    // The next action keeps the current layout; on success the adapter already
                    // holds the new list.
                    registSensor();
                    hideViewStubLoading();
                    mHandler.removeMessages(msg.what);
                    break;
                case RESULT_FAIL:
                    registSensor();
                    hideViewStubLoading();
                    mHandler.removeMessages(msg.what);
                    Toast.makeText(ShakePatrolActivity.this, R.string.shake_patrol_result_none, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the sound loaded under key 1000 in onCreate.
        unloadSoundPool();
        ShakeDataUtils.getInstance().clear();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_shake_patrol_start)
        {
            playSoundPool();
            executeShakeAnim(true);
            // The sensor is detached before the request, as on the sensor path.
            unregistSensor();
            requestShakeResult(true);
        }
    }

    @Override
    public void onShakePatrolResult(IShakePics mShakePics, boolean isShake)
    {
        // Detached before the player starts; onResume registers it again when this screen returns.
        unregistSensor();
        IStorePlayer mPlayer = new CStorePlayer();
        mPlayer.setStoreID(mShakePics.getStoreID());
        mPlayer.setDeviceAutoID(mShakePics.getDeviceAutoID());
        // The isShake flag from the adapter is passed on as the realtime setting.
        mPlayer.setRealtime(isShake);
        mPlayer.setChannelID(mShakePics.getChannel());
        // The item's last upload time is converted by DateUtils and used as the back time.
        mPlayer.setBackTime(DateUtils.getInstance().convertoDate(mShakePics.getUpLastTime()));
        mPlayer.setStoreName(mShakePics.getStoreName());
        ShakeMgrUtils.getInstance().getPlayerFactory().startPlayer(this, mPlayer);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        unregistSensor();
        // Every item in the adapter's list is converted, not only the tapped row, so the preview
        // gets all of them.
        List<IShakePics> mShakePicsList = mShakePatrolAdapter.getShakeList();
        ArrayList<IShotPicture> mShotPictures = new ArrayList<IShotPicture>();
        DateUtils dateUtils = DateUtils.getInstance();
        for (IShakePics shakePics : mShakePicsList)
        {
            IShotPicture shotPicture = new CShotPicture();
            shotPicture.setChannel(shakePics.getChannel());
            shotPicture.setChannelName(shakePics.getChannelName());
            shotPicture.setDeviceAutoID(shakePics.getDeviceAutoID());
            shotPicture.setStoreID(shakePics.getStoreID());
            shotPicture.setStoreName(shakePics.getStoreName());
            shotPicture.setUrl(shakePics.getImageUrl());
            shotPicture.setCreateTime(shakePics.getCreateTime());
            // The converted upload time is stored in string form as the visit time.
            shotPicture.setVisitTime(String.valueOf(dateUtils.convertoDate(shakePics.getUpLastTime())));
            shotPicture.setPicPath(shakePics.getCloudPath());
            // 云存储相关信息
            shotPicture.setCloudType(shakePics.getCloudType());
            shotPicture.setCapacity(shakePics.getImageSize());
            mShotPictures.add(shotPicture);
        }
        // position is passed as the start index into mShotPictures.
        ShakeMgrUtils.getInstance().getPlayerFactory().startPicturePreviewActivity(this, position, 6, mShotPictures);
    }
}
