/*
 * Renames an audio device. The edit box is prefilled with the name from the intent. An input
 * filter drops typed spaces and rejects edits that would exceed 20 characters. On confirm, the
 * trimmed name is checked again, then sent as the alias for the device serial. On success the new
 * name is returned under "device_name" with RESULT_OK and the screen finishes; on failure a toast
 * is shown and the screen stays open.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class AudioDeviceEditNameActivity extends BaseTitleBarActivity {

    private EditText set_device_editname;
    private String mDeviceSN;
    private String mDeviceName;
    private String mStoreID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_device_editname);
        set_device_editname = (EditText) findViewById(R.id.set_device_editname);

        mStoreID = getIntent().getStringExtra("store_id");
        mDeviceSN = getIntent().getStringExtra("device_sn");
        mDeviceName = getIntent().getStringExtra("device_name");

        // The text is set before the filter is installed, so the prefilled name is not filtered;
        // the checks in onTitleBarClickRight cover it.
        set_device_editname.setText(mDeviceName);

        //过滤空格并限制最多20个字符
        set_device_editname.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Matches only when the inserted text is exactly one space; pasted text such as "a
                // b" is not caught here and is left to the regex check on submit.
                if (source.equals(" ")) {
                    return "";
                }
                // dest.length()表示原内容的字符个数，
                // (dend - dstart) 表示将要被替换的内容的字符个数。
                if (dest.length() - (dend - dstart) + (end - start) > 20)
                    return "";
                // 根据返回值，dest需要被替换的内容将被newValue替换，
                // 如果返回空字符串，则表示dest的内容不变。
                return null;
            }
        }});
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.title_sure);
        tvCenter.setText(R.string.huiting_device_settings_editname);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // Trimming removes leading and trailing spaces, including any that came with the
        // unfiltered prefilled name; toString never yields null, so the emptiness test is what
        // matters.
        mDeviceName = set_device_editname.getText().toString().trim();
        if (mDeviceName == null || mDeviceName.length() <= 0) {
            Toast.makeText(AudioDeviceEditNameActivity.this, R.string.pleasechoosedevicename, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mDeviceName.length() > 20) {
            Toast.makeText(AudioDeviceEditNameActivity.this, R.string.pleasechoosedevicenamebig, Toast.LENGTH_SHORT).show();
            return;
        }
        // Allows ASCII letters, digits, underscore, hyphen, parentheses and CJK ideographs in the
        // range 4e00–9fa5. Example: "Cam(1)" passes, while "Cam #1" fails on the space and the
        // '#'.
        if (!mDeviceName.matches("^[a-zA-Z0-9_\\-()\\u4e00-\\u9fa5]+$")) {
            Toast.makeText(AudioDeviceEditNameActivity.this, R.string.pleasechoosedevicename2, Toast.LENGTH_LONG).show();
            return;
        }

        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("sn", mDeviceSN);
        nvu.put("alias", mDeviceName);

        HuitingManager.getInstance().AudioAlias(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                hideViewStubLoading();
                Toast.makeText(AudioDeviceEditNameActivity.this, R.string.device_enter_editipc_right, Toast.LENGTH_SHORT).show();
                // Returns the validated, trimmed name so the caller can show it without fetching
                // again.
                setResult(RESULT_OK, new Intent().putExtra("device_name", mDeviceName));
                finish();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Toast.makeText(AudioDeviceEditNameActivity.this, R.string.device_enter_editipc_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
