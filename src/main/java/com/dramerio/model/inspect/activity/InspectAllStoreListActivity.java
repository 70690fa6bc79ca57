/*
 * Lets the user pick stores from a fixed set of ids and returns the checked ids joined by commas,
 * along with the caller's index passed back unchanged. The id list is parsed once in onCreate, and
 * the rows show the raw ids at first. An asynchronous name lookup then replaces each id with its
 * name by position. The ListView's own check state is the only record of what is selected, and the
 * confirm button reads it back in list order.
 */
package com.dramerio.model.inspect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.utils.InspectMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 为执行人选择门店：可选范围为 store_all_list，已选为 store_list（均为逗号分隔的门店 id），
 * 确定后把所选 store_list 和原样的 index 返回。key_is_sigle 为 true 时单选。
 */
public class InspectAllStoreListActivity extends BaseTitleBarActivity {

    private ListView lv_store;
    private final List<String> mStoreIds = new ArrayList<>();
    private final List<String> mStoreNames = new ArrayList<>();
    private int mIndex;
    private boolean mIsSingle;
    private String mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_all_store_list_layout);
        // The index is not used here and is only echoed back in the result; it is -1 when the
        // caller sends none.
        mIndex = getIntent().getIntExtra("index", -1);
        mIsSingle = getIntent().getBooleanExtra("key_is_sigle", false);
        mSelected = getIntent().getStringExtra("store_list");
        String all = getIntent().getStringExtra("store_all_list");
        if (!TextUtils.isEmpty(all)) {
            // Empty entries from doubled or trailing commas are dropped, but duplicate ids are
            // kept, each as its own row.
            for (String id : all.split(",")) {
                if (!TextUtils.isEmpty(id)) mStoreIds.add(id);
            }
        }
        // The names start as a copy of the ids, and the adapter holds this same list, so a row
        // shows its id until a name arrives and also whenever the lookup fails.
        mStoreNames.addAll(mStoreIds);
        lv_store = (ListView) findViewById(R.id.lv_store);
        lv_store.setChoiceMode(mIsSingle ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        showList();
        // The lookup runs only when a store factory exists and there is at least one id; otherwise
        // the ids stay on screen.
        if (InspectMgrUtils.getInstance().getStoreFactory() != null && !mStoreIds.isEmpty()) {
            InspectMgrUtils.getInstance().getStoreFactory().queryStoreNamesByStoreIds(mStoreIds, new BaseIF<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> names) {
                    for (int i = 0; names != null && i < mStoreIds.size(); i++) {
                        String name = names.get(mStoreIds.get(i));
                        // Names are matched back by index into mStoreIds, and a missing or empty
                        // name leaves that row showing its id.
                        if (!TextUtils.isEmpty(name)) mStoreNames.set(i, name);
                    }
                    ((ArrayAdapter<?>) lv_store.getAdapter()).notifyDataSetChanged();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                }
            });
        }
    }

    private void showList() {
        lv_store.setAdapter(new ArrayAdapter<>(this, mIsSingle ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, mStoreNames));
        // An id in store_list that is not in the full list is ignored, because only positions from
        // mStoreIds are checked.
        List<String> selected = TextUtils.isEmpty(mSelected) ? new ArrayList<String>() : Arrays.asList(mSelected.split(","));
        for (int i = 0; i < mStoreIds.size(); i++) {
            lv_store.setItemChecked(i, selected.contains(mStoreIds.get(i)));
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        tvTitle.setText(R.string.inspect_all_store_list);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.confirm);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        StringBuilder sb = new StringBuilder();
        // Output follows list order, not the order of selection; for example, with rows a, b and c
        // where c and then a are checked, the result is "a,c".
        for (int i = 0; i < mStoreIds.size(); i++) {
            if (lv_store.isItemChecked(i)) {
                if (sb.length() > 0) sb.append(",");
                sb.append(mStoreIds.get(i));
            }
        }
        Intent intent = new Intent();
        intent.putExtra("store_list", sb.toString());
        // The caller's index is returned so it can tell which entry this selection belongs to.
        intent.putExtra("index", mIndex);
        setResult(RESULT_OK, intent);
        finish();
    }
}
