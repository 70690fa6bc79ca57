/*
 * Lets the user pick filter criteria across event types, stores, event sources and, with a
 * permission, AI models, and returns the picks to the caller as comma-separated id strings in
 * result extras. Earlier picks arrive as intent extras and are applied to each data set when it
 * loads. Loaded templates come through onEventMainThread, and event sources through the same
 * EventBus path; smart models come from a direct callback. The isSelect flags on the loaded
 * template items drive the event-type tree, which buildTree rebuilds into viewGroup after each
 * search or select-all. Pressing tvSure reads the flags, adapters and fragment back into the
 * result intent.
 */
package com.dramerio.model.event.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.EventSourceAdapter;
import com.dramerio.model.event.adapter.TPAImxAdapter;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.PublicStoreListFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.EventSourceEntity;
import com.dramerio.model.thridpart.http.entity.EventSourceItem;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationSmartModelEntity;
import com.dramerio.model.thridpart.http.manager.event.CEventManager;
import com.dramerio.model.thridpart.http.manager.event.entity.EventTempInfoEntity;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class is a TextWatcher, but searchBar gives the search bar its own anonymous watcher rather
 * than this instance.
 */
public class EventCenterCreateStoreActivity_V3 extends BaseViewStubActivity
        implements View.OnClickListener , TextWatcher {

    /**
     * Key for a serializable ArrayList of TreeBean that initData reads from the starting intent.
     */
    public static final String EXTRA_LIST = "EXTRA_LIST";
    /**
     * Created on the first tap of the store tab, or found again in onCreate; while it is null,
     * tvSure returns the incoming store_id unchanged.
     */
    PublicStoreListFragment publicStoreListFragment;
    private TextView tvEventType;
    private TextView tvEventTypeLine;
    private TextView tvEventSource;
    private TextView tvEventSourceLine;
    private TextView tvStoreSelect;
    private TextView tvStoreLine;

    private TextView tvSure;
    private ImageView imgClose;

    private TextView tvSelectAll, tvSelectAllEventSource;
    private CheckBox cbSelectAll, cbSelectAllEventSource;
    /**
     * Flipped on every tap of the event-source select-all text or box, so each tap selects or
     * clears the whole list in turn.
     */
    private boolean isSelectAllEventSource = false;

    private LinearLayout laySearch;
    private LinearLayout relLabel;
    private ListView listEventSource;
    private RelativeLayout relEventSource;
    private RelativeLayout create_list;
    private RelativeLayout module_rl;

    private RelativeLayout ai_module_rl;
    private CheckBox tvaiSelectAll_ck;
    private TextView tvaiSelectAll;

    private LinearLayout xzmx_ll;
    private View xzmx_ll_tap;
    private RadioGroup xzmx_rg;
    private RadioButton mx_rb;
    private RadioButton tpaimx_rb;
    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;

    private EventSourceAdapter eventSourceAdapter;
    private RecyclerView tpaimx_recyclerview;
    private TPAImxAdapter mTPAImxAdapter;
    /**
     * Every smart model loaded so far. The checked flags on these items are what getAiPropertyIds
     * reads.
     */
    private ArrayList<EvaluationSmartModelEntity.SmartModelItem> mSmartModelAllDatas = new ArrayList<>();
    /**
     * Subset of the full list whose titles contain the search text. The adapter holds this same
     * list object, so searches must clear and refill it in place, never reassign it.
     */
    private ArrayList<EvaluationSmartModelEntity.SmartModelItem> mSmartModelShowDatas = new ArrayList<>();
    /**
     * Smart models are requested only the first time tpaimx_rb is checked; later switches just
     * filter what is already loaded.
     */
    private boolean mFirstGet = true;

    /**
     * Split from the key_property_all_id extra and only used to rebuild propertyRootAndLeafId.
     */
    private String[] allIdsArray = null;
    /**
     * Split from the key_property_id extra; its length becomes clickCount1.
     */
    private String[] selectLeafIdsArray = null;

    /**
     * Id list returned as key_property_id while isSelectAll is true, in the same trailing-comma
     * form as getAllPropertyIds, e.g. "a,b,".
     */
    private String allPropertyId;

    /**
     * Controls whether the xzmx model switcher is shown; initViews reads it once when it sets that
     * visibility.
     */
    private boolean mHasTpAIjcPermission = false;

    /**
     * The callback only stores the result; nothing here re-applies the xzmx visibility after it
     * changes.
     */
    void checkPermission() {
        CPermissionManager.getInstance().checkUserWidget("1000092", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(final Boolean result) {
                mHasTpAIjcPermission = result;
            }
        });
    }

    /**
     * Order matters: initViews must run before fillAdapter and changeTab(0), which use the views
     * it finds, and the loading view stays up until a template or event-source event arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventcenter_createstore_v3);
        // After a rotation the restored store list is reused, so showStoreFragment adds no second one.
        publicStoreListFragment = (PublicStoreListFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
        // Registered before getAllEventTemplate is called, so the template response cannot arrive
        // before a subscriber exists.
        EventBus.getDefault().register(this);

        checkPermission();
        initViews();
        initData();
        fillAdapter();
        updateAdapter();
        showViewStubLoading();
        changeTab(0);
        // http request to get all event template
        CEventManager.getInstance().getAllEventTemplate();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering events to a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides loading for any response, but only fills the list when it succeeded with at least one
     * item. The second updateAdapter call passes the incoming id string so earlier event-source
     * picks can be marked.
     */
    public void onEventMainThread(EventSourceEntity event) {
        hideViewStubLoading();
        if (event.isSuccess && event.data != null && event.data.size() > 0) {
            eventSourceAdapter.updateAdapter(event.data);
            eventSourceAdapter.updateAdapter(eventSourceIds);
            eventSourceAdapter.notifyDataSetChanged();
        }
    }

    private String eventSourceIds;
    private String selectPropertyId;
    private String selectAiPropertyId;
    private String selectAllPropertyRootAndLeafId;
    /**
     * Replaced in initData by the EXTRA_LIST extra, so it is null when the caller sent none.
     */
    ArrayList<TreeBean> prePageSelectContentList = new ArrayList<TreeBean>();
    StringBuffer propertyId = new StringBuffer();
    /**
     * Built from the incoming key_property_all_id and returned unchanged under the same key on
     * confirm.
     */
    StringBuffer propertyRootAndLeafId = new StringBuffer();
    StringBuffer propertyName = new StringBuffer();
    private EventTempInfoEntity currentEventTempInfoEntity;

    /**
     * Marks each loaded template item as selected when its id was in key_property_id, counts every
     * item into clickCount2, and then builds the tree. For example, with incoming "a,b" and two
     * loaded items a and b, both counters are 2 and select-all becomes checked.
     */
    public void onEventMainThread(EventTempInfoEntity entity) {
        hideViewStubLoading();
        this.currentEventTempInfoEntity = entity;
        // With no data, the loops are skipped but the tree is still built, giving an empty tree
        // view.
        if (currentEventTempInfoEntity == null || currentEventTempInfoEntity.data == null
                || currentEventTempInfoEntity.data.size() <= 0) {
        } else {
            for (EventTempInfoEntity.ItemArrayInfo itemArrayInfo : currentEventTempInfoEntity.data) {
                List<EventTempInfoEntity.CategoriesContentInfo> categoriesContents = itemArrayInfo.content;
                if (categoriesContents != null && categoriesContents.size() > 0) {
                    for (EventTempInfoEntity.CategoriesContentInfo categoriesContent : categoriesContents) {
                        List<EventTempInfoEntity.ItemInfo> items = categoriesContent.items;
                        if (items != null && items.size() > 0) {
                            for (EventTempInfoEntity.ItemInfo itemInfo : items) {
                                // Each item's selection is recomputed from the incoming id string,
                                // not from any earlier state.
                                itemInfo.isSelect = isExitInPrepageList(itemInfo);
                                // Counted once for every item, selected or not, so clickCount2 is
                                // the total number of loaded leaves.
                                clickCount2 ++;
                            }
                        }
                    }
                }
            }
        }
        // Needs currentEventTempInfoEntity set first, since buildTree reads leaves and their
        // isSelect flags from it.
        setTreeData();
        setSelectAllTxt(); // for update selectAll txt

    }

    /**
     * Sets isSelect on every loaded item, including those hidden by the current search, then
     * rebuilds the tree with the same keywords so the view matches the flags.
     */
    private void setTreeSelectState(boolean state) {
        // update the state of node ;
        if (currentEventTempInfoEntity == null || currentEventTempInfoEntity.data == null
                || currentEventTempInfoEntity.data.size() <= 0) {
        } else {
            for (EventTempInfoEntity.ItemArrayInfo itemArrayInfo : currentEventTempInfoEntity.data) {
                List<EventTempInfoEntity.CategoriesContentInfo> categoriesContents = itemArrayInfo.content;
                if (categoriesContents != null && categoriesContents.size() > 0) {
                    for (EventTempInfoEntity.CategoriesContentInfo categoriesContent : categoriesContents) {
                        List<EventTempInfoEntity.ItemInfo> items = categoriesContent.items;
                        if (items != null && items.size() > 0) {
                            for (EventTempInfoEntity.ItemInfo itemInfo : items) {
                                itemInfo.isSelect = state;
                            }
                        }
                    }
                }
            }
        }

        // buildTree adds a new view to viewGroup and adds children to root, so both must be
        // cleared first or the old tree would stay on screen and nodes would be added twice.
        viewGroup.removeAllViews();
        root = null;
        treeView = null;
        root = TreeNode.root();
        setTreeData();

    }

    /**
     * Turns select-all on only when every loaded item was in the incoming selection; it never
     * turns it off.
     */
    private void setSelectAllTxt() {
        if (tvSelectAll != null) {
            // The clickCount1 > 0 test keeps select-all from turning on when nothing was passed in
            // and no items loaded, where both counters are 0.
            if (clickCount1 > 0 && clickCount1 == clickCount2) {
                this.isSelectAll = true;
                allPropertyId = getAllPropertyIds();
                cbSelectAll.setChecked(true);
            }
        }
        L.i("hb-2", "clickCount1=" + clickCount1 + " clickCount2=" + clickCount2);
    }

    /**
     * clickCount1 counts incoming selected ids and clickCount2 counts loaded items; their equality
     * drives setSelectAllTxt. The ai pair does the same for smart models.
     */
    private int clickCount1 = 0;
    private int clickCount2 = 0;
    private int aiClickCount1 = 0;
    private int aiClickCount2 = 0;

    /**
     * Reads the previous selections from the intent; this only parses strings, and the matching
     * against loaded data happens later in the event handlers.
     */
    private void initData() {
        prePageSelectContentList = (ArrayList<TreeBean>) getIntent().getSerializableExtra(EXTRA_LIST);
        root = TreeNode.root();

        eventSourceIds = getIntent().getStringExtra("key_event_source");
        selectPropertyId = getIntent().getStringExtra("key_property_id");
        selectAiPropertyId = getIntent().getStringExtra("key_ai_property_id");

        if (!TextUtils.isEmpty(selectPropertyId)) {
            // String.split drops trailing empty strings, so "a,b," gives two ids and clickCount1
            // is 2.
            selectLeafIdsArray = selectPropertyId.split(",");
            if (selectLeafIdsArray != null) {
                clickCount1 = selectLeafIdsArray.length;
            }

            // Rebuilds the string with a comma after every id, e.g. "a,b" becomes "a,b,".
            for (String id : selectLeafIdsArray) {
                propertyId.append(id + ",");
            }
        }

        if (!TextUtils.isEmpty(selectAiPropertyId)) {
            // This local shadows the field of the same name; only its length is kept, as
            // aiClickCount1.
            String[] selectLeafIdsArray = selectAiPropertyId.split(",");
            if (selectLeafIdsArray != null) {
                aiClickCount1 = selectLeafIdsArray.length;
            }
        }

        // Kept so tvSure can return the same root-and-leaf ids it received.
        selectAllPropertyRootAndLeafId = getIntent().getStringExtra("key_property_all_id");
        if (!TextUtils.isEmpty(selectAllPropertyRootAndLeafId)) {
            allIdsArray = selectAllPropertyRootAndLeafId.split(",");
            for (String id : allIdsArray) {
                propertyRootAndLeafId.append(id + ",");
            }
        }

    }

    /**
     * Sets the title bar text to the store-picking string.
     */
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvSubTitle, TextView tvAction) {
        tvTitle.setText(R.string.event_choose_store);
    }

    /**
     * Holds the event-type tree view; buildTree adds to it and each rebuild empties it first.
     */
    private RelativeLayout viewGroup;

    /**
     * Finds the views and wires their clicks to onClick. commSearchbar is found later, in
     * searchBar, but the radio listener reads it only when it fires.
     */
    private void initViews() {
        relEventSource = findViewById(R.id.relEventSource);
        viewGroup = findViewById(R.id.container);
        tvEventTypeLine = findViewById(R.id.tvEventTypeLine);
        tvEventSourceLine = findViewById(R.id.tvEventSourceLine);
        tvStoreLine = findViewById(R.id.tvStoreLine);
        tvEventType = findViewById(R.id.tvEventType);
        tvEventType.setOnClickListener(this);

        module_rl = findViewById(R.id.module_rl);
        ai_module_rl = findViewById(R.id.ai_module_rl);
        tvaiSelectAll_ck = findViewById(R.id.tvaiSelectAll_ck);
        tvaiSelectAll = findViewById(R.id.tvaiSelectAll);
        tvaiSelectAll_ck.setOnClickListener(this);
        tvaiSelectAll.setOnClickListener(this);

        tvSelectAll = findViewById(R.id.tvSelectAll);
        cbSelectAll = findViewById(R.id.tvSelectAll_ck);
        tvSelectAll.setOnClickListener(this);
        cbSelectAll.setOnClickListener(this);
        tvSelectAllEventSource = findViewById(R.id.tvSelectAllEventSource);
        cbSelectAllEventSource = findViewById(R.id.tvSelectAllEventSource_ck);
        tvSelectAllEventSource.setOnClickListener(this);
        cbSelectAllEventSource.setOnClickListener(this);
        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        tvSure = findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);
        tvStoreSelect = findViewById(R.id.tvStoreSelect);
        tvStoreSelect.setOnClickListener(this);
        tvEventSource = findViewById(R.id.tvEventSource);
        tvEventSource.setOnClickListener(this);
        laySearch = findViewById(R.id.laySearch);
        relLabel = findViewById(R.id.relLabel);
        xzmx_ll = findViewById(R.id.xzmx_ll);
        xzmx_ll_tap = findViewById(R.id.xzmx_ll_tap);

        create_list = findViewById(R.id.create_list);
        listEventSource = findViewById(R.id.listEventSource);

        tpaimx_recyclerview = findViewById(R.id.tpaimx_recyclerview);

        xzmx_rg = findViewById(R.id.xzmx_rg);
        mx_rb = findViewById(R.id.mx_rb);
        tpaimx_rb = findViewById(R.id.tpaimx_rb);
        // Both the switcher and its tap view follow the permission flag as it stands when this
        // line runs.
        xzmx_ll.setVisibility(mHasTpAIjcPermission ? View.VISIBLE : View.GONE);
        xzmx_ll_tap.setVisibility(mHasTpAIjcPermission ? View.VISIBLE : View.GONE);

        // Switching between the tree and the smart-model list keeps the current search: the first
        // switch to tpaimx_rb loads and filters, and later switches just re-run searchFunc.
        xzmx_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Captured before the request, so the callback filters by the text present at
                // switch time, not by text typed while loading.
                String search = TextUtils.isEmpty(commSearchbar.getText().toString()) ? "" : commSearchbar.getText().toString();
                // Swaps the visible panel immediately, before any data arrives.
                updateFirstTap();
                if (xzmx_rg.getCheckedRadioButtonId() == R.id.tpaimx_rb) {
                    // Cleared before the request, so a failed load is never retried by switching
                    // again.
                    if (mFirstGet) {
                        mFirstGet = false;
                        showViewStubLoading();
                        NameValueUtils nameValueUtils = new NameValueUtils();
                        EvaluationManager.getInstance().requestSmartModel(nameValueUtils, new BaseIF<EvaluationSmartModelEntity>() {
                            @Override
                            public void onSuccess(final EvaluationSmartModelEntity info) {
                                if (info.data != null && !info.data.isEmpty()) {
                                    // Every loaded model goes into the full list, but only those
                                    // whose title contains the search text are shown. The checked
                                    // state is set on every loaded item, shown or not.
                                    // getAiPropertyIds reads checked from the full list.
                                    mSmartModelAllDatas.addAll(info.data);

                                    // Each loaded item is checked if its id was in the incoming AI
                                    // selection, and each one counts toward aiClickCount2.
                                    if (!mSmartModelAllDatas.isEmpty()) {
                                        for (EvaluationSmartModelEntity.SmartModelItem item : mSmartModelAllDatas) {
                                            item.checked = isExitInAiPrepageList(item);
                                            if (!TextUtils.isEmpty(item.title) && item.title.contains(search)) {
                                                mSmartModelShowDatas.add(item);
                                            }
                                            aiClickCount2++;
                                        }

                                        // Run after the loop, so the full count is compared with
                                        // aiClickCount1.
                                        updateAiSelectAll();
                                    }
                                    // Needed because items were added to the adapter's own list in
                                    // place.
                                    mTPAImxAdapter.notifyDataSetChanged();
                                }
                                // Also reached when the response has no data, so the loading view
                                // never stays up.
                                hideViewStubLoading();
                            }

                            @Override
                            public void onFailed(final VolleyEntity entity) {
                                hideViewStubLoading();
                            }
                        });
                    } else {
                        // Models are already loaded; only the filter is re-applied.
                        searchFunc(search);
                    }
                } else {
                    searchFunc(search);
                }
            }
        });

        searchBar();

    }

    /**
     * Checks AI select-all when every loaded model was in the incoming selection; like
     * setSelectAllTxt, it never unchecks.
     */
    private void updateAiSelectAll() {
        if (aiClickCount1 > 0 && aiClickCount1 == aiClickCount2) {
            this.isAiSelectAll = true;
            tvaiSelectAll_ck.setChecked(true);
        }
    }

    /**
     * commSearchbar_cancel is assigned after these listeners are attached; they use it only when
     * they fire.
     */
    private void searchBar() {
        commSearchbar = findViewById(R.id.commSearchbar);
        commSearchbar.setHint(R.string.event_str_31);
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear icon shows only while there is text and the field is focusable.
                if (commSearchbar != null && commSearchbar.isFocusable()) {
                    commSearchbar.setClearIconVisible(s.length() > 0);
                }

                // Every keystroke re-filters with the trimmed text, so leading or trailing spaces
                // do not affect matching.
                searchFunc(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel text is shown only while the field has text.
                if (s.length() == 0) {
                    commSearchbar_cancel.setVisibility(View.GONE);
                } else {
                    commSearchbar_cancel.setVisibility(View.VISIBLE);
                }

            }
        });
        // Clearing empties the field and resets the filter, which brings back the full tree or
        // model list.
        commSearchbar.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                commSearchbar_cancel.setVisibility(View.GONE);
                commSearchbar.setText("");
                searchFunc("");
            }
        });
        KeyBoardUtils.hideSoftInput(this);

        // Canceling also hides the keyboard, unlike the clear icon.
        commSearchbar_cancel = findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideSoftInput(EventCenterCreateStoreActivity_V3.this);
                commSearchbar.setText("");
                commSearchbar_cancel.setVisibility(View.GONE);
                searchFunc("");
            }
        });
    }

    /**
     * Must run after initViews. TPAImxAdapter receives mSmartModelShowDatas itself, so later
     * in-place changes to that list appear after notifyDataSetChanged.
     */
    private void fillAdapter() {
        eventSourceAdapter = new EventSourceAdapter(this);
        listEventSource.setAdapter(eventSourceAdapter);

        mTPAImxAdapter = new TPAImxAdapter(this, mSmartModelShowDatas);
        tpaimx_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        tpaimx_recyclerview.setAdapter(mTPAImxAdapter);
    }

    private void updateAdapter() {
        String storeIds = getIntent().getStringExtra("store_id");
        String storeNames = getIntent().getStringExtra("store_name");
        if (!isTestEmpty(storeIds) && isTestEmpty(storeNames)) {
        }
    }

    /**
     * Treats null, empty and whitespace-only text as empty; for example, "  " returns true.
     */
    private boolean isTestEmpty(String text) {
        if (text == null || text.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Sends no parameters; the result comes back through onEventMainThread(EventSourceEntity).
     */
    private void requestEventSource() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        CEventManager.getInstance().getEventSourceList(nameValueUtils);
    }

    /**
     * Joins the event_type_id of every chosen entry with commas and drops the trailing comma. For
     * example, entries 3 and 7 give "3,7,", which becomes "3,7". With nothing chosen, it returns
     * an empty string.
     */
    private String getSelectEventSourceId() {

        String eventSourceId = "";
        if (eventSourceAdapter.chooseMap != null && eventSourceAdapter.chooseMap.size() > 0) {
            StringBuilder clickIdSbt = new StringBuilder();
            for (Map.Entry<?, ?> entry : eventSourceAdapter.chooseMap.entrySet()) {
                clickIdSbt.append(((EventSourceItem) entry.getValue()).event_type_id + ",");
            }
            if (clickIdSbt.length() > 0) {
                eventSourceId = clickIdSbt.substring(0, clickIdSbt.length() - 1);
            }
        }
        L.i("hb-2", "选择的事件来源id：" + eventSourceId);
        return eventSourceId;
    }

    /**
     * Index 0 is event type, 1 is store and 2 is event source. Each branch sets the color, weight
     * and underline of all three tab titles and shows only its own content.
     */
    private void changeTab(int index) {
        if (index == 0) {
            relEventSource.setVisibility(View.GONE);

            tvEventType.setTextColor(getResources().getColor(
                    R.color.v3_main_color_event));
            tvEventTypeLine.setVisibility(View.VISIBLE);
            tvStoreSelect.setTextColor(getResources().getColor(R.color.black));
            tvStoreLine.setVisibility(View.GONE);
            tvEventSource.setTextColor(getResources().getColor(R.color.black));

            tvEventType.setTypeface(Typeface.DEFAULT_BOLD);
            tvEventSource.setTypeface(Typeface.DEFAULT);
            tvStoreSelect.setTypeface(Typeface.DEFAULT);
            tvEventSourceLine.setVisibility(View.GONE);
            laySearch.setVisibility(View.VISIBLE);
            relLabel.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.VISIBLE);
            create_list.setVisibility(View.GONE);
            listEventSource.setVisibility(View.GONE);

            // For tab 0, whether the tree or the smart-model list shows depends on the radio
            // group, so updateFirstTap makes that choice.
            updateFirstTap();

        } else if (index == 1) {
            relEventSource.setVisibility(View.GONE);

            tvStoreSelect.setTextColor(getResources().getColor(
                    R.color.v3_main_color_event));
            tvStoreLine.setVisibility(View.VISIBLE);
            tvEventSource.setTextColor(getResources().getColor(R.color.black));
            tvEventSourceLine.setVisibility(View.GONE);
            tvEventType.setTextColor(getResources().getColor(R.color.black));
            tvEventTypeLine.setVisibility(View.GONE);

            tvStoreSelect.setTypeface(Typeface.DEFAULT_BOLD);
            tvEventType.setTypeface(Typeface.DEFAULT);
            tvEventSource.setTypeface(Typeface.DEFAULT);
            laySearch.setVisibility(View.VISIBLE);
            relLabel.setVisibility(View.VISIBLE);
            create_list.setVisibility(View.VISIBLE);
            listEventSource.setVisibility(View.GONE);

            viewGroup.setVisibility(View.GONE);
            tpaimx_recyclerview.setVisibility(View.GONE);

        } else if (index == 2) {
            relEventSource.setVisibility(View.VISIBLE);

            tvStoreSelect.setTextColor(getResources().getColor(R.color.black));
            tvStoreLine.setVisibility(View.GONE);
            tvEventSource.setTextColor(getResources().getColor(
                    R.color.v3_main_color_event));
            tvEventSourceLine.setVisibility(View.VISIBLE);
            tvEventType.setTextColor(getResources().getColor(R.color.black));
            tvEventTypeLine.setVisibility(View.GONE);

            tvEventSource.setTypeface(Typeface.DEFAULT_BOLD);
            tvEventType.setTypeface(Typeface.DEFAULT);
            tvStoreSelect.setTypeface(Typeface.DEFAULT);
            laySearch.setVisibility(View.GONE);
            relLabel.setVisibility(View.GONE);
            create_list.setVisibility(View.GONE);
            listEventSource.setVisibility(View.VISIBLE);

            viewGroup.setVisibility(View.GONE);
            tpaimx_recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the smart-model list and its select-all row when tpaimx_rb is checked; otherwise it
     * shows the tree and its select-all row.
     */
    private void updateFirstTap() {
        if (xzmx_rg.getCheckedRadioButtonId() == R.id.tpaimx_rb) {
            tpaimx_recyclerview.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.GONE);
            module_rl.setVisibility(View.GONE);
            ai_module_rl.setVisibility(View.VISIBLE);
        } else {
            ai_module_rl.setVisibility(View.GONE);
            module_rl.setVisibility(View.VISIBLE);
            tpaimx_recyclerview.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * searchFunc acts only while this is 0, so typing on the other tabs filters nothing.
     */
    private int selectTabIndex = 0;
    private boolean isSelectAll = false;
    private boolean isAiSelectAll = false;

    /**
     * A single handler for every clickable view, told apart by id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvEventType) {
            // The assignment inside the call records the tab for searchFunc as it switches.
            changeTab(selectTabIndex = 0);
        } else if (v.getId() == R.id.tvSelectAllEventSource
                || v.getId() == R.id.tvSelectAllEventSource_ck) {
            // The adapter does the work; this flag only remembers which way the next tap goes.
            if (!this.isSelectAllEventSource) {
                eventSourceAdapter.selectAll();
                cbSelectAllEventSource.setChecked(true);
            } else {
                eventSourceAdapter.cleanAll();
                cbSelectAllEventSource.setChecked(false);
            }
            this.isSelectAllEventSource = !this.isSelectAllEventSource;
        } else if (v.getId() == R.id.tvStoreSelect) {
            changeTab(selectTabIndex = 1);
            // Switch first, then add the fragment if it does not exist yet; it is never recreated
            // on later taps.
            showStoreFragment();
        } else if (v.getId() == R.id.tvEventSource) {
            changeTab(selectTabIndex = 2);
            // Event sources are requested only while the list is empty, so later visits reuse the
            // loaded list.
            if (eventSourceAdapter == null || eventSourceAdapter.mList == null
                    || eventSourceAdapter.mList.size() <= 0) {
                showViewStubLoading();
                requestEventSource();
            }
        } else if (v.getId() == R.id.tvSure) {
            // Builds the result from every tab, including tabs the user never opened.
            Intent intent = new Intent();
            // 选择的门店id
            intent.putExtra("store_id", publicStoreListFragment != null ? publicStoreListFragment.getSelectStoreid() : getIntent().getStringExtra("store_id"));
            // 选择的事件来源
            intent.putExtra("key_event_source", (eventSourceAdapter.mList == null || eventSourceAdapter.mList.size() <= 0) && eventSourceIds != null ? eventSourceIds : getSelectEventSourceId());

            // While select-all is on, the cached id string is returned instead of rescanning the
            // flags.
            if (isSelectAll) {
                intent.putExtra("key_property_id", (allPropertyId != null && allPropertyId.length() > 0) ? allPropertyId : "");
            } else {
                // 选择的事件类型的id 、名称、全部id 、全部名称
                intent.putExtra("key_property_id", ((getPropertyIds() != null && getPropertyIds().length() > 0) ? getPropertyIds() : ""));
            }

            // If no models were ever loaded, the incoming AI ids are returned unchanged; otherwise
            // they are rebuilt from the checked flags.
            intent.putExtra("key_ai_property_id", mSmartModelAllDatas.isEmpty() && selectAiPropertyId != null ? selectAiPropertyId : (getAiPropertyIds()));

            // Returns the incoming root-and-leaf ids as they came, or an empty string.
            intent.putExtra("key_property_all_id", (propertyRootAndLeafId != null && propertyRootAndLeafId.length() > 0) ? propertyRootAndLeafId.toString() : "");

            intent.putExtra("key_property_name", (propertyName != null && propertyName.length() > 0) ? propertyName.toString() : "");

            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.imgClose) {
            // Returns no data, so the caller keeps its earlier selection.
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.tvSelectAll || v.getId() == R.id.tvSelectAll_ck) {
            // setTreeSelectState rebuilds the tree after treeView.selectAll, so the rebuilt tree
            // holds the selection through the isSelect flags. With search text, allPropertyId
            // becomes sb, which holds only the ids that matched during that rebuild.
            if (!isSelectAll) {
                isSelectAll = true;
                treeView.selectAll();
                setTreeSelectState(true);
                if (TextUtils.isEmpty(commSearchbar.getText().toString())) {
                    allPropertyId = getAllPropertyIds();
                } else {
                    allPropertyId = (sb != null) ? sb.toString() : "";
                }
                cbSelectAll.setChecked(true);
            } else {
                isSelectAll = false;
                // Deselecting clears every flag and the cached id string, then rebuilds the tree.
                treeView.deselectAll();
                allPropertyId = "";
                setTreeSelectState(false);
                cbSelectAll.setChecked(false);
            }
        } else if (v.getId() == R.id.tvaiSelectAll || v.getId() == R.id.tvaiSelectAll_ck) {
            // Only the models shown by the current search are checked or unchecked; hidden ones
            // keep their state, and getAiPropertyIds still counts them.
            if (!isAiSelectAll) {
                isAiSelectAll = true;
                if (!mSmartModelShowDatas.isEmpty()) {
                    for (EvaluationSmartModelEntity.SmartModelItem item : mSmartModelShowDatas) {
                        item.checked = true;
                    }
                }
                mTPAImxAdapter.notifyDataSetChanged();
                tvaiSelectAll_ck.setChecked(true);
            } else {
                isAiSelectAll = false;
                if (!mSmartModelShowDatas.isEmpty()) {
                    for (EvaluationSmartModelEntity.SmartModelItem item : mSmartModelShowDatas) {
                        item.checked = false;
                    }
                }
                mTPAImxAdapter.notifyDataSetChanged();
                tvaiSelectAll_ck.setChecked(false);
            }
        }

    }

    /**
     * Adds a comma before each checked id, then drops the first character. For example, ids 5 and
     * 9 give ",5,9", which becomes "5,9"; with none checked, it returns an empty string.
     */
    private String getAiPropertyIds() {
        StringBuilder sb = new StringBuilder();
        if (!mSmartModelAllDatas.isEmpty()) {
            for (EvaluationSmartModelEntity.SmartModelItem item : mSmartModelAllDatas) {
                if (item.checked) {
                    sb.append(",");
                    sb.append(item.id);
                }
            }
        }

        if (sb.toString().length() <= 0) {
            return "";
        }

        return sb.toString().substring(1);
    }

    /**
     * Adds the fragment once into flContent; the null check also skips this when onCreate found a
     * restored fragment.
     */
    private void showStoreFragment() {
        if (publicStoreListFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            publicStoreListFragment = new PublicStoreListFragment();
            ft.add(R.id.flContent, publicStoreListFragment);
            ft.show(publicStoreListFragment);
            // Allowing state loss lets the commit go through even after the activity's state has
            // been saved.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * No work after the text changes; filtering happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(final Editable s) {

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {

    }

    /**
     * Filters with the trimmed text, as the search bar's own watcher does.
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        searchFunc(s.toString().trim());
    }

    // 全部事件类型tab
    // 搜索
    private void searchFunc(String search) {
        // The model branch filters in memory, while the tree branch rebuilds the whole tree with
        // the new keywords.
        if (selectTabIndex == 0) {
            if (xzmx_rg.getCheckedRadioButtonId() == R.id.tpaimx_rb) {
                // Cleared in place because the adapter holds this list.
                mSmartModelShowDatas.clear();
                if (!mSmartModelAllDatas.isEmpty()) {
                    for (EvaluationSmartModelEntity.SmartModelItem item : mSmartModelAllDatas) {
                        if (!TextUtils.isEmpty(item.title) && item.title.contains(search)) {
                            mSmartModelShowDatas.add(item);
                        }
                    }
                }

                mTPAImxAdapter.notifyDataSetChanged();
            } else {
                // The old view and root are dropped before buildTree so nodes are not added to the
                // previous tree.
                viewGroup.removeAllViews();
                root = null;
                treeView = null;
                root = TreeNode.root();
                // Stored so later rebuilds through setTreeData keep the same filter.
                this.keywords = search;
                buildTree(search);
            }
        }
    }

    /**
     * Starts empty; an empty string matches every title, so the first tree shows all items.
     */
    private String keywords = "";

    private TreeNode root;
    private TreeView treeView;

    /**
     * Reacts only to leaf clicks. It finds the loaded item whose id, title, category id and
     * template id all equal the leaf's bean and copies the new state to its isSelect, which is
     * what getPropertyIds reads.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isSelect, TreeNode node) {
            if (node == null) {
                return;
            }
            if (!(node.getChildren() == null || node.getChildren().isEmpty())) {
                // 非叶子节点
                return;
            }
            if (node.getValue() instanceof TreeBean) {
                // Unchecking any leaf turns off select-all, so tvSure falls back to collecting the
                // individual flags.
                if (!isSelect && isSelectAll) {
                    isSelectAll = false;
                    cbSelectAll.setChecked(false);
                }
                if (currentEventTempInfoEntity == null || currentEventTempInfoEntity.data == null
                        || currentEventTempInfoEntity.data.size() <= 0) {
                    return;
                } else {
                    for (EventTempInfoEntity.ItemArrayInfo itemArrayInfo : currentEventTempInfoEntity.data) {
                        List<EventTempInfoEntity.CategoriesContentInfo> categoriesContents = itemArrayInfo.content;
                        if (categoriesContents != null && categoriesContents.size() > 0) {
                            for (EventTempInfoEntity.CategoriesContentInfo categoriesContent : categoriesContents) {
                                List<EventTempInfoEntity.ItemInfo> items = categoriesContent.items;
                                if (items != null && items.size() > 0) {
                                    for (EventTempInfoEntity.ItemInfo itemInfo : items) {
                                        TreeBean mTreeBean = (TreeBean) node.getValue();
                                        // All four fields must match, since the same item id can
                                        // appear under several categories or templates.
                                        if (mTreeBean.itemId.equals(itemInfo.items_id) && mTreeBean.itemtitle.equals(itemInfo.title)
                                                && itemArrayInfo.templates_id.equals(mTreeBean.grandParentId)
                                                && categoriesContent.categories_id.equals(mTreeBean.parentId)) {
                                            itemInfo.isSelect = isSelect;
                                            // The break leaves only the items loop; the other
                                            // categories and templates are still scanned.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Rebuilds with the last search text, so a data reload keeps the current filter.
     */
    private void setTreeData() {
        buildTree(keywords);
    }

    /**
     * Holds the ids of the leaves matched by the last buildTree, each followed by a comma;
     * getPropertyIds and getAllPropertyIds use locals of the same name.
     */
    private StringBuilder sb = new StringBuilder();

    /**
     * Builds a three-level tree of template, category and matching item, and drops categories and
     * templates left with no matching items. Leaves whose isSelect is set are selected after the
     * view is added and expanded.
     */
    private void buildTree(String keywords) {
        // Reset on each build, so sb always matches the tree now shown.
        if (sb != null) {
            sb.delete(0, sb.length());
        }

        ArrayList<TreeNode> list = new ArrayList<TreeNode>();

        if (currentEventTempInfoEntity == null || currentEventTempInfoEntity.data == null
                || currentEventTempInfoEntity.data.size() <= 0) {
        } else {
            for (EventTempInfoEntity.ItemArrayInfo itemArrayInfo : currentEventTempInfoEntity.data) {
                TreeNode grandRoot = new TreeNode(new TreeBean(itemArrayInfo.templates_id,
                        itemArrayInfo.title));
                grandRoot.setLevel(0);

                List<EventTempInfoEntity.CategoriesContentInfo> categoriesContents = itemArrayInfo.content;
                if (categoriesContents != null && categoriesContents.size() > 0) {
                    for (EventTempInfoEntity.CategoriesContentInfo categoriesContent : categoriesContents) {
                        TreeNode parentNode = new TreeNode(new TreeBean(categoriesContent.categories_id,
                                categoriesContent.title));
                        parentNode.setLevel(1);

                        List<EventTempInfoEntity.ItemInfo> items = categoriesContent.items;
                        if (items != null && items.size() > 0) {
                            for (EventTempInfoEntity.ItemInfo itemInfo : items) {
                                // The title must be non-null here. With empty keywords every item
                                // matches.
                                if (itemInfo.title.contains(keywords)) {
                                    sb.append(itemInfo.items_id + ",");
                                    TreeNode leaf = new TreeNode(new TreeBean(itemInfo.items_id,
                                            itemInfo.title, categoriesContent.categories_id, itemArrayInfo.templates_id));
                                    leaf.setLevel(2);

                                    if (itemInfo.isSelect) {
                                        // Collected rather than selected now, because selection is
                                        // applied only after the view exists.
                                        list.add(leaf);
                                    }
                                    parentNode.addChild(leaf);

                                }
                            }


                            // A category is attached only if at least one item matched the search.
                            if (parentNode.getChildren() != null && parentNode.getChildren().size() > 0) {
                                grandRoot.addChild(parentNode);
                            }
                        }
                    }

                    // A template is attached only if at least one of its categories kept an item.
                    if (grandRoot.getChildren() != null && grandRoot.getChildren().size() > 0) {
                        root.addChild(grandRoot);
                    }
                }
            }
        }
        treeView = new TreeView(root, this, new MyNodeViewFactory(true, 2));
        treeView.setCallBack(callback);
        // The caller must have emptied viewGroup, since each build adds another view.
        View view = treeView.getView();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        viewGroup.addView(view);
        // The tree is expanded before selection so the selected leaves are visible.
        treeView.expandAll();

        for (TreeNode leaf : list) {
            // Selecting without the callback keeps the click handler from rewriting isSelect while
            // the tree is built.
            treeView.selectNodeWithNoCallback(leaf);// 选中状态
        }
    }

    /**
     * Exact string match against each incoming id, re-split on every call. For example, "a,b"
     * matches items_id "b" but not "B".
     */
    private boolean isExitInPrepageList(EventTempInfoEntity.ItemInfo itemInfo) {
        if (!TextUtils.isEmpty(selectPropertyId)) {
            String[] array = selectPropertyId.split(",");
            for (String id : array) {
                if (id.equals(itemInfo.items_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same exact-id match as isExitInPrepageList, but against the incoming AI ids and a model's
     * id.
     */
    private boolean isExitInAiPrepageList(EvaluationSmartModelEntity.SmartModelItem item) {
        if (!TextUtils.isEmpty(selectAiPropertyId)) {
            String[] array = selectAiPropertyId.split(",");
            for (String id : array) {
                if (id.equals(item.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Either branch adds the item, so the result is every item with isSelect set, whether or not
     * its title matches keywords. Ids are comma-terminated, for example "a,c,".
     */
    private String getPropertyIds() {
        ArrayList<TreeBean> list = new ArrayList<TreeBean>();
        StringBuilder sb = new StringBuilder();

        if (currentEventTempInfoEntity == null || currentEventTempInfoEntity.data == null
                || currentEventTempInfoEntity.data.size() <= 0) {
        } else {
            for (EventTempInfoEntity.ItemArrayInfo itemArrayInfo : currentEventTempInfoEntity.data) {
                List<EventTempInfoEntity.CategoriesContentInfo> categoriesContents = itemArrayInfo.content;
                if (categoriesContents != null && categoriesContents.size() > 0) {
                    for (EventTempInfoEntity.CategoriesContentInfo categoriesContent : categoriesContents) {
                        List<EventTempInfoEntity.ItemInfo> items = categoriesContent.items;
                        if (items != null && items.size() > 0) {
                            for (EventTempInfoEntity.ItemInfo itemInfo : items) {
                                if (!TextUtils.isEmpty(keywords) && itemInfo.title.contains(keywords) && itemInfo.isSelect) {
                                    list.add(new TreeBean(itemInfo.items_id, itemInfo.title, categoriesContent.categories_id, itemArrayInfo.templates_id));
                                } else if (itemInfo.isSelect) {
                                    list.add(new TreeBean(itemInfo.items_id, itemInfo.title, categoriesContent.categories_id, itemArrayInfo.templates_id));
                                }
                            }
                        }
                    }
                }
            }
        }

        for (TreeBean bean : list) {
            sb.append(bean.itemId + ",");
        }
        // With nothing selected, it returns an empty string rather than a lone comma.
        return (sb.length() > 0) ? sb.toString() : "";
    }

    /**
     * Collects every loaded item id, with no regard to selection or search. For example, items a,
     * b and c give "a,b,c,"; with no data, it returns an empty string.
     */
    private String getAllPropertyIds() {
        ArrayList<TreeBean> list = new ArrayList<TreeBean>();
        StringBuilder sb = new StringBuilder();

        if (currentEventTempInfoEntity == null || currentEventTempInfoEntity.data == null
                || currentEventTempInfoEntity.data.size() <= 0) {
        } else {
            for (EventTempInfoEntity.ItemArrayInfo itemArrayInfo : currentEventTempInfoEntity.data) {
                List<EventTempInfoEntity.CategoriesContentInfo> categoriesContents = itemArrayInfo.content;
                if (categoriesContents != null && categoriesContents.size() > 0) {
                    for (EventTempInfoEntity.CategoriesContentInfo categoriesContent : categoriesContents) {
                        List<EventTempInfoEntity.ItemInfo> items = categoriesContent.items;
                        if (items != null && items.size() > 0) {
                            for (EventTempInfoEntity.ItemInfo itemInfo : items) {
                                list.add(new TreeBean(itemInfo.items_id, itemInfo.title, categoriesContent.categories_id, itemArrayInfo.templates_id));
                            }
                        }
                    }
                }
            }
        }

        for (TreeBean bean : list) {
            sb.append(bean.itemId + ",");
        }
        return (sb.length() > 0) ? sb.toString() : "";
    }
}
