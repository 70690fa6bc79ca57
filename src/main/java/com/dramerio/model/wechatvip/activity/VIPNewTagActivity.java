/*
 * Creates a new member tag and optionally puts chosen members into it. The store ids come from the
 * starting intent, and the add row opens a picker screen whose result supplies the tag list and
 * the selected members; these fill the list and a comma-joined member id string. The right title
 * button checks the typed name and sends the tag-add request. When that reply arrives, a second
 * request adds the selected members to the new tag id, and the screen returns RESULT_OK and
 * closes. Replies arrive through EventBus only between onResume and onPause.
 */
package com.dramerio.model.wechatvip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipListEntityV2;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagsEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipV2;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.VipListAdapter;
import com.dramerio.model.wechatvip.utils.WechatVipMgrUtils;

import java.util.ArrayList;

public class VIPNewTagActivity extends BaseTitleBarActivity{
    private Context mContext;
    private ArrayList<String> mStores = new ArrayList<String>();
    private LinearLayout mLayAdd;
    private EditText mEditTagName;
    private TextView mTxtTitleRight;
    private PullToRefreshListView mRefreshListView;
    private VipListAdapter mAdapter;
    private WechatVipTagsEntity mVipTags;
    /**
     * Kept in step with the text field by the TextWatcher and read when the right title button is
     * pressed.
     */
    private String mTagName = "";
    /**
     * Comma-joined wx_user_id values of the members picked on the add screen; empty means the tag
     * is created with no members.
     */
    private String mSelectVips = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.wechatvip_new_tag);
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a second registration when onResume runs while the activity is still
        // registered.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Unregistered on pause, so replies that arrive after leaving the foreground are not
        // handled here.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEventMainThread(VolleyEntity errorInfo) {
        L.d("vipdebug", "查询失败，" + errorInfo.getMsg());
        // Error code 410059 gets its own long toast; every other error is only logged.
        if (errorInfo.getCode().equals("410059")) {
            Toast.makeText(mContext, R.string.str_vip_69, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTxtTitle, TextView mTxtSecondTitle,
                                          TextView mTxtTitleRight) {
        super.onChangedTitleBarStyle(mTxtTitle, mTxtSecondTitle, mTxtTitleRight);
        String titleName = WechatVipMgrUtils.getInstance().getModuleTitleName();
        titleName = TextUtils.isEmpty(titleName)? getString(R.string.str_vip_5):titleName;
        mTxtTitle.setText(titleName);
        mTxtTitle.setText(getString(R.string.str_vip_5));
        // The third parameter is kept as the right title view and made visible as the button whose
        // taps reach onTitleBarClickRight.
        this.mTxtTitleRight=mTxtTitleRight;
        mTxtTitleRight.setVisibility(View.VISIBLE);
        this.mTxtTitleRight.setText(R.string.str_vip_23);
    }

    private void initViews(){
        mLayAdd = (LinearLayout)findViewById(R.id.vipnewtag_layout_add);
        mLayAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAddToTagActivity();
            }
        });
        mEditTagName = (EditText)findViewById(R.id.vipnewtag_edit_tagname);
        mEditTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Set after every edit, so mTagName holds the full current text of the field.
                mTagName = s.toString();
                L.d("vipdebug","Tag name:"+mTagName);
            }
        });
        mRefreshListView = (PullToRefreshListView)findViewById(R.id.vipnewtag_listview);
        mRefreshListView.setCanPullUpAndDowm(false,false,false);
        mAdapter = new VipListAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
    }
    private void initData(){
        Intent intent = getIntent();
        // Replaces the empty default list with the caller's ids; if the extra is absent this
        // yields null, which is then passed on to the picker and to the member request.
        mStores = intent.getStringArrayListExtra("store_ids");
    }

    private boolean checkEditEmpty(){
        // Only null or the empty string counts as empty; a name made of spaces is accepted and
        // sent as is.
        if (null == mTagName || mTagName.isEmpty()) {
            return true;
        }
        return false;
    }
    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        if (checkEditEmpty()) {
            Toast.makeText(mContext, R.string.str_vip_24, Toast.LENGTH_LONG).show();
            return;
        }
        requestWechatVipTagAdd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier tags and selection untouched.
        if (resultCode != RESULT_OK) {
            L.d("vipdebug", "上一页面cancel，不做处理");
            return;
        }
        if (requestCode == 1008) {
            // Both extras are cast and used without a null check, so the picker must return
            // vip_tags and vip_select_list whenever it reports RESULT_OK.
            mVipTags = (WechatVipTagsEntity)data.getSerializableExtra("vip_tags");
            mAdapter.updateTags(mVipTags.data);

            WechatVipListEntityV2 vips = (WechatVipListEntityV2)data.getSerializableExtra("vip_select_list");
            mAdapter.updateAdapter(vips.data.user_list,true);
            mSelectVips = "";
            for(WechatVipV2 u: vips.data.user_list) {
                // Rebuilds the string from the current selection only; replaceFirst then removes
                // the leading comma.
                mSelectVips+=","+u.wx_user_id;
            }
            // For ids 11 and 12 the loop builds ",11,12" and this step gives "11,12"; an empty
            // selection stays "".
            mSelectVips = mSelectVips.replaceFirst(",","");
        }
    }

    private void startAddToTagActivity(){
        Intent intent = new Intent(VIPNewTagActivity.this, VIPAddToTagActivity.class);
        intent.putStringArrayListExtra("store_ids",mStores);
        // Request code 1008 is the only one onActivityResult acts on.
        startActivityForResult(intent, 1008);
    }

    private void requestWechatVipTagAdd(){
        L.d("vipdebug", "添加标签");
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Only the name is sent; members are attached afterwards in a separate request once the
        // new tag id is known.
        nameValueUtils.put("tag_name",mTagName);
        WechatVipManager.getInstance().requestWechatVipTagAdd(nameValueUtils);
    }
    public void onEventMainThread(WechatVipTagEntity entity) {
        L.d("vipdebug", "添加标签成功");
        if(null != mSelectVips && !mSelectVips.isEmpty()) {
            // The new tag's id from the reply becomes tag_id_str; this request is skipped when no
            // member was picked.
            requestWechatVipTagUserEdit(entity.data.tag_id, WechatVipManager.InterfaceType.Add);
        }
        // The result is set and the screen closes right after the member request is sent, without
        // waiting for its reply.
        setResult(RESULT_OK);
        finish();
    }

    private void requestWechatVipTagUserEdit(String tagIds, WechatVipManager.InterfaceType type){
        L.d("vipdebug", "用户添加到标签");
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("tag_id_str",tagIds);
        nameValueUtils.put("user_id_str",mSelectVips);
        nameValueUtils.put("store_group_id", mStores);
        WechatVipManager.getInstance().requestWechatVipTagUserEdit(nameValueUtils, type);
    }
    /**
     * Reply to the member request; it is only logged.
     */
    public void onEventMainThread(BaseEntity entity) {
        L.d("vipdebug", "用户添加到标签成功");
    }

}
