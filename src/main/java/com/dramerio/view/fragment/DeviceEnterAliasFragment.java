/*
 * Lets the user name the device being added and saves that name to the server. initUI finds the
 * views and calls initViews. initViews takes the confirm button from the host activity and adds a
 * watcher that keeps the button enabled only while the trimmed text is non-empty and updates the
 * "(n/20)" counter. onResume brings both up to date and installs a filter that caps input at 20
 * characters. onClick writes the alias onto the shared DeviceEnterActivity.mIStoreChannel, checks
 * it and sends it, and each success path ends in modifyAliasSuccess, whose dialog finishes the
 * activity with RESULT_OK.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.store.http.bean.DeviceChannelEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.utils.EditTextUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.DeviceEnterActivity;

/**
 * Implements IStoreDefaultCallback so it can pass itself to requestDeviceEditIpc; the two callback
 * methods at the end receive that request's result.
 */
public class DeviceEnterAliasFragment extends BaseFragment implements View.OnClickListener, IStoreDefaultCallback<DeviceChannelEntity.DeviceChannel> {
    private EditText mEtInput;
    private TextView device_name_tv;
    private Button createConfirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_alias;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mEtInput = v.findViewById(R.id.et_device_input_alias);
        tv_num = v.findViewById(R.id.tv_num);
        device_name_tv = v.findViewById(R.id.device_name_tv);
        EditTextUtils.setEditTextInhibitInputSpace(mEtInput);
        // initViews must run after mEtInput and tv_num are assigned, because its watcher writes to
        // both; it also assigns createConfirm, which onResume dereferences, so onResume relies on
        // initUI having run first.
        initViews();
    }

    TextView tv_num;

    @Override
    public void onResume() {
        super.onResume();
        // Counter and button state are recomputed from the trimmed text on every resume, e.g. "
        // ab " shows (2/20) and enables the button.
        tv_num.setText("(" + mEtInput.getText().toString().trim().length() + "/20)");
        createConfirm.setEnabled(mEtInput.getText().toString().trim().length() > 0);
        // setFilters replaces the whole filter array, so after each resume this filter is the only
        // InputFilter on the field.
        mEtInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The match is against the whole inserted text, so it catches a single typed
                // space; longer inserted text goes on to the length check.
                if (source.equals(" ")) //不允许输入空格，在这里进行过滤
                    return "";
                // New length = current length minus the replaced span plus the inserted span; e.g.
                // 18 characters, replacing none and inserting 3, gives 21 > 20, so the whole
                // insertion is dropped rather than cut down.
                if (dest.length() - (dend - dstart) + (end - start) > 20) //这里用 来 判断是否超过长度，返回""是拒绝输
                    return "";
                // Returning null keeps the inserted text unchanged.
                return null;
            }
        }});
    }

    /**
     * Reads the device type from the shared mIStoreChannel at call time; only type "7" returns
     * true, which selects the audio labels and the audio rename request.
     */
    private boolean isAudioDevcie() {
        DeviceEnterActivity act = (DeviceEnterActivity) this.act;
        String deviceType = DeviceEnterActivity.mIStoreChannel.getDeviceType();
        if ("7".equals(deviceType)) {
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Runs again each time the fragment is shown, so the label follows the device type
            // held in mIStoreChannel at that moment.
            initViewStatus();
        }
    }

    private void initViewStatus() {
        if (isAudioDevcie()) {
            device_name_tv.setText(R.string.huiting_device_settings_editname);
        } else {
            device_name_tv.setText(R.string.device_settings_editname);
        }
    }

    private void initViews() {
        // The button is looked up in the host activity's view tree, not in the fragment's own view
        // v.
        createConfirm = act.findViewById(R.id.btn_device_input_alias);
        createConfirm.setOnClickListener(this);
        initViewStatus();
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty, so the button stays disabled.
                if (editable.toString().trim().length() > 0) {
                    createConfirm.setEnabled(true);
                } else {
                    createConfirm.setEnabled(false);
                }
                tv_num.setText("(" + mEtInput.getText().toString().trim().length() + "/20)");
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_device_input_alias) {
            String deviceAlias = mEtInput.getText().toString().trim();
            String deviceAutoId = DeviceEnterActivity.mIStoreChannel.getDeviceAutoId();
            // The alias is stored on the shared channel before the checks below, so an empty or
            // rejected alias is still written there.
            DeviceEnterActivity.mIStoreChannel.setAlias(deviceAlias);
            // Both branches run the same empty and over-20 checks; they differ only in which
            // requests follow.
            if (OtherConfigUtils.getInstance().isAnyan(act)) {
                if (deviceAlias == null || deviceAlias.length() == 0) {
                    Toast.makeText(act, R.string.pleasechoosedevicename, Toast.LENGTH_SHORT).show();
                } else if (deviceAlias.length() > 20) {
                    Toast.makeText(act, R.string.pleasechoosedevicenamebig, Toast.LENGTH_SHORT).show();

                } else {
                    // The result returns through onStoreDefaultSuccess or onStoreDefaultFailed on
                    // this fragment.
                    CStoreManager.getInstance().requestDeviceEditIpc(deviceAutoId, deviceAlias, this);
                }
            } else {
                if (deviceAlias == null || deviceAlias.length() == 0) {
                    Toast.makeText(act, R.string.pleasechoosedevicename, Toast.LENGTH_SHORT).show();
                } else if (deviceAlias.length() > 20) {
                    Toast.makeText(act, R.string.pleasechoosedevicenamebig, Toast.LENGTH_SHORT).show();
                } else {
                    // Audio devices are renamed by serial number through HuitingManager rather
                    // than by device auto id.
                    if (isAudioDevcie()) {
                        NameValueUtils nameValueUtils = new NameValueUtils();
                        nameValueUtils.put("sn", DeviceEnterActivity.mIStoreChannel.getDeviceSN());
                        nameValueUtils.put("alias", deviceAlias);
                        HuitingManager.getInstance().AudioAlias(nameValueUtils, new BaseIF<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity baseEntity) {
                                modifyAliasSuccess();
                            }

                            @Override
                            public void onFailed(VolleyEntity volleyEntity) {
                                Toast.makeText(act, R.string.device_enter_editipc_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Other devices get the same edit request as the first branch, plus a
                        // second request carrying store, serial, auto id and channel whose
                        // callbacks are empty, so only requestDeviceEditIpc decides what the user
                        // sees.
                        CStoreManager.getInstance().requestDeviceEditIpc(deviceAutoId, deviceAlias, this);
                        NameValueUtils nameValueUtils = new NameValueUtils();
                        nameValueUtils.put("store_id", DeviceEnterActivity.mIStoreChannel.getStoreId());
                        nameValueUtils.put("device_id", DeviceEnterActivity.mIStoreChannel.getDeviceSN());
                        nameValueUtils.put("device_auto_id", DeviceEnterActivity.mIStoreChannel.getDeviceAutoId());
                        nameValueUtils.put("channel_id", DeviceEnterActivity.mIStoreChannel.getChannelID());
                        BaseManager.getInstance().device_bind_b_point(nameValueUtils, new BaseIF<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity baseEntity) {
                            }

                            @Override
                            public void onFailed(VolleyEntity baseEntity) {
                            }
                        });
                    }
                }
            }
        }

    }


    private void modifyAliasSuccess() {
        Activity activity = getActivity();
        // Network callbacks can arrive after the activity is gone or closing; the dialog is then
        // skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(getActivity());
        // Audio devices get their own success message; the confirm button closes the dialog and
        // finishes the host with RESULT_OK.
        builder.title(getString(R.string.view_str_145))
                .sureText(getString(R.string.view_str_118))
                .message(
                        isAudioDevcie() ? getActivity().getString(R.string.huiting_str_device_connect_success_info) : getString(R.string.view_str_262)).setCancelable(true).setSureOnClickListener((v1, dialog) -> {
            if (dialog != null) {
                dialog.dismiss();
                ((DeviceEnterActivity) act).setResult(Activity.RESULT_OK);
                ((DeviceEnterActivity) act).finish();
            }
        }).build().show();
    }

    @Override
    public void onStoreDefaultSuccess(DeviceChannelEntity.DeviceChannel deviceChannel) {
        // Reached after requestDeviceEditIpc succeeds in either onClick branch.
        modifyAliasSuccess();
    }

    @Override
    public void onStoreDefaultFailed(VolleyEntity errorMessage) {
        // Failure only shows a toast; the field keeps its text, so pressing confirm again resends.
        Toast.makeText(act, R.string.device_enter_editipc_error, Toast.LENGTH_SHORT).show();
    }
}
