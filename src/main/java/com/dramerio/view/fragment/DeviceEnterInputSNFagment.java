/*
 * Collects a device serial number, checks it against a regular expression as the user types, and
 * sends the user on to the next setup step. The device type, saved serial and store id live on the
 * static DeviceEnterActivity.mIStoreChannel, which this fragment both reads and writes. A click
 * saves the serial there, then either binds the device through HuitingManager (device type "8"
 * under isHuidian, main button only) or validates it through CStoreManager. After that it picks
 * the next fragment from the device type and the pressed control. On the isAnyan branch it first
 * activates the device and runs a share check.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.sharedevice.http.entity.ShareCheckDeviceEntity;
import com.dramerio.model.sharedevice.model.CShareDeviceManager;
import com.dramerio.model.sharedevice.model.interf.IShareCheckDeviceCallback;
import com.dramerio.model.store.http.bean.DeviceActivateEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.BluetoothBindStoreEntity;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.DeviceEnterActivity;

import java.util.regex.Pattern;

public class DeviceEnterInputSNFagment extends BaseFragment implements View.OnClickListener, TextWatcher
{

    /**
     * Sixteen to twenty ASCII letters or digits. matches() needs the whole text to fit, so
     * "ABCD1234EFGH5678" (16 characters) passes, while a 15-character or 21-character entry fails.
     */
    private static final String MACTH = "[A-Za-z0-9]{16,20}";

    /**
     * Exactly six ASCII digits: "123456" passes, but "12345" and "12345a" fail.
     */
    private static final String MACTH_BT = "[0-9]{6}";

    /**
     * The pattern in force right now; updateEdCheck swaps it, and onTextChanged reads it on every
     * edit.
     */
    private Pattern mPattern;
    private EditText mEtInput;
    private TextView mBtnInput;
    private TextView tv_device_neteork_wifi;
    private TextView tv_device_neteork_line;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_device_inputsn;
    }

    @Override
    public void initUI(Bundle savedInstanceState)
    {
        super.initUI(savedInstanceState);
        mEtInput = v.findViewById(R.id.et_device_input_sn);
        mBtnInput = v.findViewById(R.id.btn_device_input_sn);
        tv_device_neteork_wifi = v.findViewById(R.id.tv_device_neteork_wifi);
        tv_device_neteork_line = v.findViewById(R.id.tv_device_neteork_line);
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        // Sets the default pattern and hint first, so updateEdCheck only needs to override them
        // for device type "8".
        mPattern = Pattern.compile(MACTH);
        mEtInput.setHint(R.string.view_str_52);

        // The pattern is chosen before updateInput because updateInput's setText calls fire
        // onTextChanged, which tests the text against mPattern.
        updateEdCheck();
        updateInput();
    }

    /**
     * Does nothing unless isHuidian is true, so other builds keep whatever pattern and hint are
     * already set.
     */
    private void updateEdCheck()
    {
        if(OtherConfigUtils.getInstance().isHuidian(getActivity()))
        {
            // bluetooth devices use a 6-digit number instead of a serial number
            if("8".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType()))
            {
                mPattern = Pattern.compile(MACTH_BT);
                mEtInput.setHint(R.string.huiting_device_hint_number);
            }else
            {
                mPattern = Pattern.compile(MACTH);
                mEtInput.setHint(R.string.view_str_52);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it picks the pattern again and restores the saved
        // serial, because mIStoreChannel may have changed while it was hidden.
        if(!hidden)
        {
            initViewStatus();
        }
    }

    private void initViewStatus()
    {
        if(OtherConfigUtils.getInstance().isHuidian(getActivity()))
        {
            updateEdCheck();
            if(("7".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType())
                    || "8".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType()))
                    && !TextUtils.isEmpty(DeviceEnterActivity.mIStoreChannel.getDeviceSN()))
            {
                mEtInput.setText(DeviceEnterActivity.mIStoreChannel.getDeviceSN());
                // Puts the cursor after the restored serial.
                mEtInput.setSelection(DeviceEnterActivity.mIStoreChannel.getDeviceSN().length());
                // This runs after the onTextChanged call triggered by setText, so the button ends
                // up enabled even if the restored serial does not match mPattern.
                mBtnInput.setEnabled(true);
            }
        }
    }

    public void hideSoftInput()
    {
        ((DeviceEnterActivity) act).mInputMethodManager.hideSoftInputFromWindow(
                mEtInput.getWindowToken(), 0);
    }

    /**
     * Clears the field and disables all three controls, then chooses which ones to show. If
     * isAnyan is true or the type is "2", only the main button shows. Any other type shows the two
     * network buttons instead. Types "7" and "8" switch back to the main button and restore the
     * saved serial.
     */
    public void updateInput()
    {
        mEtInput.setText("");
        mBtnInput.setEnabled(false);
        tv_device_neteork_wifi.setEnabled(false);
        tv_device_neteork_line.setEnabled(false);

        String deviceType = DeviceEnterActivity.mIStoreChannel.getDeviceType();

        if(OtherConfigUtils.getInstance().isAnyan(getActivity())
                || "2".equals(deviceType))
        {
            mBtnInput.setVisibility(View.VISIBLE);
            tv_device_neteork_wifi.setVisibility(View.GONE);
            tv_device_neteork_line.setVisibility(View.GONE);
        }else
        {
            mBtnInput.setVisibility(View.GONE);
            tv_device_neteork_wifi.setVisibility(View.VISIBLE);
            tv_device_neteork_line.setVisibility(View.VISIBLE);

            if("7".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType())
                    || "8".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType()))
            {
                tv_device_neteork_wifi.setVisibility(View.GONE);
                tv_device_neteork_line.setVisibility(View.GONE);
                mBtnInput.setVisibility(View.VISIBLE);

                // An empty saved serial leaves the field blank and the button disabled from the
                // reset above.
                if(!TextUtils.isEmpty(DeviceEnterActivity.mIStoreChannel.getDeviceSN()))
                {
                    mEtInput.setText(DeviceEnterActivity.mIStoreChannel.getDeviceSN());
                    mEtInput.setSelection(DeviceEnterActivity.mIStoreChannel.getDeviceSN().length());
                    mBtnInput.setEnabled(true);
                }
            }

        }

        // Asks for the soft keyboard 50 ms later through a Handler, instead of inside this call.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                InputMethodManager inputManager =
                        (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                if (inputManager != null)
                {
                    inputManager.showSoftInput(mEtInput, 0);
                }
            }
        }, 50);
    }

    @Override
    public void initListener(Bundle savedInstanceState)
    {
        super.initListener(savedInstanceState);
        mBtnInput.setOnClickListener(this);
        mEtInput.addTextChangedListener(this);
        tv_device_neteork_wifi.setOnClickListener(this);
        tv_device_neteork_line.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // All three controls are enabled together, and only when the whole text matches mPattern.
        // For example, with MACTH_BT, typing "12345" keeps them disabled and the sixth digit
        // enables them.
        mBtnInput.setEnabled(s != null && mPattern.matcher(s).matches());
        tv_device_neteork_wifi.setEnabled(s != null && mPattern.matcher(s).matches());
        tv_device_neteork_line.setEnabled(s != null && mPattern.matcher(s).matches());
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    /**
     * All three ids lead to click; the view is passed along so click and its callbacks can branch
     * on which control was pressed.
     */
    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.btn_device_input_sn)
        {
            click(view);
        }else if (view.getId() == R.id.tv_device_neteork_wifi)
        {
            click(view);
        }else if (view.getId() == R.id.tv_device_neteork_line)
        {
            click(view);
        }
    }

    private void click(final View view)
    {
        // The serial is stored on the shared channel before any request is sent, so it stays there
        // even if the request fails. requestDeviceAutoId and isNotAnyanApp read it from there.
        final String sn = mEtInput.getText().toString();
        DeviceEnterActivity.mIStoreChannel.setDeviceSN(sn);

        hideSoftInput();

        final String deviceType = DeviceEnterActivity.mIStoreChannel.getDeviceType();

        if(OtherConfigUtils.getInstance().isHuidian(getActivity()))
        {
            // Only the main button with type "8" under isHuidian takes the bind path; the two
            // network buttons fall through to the validation request.
            if("8".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType())
            && (view.getId() == R.id.btn_device_input_sn))
            {
                NameValueUtils params = new NameValueUtils();
                // Both the serial and the store id come from the shared channel, so the store id
                // must already be set there.
                params.put("sn", DeviceEnterActivity.mIStoreChannel.getDeviceSN());
                params.put("store_id", DeviceEnterActivity.mIStoreChannel.getStoreId());
                showViewStubLoading();
                HuitingManager.getInstance().bluetoothBindStore(params, new BaseIF<BluetoothBindStoreEntity>() {
                    @Override
                    public void onSuccess(BluetoothBindStoreEntity res) {
                        hideViewStubLoading();
                        isNotAnyanApp();

                    }

                    @Override
                    public void onFailed(VolleyEntity res) {
                        // The fragment may have been detached before the reply arrives, so the
                        // failure handling only runs while it is still added.
                        if (isAdded()) {
                            hideViewStubLoading();
                            int errorRes = R.string.huiting_device_bind_store_error;
                            // A null result, or a code not listed here, keeps the generic
                            // bind-store error message.
                            if(res != null)
                            {
                                if("5100000".equals(res.getCode()))
                                {
                                    errorRes = R.string.huiting_device_bind_camera_error_0;
                                }else if("5100001".equals(res.getCode()))
                                {
                                    errorRes = R.string.huiting_device_bind_camera_error_1;
                                }else if("5100003".equals(res.getCode()))
                                {
                                    errorRes = R.string.huiting_device_bind_camera_error_3;
                                }else if("5100004".equals(res.getCode()))
                                {
                                    errorRes = R.string.huiting_device_bind_camera_error_04;
                                }else if("105100014".equals(res.getCode()))
                                {
                                    errorRes = R.string.huiting_device_bind_camera_error_14;
                                }
                            }
                            Toast.makeText(getActivity(), errorRes, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Returning here keeps the bind path from also sending the validation request
                // below.
                return;
            }
        }


        // Validates the serial for the saved device type. When isAnyan is true, success goes to
        // activation. Otherwise the main button routes by device type, while the WiFi and wired
        // buttons open the reset and wired-network fragments.
        CStoreManager.getInstance().requestDeviceVaild(sn,deviceType, new IStoreDeviceCallback<Void>() {
            @Override
            public void onStoreDeviceSuccess(Void result) {
                if(OtherConfigUtils.getInstance().isAnyan(getActivity()))
                {
                    requestDeviceAutoId();
                }else
                {
                    if(view.getId() == R.id.btn_device_input_sn)
                    {
                        isNotAnyanApp();
                    }else if(view.getId() == R.id.tv_device_neteork_wifi)
                    {
                        ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_RESET);
                    }else if(view.getId() == R.id.tv_device_neteork_line)
                    {
                        ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETLINE);
                    }
                }
            }

            @Override
            public void onStoreDeviceFailed(VolleyEntity result) {
                // Every validation failure shows the same message, whatever the returned code.
                Toast.makeText(act, R.string.device_check_sn_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps the device type to the next fragment: "3" opens the network fragment, "2" the wired
     * one, "7" the reset one and "8" the camera binding one. Any other type leaves the current
     * fragment in place.
     */
    private void isNotAnyanApp()
    {
        String deviceType = DeviceEnterActivity.mIStoreChannel.getDeviceType();
        if("3".equals(deviceType))
        {
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETWORK);
        }else if("2".equals(deviceType))
        {
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETLINE);
        }else if("7".equals(deviceType))
        {
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_RESET);
        }else if("8".equals(deviceType))
        {
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_BIND_CAMERA);
        }
    }

    /**
     * Activates the saved serial and stores the returned device id on the channel as the auto id,
     * then runs the share check with that id. If activation fails, only a message is shown, with
     * no navigation.
     */
    private void requestDeviceAutoId()
    {
        CStoreManager.getInstance().requestDeviceActivite(
                DeviceEnterActivity.mIStoreChannel.getDeviceSN(),
                new IStoreDeviceCallback<DeviceActivateEntity.DeviceActivate>() {
                    @Override
                    public void onStoreDeviceSuccess(DeviceActivateEntity.DeviceActivate result)
                    {
                        String deviceAutoId = result.getDevice_id();
                        DeviceEnterActivity.mIStoreChannel.setDeviceAutoId(deviceAutoId);
                        /**** 校验自动ID ****/
                        CShareDeviceManager.getInstance().requestShareCheckDevice(deviceAutoId, new ShareCheckDeviceCallBack());

                    }

                    @Override
                    public void onStoreDeviceFailed(VolleyEntity result) {
                        showContent(getActivity(),R.string.view_str_264);
                    }
                }
        );
    }


    /**
     * If the share check succeeds, it copies the returned alias to the channel and opens the
     * shared-device fragment. If it fails, it falls back to the same device-type routing that
     * isNotAnyanApp uses on the other branches.
     */
    private class ShareCheckDeviceCallBack implements IShareCheckDeviceCallback<ShareCheckDeviceEntity.ShareCheckDevice> {
        @Override
        public void onShareCheckDeviceSuccess(ShareCheckDeviceEntity.ShareCheckDevice result) {
            DeviceEnterActivity.mIStoreChannel.setAlias(result.getAlias());
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_ADD_sharedevice);
        }

        @Override
        public void onShareCheckDeviceFailed(VolleyEntity result) {
            isNotAnyanApp();
        }
    }

}
