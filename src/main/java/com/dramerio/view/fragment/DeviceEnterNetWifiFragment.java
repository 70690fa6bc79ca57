/*
 * Collects the Wi-Fi name and password for a device being added, turns them into a sound file, and
 * moves the hosting DeviceEnterActivity on to the next step. On start it reads the connected SSID
 * once location permission is held, registers a scan-result receiver and starts a scan, so the
 * chooser popup fills as results arrive. The name can come from the current connection, the scan
 * chooser or a manual-entry popup, and each of these paths then loads the password remembered for
 * that name. Pressing next validates the input, writes the wave file, stores or clears the
 * remembered password, and swaps in a fragment chosen by device type.
 */
package com.dramerio.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.media.StringConvertSoundUtils;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.util.RequestCodeUtils;
import com.dramerio.view.activity.DeviceEnterActivity;
import com.dramerio.view.dialog.WifiNamePopWindow;
import com.dramerio.view.view.popup.ChooseWifiPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class DeviceEnterNetWifiFragment extends BaseFragment implements View.OnClickListener, ChooseWifiPopupWindow.IChooseWifiCallback, EasyPermissions.PermissionCallbacks {

    /**
     * Name of the generated audio file, kept in the folder returned by F.getVideoFile(); it is
     * deleted and rewritten on every successful press of next.
     */
    public static final String WAVE_NAME = "sound_wave.wav";
    private Button mBtnNext;
    private RelativeLayout mRlayoutName;
    private TextView mTvWifiName;
    private EditText mEtPassword;

    private ChooseWifiPopupWindow mWifiPopupWindow;

    private ImageView iv_device_network_name_edit_right;//修改wifi名称
    private WifiNamePopWindow mWifiNamePopWindow;

    /**
     * Tracks whether the password is shown as plain text; the eye icon flips it, and it decides
     * both the transformation method and the icon image.
     */
    private boolean mIsShowPassword = false;
    /**
     * Must match the whole string: one or more ASCII letters, digits and the listed symbols.
     * Spaces and non-ASCII characters fail, so "pass word" is rejected while "Pa$$w0rd" passes.
     */
    private Pattern mPattern = Pattern.compile("[a-zA-Z0-9_~!@#$%^&*()\\-_+={}\\[\\]|\\\\:;,.<>?/]{1,}");
    private ImageView img_remeber_password;
    private TextView remid_tip;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_netwifi;
    }


    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mBtnNext = (Button) v.findViewById(R.id.btn_device_network_wifi);
        mRlayoutName = (RelativeLayout) v.findViewById(R.id.rl_device_newwork_wifi_layout);
        mTvWifiName = (TextView) v.findViewById(R.id.tv_device_network_name_center);
        mEtPassword = (EditText) v.findViewById(R.id.et_device_network_word_center);
        iv_device_network_name_edit_right = (ImageView) v.findViewById(R.id.iv_device_network_name_edit_right);
        img_remeber_password = (ImageView) v.findViewById(R.id.img_remeber_password);
        // Remember-password starts selected; at next, its state decides whether the typed password
        // is stored for this SSID.
        img_remeber_password.setSelected(true);
        remid_tip = (TextView) v.findViewById(R.id.remid_tip);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The receiver is registered before startScan so the first scan-results broadcast is
        // caught; getWifiSSid may only request permission and return without filling the name.
        registerWifiReceiver();
        mWifiManager.startScan();
        getWifiSSid();
        // The extra tip is shown only for device type "7".
        if (isAudioDevice()) {
            remid_tip.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBtnNext.setOnClickListener(this);
        mTvWifiName.setOnClickListener(this);
        v.findViewById(R.id.iv_device_network_name_right).setOnClickListener(this);
        v.findViewById(R.id.iv_device_network_word_right).setOnClickListener(this);
        v.findViewById(R.id.tv_tishi).setOnClickListener(this);
        img_remeber_password.setOnClickListener(this);
        iv_device_network_name_edit_right.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The manual-name popup is closed whenever the fragment is hidden or shown, so it does not
        // stay on screen over another step.
        if (null != mWifiNamePopWindow && mWifiNamePopWindow.isShowing()) {
            mWifiNamePopWindow.dismiss();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The name text and its arrow both open the scan chooser.
        if (id == R.id.iv_device_network_name_right || id == R.id.tv_device_network_name_center) {
            ////开启wifi列表
            if (mWifiPopupWindow == null) {
                mWifiPopupWindow = new ChooseWifiPopupWindow(act, mRlayoutName);
            }

            // The chooser opens empty and WifiReceiver fills it when the scan started below
            // finishes; Wi-Fi is switched on first so that scan can run.
            listScanResult.clear();
            mWifiPopupWindow.updateAdapter(listScanResult);
            mWifiPopupWindow.addWifiCallback(this);
            mWifiPopupWindow.showPopupWindow();

            openWifi();
            mWifiManager.startScan();

        } else if (id == R.id.btn_device_network_wifi) {
            ////ssid 不能为空
            if (TextUtils.isEmpty(mTvWifiName.getText().toString().trim())) {
                Toast.makeText(act, R.string.device_check_wifi_error, Toast.LENGTH_SHORT).show();
                return;
            }


            String str = mEtPassword.getText().toString();
            // An empty or whitespace-only password skips the pattern check, so open networks pass;
            // any other text must match mPattern in full.
            if (!TextUtils.isEmpty(str.trim()) && !mPattern.matcher(str).matches()) {
                Toast.makeText(act, R.string.view_str_287, Toast.LENGTH_SHORT).show();
                return;
            }


            /////隐藏软键盘
            hideSoftInput();
            ///生成波形文件
            createWaveDataAndSaveToFile();

            // Device type "7" goes on to FRAGMENT_NETWAVE and every other type to
            // FRAGMENT_NETNEAR; both run only after the wave file has been written.
            if (isAudioDevice()) {
                ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETWAVE);
            } else {
                ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETNEAR);
            }

        } else if (id == R.id.iv_device_network_word_right) {
            // Each click toggles between masked and plain text; the icon set below shows the hide
            // image while the password is masked.
            if (mIsShowPassword) {
                mIsShowPassword = false;
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                mIsShowPassword = true;
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            ((ImageView) v.findViewById(R.id.iv_device_network_word_right)).setImageResource(!mIsShowPassword ? R.mipmap.icon_device_right_password_hide : R.mipmap.icon_device_right_password);
        } else if (id == R.id.img_remeber_password) {
            img_remeber_password.setSelected(!img_remeber_password.isSelected());
        } else if (id == R.id.iv_device_network_name_edit_right) {

            // The popup is built once and reused. Its callback is replaced on every click, and a
            // click while it is open closes it.
            if (mWifiNamePopWindow == null) {
                mWifiNamePopWindow = new WifiNamePopWindow(getActivity());
            }
            mWifiNamePopWindow.setMcallBackListener(new WifiNamePopWindow.CallBacklistener() {
                @Override
                public void success(String text) {

                    KeyBoardUtils.hideSoftInput(getActivity());
                    // A typed name enables next and pulls any password remembered under that name.
                    mTvWifiName.setText(text);
                    mBtnNext.setEnabled(true);
                    setWifiPassword();
                }

                @Override
                public void fail() {
                    KeyBoardUtils.hideSoftInput(getActivity());
                }
            });
            if (!mWifiNamePopWindow.isShowing())
                mWifiNamePopWindow.showPopupWindow(v);
            else
                mWifiNamePopWindow.dismiss();

        } else if (id == R.id.tv_tishi) {
            // Rows 1 to 3 depend on device type and rows 4 and 5 are shared; an empty prefix gives
            // an unnumbered line.
            ArrayList<DialogBuilder.NumBean> list = new ArrayList<>();
            if (isAudioDevice()) {

                list.add(new DialogBuilder.NumBean("", getActivity().getString(R.string.huiting_str_device_audio_enter_wifi_dialog_info_1)));
                list.add(new DialogBuilder.NumBean("", getActivity().getString(R.string.huiting_str_device_audio_enter_wifi_dialog_info_2)));
                list.add(new DialogBuilder.NumBean("1、", getActivity().getString(R.string.huiting_str_device_audio_enter_wifi_dialog_info_3)));
            } else {
                list.add(new DialogBuilder.NumBean("", getString(R.string.view_str_288)));
                list.add(new DialogBuilder.NumBean("", getString(R.string.view_str_289)));
                list.add(new DialogBuilder.NumBean("1、", getString(R.string.view_str_290)));
            }
            list.add(new DialogBuilder.NumBean("2、", getString(R.string.view_str_291)));
            list.add(new DialogBuilder.NumBean("3、", getString(R.string.view_str_292)));


            new DialogBuilder(getActivity(), R.style.CustomDialog, DialogBuilder.getCustomerContextView(getActivity(), list))
                    .title(isAudioDevice() ? getActivity().getString(R.string.huiting_str_device_audio_enter_wifi_dialog_title) : getString(R.string.view_str_293))
                    .sureText(getString(R.string.view_str_286))
                    .setCancelable(true)
                    .setSureOnClickListener((v1, dialog) -> {
                        // Both buttons only close the dialog.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelOnClickListener((v1, dialog) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        }
    }

    /**
     * True only when the hosting DeviceEnterActivity reports device type "7"; the cast assumes the
     * fragment always lives in that activity.
     */
    private boolean isAudioDevice() {
        DeviceEnterActivity act = (DeviceEnterActivity) this.act;
        if ("7".equals(act.mIStoreChannel.getDeviceType())) {
            return true;
        }
        return false;
    }


    /**
     * Scan state is shared by registration, the receiver and the chooser popup; the receiver
     * replaces listScanResult with each new result list.
     */
    WifiReceiver wifiReceiver;
    IntentFilter wifiFilter = new IntentFilter();
    List<ScanResult> listScanResult = new ArrayList<>();
    WifiManager mWifiManager;

    /**
     * Turns Wi-Fi on and registers the single WifiReceiver instance for scan-result broadcasts;
     * onDestroy pairs it with unregisterWifiReceiver.
     */
    public void registerWifiReceiver() {
        openWifi();
        wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        if (wifiReceiver == null) {
            wifiReceiver = new WifiReceiver();
        }
        getActivity().registerReceiver(wifiReceiver, wifiFilter);

    }

    public void unregisterWifiReceiver() {
        // Does nothing when no receiver was ever created.
        if (wifiReceiver != null) {
            getActivity().unregisterReceiver(wifiReceiver);
        }
    }

    public void openWifi() {
        // setWifiEnabled is called only when the radio is off, and its return value is not
        // checked.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterWifiReceiver();
    }


    class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The new scan list goes to the chooser only while it is showing; otherwise it just
            // sits in listScanResult, which the next opening clears.
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                listScanResult = mWifiManager.getScanResults();
                L.i("lbin6666", listScanResult == null ? "扫描结束ScanResultList == null " : "扫描结束scanResultList size is:" + listScanResult.size());
                if (mWifiPopupWindow != null && mWifiPopupWindow.isShowing()) {
                    mWifiPopupWindow.updateAdapter(listScanResult);
                }
            }
        }
    }


    //获取连接wifi的信息
    private void getWifiSSid() {
        // Reads the SSID only when location permission is held; otherwise the name is filled later
        // through onPermissionsGranted.
        methodRequiresPermission();
    }

    /**
     * Gets the connected SSID, writes it into the name field, loads any remembered password and
     * enables next only for a non-blank name, then returns the SSID.
     */
    public String getWIFISSID(Activity activity) {
        String ssid = "unknown id";
        // This range admits only API 27 (O_MR1), where the SSID comes from the active network's
        // extra info; with no connected network it stays "unknown id".
        if (Build.VERSION.SDK_INT > 26 && Build.VERSION.SDK_INT < 28) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                ConnectivityManager connManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getExtraInfo() != null) {
                    ssid = networkInfo.getExtraInfo().replace("\"", "");
                }
            }
        } else {
            // Elsewhere WifiInfo.getSSID() is used, and from API 19 on the surrounding double
            // quotes are stripped, so a quoted Home becomes Home.
            WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
            if (Build.VERSION.SDK_INT < 19) {
                ssid = connectionInfo.getSSID();
            } else {
                ssid = connectionInfo.getSSID().replace("\"", "");
            }
        }
        try {
            mTvWifiName.setText(ssid);
        } catch (Exception e) {
            mTvWifiName.setText(R.string.index_item_default);
            mTvWifiName.setHint(R.string.device_enter_hint_name);
        }
        // Runs after the name is set because the password lookup is keyed by the displayed name.
        setWifiPassword();

        if (!TextUtils.isEmpty(mTvWifiName.getText().toString().trim())) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
        return ssid;
    }


    /**
     * Encodes a byte length as one character. 0 to 9 stay digits, and 10 and up add 87 to reach
     * letters, so 10 gives 'a' and 12 gives 'c'.
     */
    private String stringLength(int iCode) {
        if (iCode >= 10) {
            return String.valueOf((char) (iCode + 87));
        }
        return String.valueOf(iCode);
    }

    /**
     * 生成波形数据并保存到文件
     */
    private void createWaveDataAndSaveToFile() {
        String ssid = mTvWifiName.getText().toString();
        String netPsd = mEtPassword.getText().toString();
        String info = "";
        try {
            byte[] byteName = ssid.getBytes("UTF-8");
            byte[] bytePwd = netPsd.getBytes("UTF-8");

            // The payload is a length character, the SSID, a length character, then the password,
            // with lengths counted in UTF-8 bytes. SSID "Home" with password "abc123" gives
            // "4Home6abc123", and a 12-byte SSID gets the prefix 'c'.
            info = stringLength(byteName.length) + ssid + stringLength(bytePwd.length) + netPsd;


            byte[] data = info.getBytes();
            // A null or empty sound result returns early, which leaves the old file in place and
            // also skips saving the password below.
            byte[] data1 = StringConvertSoundUtils.getInstance().stringConvertSound(data, data.length);

            if (data1 == null || data1.length == 0) {
                return;
            }
            try {
                File waveFile = new File(F.getVideoFile(), WAVE_NAME);
                // Any earlier file is deleted first so the new samples replace it completely; IO
                // errors are only logged and the flow continues.
                waveFile.delete();
                waveFile.createNewFile();
                FileOutputStream out = new FileOutputStream(waveFile);
                out.write(data1, 0, data1.length);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //保存密码
        String ssidPassword = mTvWifiName.getText().toString().trim();
        String ssidPsdPassword = mEtPassword.getText().toString();
        // Nothing is stored unless both the name and the password are non-empty. With remember
        // off, the entry for this SSID is overwritten with an empty string so it is no longer
        // prefilled.
        if (!TextUtil.isEmpty(ssidPsdPassword) && !TextUtil.isEmpty(ssidPassword)) {
            if (img_remeber_password.isSelected()) {
                SharedPreferencesUtils.saveData(getActivity().getApplicationContext(), "dramerio_sharedpreference_wifiinfo", ssidPassword, ssidPsdPassword);
            } else {
                SharedPreferencesUtils.saveData(getActivity().getApplicationContext(), "dramerio_sharedpreference_wifiinfo", ssidPassword, "");
            }
        }
    }


    /**
     * Fills the password field from the preferences entry keyed by the trimmed SSID; an unknown
     * SSID yields "" and so clears the field.
     */
    public void setWifiPassword() {
        String wifiName = mTvWifiName.getText().toString().trim();
        if (!TextUtil.isEmpty(wifiName)) {
            String wifiPassword = (String) SharedPreferencesUtils.getData(getActivity().getApplicationContext(), "dramerio_sharedpreference_wifiinfo", wifiName, "");
            if (wifiPassword != null)
                mEtPassword.setText(wifiPassword);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        ((DeviceEnterActivity) act).mInputMethodManager.hideSoftInputFromWindow(mEtPassword.getWindowToken(), 0);
    }

    @Override
    public void onChooseWifiResult(ScanResult scanResult) {
        // Shows the scan result's SSID as reported, then loads its remembered password.
        mTvWifiName.setText(scanResult.SSID);
        ////设置wifi
        setWifiPassword();

    }

    /**
     * Both location permissions are checked and requested together, and hasPermissions needs every
     * one of them.
     */
    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private void methodRequiresPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Already have permission, do the thing
            getWIFISSID(getActivity());
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.view_str_294), RequectCodes.GROUP_LOCATION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied on
        // this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Runs the check again, which now reads the SSID.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Do something when permission is granted
        methodRequiresPermission();

    }

    /**
     * Denial only shows a toast; the name can still be set through the chooser or by hand.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Do something when permission is denied
        Toast.makeText(getActivity(), R.string.view_str_295, Toast.LENGTH_SHORT).show();
    }

    //GPS和网络位置服务均未开启时返回true
    public boolean hasLocationService() {
        boolean result = false;
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);  //判断GPS是否开启
        boolean isNetWork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //判断是否开启网络服务
        L.i("lbin6666", "openLocationService:isGps=" + isGps + ",isNEtWork=" + isNetWork);
        if (!isGps && !isNetWork) {
            result = true;
        }
        return result;
    }

    public void openLocationService() {
        // Only when both providers are off, it shows a message and opens the system location
        // settings.
        if (hasLocationService()) {
            showContent(getActivity(), getString(R.string.view_str_294));
            Intent locationIntent = new Intent();
            locationIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code REQUEST_CODE_CURRENT_WIFI_SSID is matched in onActivityResult to read
            // the SSID again on return.
            startActivityForResult(locationIntent, RequestCodeUtils.REQUEST_CODE_CURRENT_WIFI_SSID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the SSID request code reads the SSID again; any other result is
        // ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case RequestCodeUtils.REQUEST_CODE_CURRENT_WIFI_SSID:
                        getWIFISSID(getActivity());
                        break;
                }
                break;
            default:
        }

    }

}
