/*
 * Lets the user edit the set of tags attached to one customer and then save it. onCreate copies
 * the customer's current tags and user id from the Intent into mMyList. It then fetches every tag
 * into mAllList and sets isMyTag on each one whose id is already in mMyList. These two lists are
 * the shared state: tapping a chip, picking a search result or typing a name updates both the flag
 * and mMyList, and initAllTagLayout then redraws the chips. On save, names without an id are
 * created first through requestLabelsAdd, then all ids go to requestAddToMyLabel, which posts an
 * EventBus refresh and closes the screen.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.bean.MemberBqBean;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.http.entity.LabelAllEntity;
import com.dramerio.model.membermanage.http.entity.MemberLabelAddLabelEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.MemberManageMgrUtils;
import com.dramerio.model.permission.db.bean.CWidgetList;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.popup.CommDeletePopWindow;
import com.dramerio.model.thridpart.utils.EditTextUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.flowview.Flowlayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LabelManageActivity extends BaseTitleBarActivity {
    /**
     * Intent extra holding the customer's current tags as a serializable List of MemberBqBean;
     * when it is absent, beans stays null.
     */
    public static final String KEY_CURRENT_CUSOMER_LABEL = "key_current_customer_label";
    /**
     * Intent extra holding the customer id that requestAddToMyLabel sends along with the saved tag
     * ids.
     */
    public static final String KEY_CURRENT_CUSOMER_USERID = "key_current_customer_userid";
    /**
     * 标签的搜索框
     */
    private EditText inputLabel;
    /**
     * 将所有的标签集合按照一定的规则换行
     */
    Flowlayout all_tag_layout;
    /**
     * 没有权限的布局
     */
    LinearLayout lay_no_permission;
    /**
     * 拨打电话
     */
    TextView tv_telephone;
    /**
     * 标签的搜索结果的listview
     */
    ListView lv_search;
    /**
     * Panel wrapping lv_search; shown only while the search box holds non-blank text, and hidden
     * again after a pick or a submit.
     */
    RelativeLayout rel_search;
    CommDeletePopWindow mCommDeletePopWindow;
    /**
     * 右边的btn
     */
    TextView right;

    /**
     * Customer id read in onCreate; passed unchanged to requestUserLabelAdd and copied into the
     * posted event.
     */
    String userid;

    /**
     * 我的标签
     */
    List<MemberBqBean> beans;
    /**
     * Adapter for lv_search; afterTextChanged replaces its whole list on every text change.
     */
    SearchAdapter mSearchAdapter;
    /**
     * Working selection: it starts as the entries of beans and grows or shrinks as tags are
     * toggled. Names typed as new tags carry only tag_name and an empty id until requestAddLabels
     * creates them. Entries picked from mAllList are the same objects, so their isMyTag flag is
     * shared between both lists.
     */
    List<MemberBqBean> mMyList = new ArrayList<MemberBqBean>();
    /**
     * 所有的标签集合
     */
    List<MemberBqBean> mAllList = new ArrayList<MemberBqBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unchecked cast to a List of MemberBqBean; beans keeps the caller's original selection,
        // which the back and save handlers compare with mMyList to detect edits.
        beans = (List<MemberBqBean>) getIntent().getSerializableExtra(KEY_CURRENT_CUSOMER_LABEL);
        userid = getIntent().getStringExtra(KEY_CURRENT_CUSOMER_USERID);
        if (beans != null && beans.size() > 0) {
            // beans中，标签的ID为tag_id，和标签本身的ID不一致；
            for(MemberBqBean bean : beans) {
                if (!TextUtils.isEmpty(bean.tag_id)) {
                    // isMyBq and chip removal compare only id, so copying tag_id into id lets
                    // these entries match the tags from the server list.
                    bean.id = bean.tag_id;
                }
            }
            // Filled before requestAllLabel runs, so its response can flag the customer's existing
            // tags.
            mMyList.addAll(beans);
        }
        setContentView(R.layout.activity_label_manage);
        initViews();
        // Runs after initViews because its callback redraws all_tag_layout through
        // initAllTagLayout.
        requestAllLabel();
    }

    private void initViews() {
        inputLabel = (EditText) findViewById(R.id.edtSearch);
        all_tag_layout = (Flowlayout) findViewById(R.id.all_tag_layout);
        lay_no_permission = (LinearLayout) findViewById(R.id.lay_no_permission);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        lv_search = (ListView) findViewById(R.id.lv_search);
        rel_search = (RelativeLayout) findViewById(R.id.rel_search);
        // The listeners, the permission check and the search adapter all use the views found
        // above, so they are set up only after every findViewById.
        initBtnListener();
        initPermission();
        initSearchAdapter();
    }

    private void initSearchAdapter() {
        mSearchAdapter = new SearchAdapter(this);
        lv_search.setAdapter(mSearchAdapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items come from mAllList (see afterTextChanged), so the loop below
                // finds the tapped tag and marks it as chosen. After that the chips are redrawn,
                // the panel is hidden and the box is cleared, which also empties the result list.
                MemberBqBean item = mSearchAdapter.getItem(position);
                // 将搜索结果添加到 myTag中去
                for (int i = 0; mAllList != null && i < mAllList.size(); i++) {
                    MemberBqBean memberBqBean = mAllList.get(i);
                    if (memberBqBean.equals(item)) {
                        memberBqBean.isMyTag = true;
                        mMyList.add(memberBqBean);
                    }
                }
                initAllTagLayout();
                rel_search.setVisibility(View.GONE);
                inputLabel.setText("");
            }
        });
    }

    /**
     * 初始化权限
     */
    private void initPermission() {
        // The result arrives asynchronously. When widget 1000077 is in the user's list, the
        // no-permission notice is hidden and the save button is shown; otherwise the reverse
        // happens. A null list or a failed query changes nothing.
        MemberManageMgrUtils.getInstance().getIPermissionFactory().queryAllUserWidget(new BaseIF<ArrayList<CWidgetList>>() {
            @Override
            public void onSuccess(ArrayList<CWidgetList> datas) {
                if (datas != null) {
                    // 1000077; 标签权限的id
                    if (isHasWidget("1000077", datas)) {
                        lay_no_permission.setVisibility(View.GONE);
                        // right is the title bar's right view, captured in onChangedTitleBarStyle,
                        // so that callback must have run before this result arrives.
                        right.setVisibility(View.VISIBLE);
                    } else {
                        lay_no_permission.setVisibility(View.VISIBLE);
                        right.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
        tv_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // ACTION_CALL places the call to the number from the string resource directly,
                // without opening the dialer first.
                i.setAction("android.intent.action.CALL");
                i.setData(Uri.parse("tel://" + getString(R.string.repeatcustomer299)));
                startActivity(i);
            }
        });
    }

    /**
     * Linear scan comparing each widget id with wid by equals; returns false for a null or empty
     * list.
     */
    private boolean isHasWidget(String wid, ArrayList<CWidgetList> list) {
        if (list != null) {
            for (CWidgetList widgetList : list) {
                if (widgetList.getWidgetID().equals(wid)) {
                    // 有权限
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取所有的标签 然后显示
     */
    private void requestAllLabel() {
        // On code "0", mAllList is cleared and refilled from entity.data, each entry is flagged
        // when isMyBq finds its id in mMyList, and the chips are redrawn. Example: mMyList ids
        // {"3"} with server tags "3" and "4" shows only "3" checked. Any other code, a null entity
        // or a failure leaves the list unchanged.
        CMemberManageManager.getInstance().requestLabelALl(new MemberCallBackListener<LabelAllEntity>() {
            @Override
            public void onRequestSuccess(LabelAllEntity entity) {
                if (entity != null) {
                    if ("0".equals(entity.getCode())) {
                        mAllList.clear();
                        if (entity.data != null) {
                            for (MemberBqBean mLabelAll : entity.data) {
                                if (isMyBq(mLabelAll)) {
                                    mLabelAll.isMyTag = true;
                                }
                            }
                            mAllList.addAll(entity.data);
                        }
                        initAllTagLayout();
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * 判断这个标签是不是我的标签， 根据这个标签的id来判断
     *
     * @param bean
     * @return
     */
    private boolean isMyBq(MemberBqBean bean) {
        if (mMyList == null && mMyList.size() == 0) {
            return false;
        }
        // Matching is by id only, and both ids must be non-empty, so a name typed as a new tag is
        // never reported as mine. Example: mMyList ids {"3","7"} with bean id "7" returns true;
        // bean id "" returns false.
        for (MemberBqBean memberBqBean : mMyList) {
            if (!TextUtils.isEmpty(memberBqBean.id) && !TextUtils.isEmpty(bean.id) && memberBqBean.id.equals(bean.id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_subtitle, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_title, tv_subtitle, tv_right);
        tv_title.setText(R.string.repeatcustomer231);
        tv_right.setText(R.string.repeatcustomer230);
        // Keeps the right-hand title view so that initPermission's callback can show or hide it.
        right = tv_right;
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        // The selection counts as changed when the sizes differ, or when an original tag is no
        // longer in mMyList by id. Example: beans [A,B] and mMyList [A,C] have equal sizes, but B
        // is missing, so the dialog is shown. When there are no beans, any selection counts as
        // changed.
        boolean isNeedShowDialog = false;
        if (beans != null) {
            if (mMyList.size() != beans.size()) {
                isNeedShowDialog = true;
            } else {
                if (mMyList.size() == beans.size()) {
                    for (MemberBqBean bqBean : beans) {
                        if (!isMyBq(bqBean)) {
                            isNeedShowDialog = true;
                            break;
                        }
                    }
                }
            }
        } else {
            if (mMyList.size() > 0) {
                isNeedShowDialog = true;
            }
        }
        if (isNeedShowDialog) {
            new DialogBuilder(LabelManageActivity.this, R.style.CustomDialog, R.layout.custom_dialog_layout_message2)
                    .sureText(getString(R.string.comm_message_info_17))
                    .cancelText(getString(R.string.comm_message_info_16))
                    .setCancelable(true)
                    .setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                        @Override
                        public void onclick(View v, Dialog dialog) {
                            // Confirm dismisses the dialog and saves through requestAddLabels; the
                            // screen closes only after that save succeeds.
                            if (dialog != null) {
                                dialog.dismiss();
                                requestAddLabels();
                            }
                        }
                    }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View v, Dialog dialog) {
                    // Cancel drops the edits and closes the screen without saving.
                    if (dialog != null) {
                        dialog.dismiss();
                        finish();
                    }
                }
            }).build().show();
        } else {
            // Nothing changed, so the base class handles the back action.
            super.onTitleBarClickLeft(v);
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Uses the same change test as onTitleBarClickLeft: save when the selection differs from
        // beans, otherwise just close. Example: beans null with an empty mMyList gives isNeedAdd
        // false, so the screen finishes without a request.
        boolean isNeedAdd = true;
        if (beans != null) {
            if (mMyList.size() == beans.size()) {
                if (mMyList.size() == beans.size()) {
                    isNeedAdd = false;
                    for (MemberBqBean bqBean : beans) {
                        if (isMyBq(bqBean)) {
                            isNeedAdd = false;
                        } else {
                            isNeedAdd = true;
                            break;
                        }
                    }
                }
            } else {
                isNeedAdd = true;
            }
        } else {
            if (mMyList.size() > 0) {
                isNeedAdd = true;
            } else {
                isNeedAdd = false;
            }
        }
        if (isNeedAdd) {
            requestAddLabels();
        } else {
            finish();
        }
    }

    private void initBtnListener() {
        // Handles only the IME Done action; a blank entry is consumed and ignored.
        inputLabel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String input = inputLabel.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(input)) {
                        rel_search.setVisibility(View.GONE);
                        // A typed name equal to an existing tag's tag_name either reports that the
                        // tag is already chosen, or marks it chosen and redraws the chips.
                        for (MemberBqBean bean : mAllList) {
                            if (input.equals(bean.tag_name)) {
                                // 在所有标签中找到了这个值
                                if (bean.isMyTag) {
                                    // 在我已经选择的标签里面已经存在这个值了
                                    showContent(LabelManageActivity.this, R.string.gkfx_ketj342);
                                    return true;
                                } else {
                                    // 如果我的标签中没有这个标签，则直接给它tag
                                    bean.isMyTag = true;
                                    mMyList.add(bean);
                                    initAllTagLayout();
                                    inputLabel.setText("");
                                }
                            }
                        }
                        // Rejects a name that is already in the selection, whether it was typed
                        // earlier or picked.
                        for (MemberBqBean bean : mMyList) {
                            if (input.equals(bean.tag_name)) {
                                // the same lable already add to mMyList 我的已选择的标签中已经有了这一个标签，不能重复添加
                                showContent(LabelManageActivity.this, R.string.gkfx_ketj342);
                                return true;
                            }
                        }
                        // 将这个标签添加到本次新增的集合中去
                        MemberBqBean mBqBean = new MemberBqBean();
                        mBqBean.tag_name = input;
                        mMyList.add(mBqBean);
                        inputLabel.setText("");
                    }
                }
                // Returning false lets the default handling of the editor action continue.
                return false;
            }
        });
        inputLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If EditTextUtils.stringFilter changes the text, the filtered text is written
                // back and the cursor is moved to its end. setText fires this watcher again, and
                // that pass writes only if filtering changes the text once more.
                String editable = inputLabel.getText().toString();
                String str = EditTextUtils.stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    inputLabel.setText(str);
                    inputLabel.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString().trim();
                // Builds a fresh result list on each change: tags from mAllList whose name
                // contains the trimmed text and which isMyBq does not count as chosen. Empty text
                // gives an empty list and hides the panel.
                ArrayList<MemberBqBean> searList = new ArrayList<MemberBqBean>();
                if (!TextUtils.isEmpty(editable)) {
                    for (MemberBqBean memberBqBean : mAllList) {
                        if (memberBqBean.tag_name.contains(editable) && !isMyBq(memberBqBean)) {
                            searList.add(memberBqBean);
                        }
                    }
                }
                mSearchAdapter.setList(searList);
                rel_search.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initAllTagLayout() {
        // Rebuilds every chip from mAllList on each call, so any change to isMyTag or to the list
        // shows on screen only after a call here.
        all_tag_layout.removeAllViewsInLayout();
        if (mAllList != null && mAllList.size() > 0) {
            final TextView[] tagViews = new TextView[mAllList.size()];
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < mAllList.size(); i++) {
                View view = inflater.inflate(R.layout.comm_item_flowlayout2, all_tag_layout, false);
                TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setText(mAllList.get(i).tag_name);
                tagViews[i] = textView;
                // The activated state mirrors isMyTag, and only chosen tags get the check-mark
                // drawable on the right.
                textView.setActivated(mAllList.get(i).isMyTag);
                if (mAllList.get(i).isMyTag) {
                    //表示我的标签
                    Drawable mDrawable = getResources().getDrawable(R.mipmap.duihaobaise);
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // they are set here to its minimum size.
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, mDrawable, null);
                }
                // Index into mAllList captured for the listener; each redraw rebuilds the
                // listeners with fresh indexes.
                final int pos = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置激活
                        v.setActivated(!v.isActivated());
                        MemberBqBean current = mAllList.get(pos);
                        current.isMyTag = v.isActivated();
                        if (v.isActivated()) {
                            mMyList.add(current);
                            initAllTagLayout();
                        } else {
                            if (mMyList != null && mMyList.size() > 0) {
                                // Walks backwards so that a removal does not shift the indexes
                                // still to be visited. Every entry whose non-empty id equals the
                                // tapped tag's id is removed, including duplicates.
                                for (int i = mMyList.size() - 1; i >= 0; i--) {
                                    String id = mMyList.get(i).id;
                                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(current.id) && id.equals(current.id)) {
                                        mMyList.remove(i);
                                    }
                                }
                            }
                            initAllTagLayout();
                        }
                        // Clearing the search text also hides the search panel through
                        // afterTextChanged.
                        inputLabel.setText("");
                    }
                });
                all_tag_layout.addView(view);
            }
        }
    }

    /**
     * List adapter for search results; setList swaps its whole list rather than editing it in
     * place.
     */
    private class SearchAdapter extends BaseAdapter {
        List<MemberBqBean> mSearchList = new ArrayList<MemberBqBean>();
        private Context mContext;

        public SearchAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setList(List<MemberBqBean> list) {
            // Keeps the caller's list reference and refreshes the ListView.
            mSearchList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mSearchList.size();
        }

        @Override
        public MemberBqBean getItem(int position) {
            return mSearchList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since the results have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // View-holder reuse: a row is inflated only when no recycled view is passed in, and
            // its TextView is cached in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext,
                        R.layout.item_search_label, null);
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MemberBqBean bqBean = getItem(position);
            holder.tv_name.setText(bqBean.tag_name);
            return convertView;
        }

        private class ViewHolder {
            TextView tv_name;
        }
    }

    private void requestAddToAllLabel(final String tagname) {
        if (!TextUtils.isEmpty(tagname)) {
            showViewStubLoading();
            CMemberManageManager.getInstance().requestLabelAdd(tagname, new MemberCallBackListener<MemberLabelAddLabelEntity>() {
                @Override
                public void onRequestSuccess(MemberLabelAddLabelEntity entity) {
                    hideViewStubLoading();
                    if (entity != null) {
                        String code = entity.getCode();
                        if ("0".equals(code)) {
                            if (entity.data != null && entity.data.size() > 0) {
                                MemberBqBean memberBqBean = entity.data.get(0);
                                memberBqBean.isMyTag = true;
                                mAllList.add(memberBqBean);
                                mMyList.add(memberBqBean);
                                initAllTagLayout();
                            }
                            inputLabel.setText("");
                        } else if ("706018".equals(code)) {
                            showContent(LabelManageActivity.this, R.string.info_module_name_membermanage64);
                        } else if ("706001".equals(code)) {
                            MemberBqBean mLabelAll = isBq(tagname);
                            if (mLabelAll.isMyTag) {
                                showContent(LabelManageActivity.this, R.string.info_module_name_membermanage54);
                            } else {
                                mLabelAll.isMyTag = true;
                                mMyList.add(mLabelAll);
                                initAllTagLayout();
                                inputLabel.setText("");
                            }
                        } else {
                            showContent(LabelManageActivity.this, R.string.info_module_name_membermanage53);
                        }
                    }
                }

                @Override
                public void onRequestFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                }
            });
        }
    }

    private MemberBqBean isBq(String mStr) {
        for (MemberBqBean mLabelAll : mAllList) {
            if (mLabelAll.tag_name.equals(mStr)) {
                return mLabelAll;
            }
        }
        return null;
    }

    /* 直接将改变之后的标签列表传下去 */
    private void requestAddLabels() {
        // First pass collects the names of chosen entries that have no id, meaning tags typed as
        // new. They are comma-joined, and the trailing comma is removed.
        StringBuilder localStb = new StringBuilder();
        for (MemberBqBean localBean : mMyList) {
            if (TextUtils.isEmpty(localBean.id)) {
                localStb.append(localBean.tag_name + ",");
            }
        }
        if (localStb.toString().length() > 0) {
            localStb.deleteCharAt(localStb.length() - 1);
        }
        // With no new names, the save goes straight through with the ids and names of the chosen
        // tags. Example: mMyList ids "5" and "6" named A and B gives ids "5,6" and names "A,B"; an
        // empty selection sends empty strings.
        if (TextUtils.isEmpty(localStb)) {
            StringBuilder idstb = new StringBuilder();
            StringBuilder namestb = new StringBuilder();
            for (MemberBqBean idBean : mMyList) {
                if (!TextUtils.isEmpty(idBean.id)) {
                    idstb.append(idBean.id + ",");
                    namestb.append(idBean.tag_name + ",");
                }
            }
            if (idstb.length() > 0) {
                idstb.deleteCharAt(idstb.length() - 1);
                namestb.deleteCharAt(namestb.length() - 1);
            }
            showViewStubLoading();
            requestAddToMyLabel(idstb.toString(), namestb.toString());
            return;
        }
        showViewStubLoading();
        // Creates the new tags first, then saves the returned tags whose names match a chosen
        // one, together with the chosen tags that already had ids.
        CMemberManageManager.getInstance().requestLabelsAdd(localStb.toString(), new MemberCallBackListener<MemberLabelAddLabelEntity>() {
            @Override
            public void onRequestSuccess(MemberLabelAddLabelEntity entity) {
                // Example: mMyList holds A (id "5") plus new B and C, so "B,C" is sent. A response
                // giving B the id "8" and C the id "9" yields ids "5,8,9" and names "A,B,C".
                ArrayList<MemberBqBean> listBean = entity.data;
                if (listBean != null && !listBean.isEmpty()) {
                    StringBuilder localIdSb = new StringBuilder();
                    StringBuilder localNameSb = new StringBuilder();
                    for (MemberBqBean oldBean : mMyList) {
                        if (!TextUtils.isEmpty(oldBean.id)) {
                            localIdSb.append(oldBean.id + ",");
                            localNameSb.append(oldBean.tag_name + ",");
                        }
                    }
                    for (MemberBqBean itemBean : listBean) {
                        for (MemberBqBean netBean : mMyList) {
                            if (itemBean.tag_name.equals(netBean.tag_name)) {
                                localIdSb.append(itemBean.id + ",");
                                localNameSb.append(itemBean.tag_name + ",");
                                // The break adds each returned tag only once, even when several
                                // chosen entries share its name.
                                break;
                            }
                        }
                    }
                    // Ids and names were appended in pairs, so both lose their trailing comma
                    // together.
                    if (localIdSb.length() > 0) {
                        localIdSb.deleteCharAt(localIdSb.length() - 1);
                        localNameSb.deleteCharAt(localNameSb.length() - 1);
                    }
                    requestAddToMyLabel(localIdSb.toString(), localNameSb.toString());
                } else {
                    // An empty response saves nothing; only the loading view is hidden, and the
                    // screen stays open.
                    hideViewStubLoading();
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * Sends the comma-joined ids together with userid. ids and names must list the same tags in
     * the same order, because they are split and paired by index afterwards.
     */
    private void requestAddToMyLabel(final String ids, final String names) {
        CMemberManageManager.getInstance().requestUserLabelAdd(ids, userid, new MemberCallBackListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
                if (baseEntity != null) {
                    String code = baseEntity.getCode();
                    if ("0".equals(code)) {
                        showContent(LabelManageActivity.this, R.string.info_module_name_membermanage52);
                        // On success, posts a MemberBean with both refresh flags set and a
                        // customer bean carrying userid and the saved tags, then closes the
                        // screen.
                        MemberBean eventBus = new MemberBean();
                        eventBus.isRefreshDdjlListView = true;
                        eventBus.isRefreshUpdateLabel = true;
                        //返回到对应的列表里面
                        FacereturnGetEntity.FacereturnCutomerBean customerBean = new FacereturnGetEntity.FacereturnCutomerBean();
                        ArrayList<MemberBqBean> localMemberBqBean = new ArrayList<MemberBqBean>();
                        if (!TextUtils.isEmpty(ids)) {
                            // Example: ids "5,8" with names "A,B" become beans (5,A) and (8,B);
                            // empty ids leave the tag list empty.
                            String[] nameArray = names.split(",");
                            String[] idArray = ids.split(",");
                            for (int j = 0; j < nameArray.length; j++) {
                                MemberBqBean localMemberBqBean2 = new MemberBqBean(idArray[j], nameArray[j]);
                                localMemberBqBean.add(localMemberBqBean2);
                            }
                        }
                        customerBean.tag = localMemberBqBean;
                        customerBean.user_id = userid;
                        eventBus.mFacereturnCutomerBean = customerBean;
                        EventBus.getDefault().post(eventBus);
                        finish();
                    } else {
                        // A non-zero code, a null body or a failure shows an error and keeps the
                        // screen open so the user can retry.
                        showContent(LabelManageActivity.this, R.string.info_module_name_membermanage53);
                    }
                } else {
                    showContent(LabelManageActivity.this, R.string.info_module_name_membermanage53);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                showContent(LabelManageActivity.this, R.string.info_module_name_membermanage53);
            }
        });
    }
}
