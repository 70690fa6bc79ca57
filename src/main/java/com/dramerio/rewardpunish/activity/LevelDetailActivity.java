/*
 * Shows one reward or punishment level in one of three states: adding a new one, viewing an
 * existing one read-only, or editing it. It sends the form to RewardPunishManager to create or
 * modify the level. open picks the state from whether a bean is passed and carries it in the
 * Intent; onCreate then binds the views, reads the Intent and fills the fields. The text on the
 * right title button doubles as the state marker, because the click handlers compare it with
 * item_option1 and item_option6 to decide what to do. mIsClick blocks a second submit until
 * validation rejects the form, a request fails, or the screen finishes.
 */
package com.dramerio.rewardpunish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardPunishManager;
import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardpunishComm;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardLevelEntity;
import com.dramerio.model.thridpart.utils.DoubleClickUtil;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.fragment.LevelFragment;
import com.dramerio.rewardpunish.pop.SelectTypePopupWindow;
import com.dramerio.rewardpunish.utils.FormatUtil;
import com.dramerio.rewardpunish.utils.RewardPunishComm;

public class LevelDetailActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * Created on the first tap of the type label and reused afterwards.
     */
    SelectTypePopupWindow mSelectWindow;
    /**
     * True only when the second open overload passed true; then an existing item opens editable
     * instead of read-only.
     */
    private boolean mDefaultEditor;
    private TextView tvSign;
    private TextView tvLevelType;
    private EditText tvLevelName;
    private EditText tvLevelAmount;
    private TextView tvLevelRation;
    private EditText etLevelApply;
    /**
     * The level being viewed or edited, or null when adding; every choice between the add path and
     * the edit path checks this field.
     */
    private RewardLevelEntity.ItemBean fromItemBean;
    private TextView mTitle;
    private TextView mTvEditor;

    /**
     * Set when the right title button starts an action. Cleared on a validation failure, a request
     * failure, or a switch from view state to edit state, so repeated taps cannot send duplicate
     * requests.
     */
    private boolean mIsClick = false;

    /**
     * Uses request code 10006 when no bean is given (add) and 10007 otherwise, and puts the same
     * number in the Intent under the mode key. A null bean is still put in the Intent, so
     * getIntentData reads it back as null.
     */
    public static void open(Activity activity, RewardLevelEntity.ItemBean bean) {
        Intent intent = new Intent(activity, LevelDetailActivity.class);
        // 10006: add mode, 10007: edit mode
        int mode = 10006;
        if (bean != null) {
            mode = 10007;
        }
        intent.putExtra(RewardPunishComm.DETAIL_MODE_KEY, mode);
        intent.putExtra(RewardpunishComm.DETAIL_ITEM_BEAN_KEY, bean);
        activity.startActivityForResult(intent, mode);
    }

    /**
     * Same as the Activity overload, but it is launched from the fragment so the result goes back
     * to LevelFragment. It also passes defaultEditor, which decides whether an existing item opens
     * editable.
     */
    public static void open(LevelFragment activity, RewardLevelEntity.ItemBean bean, boolean defaultEditor) {
        Intent intent = new Intent(activity.getContext(), LevelDetailActivity.class);
        int mode = 10006;
        if (bean != null) {
            mode = 10007;
        }
        intent.putExtra(RewardPunishComm.DETAIL_MODE_KEY, mode);
        intent.putExtra(RewardpunishComm.DETAIL_ITEM_BEAN_KEY, bean);
        intent.putExtra(RewardpunishComm.DETAIL_REWARD_ITEM_DEFAULTEDITOR, defaultEditor);
        activity.startActivityForResult(intent, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_level);
        // initView must run first: the next two calls write into the views it looks up, and the
        // watcher it adds keeps the counter in line with the description.
        initView();
        // getIntentData ends in changeTitleButton, which needs mTitle and mTvEditor already
        // captured by onChangedTitleBarStyle.
        getIntentData();
        initdata();
    }


    private void initView() {
        tvSign = findViewById(R.id.tv_sign);
        tvLevelType = findViewById(R.id.tv_level_type);
        tvLevelName = findViewById(R.id.tv_level_name);
        tvLevelAmount = findViewById(R.id.tv_level_amount);
        tvLevelRation = findViewById(R.id.tv_level_ration);
        etLevelApply = findViewById(R.id.tv_level_apply);

        tvLevelType.setOnClickListener(this);
        etLevelApply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the trimmed length, so leading and trailing spaces do not
                // count; for example "  ab " shows 2 followed by the reward_str_8 text.
                final int k = etLevelApply.getText().toString().trim().length();
                tvLevelRation.setText(k + getString(R.string.reward_str_8));
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        fromItemBean = (RewardLevelEntity.ItemBean) intent.getSerializableExtra(RewardpunishComm.DETAIL_ITEM_BEAN_KEY);
        // The flag is read only when present, so the first open overload leaves mDefaultEditor
        // false and an existing item opens read-only.
        if (intent.hasExtra(RewardpunishComm.DETAIL_REWARD_ITEM_DEFAULTEDITOR))
            mDefaultEditor = intent.getBooleanExtra(RewardpunishComm.DETAIL_REWARD_ITEM_DEFAULTEDITOR, false);
        changeTitleButton();
    }

    /**
     * Fills the form only when an item was passed; in add mode the fields keep their layout
     * defaults. Type "1" maps to the reward label and a + sign, and any other type value maps to
     * the punishment label and a - sign.
     */
    private void initdata() {
        if (null != fromItemBean) {
            String type = fromItemBean.type;
            tvLevelType.setText("1".equals(type) ? getString(R.string.reward_punish_type_1) : getString(R.string.reward_punish_type_2));
            tvLevelName.setText(fromItemBean.title);
            tvSign.setText("1".equals(type) ? "+" : "-");
            String amount = fromItemBean.amount;
            // Drops the first character when a sign appears, so "+50" shows as 50 while tvSign
            // shows the sign.
            if (amount.contains("+") || amount.contains("-")) {
                amount = amount.substring(1);
            }
            tvLevelAmount.setText(amount);
            // This untrimmed length is replaced right away, because setting etLevelApply's text
            // fires the watcher from initView, which recounts the trimmed text.
            tvLevelRation.setText(fromItemBean.description.length() + getString(R.string.reward_str_8));
            etLevelApply.setText(fromItemBean.description);
        }
    }

    /**
     * Disables the four inputs and greys their text; used for the read-only view state.
     */
    private void setViewsEnable() {
        tvLevelType.setEnabled(false);
        tvLevelName.setEnabled(false);
        tvLevelAmount.setEnabled(false);
        etLevelApply.setEnabled(false);

        tvLevelType.setTextColor(getResources().getColor(R.color.textcolor_999999));
        tvLevelName.setTextColor(getResources().getColor(R.color.textcolor_999999));
        tvLevelAmount.setTextColor(getResources().getColor(R.color.textcolor_999999));
        etLevelApply.setTextColor(getResources().getColor(R.color.textcolor_999999));
    }

    /**
     * Re-enables the inputs and restores the darker text colour for the edit state.
     */
    private void setViewsAble() {

        tvLevelType.setEnabled(true);
        tvLevelName.setEnabled(true);
        tvLevelAmount.setEnabled(true);
        etLevelApply.setEnabled(true);

        tvLevelType.setTextColor(getResources().getColor(R.color.textcolor_333333));
        tvLevelName.setTextColor(getResources().getColor(R.color.textcolor_333333));
        tvLevelAmount.setTextColor(getResources().getColor(R.color.textcolor_333333));
        etLevelApply.setTextColor(getResources().getColor(R.color.textcolor_333333));

    }

    /**
     * For an existing item, mDefaultEditor true gives the item_option6 label and editable fields,
     * and false gives item_option1 and disabled fields. A new item gets item_option6, and its
     * fields stay as the layout left them.
     */
    private void changeTitleButton() {
        if (fromItemBean != null) {//编辑
            if (mDefaultEditor) {
                mTvEditor.setText(getString(R.string.item_option6));
                mTitle.setText(getString(R.string.reward_level_editor));
                setViewsAble();
            } else {
                mTvEditor.setText(getString(R.string.item_option1));
                mTitle.setText(getString(R.string.reward_level_view));
                setViewsEnable();
            }
        } else {//添加
            mTvEditor.setText(getString(R.string.item_option6));
            mTitle.setText(getString(R.string.reward_level_add));
        }
    }

    CustomDialogAlert dialog;

    @Override
    protected void onChangedTitleBarStyle(TextView mTitle, TextView view, TextView v, TextView editor) {
        super.onChangedTitleBarStyle(mTitle, view, v, editor);
        editor.setVisibility(View.VISIBLE);
        this.mTitle = mTitle;
        this.mTvEditor = editor;
    }

    /**
     * With no item this creates a level. With an item and the button showing item_option1 (view
     * state), it only switches to edit state and releases mIsClick. Otherwise it saves the edit.
     */
    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        if (mIsClick) {
            return;
        }
        mIsClick = true;
        if (fromItemBean == null) {//添加新增
            createLevelDetail();
        } else {//编辑
            if(mTvEditor.getText().toString().equals(getString(R.string.item_option1))){
                mTvEditor.setText(getString(R.string.item_option6));
                mTitle.setText(getString(R.string.reward_level_editor));
                setViewsAble();
                mIsClick = false;
            }else {
                updateLevelDetail();
            }
        }
    }

    /**
     * Checks that name and amount are not empty; an empty field gets a red hint, mIsClick is
     * released and nothing is sent. Unlike createLevelDetail, the amount is not parsed as a number
     * here.
     */
    private void updateLevelDetail() {
        final String title = tvLevelName.getText().toString().trim();
        if (TextUtil.isEmpty(title)) {//名称
            tvLevelName.setHint(getString(R.string.reward_hint_detail_12));
            tvLevelName.setHintTextColor(getResources().getColor(R.color.textcolorFF3B30));
            mIsClick = false;
            return;
        }
        String amount = tvLevelAmount.getText().toString().trim();
        if (TextUtil.isEmpty(amount)) {//金额
            tvLevelAmount.setHint(getString(R.string.reward_hint_detail_16));
            tvLevelAmount.setHintTextColor(getResources().getColor(R.color.textcolorFF3B30));
            mIsClick = false;
            return;
        }
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        String aamount = tvLevelAmount.getText().toString().trim();
        int type = 1;
        // The type comes from the displayed label: the reward label gives 1 and any other text
        // gives 2. The amount is sent with reward_hint_detail_13 or reward_hint_detail_17 placed
        // before the entered text.
        if (getString(R.string.reward_punish_type_1).equals(tvLevelType.getText().toString())) {
            type = 1;
            amount = getString(R.string.reward_hint_detail_13) + aamount;
        } else {
            type = 2;
            amount = getString(R.string.reward_hint_detail_17) + aamount;
        }
        nameValueUtils.put("level_id", fromItemBean.level_id);
        nameValueUtils.put("amount", amount);
        nameValueUtils.put("type", type);
        nameValueUtils.put("title", tvLevelName.getText().toString().trim());
        nameValueUtils.put("description", etLevelApply.getText().toString().trim());
        RewardPunishManager.requestRewardLevelModify(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
                Toast.makeText(LevelDetailActivity.this, R.string.reward_str_9, Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the opener's onActivityResult see that the level changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(LevelDetailActivity.this, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
                // Releasing the flag lets the user try again after a failed request.
                mIsClick = false;
            }
        });
    }

    /**
     * Back asks whether to save only when an existing item is in edit state (the button shows
     * item_option6) and the form differs from the stored item; otherwise it goes back normally.
     */
    @Override
    public void onTitleBarClickLeft(View v) {
        if (fromItemBean != null && mTvEditor.getText().toString().equals(getString(R.string.item_option6))) {
            if (!checkTextChanged()) {//是否编辑过内容
                final CustomDialogAlert dialog = new CustomDialogAlert(this);
                dialog.setMessage(getString(R.string.tips_sure_to_save_editor));
                dialog.setOnLeftClickListener(getString(R.string.text_button_no), new CustomDialogAlert.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        // Answering no discards the edits and closes the screen without saving.
                        LevelDetailActivity.super.finish();
                    }
                });
                dialog.setOnRightClickListener(getString(R.string.text_button_yes),
                        new CustomDialogAlert.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                // Answering yes saves through the same path as the title button,
                                // so a validation or request failure leaves the screen open with
                                // the edits.
                                updateLevelDetail();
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
     * Returns true when the form matches the stored item and false when type, name, amount or
     * description differs, so false means there are unsaved edits. Texts are compared untrimmed,
     * so an added trailing space counts as a change.
     */
    private boolean checkTextChanged() {
        // Stays 0 when the label matches neither type label.
        int type = 0;
        if (getString(R.string.reward_punish_type_1).equals(tvLevelType.getText().toString())) {
            type = 1;
        } else if (getString(R.string.reward_punish_type_2).equals(tvLevelType.getText().toString()))
            type = 2;
        // The stored amount carries a sign that the amount field does not, so it is stripped as in
        // initdata before comparing; "-20" is compared with "20".
        String amount = fromItemBean.amount;
        if (amount.contains("-") || amount.contains("+")) {
            amount = amount.substring(1);
        }
        if (!fromItemBean.type.equals("" + type) || !fromItemBean.title.equals(tvLevelName.getText().toString()) || !amount.equals(tvLevelAmount.getText().toString()) || !fromItemBean.description.equals(etLevelApply.getText().toString())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks the type, then the name, then the amount, then its number format. Each failure shows
     * a message or a red hint, releases mIsClick and sends nothing. A valid form goes out as a
     * create request with a signed amount.
     */
    private void createLevelDetail() {

        int type = 1;

        String amount = tvLevelAmount.getText().toString().trim();
        String title = tvLevelName.getText().toString().trim();
        String describe = etLevelApply.getText().toString().trim();
        if (getString(R.string.reward_punish_type_1).equals(tvLevelType.getText().toString())) {
            type = 1;
        } else if (getString(R.string.reward_punish_type_2).equals(tvLevelType.getText().toString()))
            type = 2;
        else {
            FormatUtil.showToast(this, getString(R.string.reward_hint_detail_23));
            mIsClick = false;
            return;
        }

        //检查空
        if (TextUtil.isEmpty(title)) {
            tvLevelName.setHint(getString(R.string.reward_hint_detail_12));
            tvLevelName.setHintTextColor(getResources().getColor(R.color.textcolorFF3B30));
            mIsClick = false;
            return;
        }

        if (TextUtil.isEmpty(amount)) {
            tvLevelAmount.setHint(getString(R.string.reward_hint_detail_16));
            tvLevelAmount.setHintTextColor(getResources().getColor(R.color.textcolorFF3B30));
            mIsClick = false;
            return;
        }

        // Text that is not a plain integer is rejected here and the form keeps what was entered.
        int aamount;
        try {
            // Integer.valueOf also throws for values outside the int range, so an overlong number
            // is rejected the same way.
            aamount = Integer.valueOf(amount);
        } catch (NumberFormatException e) {
            FormatUtil.showToast(this, getString(R.string.reward_hint_detail_16));
            mIsClick = false;
            return;
        }
        // The sign comes from the chosen type, not from what was typed: entering 30 or -30 gives
        // "30" for a reward and "-30" for a punishment.
        amount = "";
        if (tvLevelType.getText().toString().equals(getString(R.string.reward_punish_type_1)))
            amount += Math.abs(aamount);
        else if (tvLevelType.getText().toString().equals(getString(R.string.reward_punish_type_2)))
            amount = String.valueOf(Math.abs(aamount) * -1);

        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("amount", amount);
        nameValueUtils.put("type", type);
        nameValueUtils.put("title", title);
        // An empty description is left out of the request instead of being sent as an empty value.
        if (!TextUtil.isEmpty(describe))
            nameValueUtils.put("description", describe);
        RewardPunishManager.requestRewardLevelCreate(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
                Toast.makeText(LevelDetailActivity.this, R.string.reward_str_10, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                // When this screen was opened from RewardPunishMainActivity with no bean, the
                // result arrives there with request code 10006 and reloads the current tab.
                finish();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(LevelDetailActivity.this, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
                mIsClick = false;
            }
        });
    }

    /**
     * Builds a save prompt in the dialog field whose two buttons only dismiss it; neither button
     * saves or leaves the screen.
     */
    private void showWarrnTips() {

        dialog = new CustomDialogAlert(this);
        dialog.setMessage(getString(R.string.tips_sure_to_save_editor));
        dialog.setOnLeftClickListener(getString(R.string.text_button_no), new CustomDialogAlert.OnLeftClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnRightClickListener(getString(R.string.text_button_yes),
                new CustomDialogAlert.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Ignores a tap that comes too soon after the previous one.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_level_type) {//操作类型
            // The popup is created once and gets a new callback on each tap. Each choice sets both
            // the type label and the matching sign; createLevelDetail, updateLevelDetail and
            // checkTextChanged later read the type back from that label.
            if (mSelectWindow == null)
                mSelectWindow = new SelectTypePopupWindow(this);
            mSelectWindow.setSelectCallback(new SelectTypePopupWindow.SelectCallback() {
                @Override
                public void onRewardClick() {
                    tvLevelType.setText(getString(R.string.reward_punish_type_1));
                    tvSign.setText("+");
                }

                @Override
                public void onPunishClick() {
                    tvLevelType.setText(getString(R.string.reward_punish_type_2));
                    tvSign.setText("-");
                }
            });
            mSelectWindow.showPopupWindow();
        }

    }

}
