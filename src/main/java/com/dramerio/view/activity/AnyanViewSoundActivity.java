/*
 * Shows a camera channel's mirror state as a direction label and lets the user flip it. On create
 * it reads the device and channel ids from the intent and fetches the current state with a loading
 * view. The shared callback stores the reply in mEntity and sets the label text. Tapping the label
 * asks for "closed" when the state is "center" and for "center" otherwise, but only if
 * DeviceManager.isSupport allows that value. After a successful change the state is fetched again
 * so the label follows the device.
 */
package com.dramerio.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.VideoMirrorEntity;
import com.dramerio.model.thridpart.view.ComSlipButton;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class AnyanViewSoundActivity extends BaseTitleBarActivity {
    private String mDeviceSN;
    private String deviceID;
    private String channelID;
    /**
     * Last fetched mirror state; null until the first fetch succeeds, and the click handler
     * refuses to act while it is null.
     */
    private VideoMirrorEntity mEntity;
    private TextView mTxtViewDirection;
    private ComSlipButton mSlipSoundSwitch;
    private ImageView mImvSoundMinus;
    private ImageView mImvSoundAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anyan_view_sound);
        initViews();
        mDeviceSN = getIntent().getStringExtra("device_sn");
        deviceID = getIntent().getStringExtra("device_id");
        channelID = getIntent().getStringExtra("channel_id");
        requestStatus(true);
    }

    /**
     * isShow is false when called after a successful change, because changeStatus has already
     * shown the loading view; both branches of the shared callback hide it.
     */
    private void requestStatus(boolean isShow) {
        if (isShow) {
            showViewStubLoading();
        }
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", deviceID);
        nvu.put("channel", channelID);
        DeviceManager.getInstance().getVideoMirrorReq(nvu, mVideoMirrorEntityBaseIF);
    }

    /**
     * One callback object shared by every requestStatus call, so the first load and each re-fetch
     * after a change update mEntity and the label the same way.
     */
    BaseIF<VideoMirrorEntity> mVideoMirrorEntityBaseIF = new BaseIF<VideoMirrorEntity>() {
        @Override
        public void onSuccess(VideoMirrorEntity entity) {
            mEntity = entity;
            hideViewStubLoading();
            // Only the exact value "center" gives the "down" label; any other value, including
            // missing data, gives "up". Example: mirror "closed" shows the up label.
            if (entity.data != null && "center".equals(entity.data.mirror)) {
                mTxtViewDirection.setText(R.string.view_sound_view_direction_down);
            } else {
                mTxtViewDirection.setText(R.string.view_sound_view_direction_up);
            }
        }

        @Override
        public void onFailed(VolleyEntity entity) {
            hideViewStubLoading();
            Toast.makeText(AnyanViewSoundActivity.this, R.string.view_str_127, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.device_settings_anyan_view_sound);
    }

    private void initViews() {
        mTxtViewDirection = (TextView) findViewById(R.id.view_direction);
        mSlipSoundSwitch = (ComSlipButton) findViewById(R.id.slipButton);
        mImvSoundMinus = (ImageView) findViewById(R.id.sound_minus);
        mImvSoundAdd = (ImageView) findViewById(R.id.sound_add);
        mTxtViewDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEntity == null) {
                    Toast.makeText(AnyanViewSoundActivity.this, R.string.view_str_122, Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty or missing mirror value sends nothing and shows a toast. Example:
                // mirror "center" asks for "closed", while "closed" or any other non-empty value
                // asks for "center".
                if (mEntity.data != null && !TextUtils.isEmpty(mEntity.data.mirror)) {
                    if ("center".equals(mEntity.data.mirror)) {
                        // When the target value is not supported, a toast is shown instead of a
                        // request.
                        if (DeviceManager.getInstance().isSupport(mEntity.data, "closed")) {
                            changeStatus("closed");
                        } else {
                            Toast.makeText(AnyanViewSoundActivity.this, R.string.view_str_124, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (DeviceManager.getInstance().isSupport(mEntity.data, "center")) {
                            changeStatus("center");
                        } else {
                            Toast.makeText(AnyanViewSoundActivity.this, R.string.view_str_125, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(AnyanViewSoundActivity.this, R.string.view_str_123, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void changeStatus(String status) {
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", deviceID);
        nvu.put("channel", channelID);
        nvu.put("mirror", status);
        DeviceManager.getInstance().setVideoMirrorReq(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The loading view from changeStatus stays up through this re-fetch and is hidden
                // by mVideoMirrorEntityBaseIF when the new state arrives.
                requestStatus(false);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Toast.makeText(AnyanViewSoundActivity.this, R.string.view_str_126, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
