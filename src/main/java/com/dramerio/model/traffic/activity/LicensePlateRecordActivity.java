/*
 * Lets the user look up license plate records: it shows saved search history while idle, sends a
 * plate query through ScanManager, lists the matching records, and opens store playback for a
 * tapped record once its channel checks out. Tapping the tip switches to edit mode; an editor
 * action or a history item then calls search(), whose callback picks one of three views: results,
 * empty, or history. A search that returns records is saved to history, newest first, up to five
 * entries. mIsCouldSearchClick blocks further record taps while a channel request is pending, and
 * a label edit that returns OK re-runs the last search.
 */
package com.dramerio.model.traffic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.Plate;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.PlateResponse;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficStoreChannelReponse;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.adapter.SearchHistoryAdapter;
import com.dramerio.model.traffic.adapter.SearchPlateAdapter;
import com.dramerio.model.traffic.adapter.SpaceItemDecoration;
import com.dramerio.model.traffic.utils.SharedPreferencesUtil;
import com.dramerio.model.util.StringUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.ArrayList;

public class LicensePlateRecordActivity extends BaseTitleBarActivity implements View.OnClickListener, SearchHistoryAdapter.HistoryItemClickListener, SearchPlateAdapter.SearchItemClickListener {

    private RelativeLayout rlEdit;
    private ClearEditText etPlate;
    private TextView tvCancel, tvTip, tvEmpty, tvHistoryEmpty;
    private LinearLayout llHistory;
    private RecyclerView rvHistory;
    private RecyclerView rvSearchList;

    private SearchHistoryAdapter historyAdapter;
    private ArrayList<String> history;
    /**
     * Cap on stored history entries; when the list is full, save() drops the entry at index 4, the
     * oldest, before inserting the new key.
     */
    private static final int MAX_HISTORY_NUM = 5;

    private SearchPlateAdapter mPlateAdapter;
    /**
     * Key of the most recent search, kept so the success callback can save it and onActivityResult
     * can repeat it.
     */
    private String mSearchStr;
    /**
     * Gate for record taps: cleared when a channel request starts and set again by its callbacks,
     * by onResume, or by a new search.
     */
    private boolean mIsCouldSearchClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_plate_record);
        initView();
    }

    private void initView() {
        rlEdit = (RelativeLayout) findViewById(R.id.rl_edit);
        etPlate = (ClearEditText) findViewById(R.id.et_plate);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        llHistory = (LinearLayout) findViewById(R.id.ll_history);
        tvHistoryEmpty = (TextView) findViewById(R.id.tv_history_empty);
        rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        rvSearchList = (RecyclerView) findViewById(R.id.rv_search_list);

        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.addItemDecoration(new SpaceItemDecoration(0, DPUtils.dp2px(this, 13)));
        historyAdapter = new SearchHistoryAdapter(this, this);
        rvHistory.setAdapter(historyAdapter);

        rvSearchList.setLayoutManager(new LinearLayoutManager(this));
        rvSearchList.addItemDecoration(new SpaceItemDecoration(0, DPUtils.dp2px(this, 10)));
        mPlateAdapter = new SearchPlateAdapter(this, this);
        rvSearchList.setAdapter(mPlateAdapter);

        // This list is the instance that save() later reorders and persists; the cancel button
        // reloads it from preferences.
        history = SharedPreferencesUtil.getSearchHistory(this);
        if (history != null && !history.isEmpty()) {
            tvHistoryEmpty.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            historyAdapter.refreshData(history);
        } else {
            rvHistory.setVisibility(View.GONE);
            tvHistoryEmpty.setVisibility(View.VISIBLE);
        }

        etPlate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the clear icon only while the field holds at least one character.
                if(etPlate != null && etPlate.isFocusable()){
                    etPlate.setClearIconVisible(charSequence.length() > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        etPlate.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these IME actions, or an Enter key-down from a hardware keyboard, counts
                // as submitting the query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // Queries shorter than three characters are rejected with a toast; returning
                    // true consumes the action so the keyboard stays put.
                    if(etPlate.getText().length() < 3){
                        showToast(R.string.traffic_plate_tip);
                        return true;
                    }
                    String string = etPlate.getText().toString();
                    // Moves the submitted text into the hint, so the field looks idle but still
                    // shows the query; the focus listener restores it on refocus.
                    etPlate.setText("");
                    etPlate.setHint(string);
                    clearFocus();
                    search(string);
                    return true;
                }
                return false;
            }
        });

        etPlate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When focus returns and a hint holds an earlier query, that query goes back
                    // into the text with the cursor at its end, ready for editing.
                    if (etPlate.getHint() != null && etPlate.getHint().length() > 0) {
                        etPlate.setText(etPlate.getHint());
                        etPlate.setHint("");
                        etPlate.setSelection(etPlate.getText().length());
                    }
                }
            }
        });

        tvCancel.setOnClickListener(this);
        tvTip.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables record taps on return from the playback screen, because the launch path
        // leaves the gate closed.
        mIsCouldSearchClick = true;
    }

    /**
     * Records the key, reopens the tap gate, shows the loading stub and sends the plate as the
     * "szCarPlate" parameter; mPlateResponseBaseIF handles the reply.
     */
    private void search(String key) {
        mSearchStr = key;
        mIsCouldSearchClick = true;
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("szCarPlate", key);
        ScanManager.getInstance().requestPlate(nvu, mPlateResponseBaseIF);
    }

    /**
     * Moves a repeated key to the front instead of duplicating it. Example: with [A,B,C,D,E],
     * saving C gives [C,A,B,D,E], and saving F removes E, giving [F,A,B,C,D]. The whole list is
     * persisted after each change.
     */
    private void save(String key) {
        if (history.contains(key)) {
            history.remove(key);
            history.add(0, key);
        } else if (history.size() < MAX_HISTORY_NUM) {
            history.add(0, key);
        } else {
            history.remove(MAX_HISTORY_NUM - 1);
            history.add(0, key);
        }
        SharedPreferencesUtil.saveSearchHistory(this, history);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvMiddle, TextView tvRight) {
        tvLeft.setText(R.string.traffic_licence_record);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel returns to idle mode: it hides results and the empty view and reloads history
        // from preferences, so searches saved since launch appear.
        if (id == R.id.tv_cancel) {
            rvSearchList.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

            history = SharedPreferencesUtil.getSearchHistory(this);
            if (history != null && !history.isEmpty()) {
                tvHistoryEmpty.setVisibility(View.GONE);
                rvHistory.setVisibility(View.VISIBLE);
                historyAdapter.refreshData(history);
            } else {
                rvHistory.setVisibility(View.GONE);
                tvHistoryEmpty.setVisibility(View.VISIBLE);
            }

            // Restores the idle input background, shows the tip again, and hides the field with
            // both its text and its hint cleared.
            rlEdit.setBackgroundResource(R.drawable.bg_license_plate_input);
            tvTip.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            etPlate.setVisibility(View.GONE);
            etPlate.setText("");
            etPlate.setHint("");

            clearFocus();
        } else if (id == R.id.tv_tip) {
            rlEdit.setBackground(null);
            tvTip.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            etPlate.setVisibility(View.VISIBLE);
            etPlate.requestFocus();
            InputMethodManager imm = (InputMethodManager) etPlate.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onItemClick(String item) {
        // A history item goes straight to a search: the field shows the item as a hint, exactly as
        // a typed submission would.
        rlEdit.setBackground(null);
        tvTip.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        etPlate.setVisibility(View.VISIBLE);
        etPlate.setText("");
        etPlate.setHint(item);

        clearFocus();
        search(item);
    }

    /**
     * Hides the keyboard if it is showing. Making the container focusable in touch mode
     * gives focus somewhere to go when the field drops it.
     */
    private void clearFocus() {
        InputMethodManager imm = (InputMethodManager) etPlate.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etPlate.getWindowToken(), 0);
        }
        rlEdit.setFocusableInTouchMode(true);
        etPlate.clearFocus();
    }

    private BaseIF<PlateResponse> mPlateResponseBaseIF = new BaseIF<PlateResponse>() {

        @Override
        public void onSuccess(PlateResponse response) {
            // The loading stub is hidden before any branch, so both outcomes leave it dismissed.
            hideViewStubLoading();
            // A null wrapper, null list or empty list all show the empty view and skip saving, so
            // only searches that found records enter history.
            if(response.getData() == null || response.getData().getData() == null || response.getData().getData().isEmpty()){
                rvSearchList.setVisibility(View.GONE);
                llHistory.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                return;
            }
            rvSearchList.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            // Saves mSearchStr rather than the field text, because after submission the field text
            // is empty and the query lives in the hint.
            save(mSearchStr);
            mPlateAdapter.refreshData(response.getData().getData());

        }

        @Override
        public void onFailed(VolleyEntity entity) {
            hideViewStubLoading();
            // A failed request leaves the current views unchanged and only shows a toast.
            showToast(R.string.traffic_plate_seach_error);
        }
    };

    private void showToast(int resId){
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSearchItemClick(Plate plate) {
        // A record without a device ID can't be played back, so it is rejected before the tap gate
        // is touched.
        if(TextUtil.isEmpty(plate.getSDeviceID())){
            showToast(R.string.traffic_ipc_devcie_error);
            return;
        }
        // Ignores taps while an earlier channel request is still pending.
        if(!mIsCouldSearchClick){
            return;
        }
        mIsCouldSearchClick = false;
        final String storeId = plate.getStore_id();
        // Pass time and leave time are converted to longs up front, so the callback uses values
        // captured at tap time.
        final long backtime = DateUtils.getInstance().convertoDate(plate.getSzPassTime());
        // The all-zero date string is mapped to 0 instead of being parsed.
        final long leavetime = "0000-00-00 00:00:00".equals(plate.getLeaveTime()) ? 0 : DateUtils.getInstance().convertoDate(plate.getLeaveTime());
        // An empty or non-numeric stay time is passed as 0, so the record still opens.
        final int staytime = StringUtils.strToInt(plate.getStay_time());
        // Asks for the store channel tied to this record's device ID and lane ID; the reply
        // decides whether playback can open.
        TrafficManager.getInstance().requestStoreChannel(plate.getSDeviceID(), plate.getLLaneID(), new BaseIF<TrafficStoreChannelReponse>() {

            @Override
            public void onSuccess(TrafficStoreChannelReponse response) {
                // With no data, the gate reopens without any message.
                if(response.getData() == null){
                    mIsCouldSearchClick = true;
                    return;
                }
                // Playback opens only when both is_bind_channel and is_publish are "1"; otherwise
                // a toast names which check failed.
                if("1".equals(response.getData().getIs_bind_channel())){
                    if("1".equals(response.getData().getIs_publish())){
                        // Launches the player with the NVR and IPC device IDs, the channel and the
                        // captured times; returning here leaves the gate closed until onResume.
                        new StorePlayerBuilder(LicensePlateRecordActivity.this)
                                .putPlayType(7)
                                .putPlayDeviceAutoId(storeId, response.getData().getNvr_device_auto_id(), response.getData().getChannel_id())
                                .putPlaybackTime(backtime)
                                .putIpcDeviceAutoId(response.getData().getIpc_device_auto_id())
                                .putLeaveTime(leavetime)
                                .putStayTime(staytime)
                                .builder();
                        return;
                    } else {
                        showToast(R.string.traffic_ipc_bind_not_publish);
                    }
                } else {
                    showToast(R.string.traffic_ipc_not_bind);
                }
                // Every non-launch outcome reopens the gate so the user can tap another record.
                mIsCouldSearchClick = true;
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failed channel request reopens the gate silently.
                mIsCouldSearchClick = true;
            }
        });
    }

    @Override
    public void onTagClick(Plate plate) {
        // Opens label editing for this record, passing its tags and its plate as the customer ID,
        // with request code 1.
        Intent intent = new Intent(this, LabelManageActivity.class);
        intent.putExtra("key_current_customer_label", plate.getTags());
        intent.putExtra("key_current_customer_userid", plate.getSzCarPlate());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When label editing returns OK, the last search is repeated so the list shows the updated
        // tags.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            search(mSearchStr);
        }
    }

}
