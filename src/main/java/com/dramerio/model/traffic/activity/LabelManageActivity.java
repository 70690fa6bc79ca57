/*
 * Lets the user edit the set of tags attached to one record, then sends the chosen tag ids to the
 * server together with the string passed under KEY_CURRENT_CUSOMER_USERID. The starting tags from
 * the intent go into mMyList. The server's full list goes into mAllList, and an entry there is
 * flagged isMyTag when its id matches one in mMyList. After every change both flow layouts are
 * rebuilt from these lists: the top one shows mMyList followed by the text input, and the bottom
 * one shows mAllList with each view's activated state following isMyTag. Leaving the screen
 * compares mMyList with the starting tags and binds through requestAddToMyLabel when they differ.
 */
package com.dramerio.model.traffic.activity;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.MemberBqBean;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTagResponse;
import com.dramerio.model.thridpart.popup.CommDeletePopWindow;
import com.dramerio.model.thridpart.utils.EditTextUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.flowview.Flowlayout;

import java.util.ArrayList;
import java.util.List;

public class LabelManageActivity extends BaseTitleBarActivity {
    /**
     * Intent extra key for the serializable List<MemberBqBean> of tags already attached when the
     * screen opens.
     */
    public static final String KEY_CURRENT_CUSOMER_LABEL = "key_current_customer_label";
    /**
     * Intent extra key for the string stored in szCarPlate and sent with the bind request.
     */
    public static final String KEY_CURRENT_CUSOMER_USERID = "key_current_customer_userid";
    Flowlayout all_tag_layout;
    ListView lv_search;
    RelativeLayout rel_search;
    SearchAdapter mSearchAdapter;
    TextView right;
    /**
     * Starting tags exactly as received, null when the extra is absent; on leaving, the current
     * selection is compared with it to decide whether anything changed.
     */
    List<MemberBqBean> beans;
    /**
     * Currently chosen tags in display order; its last element is the tag that backspace on an
     * empty input targets.
     */
    List<MemberBqBean> mMyList = new ArrayList<>();
    /**
     * Full server list; chosen entries are the same objects that sit in mMyList, so their isMyTag
     * flag drives how the bottom layout shows them.
     */
    List<MemberBqBean> mAllList = new ArrayList<>();
    Flowlayout mTagLayout;
    /**
     * Input view, inflated once and re-added as the last child of mTagLayout on every rebuild.
     */
    private ViewGroup editViewGroup;
    private EditText inputLabel;
    private String szCarPlate;
    /**
     * Created on the first tap that activates a chosen tag, then reused.
     */
    CommDeletePopWindow mCommDeletePopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each bean with a non-empty tag_id has it copied into id, because every selection check
        // in this class compares by id only.
        beans = (List<MemberBqBean>) getIntent().getSerializableExtra(KEY_CURRENT_CUSOMER_LABEL);
        szCarPlate = getIntent().getStringExtra(KEY_CURRENT_CUSOMER_USERID);
        if (beans != null && beans.size() > 0) {
            for (MemberBqBean bean : beans) {
                if (!TextUtils.isEmpty(bean.tag_id)) {
                    bean.id = bean.tag_id;
                }
            }
            mMyList.addAll(beans);
        }
        setContentView(R.layout.activity_label_manager);
        initViews();
        // The empty label means no tag is auto-selected after the load, unless a server tag's name
        // equals it.
        requestAllLabel("");
    }

    private void initViews() {
        // Inflated without a parent so it can be detached and re-added each time mTagLayout is
        // rebuilt.
        editViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.comm_tag_edit_text, null);
        inputLabel = (EditText) editViewGroup.findViewById(R.id.input_label);
        mTagLayout = (Flowlayout) findViewById(R.id.tag_layout);
        all_tag_layout = findViewById(R.id.all_tag_layout);
        lv_search = findViewById(R.id.lv_search);
        rel_search = findViewById(R.id.rel_search);
        // The first render shows only the intent tags; the all-tags layout is filled once
        // requestAllLabel returns.
        initMyLayout();
        initBtnListener();
        initSearchAdapter();
    }

    private void initSearchAdapter() {
        mSearchAdapter = new SearchAdapter(this);
        lv_search.setAdapter(mSearchAdapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a result selects it, hides the panel and clears the input; the clear
                // fires afterTextChanged with empty text, which empties the search list.
                addMyTab(mSearchAdapter.getItem(position));
                rel_search.setVisibility(View.GONE);
                inputLabel.setText("");
            }
        });
    }

    /**
     * label is the name of a tag just created on the server; after the reload, any server tag with
     * exactly that name is appended to mMyList, which is how a new tag becomes selected.
     */
    private void requestAllLabel(final String label) {
        TrafficManager.getInstance().requestTagList(new BaseIF<TrafficTagResponse>() {
            @Override
            public void onSuccess(TrafficTagResponse response) {
                // Only code "0" counts as success; any other code leaves both lists and the
                // loading indicator as they were.
                if (response != null && "0".equals(response.getCode())) {
                    hideViewStubLoading();
                    mAllList.clear();
                    if (response.getData() != null) {
                        for (MemberBqBean bean : response.getData()) {
                            if (bean.tag_name.equals(label)) {
                                mMyList.add(bean);
                            }
                        }
                        // Flags are set after the auto-select step so the newly appended bean is
                        // marked too: creating "VIP" whose id is 9 appends it first, then isMyBq
                        // finds id 9 in mMyList and sets isMyTag.
                        for (MemberBqBean bean : response.getData()) {
                            if (isMyBq(bean)) {
                                bean.isMyTag = true;
                            }
                        }
                        mAllList.addAll(response.getData());
                    }
                    initMyLayout();
                    initAllTagLayout();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * Matches by id only and returns on the first hit; a bean with an empty id never matches.
     */
    private boolean isMyBq(MemberBqBean bean) {
        if (mMyList == null && mMyList.size() == 0)
            return false;
        for (MemberBqBean mb : mMyList) {
            if (!TextUtils.isEmpty(mb.id) && !TextUtils.isEmpty(bean.id) && mb.id.equals(bean.id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView title, TextView right1, TextView right2) {
        super.onChangedTitleBarStyle(title, right1, right2);
        title.setText(R.string.comm_thirdpart_str_61);
        right2.setText(R.string.comm_message_info_17);
        right2.setVisibility(View.VISIBLE);
        // The right title button is kept in a field for later use.
        right = right2;
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        // b becomes true when the selection differs from the starting tags: no starting list and
        // at least one chosen tag, a different count, or the same count with some starting tag
        // missing by id. Example: start [A,B], now [A,C]: counts match, B is not found, so b is
        // true.
        boolean b = false;
        if (beans == null) {
            if (mMyList.size() > 0)
                b = true;
        } else {
            if (mMyList.size() == beans.size()) {
                b = false;
                if (mMyList.size() != beans.size()) {
                    b = true;
                } else {
                    for (MemberBqBean bean : beans) {
                        if (!isMyBq(bean)) {
                            b = true;
                            break;
                        }
                    }
                }
            } else {
                b = true;
            }
        }
        if (b) {
            // The sure button sends the binding, which finishes the screen only on success; the
            // cancel button discards the changes and finishes.
            new DialogBuilder(this, R.style.CustomDialog, R.layout.custom_dialog_layout_message2)
                    .sureText(getString(R.string.comm_message_info_17))
                    .cancelText(getString(R.string.comm_message_info_16)).setCancelable(true)
                    .setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                        @Override
                        public void onclick(View btn, Dialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                                StringBuilder sb = new StringBuilder();
                                requestAddToMyLabel();
                            }
                        }
                    }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View btn, Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                        finish();
                    }
                }
            }).build().show();
        } else {
            // Nothing changed, so the default back handling runs.
            super.onTitleBarClickLeft(v);
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // Uses the same change test as the back button, but without asking: a change is bound
        // directly, otherwise the screen closes.
        super.onTitleBarClickRight(v);
        boolean b = false;
        if (beans == null) {
            if (mMyList.size() > 0)
                b = true;
        } else {
            if (mMyList.size() == beans.size()) {
                b = false;
                if (mMyList.size() != beans.size()) {
                    b = true;
                } else {
                    for (MemberBqBean bean : beans) {
                        if (!isMyBq(bean)) {
                            b = true;
                            break;
                        }
                    }
                }
            } else {
                b = true;
            }
        }
        if (b) {
            requestAddToMyLabel();
        } else {
            finish();
        }
    }

    private void initBtnListener() {
        inputLabel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is handled; other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String str = inputLabel.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        return true;
                    }
                    if (TextUtils.isEmpty(str))
                        return true;
                    rel_search.setVisibility(View.GONE);
                    // An exact name match in the full list that is already chosen shows a message
                    // and stops; one not yet chosen is selected and the input cleared.
                    for (MemberBqBean bean : mAllList) {
                        if (str.equals(bean.tag_name)) {
                            if (bean.isMyTag) {
                                showContent(LabelManageActivity.this, getString(R.string.comm_thirdpart_str_62));
                                return true;
                            } else {
                                bean.isMyTag = true;
                                mMyList.add(bean);
                                initAllTagLayout();
                                initMyLayout();
                                inputLabel.setText("");
                            }
                        }
                    }
                    // After a selection above, this loop finds the name in mMyList, shows the same
                    // message and returns, so requestAddToAllLabel is not reached. It also catches
                    // chosen tags that the server list lacks.
                    for (MemberBqBean bean : mMyList) {
                        if (str.equals(bean.tag_name)) {
                            showContent(LabelManageActivity.this, getString(R.string.comm_thirdpart_str_62));
                            return true;
                        }
                    }
                    // The name is unknown locally, so the tag is created on the server.
                    requestAddToAllLabel(str);
                }
                return false;
            }
        });
        inputLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When stringFilter changes the text, it replaces the input and the cursor moves
                // to the end; the setText call fires this watcher again, and on that pass the text
                // is already filtered, so it stops.
                String str = inputLabel.getText().toString();
                String sToString = EditTextUtils.stringFilter(str);
                if (!str.equals(sToString)) {
                    inputLabel.setText(sToString);
                    inputLabel.setSelection(sToString.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Typing clears the mark that a first backspace set on the last chosen tag.
                if (!TextUtils.isEmpty(str))
                    setMyTagLayoutLastCheck(false);
                List<MemberBqBean> b = new ArrayList<>();
                if (!TextUtils.isEmpty(str)) {
                    // Substring match on tag_name, leaving out tags already chosen; empty text
                    // gives an empty list and hides the panel.
                    for (MemberBqBean bean : mAllList) {
                        if (bean.tag_name.contains(str) && !isMyBq(bean)) {
                            b.add(bean);
                        }
                    }
                }
                mSearchAdapter.setList(b);
                rel_search.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
            }
        });
    }

    // Backspace on an empty input first marks the last tag, a second press deletes it.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            // Only down events, including auto-repeat ones, are acted on, so one press does not
            // act twice.
            if (event.getAction() == KeyEvent.ACTION_UP) {

            } else {
                if (TextUtils.isEmpty(inputLabel.getText().toString())) {
                    if (mMyList != null && mMyList.size() > 0) {
                        // The last chosen tag's view sits at index size-1 because the input is
                        // always added after the tags.
                        View view = mTagLayout.getViewIndex(mMyList.size() - 1);
                        if (view != null) {
                            if (view.isActivated()) {
                                // The tag was marked by an earlier press, so this press deletes
                                // it.
                                deleteMyindex(mMyList.size() - 1);
                            } else {
                                view.setActivated(true);
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sets the activated state on the last chosen tag's view, if there is one.
     */
    private void setMyTagLayoutLastCheck(boolean b) {
        if (mMyList != null && mMyList.size() > 0) {
            View view = mTagLayout.getViewIndex(mMyList.size() - 1);
            if (view != null) {
                view.setActivated(b);
            }
        }
    }

    private void initMyLayout() {
        // Removes every child, the input included; the input is added back at the end.
        mTagLayout.removeAllViewsInLayout();
        if (mMyList != null && mMyList.size() > 0) {
            // The array lets a tap deactivate every other chosen tag, so at most one is active at
            // a time.
            TextView[] textViews = new TextView[mMyList.size()];
            for (int i = 0; i < mMyList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.comm_item_flowlayout, mTagLayout, false);
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setText(mMyList.get(i).tag_name);
                textViews[i] = text;
                // The captured index is valid because the layout is rebuilt after each change to
                // mMyList.
                final int pos = i;
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        text.setActivated(!text.isActivated());
                        for (int j = 0; j < textViews.length; j++) {
                            if (!text.equals(textViews[j])) {
                                textViews[j].setActivated(false);
                            }
                        }
                        if (text.isActivated()) {
                            // The popup callbacks delete the tag at the index it was given, and on
                            // dismiss rebuild the layout, which clears every activated state.
                            if (mCommDeletePopWindow == null) {
                                mCommDeletePopWindow = new CommDeletePopWindow(LabelManageActivity.this);
                                mCommDeletePopWindow.setCallBackListener(new CommDeletePopWindow.PopClickListener() {
                                    @Override
                                    public void shanchu(int index) {
                                        deleteMyindex(index);
                                    }

                                    @Override
                                    public void dismiss() {
                                        initMyLayout();
                                    }
                                });
                            }
                            // While the popup is showing, its index is not updated.
                            if (!mCommDeletePopWindow.isShowing()) {
                                mCommDeletePopWindow.setIndex(pos);
                                mCommDeletePopWindow.showPopupWindow(view);
                            }
                        } else {
                            // Tapping an active tag again deactivates it and dismisses the popup.
                            if (mCommDeletePopWindow != null)
                                mCommDeletePopWindow.dismiss();
                        }
                    }
                });
                mTagLayout.addView(view);
            }
        }
        mTagLayout.addView(editViewGroup);
    }

    /**
     * Clears isMyTag on the first mAllList entry with the same id, then removes the tag and
     * rebuilds both layouts; a bean with an empty id changes no flag.
     */
    private void deleteMyindex(int index) {
        MemberBqBean bean = mMyList.get(index);
        for (MemberBqBean mb : mAllList) {
            if (!TextUtils.isEmpty(mb.id) && !TextUtils.isEmpty(bean.id) && mb.id.equals(bean.id)) {
                mb.isMyTag = false;
                break;
            }
        }
        mMyList.remove(index);
        initMyLayout();
        initAllTagLayout();
    }

    /**
     * The bean comes from the search list, which draws its entries from mAllList, so the flag loop
     * usually finds that same object.
     */
    private void addMyTab(MemberBqBean bean) {
        for (MemberBqBean mb : mAllList) {
            if (!TextUtils.isEmpty(mb.id) && !TextUtils.isEmpty(bean.id) && mb.id.equals(bean.id)) {
                mb.isMyTag = true;
                break;
            }
        }
        mMyList.add(bean);
        initMyLayout();
        initAllTagLayout();
    }

    private void initAllTagLayout() {
        // Rebuilt from scratch on every change; tap listeners capture list indexes, which stay
        // valid only until the next rebuild.
        all_tag_layout.removeAllViewsInLayout();
        if (mAllList != null && mAllList.size() > 0) {
            TextView[] views = new TextView[mAllList.size()];
            for (int i = 0; i < mAllList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.comm_item_flowlayout2, all_tag_layout, false);
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setText(mAllList.get(i).tag_name);
                views[i] = text;
                // A tag's activated state shows whether it is chosen.
                text.setActivated(mAllList.get(i).isMyTag);
                final int pos = i;
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting appends the bean to mMyList. Deselecting removes every entry
                        // in mMyList with the same id, walking backward so a removal does not
                        // shift indexes still to be visited.
                        v.setActivated(!v.isActivated());
                        MemberBqBean b = mAllList.get(pos);
                        b.isMyTag = v.isActivated();
                        if (v.isActivated()) {
                            mMyList.add(b);
                            initAllTagLayout();
                            initMyLayout();
                        } else {
                            if (mMyList != null && mMyList.size() > 0) {
                                for (int i = mMyList.size() - 1; i >= 0; i--) {
                                    String id = mMyList.get(i).id;
                                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(b.id) && id.equals(b.id)) {
                                        mMyList.remove(i);
                                    }
                                }
                            }
                            initAllTagLayout();
                            initMyLayout();
                        }
                        // Clearing the input also hides the search panel through the text watcher.
                        inputLabel.setText("");
                    }
                });
                all_tag_layout.addView(view);
            }
        }
    }

    /**
     * A blank label is ignored. On success the input is cleared and the list reloaded with the
     * label, so requestAllLabel selects the new tag and hides the loading indicator when the code
     * is "0".
     */
    private void requestAddToAllLabel(final String label) {
        if (!TextUtils.isEmpty(label)) {
            showViewStubLoading();
            NameValueUtils nvu = new NameValueUtils();
            nvu.put("tag_name", label);
            TrafficManager.getInstance().requestTagAdd(nvu, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    inputLabel.setText("");
                    requestAllLabel(label);
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    String code = volleyEntity.getCode();
                    // A 706001 failure is treated as the name already existing on the server:
                    // the local entry is selected, or a message is shown if it is already
                    // selected, and without a local entry the full list is reloaded with this name.
                    if ("706018".equals(code)) {
                        showContent(LabelManageActivity.this, getString(R.string.comm_thirdpart_str_63));
                    } else if ("706001".equals(code)) {
                        MemberBqBean b = isBq(label);
                        if (b == null) {
                            inputLabel.setText("");
                            requestAllLabel(label);
                        } else if (b.isMyTag) {
                            showContent(LabelManageActivity.this, getString(R.string.comm_thirdpart_str_64));
                        } else {
                            b.isMyTag = true;
                            mMyList.add(b);
                            initAllTagLayout();
                            initMyLayout();
                            inputLabel.setText("");
                        }
                    } else {
                        showContent(LabelManageActivity.this, getString(R.string.comm_thirdpart_str_65));
                    }
                }
            });
        }
    }

    /**
     * Returns the first mAllList entry whose name equals label exactly, or null.
     */
    private MemberBqBean isBq(String label) {
        for (MemberBqBean bean : mAllList) {
            if (bean.tag_name.equals(label))
                return bean;
        }
        return null;
    }

    /**
     * Joins each chosen tag's tag_id, or its id when tag_id is null, with commas and drops the
     * trailing comma. Example: tag_id "3", then tag_id null with id "7", gives "3,7"; an empty
     * selection sends "".
     */
    private void requestAddToMyLabel() {
        StringBuilder sb = new StringBuilder();
        for (MemberBqBean bean : mMyList) {
            if (bean.tag_id != null) {
                sb.append(bean.tag_id + ",");
            } else {
                sb.append(bean.id + ",");
            }
        }
        if (sb.toString().length() > 0)
            sb.deleteCharAt(sb.length() - 1);

        NameValueUtils nvu = new NameValueUtils();
        nvu.put("tag_ids", sb.toString());
        nvu.put("szCarPlate", szCarPlate);
        // Only code "0" counts as success: RESULT_OK is set and the screen closes; any other
        // result shows the failure message and the screen stays open.
        TrafficManager.getInstance().requestTagBind(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
                if (baseEntity != null) {
                    if ("0".equals(baseEntity.getCode())) {
                        showContent(LabelManageActivity.this, getString(R.string.comm_thirdpart_str_66));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showContent(LabelManageActivity.this, getString(R.string.comm_thirdpart_str_65));
                    }
                } else {
                    showContent(LabelManageActivity.this, getString(R.string.comm_thirdpart_str_65));
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                showContent(LabelManageActivity.this, getString(R.string.comm_thirdpart_str_65));
            }
        });
    }

    /**
     * Backs the search result list; setList swaps in a new result list after each text change.
     */
    private class SearchAdapter extends BaseAdapter {
        private Context mContext;
        List<MemberBqBean> mSearchList = new ArrayList<>();

        public SearchAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setList(List<MemberBqBean> mSearchList) {
            // Replaces the list reference rather than copying it, then refreshes the ListView.
            this.mSearchList = mSearchList;
            this.notifyDataSetChanged();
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
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused through the ViewHolder tag, so each row inflates and looks up its
            // views only once.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_search_label_tracffic, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(getItem(position).tag_name);
            return convertView;
        }

        private class ViewHolder {
            TextView tv_name;

        }
    }
}
