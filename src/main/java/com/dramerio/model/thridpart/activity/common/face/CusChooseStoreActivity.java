/*
 * Lists the stores of face-device group type "1" as checkable rows. Stores passed in as
 * "store_list" start checked, and the checked ones are returned under the same key. alllist holds
 * every store while the list view may show a search-filtered subset. Row taps flip flags through
 * adapter.getItem, the title-bar button toggles check-all (hidden in single-choice mode), and the
 * confirm button collects the checked entries of alllist.
 */
package com.dramerio.model.thridpart.activity.common.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.view.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CusChooseStoreActivity extends BaseTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView create_list;
    private CusChooseStoreAdapter adapter;

    private Button createConfirm;
    public ClearEditText et_device_search;
    private boolean single_choose = false;
    /**
     * setUnSelect sets this flag true and shows the comm_module_face4 label; setSelect sets it
     * false and shows comm_module_face2.
     */
    private boolean all_choose_flag = false;  //true 表示已全选   false 表示未全选
    List<CusStoreList> alllist = new ArrayList<CusStoreList>();
    /**
     * Reused on every keystroke as the filtered subset of alllist handed to the adapter.
     */
    List<CusStoreList> mSearchList = new ArrayList<CusStoreList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Single-choice mode hides the select-all button and makes a row tap clear every other
        // choice.
        single_choose = getIntent().getBooleanExtra("key_is_sigle", false);
        setContentView(R.layout.activity_cus_choosestore);

        initViews();
        fillAdapter();
        // The rows appear only once the store callback delivers its list; until then the adapter
        // is empty.
        updateAdapter();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView title, TextView text_left, TextView text_right) {
        super.onChangedTitleBarStyle(title, text_left, text_right);
        title.setText(R.string.comm_choose_store);
        text_right.setText(R.string.comm_module_face2);
        if (!single_choose) {
            text_right.setVisibility(View.VISIBLE);
        } else {
            text_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        toogleChoose();
    }

    /**
     * Flips every entry of alllist, including entries hidden by the current search, and switches
     * the button label to match.
     */
    private void toogleChoose() {
        if (all_choose_flag) {
            setSelect();
            for (CusStoreList csl : alllist) {
                csl.ischoose = false;
            }
            adapter.notifyDataSetChanged();
        } else {
            setUnSelect();
            for (CusStoreList csl : alllist) {
                csl.ischoose = true;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setUnSelect() {
        all_choose_flag = true;
        setRightText(getString(R.string.comm_module_face4));
    }

    private void setSelect() {
        all_choose_flag = false;
        setRightText(getString(R.string.comm_module_face2));
    }

    private void initViews() {
        create_list = (ListView) findViewById(R.id.create_list);
        createConfirm = (Button) findViewById(R.id.createConfirm);
        createConfirm.setOnClickListener(this);
        et_device_search = (ClearEditText) findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());
    }

    private void fillAdapter() {
        adapter = new CusChooseStoreAdapter(CusChooseStoreActivity.this);
        create_list.setAdapter(adapter);
        create_list.setOnItemClickListener(this);
    }

    private void updateAdapter() {

        CStoreManager.getInstance().deliveryFaceDBStoreListByGroupType("1", new IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>>() {
            @Override
            public void onDeliveryStoreList(List<FaceDeviceStoreEntity.FaceStoreBean> storeStores) {
                // A null delivery skips the rebuild, but alllist is still rebound below.
                if (storeStores != null) {
                    alllist.clear();
                    List<CusStoreList> storeList = (List<CusStoreList>) getIntent().getSerializableExtra("store_list");
                    for (FaceDeviceStoreEntity.FaceStoreBean e : storeStores) {
                        CusStoreList csl = new CusStoreList();
                        csl.store_id = e.store_id;
                        csl.store_name = e.store_name;

                        if (storeList != null) {
                            for (CusStoreList oldlist : storeList) {
                                // Matches by store_id alone. For example, 200 stores against 50
                                // preselected ones take up to 10000 comparisons.
                                if (csl.store_id.equals(oldlist.store_id)) {
                                    csl.ischoose = true;
                                    break;
                                }
                            }
                        }
                        alllist.add(csl);
                    }


                    // Select-all state is inferred from counts alone. With 30 stores and 30 passed
                    // in, the flag becomes true; with 29 passed in, it stays false.
                    if (storeList == null || alllist.size() != storeList.size()) {
                        setSelect();
                    } else {
                        setUnSelect();
                    }

                }

                adapter.updateAdapter(alllist);
            }
        });
    }

    /**
     * Builds a new list on each call from alllist in its original order, so the search filter does
     * not affect the result.
     */
    public List<CusStoreList> getChooseStoreList() {
        List<CusStoreList> choosestorelist = new ArrayList<CusStoreList>();
        for (CusStoreList s : alllist) {
            if (s.ischoose) {
                choosestorelist.add(s);
            }
        }
        return choosestorelist;
    }

    @Override
    public void onClick(View v) {
        List<CusStoreList> choosestorelist = getChooseStoreList();
        // With nothing checked, a toast is shown and the screen stays open.
        if (choosestorelist.size() == 0) {
            Toast.makeText(CusChooseStoreActivity.this, R.string.comm_module_face3, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // Passed under the same "store_list" key this screen reads its preselection from.
        intent.putExtra("store_list", (Serializable) choosestorelist);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the flags in both alllist and the adapter's current list, which may be a search
        // subset, then marks only the tapped row.
        if (single_choose) {
            for (CusStoreList csl : alllist) {
                csl.ischoose = false;
            }

            for (CusStoreList csl : adapter.getAdapterStoreList()) {
                csl.ischoose = false;
            }
            CusStoreList csl = adapter.getItem(position);
            csl.ischoose = true;
            adapter.notifyDataSetChanged();
        } else {
            CusStoreList csl = adapter.getItem(position);
            // In multi-choice mode only the tapped row flips, and the select-all flag and label
            // stay unchanged.
            csl.ischoose = !csl.ischoose;
            adapter.notifyDataSetChanged();
        }
    }

    public class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (et_device_search.isFocusable()) {
                et_device_search.setClearIconVisible(s.length() > 0);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mSearchList.clear();
            String str = s.toString().trim();
            for (CusStoreList p : alllist) {
                // The match is a case-sensitive substring test. An empty query matches every name,
                // so clearing the box restores the full list.
                if (p.store_name.contains(str)) {
                    mSearchList.add(p);
                }
            }
            adapter.updateAdapter(mSearchList);
        }
    }


}
