/*
 * Shows a list of choosable name and id rows, filled from one of three server requests or from a
 * static in-memory list, chosen by the int type passed in the launching intent. Every loaded row
 * goes into alllist, and rows whose id equals an id in the previously selected list from the
 * intent start out chosen. Typing in the search box filters alllist into mSearchList and hands
 * that subset to the adapter. The choice flags live on the bean objects that both lists share, so
 * a tap on a filtered row also changes alllist. On confirm, or on a tap in single-choice mode, the
 * chosen beans from alllist are returned with RESULT_OK.
 */
package com.dramerio.model.thridpart.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationFreeEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.UserByGroupWidgetEntity;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the select-all label and as the row click listener of the list.
 */
public class MoreChooseHttpStrActivity extends BaseTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private MoreChoseHttpStrAdapter adapter;
    public static final String EXTRA_ALL = "extra_all";
    /**
     * Read on start as the previously chosen rows and written on finish as the newly chosen rows,
     * so one key carries the selection both ways.
     */
    public static final String EXTRA_SELECT_ITEMS = "extra_select_items";
    /**
     * Read only for the inspect-task type, and sent with that request only when it is not empty.
     */
    public static final String KEY_STORE_ID = "key_store_id";
    /**
     * Taken from KEY_IS_SINGLE; when true the select-all bar and confirm button are hidden and a
     * row tap returns its result at once.
     */
    private boolean single_choose = false;
    public static final String KEY_IS_SINGLE = "key_is_sigle";
    /**
     * Value chooses both the title and the data source; when it is absent the default -1 matches
     * no branch, so requestData loads nothing and the title falls back to the generic text.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final int EXTRA_SELECT_KP_MODEL = 1;// 考评模板
    public static final int EXTRA_SELECT_KP_SHR = 2;// 选择审核人
    public static final int EXTRA_SELECT_KP_TJR = 3;// 选择推进人
    public static final int EXTRA_SELECT_KP_RW_OR_MODEL = 4;// 选择任务或者模板
    public static final int EXTRA_SELECT_KP_INSPECT_TASK = 5;// 选择巡查任务

    /**
     * Read only for type EXTRA_SELECT_KP_RW_OR_MODEL and must be filled before this screen starts;
     * it is static, so it keeps its content across instances until a caller changes it.
     */
    public static ArrayList<MoreChooseHttpStrBean> ALL_LOCAL_LIST = new ArrayList<MoreChooseHttpStrBean>();

    private ListView create_list;
    private RelativeLayout lay_select;
    private TextView tv_select_all;

    private int mType;
    /**
     * True while the select-all label shows its checked state, meaning the next tap clears
     * choices; only setUnSelect and setSelect change it.
     */
    private boolean all_choose_flag = false;
    private ClearEditText commSearchbar;//搜索框
    private TextView commSearchbar_cancel;//搜索框取消
    /**
     * Full set of rows for the current type; getChooseList and the select-all check always work on
     * this list, never on the filtered one.
     */
    List<MoreChooseHttpStrBean> alllist = new ArrayList<MoreChooseHttpStrBean>();
    /**
     * Reused buffer for the search result; the adapter copies its elements, so clearing it on the
     * next keystroke does not empty the rows on screen.
     */
    List<MoreChooseHttpStrBean> mSearchList = new ArrayList<MoreChooseHttpStrBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initViews because the visibility of the select-all bar
        // depends on single_choose; fillAdapter must run before requestData because the local-list
        // branch fills the adapter at once.
        super.onCreate(savedInstanceState);
        single_choose = getIntent().getBooleanExtra(KEY_IS_SINGLE, false);
        mType = getIntent().getIntExtra(EXTRA_TYPE, -1);
        setContentView(R.layout.activity_comm_choose_httpstr);
        setTitleBarBackgroudColor(Color.WHITE);
        initViews();
        fillAdapter();
        requestData();
    }

    private void initViews() {
        create_list = (ListView) findViewById(R.id.create_list);

        lay_select = (RelativeLayout) findViewById(R.id.lay_select);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);

        if (!single_choose) {
            lay_select.setVisibility(View.VISIBLE);
        } else {
            lay_select.setVisibility(View.GONE);
        }
        // Runs after create_list is found, because it also installs a touch listener on the list.
        searchBar();
    }

    //搜索框初始化
    private void searchBar() {
        commSearchbar = findViewById(R.id.commSearchbar);
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text.
                if (commSearchbar != null && commSearchbar.isFocusable()) {
                    //判断是否可获取焦点
                    commSearchbar.setClearIconVisible(s.length() > 0);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering is a trimmed, case-sensitive substring match, so the key "an" keeps
                // "Dan" but drops "Ann", and an empty key keeps every row.
                if (s != null) {
                    mSearchList.clear();
                    String key = s.toString().trim();
                    for (MoreChooseHttpStrBean bean : alllist) {
                        // A bean with a null name matches only an empty key; beans built from the
                        // server use real_name or user_name as given.
                        if (bean.name != null ? bean.name.contains(key) : TextUtils.isEmpty(key)) {
                            mSearchList.add(bean);
                        }
                    }

                    adapter.updateAdapter(mSearchList);

                    // Compares chosen rows against the whole of alllist, so the select-all state
                    // does not follow the filtered subset.
                    refreshSelectText();
                }
            }
        });
        // Emptying the text re-runs afterTextChanged, which restores the full list.
        commSearchbar.setOnClearListener(() -> commSearchbar.setText(""));
        commSearchbar_cancel = findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is cleared first so the focus listener closes the keyboard before the text
                // is reset and the filter shows all rows again.
                commSearchbar.clearFocus();
                commSearchbar.setText("");
                commSearchbar_cancel.setVisibility(View.GONE);
            }
        });

        // Delayed by 100 ms so the box can take focus and open the keyboard once the layout is on
        // screen.
        commSearchbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                commSearchbar.setFocusable(true);
                commSearchbar.setFocusableInTouchMode(true);
                commSearchbar.requestFocus();
                KeyBoardUtils.openKeybord(commSearchbar, MoreChooseHttpStrActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
            }
        }, 100);

        commSearchbar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    KeyBoardUtils.openKeybord(commSearchbar, MoreChooseHttpStrActivity.this);
                    commSearchbar_cancel.setVisibility(View.VISIBLE);
                } else {
                    KeyBoardUtils.closeKeybord(commSearchbar, MoreChooseHttpStrActivity.this);
                }
            }
        });
        commSearchbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                commSearchbar.setFocusable(true);
                commSearchbar.setFocusableInTouchMode(true);
                commSearchbar.requestFocus();
                KeyBoardUtils.openKeybord(commSearchbar, MoreChooseHttpStrActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
                // Returning false lets the box still handle the touch itself, such as placing the
                // cursor.
                return false;
            }
        });
        commSearchbar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Any of these keyboard actions, or an Enter key press, only hides the keyboard;
                // filtering has already happened as the text changed, so no request is made here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // 隐藏键盘
                    commSearchbar.clearFocus();
                    KeyBoardUtils.closeKeybord(commSearchbar, MoreChooseHttpStrActivity.this);
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
        create_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Dragging the list hides the keyboard; returning false keeps the scroll working.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                    KeyBoardUtils.closeKeybord(commSearchbar, MoreChooseHttpStrActivity.this);
                    commSearchbar.clearFocus();
                }
                return false;
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleBarTitleTv, TextView titleBarSecondTv, TextView titleBarRightTv) {
        super.onChangedTitleBarStyle(titleBarTitleTv, titleBarSecondTv, titleBarRightTv);
        // Unknown types get the same title as EXTRA_SELECT_KP_RW_OR_MODEL.
        if (mType == EXTRA_SELECT_KP_MODEL) {
            titleBarTitleTv.setText(R.string.comm_thirdpart_kp_xdt_5);
        } else if (mType == EXTRA_SELECT_KP_SHR) {
            titleBarTitleTv.setText(R.string.comm_thirdpart_kp_xdt_xzshr);
        } else if (mType == EXTRA_SELECT_KP_TJR) {
            titleBarTitleTv.setText(R.string.comm_thirdpart_kp_xdt_xztjr);
        } else if (mType == EXTRA_SELECT_KP_RW_OR_MODEL) {
            titleBarTitleTv.setText(R.string.comm_module_tip3);
        } else if (mType == EXTRA_SELECT_KP_INSPECT_TASK) {
            titleBarTitleTv.setText(R.string.comm_thirdpart_kp_xdt_xzrw);
        } else {
            titleBarTitleTv.setText(R.string.comm_module_tip3);
        }
        titleBarRightTv.setText(R.string.sure_thridpart);
        // In single-choice mode a row tap returns the result, so no confirm button is needed.
        if (single_choose) {
            titleBarRightTv.setVisibility(View.GONE);
        } else {
            titleBarRightTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        handleResultFunc();
    }

    private void handleResultFunc() {
        // With nothing chosen, a toast is shown and the screen stays open; otherwise the chosen
        // beans are sent back and the screen closes.
        if (getChooseList().size() == 0) {
            Toast.makeText(this, R.string.comm_module_tip2, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // getChooseList builds a new ArrayList, which is Serializable, so this cast holds.
            intent.putExtra(EXTRA_SELECT_ITEMS, (Serializable) getChooseList());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void fillAdapter() {
        adapter = new MoreChoseHttpStrAdapter(this, single_choose);
        create_list.setAdapter(adapter);
        create_list.setOnItemClickListener(this);
    }

    private void requestData() {
        // Each branch below loops over this list to mark rows as chosen, so callers pass it even
        // when it is empty.
        ArrayList<MoreChooseHttpStrBean> preHasSelectItems = (ArrayList<MoreChooseHttpStrBean>) getIntent().getSerializableExtra(EXTRA_SELECT_ITEMS);
        // Cleared again inside each callback, because server results arrive later and replace
        // whatever is there.
        alllist.clear();
        final NameValueUtils nvu = new NameValueUtils();
        if (mType == EXTRA_SELECT_KP_MODEL) {
            // The loading view is hidden in both the success and the failure callback.
            showViewStubLoading();
            EvaluationManager.getInstance().kpemplateList(nvu, new BaseIF<EvaluationFreeEntity>() {
                @Override
                public void onSuccess(EvaluationFreeEntity response) {
                    hideViewStubLoading();
                    alllist.clear();
                    // A null response, data or items leaves alllist empty, and the adapter is
                    // still refreshed to show an empty list.
                    if (null != response && null != response.data && null != response.data.items) {
                        if (response.data.items.size() > 0) {
                            for (EvaluationFreeEntity.Item item : response.data.items) {
                                MoreChooseHttpStrBean node = new MoreChooseHttpStrBean(item.title, item.templates_id);
                                // A row starts chosen when its templates_id equals the id of any
                                // earlier choice; for earlier ids "3" and "7", only the rows with
                                // id "3" or "7" come up checked.
                                for (MoreChooseHttpStrBean bean : preHasSelectItems) {
                                    if (item.templates_id.equals(bean.id)) {
                                        node.isChoose = true;
                                    }
                                }
                                alllist.add(node);
                            }
                        }
                    }
                    adapter.updateAdapter(alllist);
                    // With zero rows both counts are 0, so the label switches to its checked
                    // state.
                    refreshSelectText();
                }

                @Override
                public void onFailed(VolleyEntity entity) {
                    hideViewStubLoading();
                    Toast.makeText(MoreChooseHttpStrActivity.this, R.string.comm_thirdpart_str_52, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (mType == EXTRA_SELECT_KP_SHR || mType == EXTRA_SELECT_KP_TJR) {
            showViewStubLoading();
            // Both reviewer types send the same widget_title and so get the same user list; only
            // the title differs.
            nvu.put("widget_title", "examine_admin");
            EvaluationManager.getInstance().getUserByGroupWidget(nvu, new BaseIF<UserByGroupWidgetEntity>() {
                @Override
                public void onSuccess(UserByGroupWidgetEntity response) {
                    hideViewStubLoading();
                    alllist.clear();
                    if (null != response && null != response.data && response.data.size() > 0) {
                        for (UserByGroupWidgetEntity.DataBean dataBean : response.data) {
                            // The display name falls back to user_name when real_name is null or
                            // empty.
                            MoreChooseHttpStrBean moreChooseHttpStrBean = new MoreChooseHttpStrBean(TextUtils.isEmpty(dataBean.real_name) ? dataBean.user_name : dataBean.real_name, dataBean.user_id);
                            for (MoreChooseHttpStrBean bean : preHasSelectItems) {
                                if (dataBean.user_id.equals(bean.id)) {
                                    moreChooseHttpStrBean.isChoose = true;
                                }
                            }
                            alllist.add(moreChooseHttpStrBean);
                        }
                    }
                    adapter.updateAdapter(alllist);
                    refreshSelectText();
                }

                @Override
                public void onFailed(VolleyEntity entity) {
                    hideViewStubLoading();
                    Toast.makeText(MoreChooseHttpStrActivity.this, R.string.comm_thirdpart_str_53, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (mType == MoreChooseHttpStrActivity.EXTRA_SELECT_KP_RW_OR_MODEL) {
            // The local list is copied synchronously, so no loading view is shown.
            alllist.clear();
            if (null != ALL_LOCAL_LIST && ALL_LOCAL_LIST.size() > 0) {
                for (MoreChooseHttpStrBean bean : MoreChooseHttpStrActivity.ALL_LOCAL_LIST) {
                    // New beans are built so choices made here never set isChoose on the static
                    // list's own beans; value_type is not carried over.
                    MoreChooseHttpStrBean moreChooseHttpStrBean = new MoreChooseHttpStrBean(bean.name, bean.id);
                    for (MoreChooseHttpStrBean bean1 : preHasSelectItems) {
                        if (bean.id.equals(bean1.id)) {
                            moreChooseHttpStrBean.isChoose = true;
                        }
                    }
                    alllist.add(moreChooseHttpStrBean);
                }
            }
            adapter.updateAdapter(alllist);
            refreshSelectText();
        } else if (mType == EXTRA_SELECT_KP_INSPECT_TASK) {
            showViewStubLoading();
            final NameValueUtils nvu1 = new NameValueUtils();
            String store_id = getIntent().getStringExtra(KEY_STORE_ID);
            if (!TextUtils.isEmpty(store_id)) {
                nvu1.put("store_id", store_id);
            }

            EvaluationManager.getInstance().kpInspectMissionAll(nvu1, new BaseIF<EvaluationMissionEntity>() {
                @Override
                public void onSuccess(EvaluationMissionEntity response) {
                    hideViewStubLoading();
                    alllist.clear();
                    if (null != response && null != response.data && null != response.data.items) {
                        if (response.data.items.size() > 0) {
                            for (EvaluationMissionEntity.Item item : response.data.items) {
                                MoreChooseHttpStrBean node = new MoreChooseHttpStrBean(item.title, item.mission_id);
                                for (MoreChooseHttpStrBean bean : preHasSelectItems) {
                                    if (item.mission_id.equals(bean.id)) {
                                        node.isChoose = true;
                                    }
                                }
                                alllist.add(node);
                            }
                        }
                    }
                    adapter.updateAdapter(alllist);
                    refreshSelectText();
                }

                @Override
                public void onFailed(VolleyEntity entity) {
                    hideViewStubLoading();
                    Toast.makeText(MoreChooseHttpStrActivity.this, R.string.comm_thirdpart_kp_inspect_task_fail, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Walks alllist in order, so rows hidden by the current search are still returned when chosen.
     */
    public List<MoreChooseHttpStrBean> getChooseList() {
        List<MoreChooseHttpStrBean> list = new ArrayList<MoreChooseHttpStrBean>();
        for (MoreChooseHttpStrBean bean : alllist) {
            if (bean.isChoose) {
                list.add(bean);
            }
        }

        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_all) {
            toogleChoose();
        }
    }

    /**
     * Applies to the rows that match the current search key by the same rule as the filter,
     * leaving hidden rows unchanged; the label is switched directly here, not through
     * refreshSelectText.
     */
    private void toogleChoose() {

        String key = commSearchbar.getText().toString().trim();
        // When the label shows checked, the visible rows are unchecked and the label goes back to
        // unchecked; otherwise every visible row is checked.
        if (all_choose_flag) {
            setSelect();
            for (MoreChooseHttpStrBean bean : alllist) {
                if (bean.name != null ? bean.name.contains(key) : TextUtils.isEmpty(key))
                    bean.isChoose = false;
            }
            // The adapter holds the same bean objects, so a redraw is enough to show the new
            // flags.
            adapter.notifyDataSetChanged();
        } else {
            setUnSelect();
            for (MoreChooseHttpStrBean bean : alllist) {
                if (bean.name != null ? bean.name.contains(key) : TextUtils.isEmpty(key))
                    bean.isChoose = true;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setUnSelect() {
        // Marks the state as all chosen, with the all-chosen text and the checked icon.
        all_choose_flag = true;
        tv_select_all.setText(getString(R.string.comm_module_face4));
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_checkbox_checked_square), null);
    }

    private void setSelect() {
        all_choose_flag = false;
        tv_select_all.setText(getString(R.string.comm_module_face2));
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_checkbox_normal_square), null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position refers to the adapter's possibly filtered list, so the tapped bean is taken
        // from the adapter rather than from alllist.
        if (single_choose) {
            for (MoreChooseHttpStrBean bean : alllist) {
                bean.isChoose = false;
            }
            for (MoreChooseHttpStrBean bean : adapter.getAdapterList()) {
                bean.isChoose = false;
            }
            // Exactly one bean is left chosen and returned at once through handleResultFunc.
            adapter.getItem(position).isChoose = true;
            adapter.notifyDataSetChanged();
            handleResultFunc();
        } else {
            MoreChooseHttpStrBean bean = adapter.getItem(position);
            // Flips the shared bean, so getChooseList sees the change without further syncing.
            bean.isChoose = !bean.isChoose;
            adapter.notifyDataSetChanged();

            refreshSelectText();
        }
    }

    private void refreshSelectText() {
        // Compares whole counts: with 5 rows and 5 chosen the label shows checked, and with 4
        // chosen it shows unchecked.
        if (alllist.size() == getChooseList().size()) {
            setUnSelect();
        } else {
            setSelect();
        }
    }

}
