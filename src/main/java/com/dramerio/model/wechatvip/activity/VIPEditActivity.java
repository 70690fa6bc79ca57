/*
 * Lets the user edit a WeChat customer's remark name and tags, with the customer and the full tag
 * list read from the intent extras. The customer's tags show as chips in a flow layout that ends
 * in an input box. Every known tag is listed in a selectable TagFlowLayout, and tapping a listed
 * tag adds or removes the matching chip. The chip views, their deletion marks and the adapter's
 * selected positions are shared state across the handlers. The title bar's right button sends the
 * name change if the name differs, creates a typed tag if there is one, then sends the chips' tag
 * ids and closes.
 */
package com.dramerio.model.wechatvip.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTag;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagsEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipV2;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.utils.VipUtils;
import com.dramerio.model.wechatvip.utils.WechatVipMgrUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 编辑微信客户
 */
public class VIPEditActivity extends BaseTitleBarActivity {

    /**
     * Customer being edited, read from the "vip_detail" extra; it supplies remark_name, wx_user_id
     * and fit_store to the requests.
     */
    private WechatVipV2 mVip;
    /**
     * Full tag list from the "vip_tags" extra; its data fills the selectable list and resolves
     * chip names to tag ids.
     */
    private WechatVipTagsEntity mVipTags;

    private Context mContext;
    /**
     * Shared wrap-content params with 10px margins, reused by every chip and by the input box.
     */
    private LinearLayout.LayoutParams mParams;
    /**
     * 已标记的标签
     **/
    private List<String> label_list = new ArrayList<>();
    /**
     * 自定义的标签
     **/
    private List<String> all_label_List = new ArrayList<>();

    /**
     * Selectable list of every name in all_label_List.
     */
    private TagFlowLayout allFlowLayout;
    /**
     * Holds the chips for the customer's tags, followed by the input box.
     */
    private FlowLayout flowLayout;
    /**
     * mEditTags ends up as the input box created in initEdittext; initData briefly points it at
     * throwaway EditTexts used only to feed addLabel.
     */
    private EditText mEditNikeName, mEditTags;

    /**
     * Parallel lists: labels holds chip views in insertion order, and labelStates holds true for a
     * chip marked for deletion. Every removal takes the same index from both, so the indexes stay
     * aligned.
     */
    final List<TextView> labels = new ArrayList<>();
    final List<Boolean> labelStates = new ArrayList<>();
    /**
     * Positions selected in the tag adapter; onSelected keeps it in sync, while delByTest and the
     * chip click handler edit it.
     */
    final Set<Integer> set = new HashSet<>();

    private TagAdapter<String> tagAdapter;
    private int mColorNormal, mColorSelect, mColorWhite;

    /**
     * Text size for chips and the input box, in sp, the default unit of TextView.setTextSize.
     */
    private int mTagTextSize = 12;

    private boolean mIsChangeNickname = false;

    /**
     * Suffix that marks a chip as pending deletion; tagNormal and requestWechatVipTagUserEdit
     * strip it, and delByTest matches against it.
     */
    private String mDelTitleTag = " ×";

    /**
     * Tag ids sent as tag_id_str: the id of a newly created tag, plus the ids resolved from the
     * chip names.
     */
    private List<String> mUserTaglist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.wechatvip_vip_edit);
        // Order matters: initData fills both lists and the chips before initEdittext appends the
        // input box as the last child, and initAllLeblLayout needs both lists for its adapter and
        // its default selection.
        initViews();
        initData();
        initEdittext();
        initAllLeblLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because onResume runs again after every onPause; the bus is registered only
        // while the screen is visible, which is when the onEventMainThread handlers can receive
        // responses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEventMainThread(VolleyEntity entity) {
        L.d("fanlin", "查询失败，" + entity.getMsg());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvSubTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvSubTitle, tvRight);
        String title = WechatVipMgrUtils.getInstance().getModuleTitleName();
        // Falls back to a default title when the module title is empty.
        tvTitle.setText(TextUtils.isEmpty(title)?getString(R.string.str_vip_1):title);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.str_vip_32);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The name request goes out only when the edited text differs from the stored remark_name;
        // the tag flow runs on every press.
        if (!mVip.remark_name.equals(mEditNikeName.getText().toString())) {
            requestWechatVipUserNickname();
        }
        requestWechatVipTagAdd();
    }

    private void initViews() {
        mColorNormal = ContextCompat.getColor(this,R.color.ulu20_999999);
        mColorSelect = ContextCompat.getColor(this,R.color.yellowFF860D);
        mColorWhite = ContextCompat.getColor(this,R.color.white);

        mEditNikeName = findViewById(R.id.vipdetail_edit_nikename);
        flowLayout = findViewById(R.id.vipdetail_lly_tag_select);
        allFlowLayout = findViewById(R.id.vipdetail_lly_tags);
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(10, 10, 10, 10);

        // Tapping the chip area clears the deletion marks when the input is empty; otherwise it
        // turns the typed text into a chip. mEditTags is assigned later in onCreate, so this
        // relies on onCreate finishing before any tap.
        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mEditTags.getText().toString())) {
                    tagNormal();
                } else {
                    addLabel(mEditTags);
                }
            }
        });
    }

    private void initData() {
        label_list.clear();
        all_label_List.clear();
        mVip = (WechatVipV2) getIntent().getSerializableExtra("vip_detail");
        mVipTags = (WechatVipTagsEntity) getIntent().getSerializableExtra("vip_tags");
        mEditNikeName.setText(mVip.remark_name);
        // Tag names already on the customer, resolved by VipUtils from the customer and the tag
        // list.
        label_list.addAll(VipUtils.parseTagNameList(mVip,mVipTags.data));

        // Seeds all_label_List with the customer's tags first and in order, then appends each
        // remaining name not yet present. For example, customer ["A","B"] and tag list ["B","C"]
        // give ["A","B","C"].
        all_label_List.addAll(label_list);
        for (WechatVipTag tags : mVipTags.data) {
            boolean isExist = false;
            for (String labelName : all_label_List) {
                if (tags.tag_name.equals(labelName)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                all_label_List.add(tags.tag_name);
            }
        }

        for (int i = 0; i < label_list.size(); i++) {
            // A fresh EditText is used per tag because addLabel reads the text of what it receives
            // and then clears it.
            mEditTags = new EditText(getApplicationContext());
            mEditTags.setText(label_list.get(i));
            addLabel(mEditTags);
        }
    }

    private void initEdittext() {
        mEditTags = new EditText(getApplicationContext());
        mEditTags.setHint(R.string.str_vip_30);
        mEditTags.setMinEms(4);
        mEditTags.setSingleLine();
        mEditTags.setTextSize(mTagTextSize);
        mEditTags.setBackgroundResource(R.drawable.vip_tag_edit);
        mEditTags.setHintTextColor(Color.parseColor("#999999"));
        mEditTags.setTextColor(Color.parseColor("#333333"));
        mEditTags.setLayoutParams(mParams);
        // Added after the chips built by initData, so the input box is the last child.
        flowLayout.addView(mEditTags);
        mEditTags.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typing cancels the deletion marks on all chips.
                tagNormal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initAllLeblLayout() {

        tagAdapter = new TagAdapter<String>(all_label_List) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView)getLayoutInflater().inflate(R.layout.vip_tag_adapter,
                        allFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };

        allFlowLayout.setAdapter(tagAdapter);

        /**默认选中**/
        for (int i = 0; i < label_list.size(); i++) {
            // Adds i, not j, which relies on all_label_List starting with label_list in the same
            // order. Thus label_list ["A","B"] yields the set {0,1}.
            for (int j = 0; j < all_label_List.size(); j++) {
                if (label_list.get(i).equals(all_label_List.get(j))) {
                    set.add(i);
                }
            }
        }
        tagAdapter.setSelectedList(set);
        tagAdapter.notifyDataChanged();
        allFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {

                // With no chips yet, the tapped name passes through the input box into addLabel,
                // which then clears the box.
                if (labels.size() == 0) {

                    mEditTags.setText(all_label_List.get(position));
                    addLabel(mEditTags);
                } else {
                    // Compares by the chip's current text, so a chip showing the deletion suffix
                    // does not match the plain tag name.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < labels.size(); i++) {
                        list.add(labels.get(i).getText().toString());
                    }
                    // A tapped tag that already has a chip has that chip removed from the layout
                    // and from both parallel lists; otherwise it is added as a new chip.
                    if (list.contains(all_label_List.get(position))) {
                        for (int i = 0; i < list.size(); i++) {
                            if (all_label_List.get(position).equals(list.get(i))) {
                                flowLayout.removeView(labels.get(i));
                                labels.remove(i);
                                labelStates.remove(i);
                            }
                        }

                    } else {
                        mEditTags.setText(all_label_List.get(position));
                        addLabel(mEditTags);
                    }
                }
                return false;
            }
        });
        //选中回调
        allFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Mirrors the adapter's selection so that later edits of set start from what is
                // shown.
                set.clear();
                set.addAll(selectPosSet);
            }
        });
    }

    private boolean addLabel(EditText edt) {
        // Nothing happens for empty text. If a chip with the same text exists, edt is cleared and
        // focused. Otherwise a chip in the selected style is appended, with deletion state false.
        // The method returns true in every case.
        final String tagText = edt.getText().toString();

        if (tagText.equals("")) {
            return true;
        }

        // 是否已存在标签列表中
        for (TextView t : labels) {
            if (t.getText().toString().equals(tagText)) {
                //已存在
                edt.setText("");
                edt.requestFocus();
                return true;
            }
        }
        //新加标签
        final TextView temp = getTag(edt.getText().toString(), false);
        labels.add(temp);
        labelStates.add(false);

        temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time because earlier removals shift positions.
                int index = labels.indexOf(temp);
                // The first tap marks the chip by appending the suffix, using the delete
                // background and white text. A second tap while still marked removes the chip.
                if (labelStates.get(index) == false) {
                    temp.setText((temp.getText() + mDelTitleTag));
                    temp.setBackgroundResource(R.drawable.vip_tag_delete);
                    temp.setTextColor(mColorWhite);
                    labelStates.set(index, true);
                } else {
                    // The chip text still carries the suffix here, which is the form delByTest
                    // matches.
                    delByTest(temp.getText().toString());
                    flowLayout.removeView(temp);
                    labels.remove(index);
                    labelStates.remove(index);

                    // Re-adds the adapter positions of customer tags that still have a chip, then
                    // pushes the set back to the adapter.
                    for (int i = 0; i < label_list.size(); i++) {
                        for (int j = 0; j < labels.size(); j++) {
                            if (label_list.get(i).equals(labels.get(j).getText())) {
                                set.add(i);
                            }
                        }
                    }
                    tagAdapter.setSelectedList(set);
                    label_list.remove(temp.getText().toString());
                    tagAdapter.notifyDataChanged();
                }
            }
        });

        flowLayout.addView(temp);
        // For the input box inside flowLayout, this moves it to the end of the child order, so it
        // stays after the new chip.
        edt.bringToFront();
        edt.setText("");
        edt.requestFocus();

        return true;
    }

    /**
     * Drops from set each adapter position whose name plus mDelTitleTag equals text. For example,
     * "C ×" clears position 2 of ["A","B","C"]. The adapter's selection is then updated.
     */
    private void delByTest(String text) {
        for (int i = 0; i < all_label_List.size(); i++) {
            if ((all_label_List.get(i) + mDelTitleTag).equals(text)) {
                set.remove(i);
            }
        }
        tagAdapter.setSelectedList(set);
    }

    private void tagNormal() {
        // Strips the suffix from every marked chip and resets its state to false. It restores the
        // normal background and mColorNormal, not the selected style a chip starts with.
        for (int i = 0; i < labelStates.size(); i++) {
            if (labelStates.get(i) == true) {
                TextView tempview = labels.get(i);
                tempview.setText(tempview.getText().toString().replace(mDelTitleTag, ""));
                labelStates.set(i, false);
                tempview.setBackgroundResource(R.drawable.vip_tag_normal);
                tempview.setTextColor(mColorNormal);
            }
        }
    }

    /**
     * 获取标签
     *
     * @param text     标签内容
     * @param isNormal true未选中，false选中
     * @return 返回TextView
     */
    private TextView getTag(String text, boolean isNormal) {
        // addLabel always passes false, so new chips get the selected background and mColorSelect.
        TextView tag = new TextView(getApplicationContext());
        tag.setTextSize(mTagTextSize);
        if (isNormal) {
            tag.setBackgroundResource(R.drawable.vip_tag_normal);
            tag.setTextColor(mColorNormal);
        } else {
            tag.setBackgroundResource(R.drawable.vip_tag_selected);
            tag.setTextColor(mColorSelect);
        }
        tag.setText(text);

        tag.setLayoutParams(mParams);
        return tag;
    }


    /**
     * 修改备注名
     */
    private void requestWechatVipUserNickname() {
        L.d("fanlin", "修改备注名称");
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Sends the edited name along with the customer's wx_user_id.
        nameValueUtils.put("remark_name", mEditNikeName.getText().toString());
        nameValueUtils.put("wx_user_id", mVip.wx_user_id);
        WechatVipManager.getInstance().requestWechatVipUserNickname(nameValueUtils);
    }


    /**
     * 添加标签
     */
    private void requestWechatVipTagAdd() {
        // Text still in the input box is first created as a new tag; its id arrives in
        // onEventMainThread(WechatVipTagEntity), which continues with requestWechatVipTagUserEdit.
        // With an empty box, the method goes straight to the user edit.
        if (mEditTags.getText().length() > 0) {
            L.d("fanlin", "添加标签");
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("tag_name", mEditTags.getText().toString());
            WechatVipManager.getInstance().requestWechatVipTagAdd(nameValueUtils);
        } else {
            requestWechatVipTagUserEdit();
        }
    }

    public void onEventMainThread(WechatVipTagEntity entity) {
        L.d("fanlin", "添加标签成功");
        // Stores the new tag's id before the chip ids are resolved, so both go out in one request.
        mUserTaglist.add(entity.data.tag_id);
        requestWechatVipTagUserEdit();
    }


    /**
     * 获取 用户标签列表，并修改用户标签
     */
    private void requestWechatVipTagUserEdit() {
        L.d("fanlin", "修改用户标签");
        ArrayList<String> tagTexts = new ArrayList<>();
        // Every child is cast to TextView, which holds for the chips and for the EditText input
        // box. Children that are empty or equal to the hint string are skipped, so the input box
        // counts only when it holds text.
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            TextView view = (TextView) flowLayout.getChildAt(i);
            if (!view.getText().toString().equals(getString(R.string.str_vip_30)) && !view.getText().toString().isEmpty()) {
                // Strips the deletion suffix so marked chips still count and their names can be
                // matched to ids.
                String nameText = view.getText().toString().replace(mDelTitleTag, "");
                tagTexts.add(nameText);
            }
        }

        // VipUtils maps the collected names to tag ids using mVipTags.data.
        mUserTaglist.addAll(VipUtils.parseTagIdList(tagTexts, mVipTags.data));
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("tag_id_str", VipUtils.parseListString(mUserTaglist));
        nameValueUtils.put("user_id_str", mVip.wx_user_id);
        nameValueUtils.put("store_group_id", VipUtils.parseListString(mVip.fit_store));
        WechatVipManager.getInstance().requestWechatVipTagUserEdit(nameValueUtils, WechatVipManager.InterfaceType.Update);
        // Reports RESULT_OK and closes as soon as the request is issued, without waiting for its
        // response.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onEventMainThread(BaseEntity entity) {
        // Logs completion of either the name update or the tag update.
        L.d("fanlin", "修改备注名称 | 修改用户标签 成功");
    }
}
