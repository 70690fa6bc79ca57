/*
 * Drives the pan-tilt-zoom panel of the store player: a direction pad, press-and-hold zoom
 * buttons, a five-step indicator, a label naming whoever controls the camera, and a child
 * container for preset screens. On setup it fetches the device's function string, which decides
 * which controls are enabled and whether the preset list is loaded. The preset list decides the
 * centre button's mode and which child fragment the centre button opens. Child fragments report
 * back through callbackListenr, which feeds a synthesized Intent into onActivityResult, so both
 * paths update the same mode field, mActionFragmentType.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.http.bean.DeviceFunctionEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PTZEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PresetEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.uikit.PlayerPTZControlView;
import com.dramerio.view.activity.StorePlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 云台
 */
public class PlayerPTZFragment extends BaseFragment implements View.OnTouchListener {
    private Button add, reduced;

    /**
     * Shows who controls the camera. It is hidden when the current user holds control, and shown
     * with another user's name otherwise.
     */
    public TextView controller;

    private StorePlayerActivity mActivity;

    private TextView mTxtPresetNotice;
    private PlayerPTZControlView cloud;
    private FrameLayout mFrameLayout;
    /**
     * Holds the child fragment most recently added by changeActionFragment, whichever of the two
     * preset types it is.
     */
    private BaseFragment mFragmentBase;
    private PlayerPTZPresetSelectFragment mFragmentPresetSelect;
    private PlayerPTZPresetFragment mFragmentPreset;
    /**
     * Last preset list returned by the server, or null until a request succeeds. Both onCenter and
     * changeActionFragment read it.
     */
    private PresetEntity mPresetEntity;
    /**
     * Current mode of the panel. It starts as PlayerPTZ_PTZ and is overwritten by the arguments,
     * by callbacks and by each changeActionFragment call.
     */
    private FragmentType mActionFragmentType = FragmentType.PlayerPTZ_PTZ;
    /**
     * Device capability string, filled once by requestDeviceFunction and tested by substring in
     * isPTZ, isZoom and isPreset.
     */
    private String function;

    private TextView tv_step1, tv_step2, tv_step3, tv_step4, tv_step5;
    private LinearLayout tv_line_1_2, tv_line_2_3, tv_line_3_4, tv_line_4_5;

    /**
     * Levels for the five-step indicator. Level n marks steps 1..n as selected.
     */
    private static final int STEP1 = 1;
    private static final int STEP2 = 2;
    private static final int STEP3 = 3;
    private static final int STEP4 = 4;
    private static final int STEP5 = 5;
    /**
     * A connector line selects the step at its right end: tv_line_1_2 gives step 2 and tv_line_4_5
     * gives step 5, so step 1 can only be chosen from its own label.
     */
    private View.OnClickListener onclicklisnter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewID = v.getId();
            if (viewID == R.id.tv_step1) {
                setStep(STEP1);
            } else if (viewID == R.id.tv_step2 || viewID == R.id.tv_line_1_2) {
                setStep(STEP2);
            } else if (viewID == R.id.tv_step3 || viewID == R.id.tv_line_2_3) {
                setStep(STEP3);
            } else if (viewID == R.id.tv_step4 || viewID == R.id.tv_line_3_4) {
                setStep(STEP4);
            } else if (viewID == R.id.tv_step5 || viewID == R.id.tv_line_4_5) {
                setStep(STEP5);
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_control_camera;
    }

    @Override
    public void initUI(Bundle bundle) {
        super.initUI(bundle);
        // The cast assumes the host is always a StorePlayerActivity; the activity's ids,
        // permission flags and PTZ requests are used throughout.
        mActivity = (StorePlayerActivity) act;
        add = (Button) v.findViewById(R.id.play_add);
        // The zoom buttons use touch rather than click so that a press starts zooming and the
        // release stops it (see onTouch).
        add.setOnTouchListener(this);
        reduced = (Button) v.findViewById(R.id.play_reduced);
        reduced.setOnTouchListener(this);
        controller = (TextView) v.findViewById(R.id.controller);
        mTxtPresetNotice = (TextView) v.findViewById(R.id.player_v3_ptz_fragment_preset_notice);
        mFrameLayout = (FrameLayout) v.findViewById(R.id.flayout_ptz_preset);
        v.findViewById(R.id.play_close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mActivity.changeActionFragment(FragmentType.Player_Default);
            }
        });

        cloud = (PlayerPTZControlView) v.findViewById(R.id.cloud);
        // Each direction passes a code to the activity's permission query (top 3, bottom 2, left
        // 1, right 0). The ActionListener then updates the controller label from the reply.
        cloud.setListener(new PlayerPTZControlView.OnPTZControlListener() {

            @Override
            public void onTop() {
                mActivity.queryHttpPTZPermission(3, false, new ActionListener());
            }

            @Override
            public void onBottom() {
                mActivity.queryHttpPTZPermission(2, false, new ActionListener());
            }

            @Override
            public void onLeft() {
                mActivity.queryHttpPTZPermission(1, false, new ActionListener());
            }

            @Override
            public void onRight() {
                mActivity.queryHttpPTZPermission(0, false, new ActionListener());
            }

            @Override
            public void onStop() {
                mActivity.sendPTZStop(false);
            }

            @Override
            public void onCenter() {
                // In add mode the centre opens the preset select fragment, but only when the
                // activity grants preset-and-watch permission.
                if (mActionFragmentType == FragmentType.PlayerPTZ_Preset_Add) {
                    // 预置点设置
                    if (mActivity.mPresetAndWatchPermission) {
                        changeActionFragment(R.id.flayout_ptz_preset, mActionFragmentType);
                    } else {
                        showNoPresetAndWatchToast();
                    }
                } else {
                    // 根据设备预置点列表数据，切换子 Fragment
                    if (mPresetEntity == null) {
                        return;
                    }
                    // Only presets with status 1 count, so a list whose entries all have another
                    // status is treated like an empty one and leads to the select screen.
                    if (mPresetEntity.data.size() == 0 || PlayerPTZFragment.parsePreset(mPresetEntity, 1).size() == 0) {
                        if (mActivity.mPresetAndWatchPermission) {
                            changeActionFragment(R.id.flayout_ptz_preset, FragmentType.PlayerPTZ_Preset_Select);
                        } else {
                            showNoPresetAndWatchToast();
                        }
                    } else {
                        changeActionFragment(R.id.flayout_ptz_preset, FragmentType.PlayerPTZ_Preset);
                    }
                }

            }
        });

        // Runs before the step views below are looked up. The request is asynchronous, so its
        // callback only touches views already found above.
        requestDeviceFunction();

        tv_step1 = v.findViewById(R.id.tv_step1);
        tv_step2 = v.findViewById(R.id.tv_step2);
        tv_step3 = v.findViewById(R.id.tv_step3);
        tv_step4 = v.findViewById(R.id.tv_step4);
        tv_step5 = v.findViewById(R.id.tv_step5);


        tv_line_1_2 = v.findViewById(R.id.tv_line_1_2);
        tv_line_2_3 = v.findViewById(R.id.tv_line_2_3);
        tv_line_3_4 = v.findViewById(R.id.tv_line_3_4);
        tv_line_4_5 = v.findViewById(R.id.tv_line_4_5);

        tv_step1.setOnClickListener(onclicklisnter);
        tv_step2.setOnClickListener(onclicklisnter);
        tv_step3.setOnClickListener(onclicklisnter);
        tv_step4.setOnClickListener(onclicklisnter);
        tv_step5.setOnClickListener(onclicklisnter);

        tv_line_1_2.setOnClickListener(onclicklisnter);
        tv_line_2_3.setOnClickListener(onclicklisnter);
        tv_line_3_4.setOnClickListener(onclicklisnter);
        tv_line_4_5.setOnClickListener(onclicklisnter);
        // Restores the step saved for this device and channel. setStep saves it again, so every
        // open rewrites the stored value.
        setStep(getBcStep(mActivity));
    }

    /**
     * Reads the saved step for this device and channel. A stored -1 is taken as "nothing saved"
     * and becomes the default 3.
     */
    public static int getBcStep(StorePlayerActivity mActivity) {
        int pos = SharedPreferencesUtils.getBcSet(mActivity,mActivity.deviceAutoID,mActivity.channelID);
        pos = pos == -1 ? 3 : pos;
        return pos;
    }

    private void showNoPresetAndWatchToast() {
        Toast.makeText(mActivity, R.string.no_preset_and_watch_permission, Toast.LENGTH_SHORT).show();
    }

    private void setStep(int step) {
        tv_step1.setSelected(false);
        tv_step2.setSelected(false);
        tv_step3.setSelected(false);
        tv_step4.setSelected(false);
        tv_step5.setSelected(false);
        tv_line_1_2.setSelected(false);
        tv_line_2_3.setSelected(false);
        tv_line_3_4.setSelected(false);
        tv_line_4_5.setSelected(false);

        if (step == 1) {
            tv_step1.setSelected(true);
        } else if (step == 2) {

            tv_step1.setSelected(true);

            tv_step2.setSelected(true);

            tv_line_1_2.setSelected(true);

        } else if (step == 3) {
            tv_step1.setSelected(true);

            tv_step2.setSelected(true);

            tv_step3.setSelected(true);

            tv_line_1_2.setSelected(true);

            tv_line_2_3.setSelected(true);
        } else if (step == 4) {
            tv_step1.setSelected(true);

            tv_step2.setSelected(true);

            tv_step3.setSelected(true);

            tv_step4.setSelected(true);

            tv_line_1_2.setSelected(true);

            tv_line_2_3.setSelected(true);

            tv_line_3_4.setSelected(true);
        } else if (step == 5) {
            tv_step1.setSelected(true);

            tv_step2.setSelected(true);

            tv_step3.setSelected(true);

            tv_step4.setSelected(true);

            tv_step5.setSelected(true);

            tv_line_1_2.setSelected(true);

            tv_line_2_3.setSelected(true);

            tv_line_3_4.setSelected(true);

            tv_line_4_5.setSelected(true);

        }

        // Persists the chosen step per device and channel, which getBcStep reads on the next open.
        SharedPreferencesUtils.saveBcSet(getActivity(),step,mActivity.deviceAutoID,mActivity.channelID);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            // The mode comes from the argument key "play_fragment_type". Without arguments the
            // default PlayerPTZ_PTZ stays.
            mActionFragmentType = (FragmentType) getArguments().getSerializable("play_fragment_type");
        }
        L.d("ptztag", "mActionFragmentType" + mActionFragmentType.getType());
        // For a mode other than the three preset types, no child is added. The transaction is
        // still put on the back stack and committed.
        changeActionFragment(R.id.flayout_ptz_preset, mActionFragmentType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            FragmentType fragmentType = (FragmentType) data.getSerializableExtra("play_fragment_type");
            mActionFragmentType = fragmentType;
            L.d("ptztag", "mActionFragmentType" + mActionFragmentType.getType());
            switch (fragmentType) {
                case PlayerPTZ_Preset_Add:
                    mTxtPresetNotice.setVisibility(View.VISIBLE);
                    cloud.updateCenterButton(PlayerPTZControlView.CenterType.PresetSet);
                    break;
                case PlayerPTZ_Preset:
                    // Reloading the list while the mode is PlayerPTZ_Preset makes its success
                    // branch open the preset fragment again.
                    requestPresetList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds a child on top of the container instead of replacing it, so repeated calls stack
     * fragments. Each child gets the current preset list, which may be null, under
     * "play_preset_list". Both preset-add and preset-select use the select fragment.
     */
    private void changeActionFragment(int containerViewId, FragmentType fragmentType) {
        mActivity.getSupportFragmentManager().beginTransaction();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mActionFragmentType = fragmentType;
        Bundle bundle = new Bundle();
        bundle.putSerializable("play_preset_list", mPresetEntity);
        switch (fragmentType) {
            case PlayerPTZ_Preset_Add:
            case PlayerPTZ_Preset_Select:
                transaction.add(containerViewId, mFragmentPresetSelect = new PlayerPTZPresetSelectFragment());
                mFragmentPresetSelect.setArguments(bundle);
                mFragmentPresetSelect.setCallBackPTZListener(callbackListenr);
                mFragmentBase = mFragmentPresetSelect;
                break;
            case PlayerPTZ_Preset:
                transaction.add(containerViewId, mFragmentPreset = new PlayerPTZPresetFragment());
                mFragmentPreset.setArguments(bundle);
                mFragmentPreset.setCallBackPTZListener(callbackListenr);
                mFragmentBase = mFragmentPreset;
                break;
            default:
                break;
        }
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go ahead even after the state is saved, for
        // example when a network callback arrives late.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While nothing is playing, touches are passed through untouched and no PTZ command is
        // sent.
        if (!mActivity.mIsPlaying) {
            return false;
        }
        // ACTION_MASK strips the pointer index, so multi-touch variants compare equal to the plain
        // actions.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                int viewID = v.getId();
                if (viewID == R.id.play_add) {
                    // 放大
                    mActivity.sendPTZ(4, new ActionListener());
                } else if (viewID == R.id.play_reduced) {
                    // 缩小
                    mActivity.sendPTZ(5, new ActionListener());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger or cancelling the gesture stops the zoom started on
                // ACTION_DOWN.
                mActivity.sendPTZStop(false);
                break;
        }
        // Always returns false so the button still handles the event, including its pressed state.
        return false;
    }


    /**
     * 请求设备功能
     */
    public void requestDeviceFunction() {
        // Once a non-empty function string has been loaded, later calls do nothing.
        if (function != null && function.length() > 0) {
            return;
        }
        CStoreManager.getInstance().requestDeviceFunction(mActivity.deviceAutoID, mActivity.channelID, new BaseIF<DeviceFunctionEntity>() {
            @Override
            public void onSuccess(DeviceFunctionEntity data) {
                if (data != null && data.getData() != null && data.getData().getModelinfo() != null) {
                    function = data.getData().getModelinfo().getDevice_function();
                }

                // This runs even when the response lacks model info. function then stays null, and
                // the pad and both zoom buttons are disabled.
                cloud.setEnabled(isPTZ());
                add.setEnabled(isZoom());
                reduced.setEnabled(isZoom());

                // The preset list is only requested for devices that report the preset capability.
                if (isPreset()) {
                    requestPresetList();
                }
            }

            // On failure, function stays unset, so a later call retries the request.
            @Override
            public void onFailed(VolleyEntity error) {
            }
        });
    }

    private boolean isPTZ() {
        // Each capability is a substring test on function. For instance, a value "4,9" enables the
        // pad and zoom but not presets.
        return function != null && function.length() > 0 && function.contains("4");
    }

    private boolean isZoom() {
        return function != null && function.length() > 0 && function.contains("9");
    }

    private boolean isPreset() {
        return function != null && function.length() > 0 && function.contains("10");
    }

    /**
     * Handles the reply to a direction or zoom request. It updates the controller label and then
     * asks the activity to stop.
     */
    public class ActionListener extends OnRequestListener<PTZEntity> {

        @Override
        public void onRequestSuccess(int requestCode, PTZEntity result) {
            // getData() is null-checked in this first test, as in the second one.
            if (result != null && result.getCode().equals("0") && result.getData() != null && result.getData().getUser_id().equals(AppMgrUtils.getInstance().getUserID())) {
                // The current user holds control, so there is no other controller to name.
                controller.setVisibility(View.GONE);
            } else if (result != null && result.getCode().equals("0") && result.getData() != null && result.getData().getReal_name() != null) {
                controller.setVisibility(View.VISIBLE);

                String realName = result.getData().getReal_name();
                // The branch already requires a non-null real name, so the user name is used only
                // when the real name is empty.
                if (realName == null || realName.length() == 0) {
                    realName = result.getData().getUser_name();
                }
                controller.setText(getString(R.string.store_player_controller, realName));
            }

            // Called after every successful reply, whichever label branch ran.
            mActivity.requestPTZStop();
        }

        @Override
        public void onRequestFailed(int requestCode, VolleyEntity error) {
        }
    }

    /**
     * Loads presets for the activity's device and channel. It sets the centre button to PresetSet
     * when no status-1 preset exists, to PresetShow when one does, and to Empty on failure.
     */
    private void requestPresetList() {
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("device_auto_id", mActivity.deviceAutoID);
        nameValue.put("channel_id", mActivity.channelID);
        BaseManager.getInstance().requestPresetList(nameValue, new BaseIF<PresetEntity>() {
            @Override
            public void onSuccess(PresetEntity result) {
                mPresetEntity = result;
                // Assumes a successful result with a non-null data list.
                if (mPresetEntity.data.size() == 0 || parsePreset(mPresetEntity, 1).size() == 0) {
                    // 设备/通道 没有预置点数据
                    mTxtPresetNotice.setVisibility(View.VISIBLE);
                    cloud.updateCenterButton(PlayerPTZControlView.CenterType.PresetSet);

                } else {
                    // 设备/通道 有预置点数据
                    mTxtPresetNotice.setVisibility(View.GONE);
                    cloud.updateCenterButton(PlayerPTZControlView.CenterType.PresetShow);

                    if (mActionFragmentType == FragmentType.PlayerPTZ_Preset) {
                        changeActionFragment(R.id.flayout_ptz_preset, mActionFragmentType);
                        // Returning here skips hideViewStubLoading, so on this path the loading
                        // view stays as it is.
                        return;
                    }

                }
                mActivity.hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                cloud.updateCenterButton(PlayerPTZControlView.CenterType.Empty);
                mActivity.hideViewStubLoading();
            }
        });
    }

    /**
     * Returns a new list with the entries whose status equals the given one, in server order. It
     * is empty when none match.
     */
    public static List<PresetEntity.Obj> parsePreset(PresetEntity presetEntity, int status) {
        List<PresetEntity.Obj> objList = new ArrayList<>();
        for (PresetEntity.Obj obj : presetEntity.data) {
            if (obj.status == status) {
                objList.add(obj);
            }
        }
        return objList;
    }

    /**
     * Lets child fragments report a mode change and result code. It wraps them in an Intent and
     * calls onActivityResult directly, without going through the framework.
     */
    private CallBackPTZListener callbackListenr = new CallBackPTZListener() {
        @Override
        public void callback(FragmentType fragmentType, int resultCode) {
            Intent intent = new Intent();
            intent.putExtra("play_fragment_type", fragmentType);
            onActivityResult(0, resultCode, intent);
        }
    };

    public interface CallBackPTZListener {
        void callback(FragmentType fragmentType, int resultCode);
    }

}
