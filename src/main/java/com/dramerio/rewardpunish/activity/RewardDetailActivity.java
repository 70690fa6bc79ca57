/*
 * Shows one reward or punishment record and lets the user view it, edit it or create a new one,
 * then submits it through RewardPunishManager. onCreate binds the views and reads the launch
 * extras. It then either loads the record named by fromItemId or, when that is -1, sets up an
 * empty add form, which may be prefilled from an event or an examination report. Picker screens
 * and popups write their results into the select* fields, which are the values submitted, while
 * the type is read back from tvType's label. Reason items live in reasonList, which ReasonAdapter
 * renders and edits through mCallBack; a single free-text field stands in when there are none. The
 * right title button switches a viewed record to edit mode and then saves it, and mServerData
 * holds a snapshot of the loaded record so that leaving an edit can ask whether to save.
 */
package com.dramerio.rewardpunish.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.google.gson.Gson;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.CommonDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.picvideo.CommPicsVideosActivity;
import com.dramerio.model.thridpart.activity.common.picvideo.PictureBean;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardPunishManager;
import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardpunishComm;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RefreshAddSuccessBean;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardDetailEntity;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardHistoryListEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DoubleClickUtil;
import com.dramerio.model.thridpart.utils.IntentAction;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.adapter.PeopleAdapter;
import com.dramerio.rewardpunish.adapter.ReasonAdapter;
import com.dramerio.rewardpunish.bean.MarginItemDecoration;
import com.dramerio.rewardpunish.fragment.HistoryFragment;
import com.dramerio.rewardpunish.model.interf.ReasonAdapterCallback;
import com.dramerio.rewardpunish.pop.AddStaffPopupWindow;
import com.dramerio.rewardpunish.pop.ReasonPopWindow;
import com.dramerio.rewardpunish.pop.SelectTypePopupWindow;
import com.dramerio.rewardpunish.pop.Share2OtherAppPopupWindow;
import com.dramerio.rewardpunish.utils.FormatUtil;
import com.dramerio.rewardpunish.utils.RewardPunishComm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for the form rows and as the EasyPermissions callback target, so
 * onRequestPermissionsResult can route permission outcomes back to onPermissionsGranted and
 * onPermissionsDenied. Title-bar clicks arrive through the BaseTitleBarActivity overrides further
 * down.
 */
public class RewardDetailActivity extends BaseTitleBarActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    private TextView tvType;
    private TextView tvStore;
    private TextView tvPeople;
    private TextView tvLevel;
    private TextView tvDate;
    private TextView tvRation;
    private TextView tv_selectfromkp;
    private EditText result_et;
    private TextView tv_sign;

    private LinearLayout people_layout;
    private RecyclerView mPeopleView;
    private PeopleAdapter mPeopleAdapter;

    /**
     * Id of the record being shown, parsed from the launch extra. -1 means no record was given, so
     * the screen runs in add mode, and every branch on fromItemId checks for that value.
     */
    private int fromItemId = -1;
    /**
     * Set to true once the form is editable, either in add mode or after a loaded record is
     * switched to edit mode. Nothing in this class sets it back to false.
     */
    public boolean view2Editor = false;
    /**
     * Staff chosen for the record. PeopleAdapter is built on this same list, so every add or
     * remove here must be followed by a notify call on the adapter. The create request serializes
     * the whole list as the employees parameter.
     */
    private ArrayList<RewardHistoryListEntity.StaffBean> mPeopleList = new ArrayList<>();

    /**
     * Snapshot of the loaded record, taken in getViewData with its content stored as Gson JSON.
     * checkTextChanged compares the current form against it. It stays null in add mode.
     */
    private RewardDetailEntity.RewardDetail mServerData;

    private RecyclerView mReasonView;

    /**
     * Reason items shown by reasonAdapter. On load it may be replaced by the server's content
     * list; otherwise it is edited in place by setReasonContent and the adapter callbacks.
     * SpliceContent serializes it on submit.
     */
    public List<RewardDetailEntity.ReasonBean> reasonList = new ArrayList<>();
    private ReasonAdapter reasonAdapter;

    /**
     * Keeps the right title button from starting a second submit while a request is in flight. It
     * is cleared on validation failure, on request failure and after switching to edit mode. It is
     * not cleared on success, because the screen then finishes.
     */
    private boolean mIsClick = false;

    //选择的数据
    SelectTypePopupWindow mSelectWindow;
    AddStaffPopupWindow mAddStaffWindow;
    ReasonPopWindow mModifyPopupWindow;

    /**
     * The select* fields hold the values sent to the server. They are filled by onActivityResult,
     * by the staff popup or by the loaded record.
     */
    String selectStoreId;
    String selectStoreName;
    String selectData;
    List<RewardDetailEntity.ReasonBean> selectContent;
    /**
     * Level id "0" marks a custom amount. For that id the create request also sends amount and
     * type; any other id sends only level_id.
     */
    String selectLevelId = "0";
    String selectLevelName;
    /**
     * Signed amount text, as returned by the level picker or the server. Comparisons and the label
     * strip a leading + or - first.
     */
    String selectLevelAmount;
    String selectEmployeeName;
    String selectEmployeeCode;

    public String mComeFrom;//来自于哪里，为空则不是,对应值为rewardpunishComm中的COME_FROM
    /**
     * Set only in add mode from the event source, and sent with the create request as from_id with
     * from_type 1.
     */
    String eventId;//来自事件记录的事件id
    /**
     * Sent with the create request as from_id with from_type 2. It is also passed to
     * ExamineChooseActivity.open together with the current choices.
     */
    String examineId;//来自考评问题存在的考评报告id

    /**
     * setReasonContent copies this list into reasonList, and the two stay index-aligned
     * afterwards. onItemDel removes the same index from both, so a later copy does not bring a
     * deleted item back.
     */
    List<RewardDetailEntity.ReasonBean> allChoosekpOrEventlist = new ArrayList<>();//kp选择的检核结果内容列表 或者事件关联的图片。

    /**
     * Starts the screen for a result. An empty record id means add mode and uses request code
     * 10006; any other value means an existing record and uses 10007. The same code is also put
     * into the intent under DETAIL_MODE_KEY.
     */
    public static void open(Activity activity, String infoItemBean, boolean defaultEditor) {
        Intent intent = new Intent(activity, RewardDetailActivity.class);
        int rq_code;
        if (TextUtil.isEmpty(infoItemBean)) {
            rq_code = 10006;
        } else {
            rq_code = 10007;
        }
        intent.putExtra(RewardPunishComm.DETAIL_MODE_KEY, rq_code);
        intent.putExtra(RewardpunishComm.DETAIL_REWARD_ITEM_BEAN_KEY, infoItemBean);
        intent.putExtra(RewardpunishComm.DETAIL_REWARD_ITEM_DEFAULTEDITOR, defaultEditor);
        activity.startActivityForResult(intent, rq_code);
    }

    /**
     * Same as the Activity variant, but started from a HistoryFragment, so RESULT_OK after a save
     * reaches the fragment's own onActivityResult.
     */
    public static void open(HistoryFragment fragment, String infoItemBean, boolean defaultEditor) {
        Intent intent = new Intent(fragment.getContext(), RewardDetailActivity.class);
        int rq_code;
        if (TextUtil.isEmpty(infoItemBean)) {
            rq_code = 10006;
        } else {
            rq_code = 10007;
        }
        intent.putExtra(RewardPunishComm.DETAIL_MODE_KEY, rq_code);
        intent.putExtra(RewardpunishComm.DETAIL_REWARD_ITEM_BEAN_KEY, infoItemBean);
        intent.putExtra(RewardpunishComm.DETAIL_REWARD_ITEM_DEFAULTEDITOR, defaultEditor);
        fragment.startActivityForResult(intent, rq_code);
    }


    /**
     * The order of these calls matters. Views must exist before anything writes to them.
     * getIntentData must also set fromItemId and mDefaultEditor before getViewData chooses between
     * loading a record and setting up the add form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_reward_punish);
        initView();
        getIntentData();
        getViewData();
    }

    private void initView() {
        people_layout = findViewById(R.id.people_layout);
        mPeopleView = findViewById(R.id.people_list);

        tvType = findViewById(R.id.tv_select_type);
        tvStore = findViewById(R.id.tv_select_store);
        tvPeople = findViewById(R.id.tv_select_people);
        tvLevel = findViewById(R.id.tv_select_level);
        tvDate = findViewById(R.id.tv_select_date);
        tvRation = findViewById(R.id.tv_select_ration);
        tv_selectfromkp = findViewById(R.id.tv_selectfromkp);
        result_et = findViewById(R.id.result_et);

        tv_sign = findViewById(R.id.tv_sign);
        // tv_sign stays hidden; the type popup only updates its hint.
        tv_sign.setVisibility(View.GONE);
        mReasonView = findViewById(R.id.reason_rv);
        MarginItemDecoration itemDecoration = new MarginItemDecoration(this);
        reasonAdapter = new ReasonAdapter(this, mCallBack);

        // Reasons stack vertically, with MarginItemDecoration adding spacing between items.
        mReasonView.setLayoutManager(new LinearLayoutManager(this));
        mReasonView.addItemDecoration(itemDecoration);
        mReasonView.setAdapter(reasonAdapter);

        mPeopleAdapter = new PeopleAdapter(this, mPeopleList);
        // Chosen staff are laid out three per row. The adapter wraps mPeopleList and reports
        // removals through managerListener.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mPeopleView.setLayoutManager(gridLayoutManager);
        mPeopleView.setAdapter(mPeopleAdapter);
        mPeopleAdapter.setManagerListener(managerListener);


        tvType.setOnClickListener(this);
        tvStore.setOnClickListener(this);
        tvPeople.setOnClickListener(this);
        tvLevel.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tv_selectfromkp.setOnClickListener(this);


        // Only afterTextChanged does any work. It rewrites tvRation as the current character count
        // followed by the reward_str_11 suffix; typing 12 characters, for example, shows 12 and
        // then that suffix.
        result_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvRation.setText(length + getString(R.string.reward_str_11));
            }
        });
    }

    //人员删除
    private PeopleAdapter.ManagerClickListener managerListener = new PeopleAdapter.ManagerClickListener() {
        @Override
        public void itemClick(int position) {
            // Removes the tapped staff entry from the shared list. When the list becomes empty,
            // the staff block is hidden and the add-staff row is enabled again. This matters
            // because edit mode and event-sourced adds disable that row after one person is added.
            mPeopleList.remove(position);
            if (mPeopleList.isEmpty()) {
                people_layout.setVisibility(View.GONE);
                tvPeople.setEnabled(true);
            }
            mPeopleAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Reads the launch extras. The default-editor flag is only overwritten when the extra is
     * present, so otherwise it stays false.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra(RewardpunishComm.DETAIL_REWARD_ITEM_DEFAULTEDITOR)) {
            mDefaultEditor = intent.getBooleanExtra(RewardpunishComm.DETAIL_REWARD_ITEM_DEFAULTEDITOR, false);
        }
        //奖惩记录的id
        String fromItemIdString = intent.getStringExtra(RewardpunishComm.DETAIL_REWARD_ITEM_BEAN_KEY);
        // A non-null record id must be a decimal integer, since Integer.parseInt throws
        // NumberFormatException otherwise. With no id, fromItemId stays -1 and the screen opens in
        // add mode.
        if (fromItemIdString != null) {
            fromItemId = Integer.parseInt(fromItemIdString);
        }
        // Null when no source was passed, which changeTitleButton treats as a plain add.
        mComeFrom = intent.getStringExtra(RewardPunishComm.DETAIL_COME_FROM_KEY);

    }

    /**
     * Loads the record named by fromItemId and fills the form from it. For -1 it skips the request
     * and sets up the add form through changeTitleButton(null). The loading overlay is hidden on
     * both callback paths.
     */
    private void getViewData() {

        if (fromItemId != -1) {
            showViewStubLoading();
            //从服务器拉取数据
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("record_id", fromItemId);
            RewardPunishManager.requestRewardInfoItem(nameValueUtils, new BaseIF<RewardDetailEntity>() {
                @Override
                public void onSuccess(RewardDetailEntity data) {
                    hideViewStubLoading();
                    // A new object that copies only the fields checkTextChanged later compares, so
                    // edits to the form never alter it. Content is frozen as JSON because
                    // reasonList itself is edited in place.
                    mServerData = new RewardDetailEntity.RewardDetail();
                    mServerData.type = data.data.type;
                    mServerData.store_id = data.data.store_id;
                    mServerData.employee_code = data.data.employee_code;
                    mServerData.employee_name = data.data.employee_name;
                    mServerData.amount = data.data.amount;
                    mServerData.title = data.data.title;
                    mServerData.date = data.data.date;

                    String contentJson = new Gson().toJson(data.data.content);
                    mServerData.contentJson = contentJson;
                    // changeTitleButton runs before the fields are filled, so in view mode it has
                    // already disabled the rows. The record's user_id decides whether the edit
                    // button is offered.
                    changeTitleButton(data.data.user_id);
                    String symbol = "";
                    // Type "1" is a reward, shown with a + sign, and "2" is a punishment, shown
                    // with a - sign. Any other value is shown raw with no sign.
                    if ("1".equals(data.data.type)) {
                        tvType.setText(getString(R.string.reward_punish_type_1));
                        symbol = "+";
                    } else if ("2".equals(data.data.type)) {
                        tvType.setText(getString(R.string.reward_punish_type_2));
                        symbol = "-";
                    } else tvType.setText(data.data.type);

                    String date = data.data.date;
                    // Keeps only the part before the first space, so a value shaped like
                    // yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. The trimmed value is what the date
                    // row and selectData receive.
                    if (date.contains(" ")) date = date.substring(0, date.indexOf(" "));

                    tvDate.setText(date);
                    selectStoreId = data.data.store_id;
                    tvStore.setText(data.data.store_name);
                    selectEmployeeCode = data.data.employee_code;
                    selectEmployeeName = data.data.employee_name;

                    selectData = date;
                    selectContent = data.data.content;
                    selectLevelId = data.data.level_id;
                    selectLevelName = data.data.title;
                    selectLevelAmount = data.data.amount;

                    // Drops a leading sign before the sign derived from the type is inserted. With
                    // title T, type "2" and amount "-50", the label reads T-50 rather than T--50.
                    String amount = selectLevelAmount;
                    if (selectLevelAmount.contains("-") || selectLevelAmount.contains("+")) {
                        amount = selectLevelAmount.substring(1);
                    }
                    tvLevel.setText(data.data.title + symbol + amount);

                    tvRation.setVisibility(View.GONE);
                    // From here on, reasonList refers to the server's content list, which the
                    // adapter and later in-place edits share.
                    reasonList = data.data.content;
                    reasonAdapter.updateAdapter(reasonList);
                    // This local list shadows the mPeopleList field. The adapter holds that field and
                    // refills it in place, so the field gets the single loaded employee too.
                    List<RewardHistoryListEntity.StaffBean> mPeopleList = new ArrayList<>();
                    mPeopleList.add(new RewardHistoryListEntity.StaffBean(data.data.employee_name, data.data.employee_code));
                    mPeopleAdapter.updateAdapter(mPeopleList);
                    // In edit mode, existing reasons are edited in the list and the free-text
                    // field is hidden. With no reasons, the field is shown enabled together with
                    // its character counter.
                    if (fromItemId != -1 && mDefaultEditor) {
                        if (reasonList != null && !reasonList.isEmpty()) {
                            result_et.setVisibility(View.GONE);
                        } else {
                            tvRation.setVisibility(View.VISIBLE);
                            result_et.setVisibility(View.VISIBLE);
                            result_et.setEnabled(true);
                        }
                    }
                    // In view mode, the single employee is shown as name followed by code in the
                    // row itself, and the staff grid is hidden. In edit mode the grid shows the
                    // employee and the row shows its hint text.
                    if (fromItemId != -1 && !mDefaultEditor) {
                        tvPeople.setText(data.data.employee_name + data.data.employee_code);
                        mPeopleView.setVisibility(View.GONE);
                    } else {
                        tvPeople.setText(getString(R.string.reward_hint_detail_3));
                        mPeopleView.setVisibility(View.VISIBLE);
                        setRationState();
                    }
                }

                @Override
                public void onFailed(VolleyEntity response) {
                    hideViewStubLoading();
                    Toast.makeText(RewardDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            changeTitleButton(null);
        }
    }

    /**
     * Shows the length of the only reason's text followed by the count suffix. With zero or
     * several reasons, tvRation is left unchanged.
     */
    private void setRationState() {
        if (reasonList.size() == 1) {
            String reason = reasonList.get(0).text;
            tvRation.setText(reason.length() + getString(R.string.reward_str_11));
            tvRation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the title bar and form state for one of three modes: editing a loaded record, viewing a
     * loaded record, or adding a new one. The right button's label doubles as the mode marker read
     * by the title-bar click handlers. It reads item_option6 while the form is editable and
     * item_option1 while viewing.
     */
    private void changeTitleButton(String currentItemUserId) {
        if (fromItemId != -1) {
            if (mDefaultEditor) {
                // Edit mode hides the share button, and the right button becomes the save button.
                view2Editor = true;
                mTitle.setText(getString(R.string.reward_punish_editor));
                mTvShare.setVisibility(View.GONE);
                mTvEditor.setVisibility(View.VISIBLE);
                mTvEditor.setText(getString(R.string.item_option6));
            } else {
                mTitle.setText(getString(R.string.reward_punish_view));
                mTvShare.setText(getString(R.string.item_option2));
                mTvShare.setVisibility(View.VISIBLE);
                mTvEditor.setText(getString(R.string.item_option1));

                // && binds tighter than ||. The edit button therefore shows when the current role
                // id is "101", or when the record has a non-empty user id equal to the current
                // user's id. Otherwise it is hidden.
                boolean isMyItem = "101".equals(AppMgrUtils.getInstance().getRoleID()) ||
                        !TextUtils.isEmpty(currentItemUserId) && AppMgrUtils.getInstance().getUserID().equals(currentItemUserId);
                mTvEditor.setVisibility(isMyItem ? View.VISIBLE : View.GONE);

                // View mode locks every row and hides the free-text field.
                setComponentView();
                result_et.setVisibility(View.GONE);
            }
            // For a loaded record, the staff row stays disabled in both view and edit mode.
            tvPeople.setEnabled(false);
        } else {
            mTitle.setText(getString(R.string.reward_punish_add));
            mTvEditor.setVisibility(View.VISIBLE);
            mTvEditor.setText(getString(R.string.item_option6));
            tvPeople.setEnabled(true);

            view2Editor = true;
            Intent infoIntent = getIntent();
            // An event source prefills the store and turns the event's title and one picture url
            // into a single reason item. setReasonContent copies that item into the list, and
            // setRationState then counts its text.
            if (RewardpunishComm.COME_FROM_SJ.equals(mComeFrom)) {//事件来源
                eventId = infoIntent.getStringExtra("extra_eventid");
                selectStoreId = infoIntent.getStringExtra("extra_storeid");
                selectStoreName = infoIntent.getStringExtra("extra_storename");
                String title = infoIntent.getStringExtra("extra_title");
                String picUrl = infoIntent.getStringExtra("extra_pic_url");
                tvStore.setText(selectStoreName);
                RewardDetailEntity.ReasonBean itembean = new RewardDetailEntity.ReasonBean();
                itembean.text = title;
                itembean.urls = new ArrayList<>();
                itembean.urls.add(picUrl);
                allChoosekpOrEventlist.add(itembean);
                setReasonContent();
                setRationState();
            } else if (RewardpunishComm.COME_FROM_KP.equals(mComeFrom)) {//考评报告来源
                examineId = infoIntent.getStringExtra("extra_examineid");
                selectStoreId = infoIntent.getStringExtra("extra_storeid");
                selectStoreName = infoIntent.getStringExtra("extra_storename");
                tvStore.setText(selectStoreName);
                tv_selectfromkp.setVisibility(View.VISIBLE);
                result_et.setVisibility(View.VISIBLE);
                mReasonView.setVisibility(View.GONE);
            } else {
                mReasonView.setVisibility(View.GONE);
                result_et.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Read-only presentation: disables the rows and removes their right-hand drawables. tvPeople
     * is included, so the staff row cannot be opened from view mode.
     */
    private void setComponentView() {
        tvType.setEnabled(false);
        tvStore.setEnabled(false);
        tvPeople.setEnabled(false);
        tvLevel.setEnabled(false);
        tvDate.setEnabled(false);
        tvRation.setEnabled(false);
        tv_selectfromkp.setEnabled(false);
        tvType.setCompoundDrawables(null, null, null, null);
        tvStore.setCompoundDrawables(null, null, null, null);
        tvLevel.setCompoundDrawables(null, null, null, null);
        tvDate.setCompoundDrawables(null, null, null, null);
        tvRation.setCompoundDrawables(null, null, null, null);
        tv_selectfromkp.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Replaces the contents of reasonList with allChoosekpOrEventlist instead of assigning the
     * list. The two therefore stay separate objects, and a delete in one needs the matching delete
     * in the other. Showing reasons hides the free-text field.
     */
    private void setReasonContent() {
        reasonList.clear();
        reasonList.addAll(allChoosekpOrEventlist);
        reasonAdapter.updateAdapter(reasonList);
        mReasonView.setVisibility(View.VISIBLE);
        result_et.setVisibility(View.GONE);
    }

    /**
     * Captures the base class's middle title view; changeTitleButton later writes the mode title
     * into it.
     */
    @Override
    protected void onChangedTitleBarStyle(TextView title, TextView middle, TextView middle2) {
        super.onChangedTitleBarStyle(title, middle, middle2);
        mTitle = title;
        mTitle.setText(getString(R.string.reward_punish_view));
    }

    /**
     * These three title views are assigned only in the onChangedTitleBarStyle overrides. Every
     * method that uses them relies on those hooks having been called first.
     */
    private TextView mTitle;
    public TextView mTvEditor;
    private TextView mTvShare;
    private boolean mDefaultEditor;//默认是否进入编辑

    @Override
    protected void onChangedTitleBarStyle(TextView left, TextView middle, TextView middle2, TextView right, TextView right2) {
        super.onChangedTitleBarStyle(left, middle, middle2, right, right2);
        mTvEditor = right;
        mTvShare = right2;
    }

    /**
     * Pressing back while editing a loaded record asks whether to save, but only when the form
     * differs from the snapshot. No finishes without saving. Yes runs the same save as the title
     * button, and the screen finishes only if that save succeeds. In view or add mode, the base
     * behaviour runs directly.
     */
    @Override
    public void onTitleBarClickLeft(View v) {
        if (fromItemId != -1 && mTvEditor.getText().toString().equals(getString(R.string.item_option6))) {
            if (!checkTextChanged()) {//如果修改过
                CustomDialogAlert dialog = new CustomDialogAlert(this);
                dialog.setMessage(RewardDetailActivity.this.getString(R.string.tips_sure_to_save_editor));
                dialog.setOnLeftClickListener(getString(R.string.text_button_no), new CustomDialogAlert.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        RewardDetailActivity.super.finish();
                    }
                });
                dialog.setOnRightClickListener(getString(R.string.text_button_yes), new CustomDialogAlert.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        postDetail2Server();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                super.onTitleBarClickLeft(v);
            }
        } else {
            super.onTitleBarClickLeft(v);
        }
    }

    /**
     * Returns true when nothing differs from mServerData and false at the first difference, so
     * callers treat false as changed. Without a snapshot it reports unchanged. When there are no
     * reasons, any typed text counts as a change before the other fields are checked.
     */
    private boolean checkTextChanged() {
        if (mServerData == null) {
            return true;
        }
        List<RewardDetailEntity.ReasonBean> reasonBeans = new ArrayList<>();
        if (reasonList != null && reasonList.size() > 0) {//如果有检核结果
            reasonBeans.addAll(reasonList);
        } else {
            if (!TextUtil.isEmpty(result_et.getText().toString())) {//如果用户输入过
                return false;
            }
        }
        // The type is recovered from the displayed label: the reward label gives 1, the punishment
        // label gives 2 and anything else gives 0. That number is then compared as text with the
        // snapshot's type.
        int type = getString(R.string.reward_punish_type_1).equals(tvType.getText().toString()) ? 1 : getString(R.string.reward_punish_type_2).equals(tvType.getText().toString()) ? 2 : 0;
        // The picked amount is compared without its sign, so "+20" matches a snapshot amount of
        // "20".
        String level = selectLevelAmount;
        if (selectLevelAmount.contains("+") || selectLevelAmount.contains("-")) {
            level = selectLevelAmount.substring(1);
        }
        if (!mServerData.type.equals(type + "")) return false;
        if (!mServerData.store_id.equals(selectStoreId)) return false;
        // An empty staff list counts as a change.
        if (mPeopleList == null || mPeopleList.isEmpty()) return false;
        if (!mServerData.employee_code.equals(selectEmployeeCode)) return false;
        if (!mServerData.employee_name.equals(selectEmployeeName)) return false;
        if (!mServerData.amount.equals(level)) return false;
        if (!mServerData.title.equals(selectLevelName)) return false;
        if (!mServerData.date.equals(selectData)) return false;
        // Reasons are compared as serialized JSON. Reordering items, editing text, or adding or
        // removing a picture therefore all count as changes.
        String contentJson = new Gson().toJson(reasonBeans);
        if (!mServerData.contentJson.equals(contentJson)) return false;

        return true;
    }

    /**
     * Handles the right title button. It validates first, then creates a new record, switches a
     * viewed record to edit mode, or saves the edited record, depending on fromItemId and the
     * button's label. Validation also runs before switching a viewed record to edit mode.
     */
    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        if (mIsClick) return;
        mIsClick = true;
        if (!checkHintText()) {
            mIsClick = false;
            return;
        }
        //校验成功
        String level = selectLevelAmount;
        String levelId = selectLevelId;
        int type = getString(R.string.reward_punish_type_1).equals(tvType.getText().toString()) ? 1 : getString(R.string.reward_punish_type_2).equals(tvType.getText().toString()) ? 2 : 0;
        String employees = new Gson().toJson(mPeopleList);
        String contentJson = SpliceContent(null);
        // Create path. All chosen people go as one JSON array. Content is sent only when
        // SpliceContent found text or pictures, and the date only when one was picked.
        if (fromItemId == -1) {
            showViewStubLoading();
            //新增
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("store_id", selectStoreId);
            // Level id "0" is a custom amount, so the amount and the numeric type go with it; a
            // picked level sends only its id. In both branches, levelId must parse as an integer.
            if ("0".equals(levelId)) {
                nameValueUtils.put("amount", level);
                nameValueUtils.put("type", type);
                nameValueUtils.put("level_id", Integer.parseInt(levelId));
            } else {
                nameValueUtils.put("level_id", Integer.parseInt(levelId));
            }
            nameValueUtils.put("employees", employees);
            if (contentJson != null) {
                nameValueUtils.put("content", contentJson);
            }
            if (!TextUtil.isEmpty(selectData)) {
                nameValueUtils.put("date", selectData);
            }

            // A record added from an event is linked with from_type 1 and the event id. One added
            // from an examination report is linked with from_type 2 and the report id.
            if (!TextUtil.isEmpty(mComeFrom)) {
                if (RewardpunishComm.COME_FROM_SJ.equals(mComeFrom)) {
                    nameValueUtils.put("from_id", eventId);
                    nameValueUtils.put("from_type", 1);
                } else if (RewardpunishComm.COME_FROM_KP.equals(mComeFrom)) {
                    nameValueUtils.put("from_id", examineId);
                    nameValueUtils.put("from_type", 2);
                }
            }

            RewardPunishManager.requestRewardInfoCreate(nameValueUtils, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity data) {
                    // On success the caller gets RESULT_OK. An event source is told through
                    // EventBus which event now has a record, an examination-report source opens
                    // RewardPunishMainActivity, and the screen then closes.
                    Toast.makeText(RewardDetailActivity.this, R.string.reward_str_10, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    if (RewardpunishComm.COME_FROM_SJ.equals(mComeFrom)) {//事件来源
                        EventBus.getDefault().post(new RefreshAddSuccessBean(true, eventId));
                    } else if (RewardpunishComm.COME_FROM_KP.equals(mComeFrom)) {//考评报告来源
                        Intent intent = new Intent(RewardDetailActivity.this, RewardPunishMainActivity.class);
                        startActivity(intent);
                    }
                    hideViewStubLoading();
                    finish();
                }

                @Override
                public void onFailed(VolleyEntity response) {
                    hideViewStubLoading();
                    Toast.makeText(RewardDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    mIsClick = false;
                }
            });
        } else {
            // The button reads item_option1 only in view mode, so this branch makes the record
            // editable in place without any request. The rows are re-enabled and the grid shown,
            // but the staff row stays disabled, and the free-text field appears only when there
            // are no reasons. mIsClick is cleared because nothing is pending.
            if (mTvEditor.getText().toString().equals(getString(R.string.item_option1))) {
                setComponentEditor();
                mTitle.setText(getString(R.string.reward_punish_editor));
                mTvShare.setVisibility(View.GONE);
                mTvEditor.setText(getString(R.string.item_option6));
                mPeopleView.setVisibility(View.VISIBLE);
                tvPeople.setText(getString(R.string.reward_hint_detail_3));
                tvPeople.setEnabled(false);
                view2Editor = true;
                reasonAdapter.notifyDataSetChanged();
                setRationState();
                if (reasonList != null && !reasonList.isEmpty()) {
                    result_et.setVisibility(View.GONE);
                } else {
                    tvRation.setVisibility(View.VISIBLE);
                    result_et.setVisibility(View.VISIBLE);
                    result_et.setEnabled(true);
                }
                mIsClick = false;
            } else {
                //编辑保存
                postDetail2Server();
            }
        }
    }

    /**
     * Builds the JSON content to submit, or returns null when there is nothing to send. With
     * reasons, it serializes a copy of reasonList without the items that have neither text nor
     * pictures. For example, an item with empty text and no urls followed by one with text "late"
     * sends only the second. If every item is empty, it returns null. Without reasons, non-empty
     * typed text becomes one reason item.
     */
    private String SpliceContent(String text) {
        List<RewardDetailEntity.ReasonBean> reasonBeans = new ArrayList<>();

        String contentJson = null;
        if (reasonList != null && !reasonList.isEmpty()) {//如果有检核结果
            List<RewardDetailEntity.ReasonBean> tempList = new ArrayList<>();
            tempList.addAll(reasonList);
            // drop items that have neither text nor pictures
            Iterator<RewardDetailEntity.ReasonBean> iterator = tempList.iterator();
            while (iterator.hasNext()) {
                RewardDetailEntity.ReasonBean bean = iterator.next();
                if (TextUtil.isEmpty(bean.text) && (bean.urls == null || bean.urls.isEmpty())) {
                    iterator.remove();
                }
            }
            if (!tempList.isEmpty()) {
                reasonBeans.clear();
                reasonBeans.addAll(tempList);
                contentJson = new Gson().toJson(reasonBeans);
            }
        } else {
            reasonBeans.clear();
            String s = result_et.getText().toString();
            if (!TextUtil.isEmpty(s)) {
                RewardDetailEntity.ReasonBean resonBean = new RewardDetailEntity.ReasonBean();
                resonBean.text = s;
                reasonBeans.add(resonBean);
                contentJson = new Gson().toJson(reasonBeans);
            }
        }
        return contentJson;
    }

    /**
     * Sends the edited record by record_id. It sends employee_code and employee_name from the last
     * chosen person, the signed amount as picked, the level id as text and the date as shown in
     * tvDate. Content may be null when SpliceContent found nothing. On failure the message is
     * shown in a toast and the button guard is released.
     */
    private void postDetail2Server() {
        showViewStubLoading();
        String level = selectLevelAmount;
        String levelId = selectLevelId;
        int type = getString(R.string.reward_punish_type_1).equals(tvType.getText().toString()) ? 1 : getString(R.string.reward_punish_type_2).equals(tvType.getText().toString()) ? 2 : 0;
        String date = tvDate.getText().toString();
        String contentJson = SpliceContent(null);
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("record_id", fromItemId);
        nameValueUtils.put("store_id", selectStoreId);
        nameValueUtils.put("level_id", levelId);
        nameValueUtils.put("content", contentJson);
        nameValueUtils.put("employee_code", selectEmployeeCode);
        nameValueUtils.put("employee_name", selectEmployeeName);
        nameValueUtils.put("date", date);
        nameValueUtils.put("amount", level);
        nameValueUtils.put("type", type);
        RewardPunishManager.requestRewardInfoModify(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                Toast.makeText(RewardDetailActivity.this, R.string.reward_str_9, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                hideViewStubLoading();
                finish();
            }

            @Override
            public void onFailed(VolleyEntity response) {
                hideViewStubLoading();
                Toast.makeText(RewardDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                mIsClick = false;
            }
        });
    }

    /**
     * Reverses setComponentView. setCompoundDrawables uses the drawable's existing bounds, so the
     * arrow's bounds are set to its minimum size first. One drawable instance is shared by all six
     * rows.
     */
    private void setComponentEditor() {
        tvType.setEnabled(true);
        tvStore.setEnabled(true);
        tvPeople.setEnabled(true);
        tvLevel.setEnabled(true);
        tvDate.setEnabled(true);
        tvRation.setEnabled(true);
        tv_selectfromkp.setEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.comm_allowright);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvType.setCompoundDrawables(null, null, drawable, null);
        tvStore.setCompoundDrawables(null, null, drawable, null);
        tvLevel.setCompoundDrawables(null, null, drawable, null);
        tvDate.setCompoundDrawables(null, null, drawable, null);
        tvRation.setCompoundDrawables(null, null, drawable, null);
        tv_selectfromkp.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Checks type, store, level, date and staff in that order and stops at the first one missing.
     * An empty text row is marked with a red hint; missing staff shows a toast instead. The reason
     * counter row is marked when empty but never blocks submission.
     */
    private boolean checkHintText() {
        if (TextUtil.isEmpty(tvType.getText().toString())) {
            tvType.setHint(getString(R.string.reward_hint_detail_12));
            tvType.setHintTextColor(getResources().getColor(R.color.textcolorFF3B30));
            return false;
        } else if (TextUtil.isEmpty(tvStore.getText().toString())) {
            tvStore.setHint(getString(R.string.reward_hint_detail_12));
            tvStore.setHintTextColor(getResources().getColor(R.color.textcolorFF3B30));
            return false;
        } else if (TextUtil.isEmpty(tvLevel.getText().toString())) {
            tvLevel.setHint(getString(R.string.reward_hint_detail_12));
            tvLevel.setHintTextColor(getResources().getColor(R.color.textcolorFF3B30));
            return false;
        } else if (TextUtil.isEmpty(tvDate.getText().toString())) {
            tvDate.setHint(getString(R.string.reward_hint_detail_12));
            tvDate.setHintTextColor(getResources().getColor(R.color.textcolorFF3B30));
            return false;
        } else if (mPeopleList == null || mPeopleList.isEmpty()) {
            FormatUtil.showToast(this, getString(R.string.reward_hint_detail_22));
            return false;
        } else {
            if (TextUtil.isEmpty(tvRation.getText().toString())) {
                tvRation.setHint(getString(R.string.reward_hint_detail_12));
                tvRation.setHintTextColor(getResources().getColor(R.color.textcolorFF3B30));
            }
            return true;
        }
    }

    /**
     * Created on first use with this record's id, so later shares reuse the same popup.
     */
    Share2OtherAppPopupWindow sharePopupWindow;
    
    @Override
    public void onTitleBarClickRight2(View v) {
        super.onTitleBarClickRight2(v);
        if (sharePopupWindow == null) {
            List<String> ids = new ArrayList<>(1);
            ids.add("" + fromItemId);
            sharePopupWindow = new Share2OtherAppPopupWindow(this, false, ids);
        }
        sharePopupWindow.showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that DoubleClickUtil reports as too fast, so a row cannot open its picker
        // twice.
        if (DoubleClickUtil.isFastClick()) return;

        int id = view.getId();
        // A new callback is set each time; choosing reward or punishment sets tvType and the sign
        // hint. The level is cleared as soon as the popup opens, even if no type is then chosen,
        // because levels differ by type and must be picked again.
        if (id == R.id.tv_select_type) {
            if (mSelectWindow == null) {
                mSelectWindow = new SelectTypePopupWindow(this);
            }
            mSelectWindow.setSelectCallback(new SelectTypePopupWindow.SelectCallback() {

                @Override
                public void onRewardClick() {
                    tvType.setText(getString(R.string.reward_punish_type_1));
                    tv_sign.setHint(getString(R.string.reward_hint_detail_13));
                }

                @Override
                public void onPunishClick() {
                    tvType.setText(getString(R.string.reward_punish_type_2));
                    tv_sign.setHint(getString(R.string.reward_hint_detail_17));
                }
            });
            mSelectWindow.showPopupWindow();
            tvLevel.setText("");
        } else if (id == R.id.tv_select_store) {
            Intent intent = new Intent(this, CommChooseStoreActivity.class);
            intent.putExtra("issupportmorestore", false);
            // Single-store picker; the chosen id and name come back in onActivityResult under
            // request 10001.
            startActivityForResult(intent, 10001);
        } else if (id == R.id.tv_select_people) {
            if (mAddStaffWindow == null) {
                mAddStaffWindow = new AddStaffPopupWindow(this);
            }
            mAddStaffWindow.setAddStaffCallback(new AddStaffPopupWindow.AddStaffCallback() {
                @Override
                public void onAddStaff(String name, String code) {
                    // Each added person is appended to the list. selectEmployeeCode and
                    // selectEmployeeName keep only the latest person, and those fields are what
                    // the edit request sends. In edit mode and for event-sourced adds the row is
                    // then disabled, which allows only one person until that entry is removed.
                    mPeopleList.add(new RewardHistoryListEntity.StaffBean(name, code));
                    if (!mPeopleList.isEmpty())
                        people_layout.setVisibility(View.VISIBLE);

                    if (fromItemId != -1) {
                        tvPeople.setEnabled(false);
                    } else {
                        if (RewardpunishComm.COME_FROM_SJ.equals(mComeFrom)) {//事件来源
                            tvPeople.setEnabled(false);
                        }
                    }
                    selectEmployeeCode = code;
                    selectEmployeeName = name;
                    mPeopleAdapter.notifyDataSetChanged();
                }
            });
            mAddStaffWindow.showPopupWindow();
        } else if (id == R.id.tv_select_level) {
            // The level picker needs the type's sign: + for a reward, - for a punishment. With no
            // type chosen, it shows a toast and opens nothing.
            Intent intent = new Intent(this, SeclectLevelActivity.class);
            if (tvType.getText().toString().trim().equals(getString(R.string.reward_punish_type_1))) {
                intent.putExtra("TYPE", "+");
            } else if (tvType.getText().toString().trim().equals(getString(R.string.reward_punish_type_2))) {
                intent.putExtra("TYPE", "-");
            } else {
                Toast.makeText(this, getString(R.string.reward_hint_detail_1), Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult(intent, 10003);
        } else if (id == R.id.tv_select_date) {
            // Passes the current date text as the default; the picked start time comes back under
            // request 10002.
            Intent intent = new Intent(this, CommonDateActivity.class);
            intent.putExtra("=default_select_data", tvDate.getText().toString());
            startActivityForResult(intent, 10002);
        } else if (id == R.id.tv_selectfromkp) {
            // Passes the report id and the current choices. The full new selection comes back
            // under request 10004 and replaces allChoosekpOrEventlist.
            ExamineChooseActivity.open(this, examineId, allChoosekpOrEventlist, 10004);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled or failed result is ignored, and the form stays unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        String contentUrl;
        switch (requestCode) {
            case 10001:
                if (data == null) return;
                selectStoreId = data.getStringExtra("choose_store_id");
                selectStoreName = data.getStringExtra("choose_store_name");
                tvStore.setText(selectStoreName);
                break;
            case 10002:
                if (data == null) return;
                // The picker returns a time in milliseconds, formatted as yyyy-MM-dd in the
                // device's default time zone. A missing extra reads as 0.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                long startMilles = data.getLongExtra("startTime", 0);
                selectData = sdf.format(startMilles);
                tvDate.setText(sdf.format(startMilles));
                break;
            case 10003:
                if (data == null) return;
                selectLevelAmount = data.getStringExtra(RewardPunishComm.LEVEL_AMOUNT);
                selectLevelName = data.getStringExtra(RewardPunishComm.LEVEL_NAME);
                selectLevelId = data.getStringExtra(RewardPunishComm.LEVEL_ID);
                // The label is the level name followed by its signed amount; for example, name N
                // with amount "+20" shows N+20.
                tvLevel.setText(selectLevelName + selectLevelAmount);
                break;
            // USER_PHOTO returns a gallery image as a content URI string. data is not null-checked
            // here.
            case IntentAction.CODE.USER_PHOTO:
                contentUrl = String.valueOf(data.getData());
                editImageUrl(contentUrl);
                break;
            // USER_CAMERA returns a camera capture written to the popup's file. The path is read
            // back from the popup.
            case IntentAction.CODE.USER_CAMERA:
                contentUrl = mModifyPopupWindow.getReasonImageFile().getAbsolutePath();
                editImageUrl(contentUrl);
                break;
            case 10004:
                if (data == null) return;
                // The chooser's list replaces the previous selection entirely before it is copied
                // into reasonList.
                allChoosekpOrEventlist = (List<RewardDetailEntity.ReasonBean>) data.getSerializableExtra("extra_choose_kp");
                setReasonContent();
                break;
        }
    }

    /**
     * Appends a picture path or URI to the reason item whose add slot was last tapped. -1 means no
     * slot was tapped, and the result is dropped.
     */
    private void editImageUrl(String resUrl) {
        if (mSuperIndex != -1) {
            reasonList.get(mSuperIndex).urls.add(resUrl);
            reasonAdapter.updateAdapter(reasonList);
        }
    }

    /**
     * Index of the reason item whose image slot was last tapped. It is set in onItemImageClick and
     * read when the picture comes back.
     */
    private int mSuperIndex = -1;
    private ReasonAdapterCallback mCallBack = new ReasonAdapterCallback() {
        @Override
        public void onItemDel(int index) {
            reasonList.remove(index);

            if (allChoosekpOrEventlist != null && allChoosekpOrEventlist.size() > index) {
                allChoosekpOrEventlist.remove(index);
            }

            reasonAdapter.updateAdapter(reasonList);
        }

        @Override
        public void onItemImageDel(int superIndex, int index) {
            // Removes one picture from one reason item; both indexes come from the adapter.
            reasonList.get(superIndex).urls.remove(index);
            reasonAdapter.updateAdapter(reasonList);
        }

        @Override
        public void onItemImageClick(int superIndex, int childIndex) {
            mSuperIndex = superIndex;
            List<String> urlLists = reasonList.get(superIndex).urls;
            if (urlLists != null && 9 > urlLists.size()) {//判断空间
                if (urlLists != null) {
                    if (childIndex == urlLists.size()) {//添加
                        int permission = ContextCompat.checkSelfPermission(RewardDetailActivity.this, Manifest.permission.CAMERA);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(RewardDetailActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            KeyBoardUtils.hideSoftInput(RewardDetailActivity.this);
                            if (mModifyPopupWindow == null)
                                mModifyPopupWindow = new ReasonPopWindow(RewardDetailActivity.this);
                            mModifyPopupWindow.showPopupWindow();
                        }
                    } else {//点击预览
                        ArrayList<PictureBean> list = new ArrayList<>();
                        for (String url : urlLists) {
                            list.add(new PictureBean(url));
                        }
                        CommPicsVideosActivity.openActivity(RewardDetailActivity.this, list, childIndex);
                    }
                }
            }

        }

        @Override
        public void onItemTextChanged() {
            setRationState();
        }
    };

    /**
     * Forwards the system result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        L.i("rp_debug", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        L.i("rp_debug", "onPermissionsGranted");
        // RequectCodes.CAMERA is the camera request and RequectCodes.WRITE_EXTERNAL_STORAGE the
        // photo request. Both assume the image popup was already created.
        if (requestCode == RequectCodes.CAMERA) {
            mModifyPopupWindow.executeToOpenCamera();
        } else if (requestCode == RequectCodes.WRITE_EXTERNAL_STORAGE) {
            mModifyPopupWindow.executeToOpenPhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        L.i("rp_debug", "onPermissionsDenied");
        if (requestCode == RequectCodes.CAMERA) {
            Toast.makeText(this, R.string.reward_str_12, Toast.LENGTH_SHORT).show();
        } else if (requestCode == RequectCodes.WRITE_EXTERNAL_STORAGE) {
            Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }


}
