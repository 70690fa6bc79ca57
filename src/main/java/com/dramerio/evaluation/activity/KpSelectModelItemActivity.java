/*
 * Builds a flat, searchable list of template items from the mission detail held in the static
 * KpStartFreeNewFrament.SELECT_MODEL_ITEM_missionDetail field, and returns the tapped item to the
 * caller. onCreate gets the input method service before initViews, because the search setup uses
 * it. initDatas then flattens each content group's items into allItem, recording each item's group
 * and child position. Each text change filters allItem by title and refills the adapter, and a
 * click puts the item's positions and ids into the result Intent and finishes.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dramerio.evaluation.adapter.ModelItemAdapter;
import com.dramerio.evaluation.fragment.KpStartFreeNewFrament;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择模板选项
 */
public class KpSelectModelItemActivity extends BaseViewStubActivity implements TextWatcher, PullToRefreshListView.OnRefreshListener, ModelItemAdapter.OnItemClickListener {

    private TextView etSearchKey;
    private TextView commonSearch_cancel;
    private InputMethodManager mInputMethodManager;
    PullToRefreshListView pulllistview;
    ModelItemAdapter adapter;
    /**
     * Extra keys under which clickItem returns the chosen item; the caller must read the result
     * with these same constants.
     */
    public static final String EXTRA_GROUP_INDEX = "group_index";
    public static final String EXTRA_CHILD_INDEX = "child_index";
    public static final String EXTRA_itemid = "itemid";
    public static final String EXTRA_categoriesid = "categoriesid";

    /**
     * Full, unfiltered list filled only by initDatas; afterTextChanged always filters from it, so
     * a search can widen again after narrowing.
     */
    ArrayList<ModelItemAdapter.Item> allItem = new ArrayList<>();

    /**
     * No extras are passed, so the static mission detail must already be set before this is
     * called; the result reaches the fragment's onActivityResult under requestCode.
     */
    public static void startForResultActivity(Fragment fragment, int requestCode){
        fragment.startActivityForResult(new Intent(fragment.getContext(), KpSelectModelItemActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_select_kp_modelitem);
        // Must be assigned before initViews, because initSearchView calls hideSoftInputFromWindow
        // on it.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        initDatas();
    }
    private void initViews() {
        initSearchView();
        pulllistview = (PullToRefreshListView) findViewById(R.id.pulllistview);
        pulllistview.setOnRefreshListener(this);
        // All three flags are false here, and onRefresh and onLoadMore below are left empty.
        pulllistview.setCanPullUpAndDowm(false,false,false);
        adapter = new ModelItemAdapter(this,this);
        pulllistview.setAdapter(adapter);
        pulllistview.getmNoAvailableView().setNoneText(getString(R.string.evaluation_str_searchresult), "");
    }

    private void initDatas() {
        allItem.clear();
        // Each check guards one level of the chain; if any level is null, allItem stays empty and
        // the adapter gets an empty list.
        if (KpStartFreeNewFrament.SELECT_MODEL_ITEM_missionDetail != null &&
                KpStartFreeNewFrament.SELECT_MODEL_ITEM_missionDetail.data != null &&
                KpStartFreeNewFrament.SELECT_MODEL_ITEM_missionDetail.data.template != null &&
                KpStartFreeNewFrament.SELECT_MODEL_ITEM_missionDetail.data.template.content != null){
            List<EvaluationManagerDetailEntity.Content> content = KpStartFreeNewFrament.SELECT_MODEL_ITEM_missionDetail.data.template.content;
            for(int i =0; i < content.size(); i++){
                EvaluationManagerDetailEntity.Content ct = content.get(i);
                for(int j =0; j < ct.items.size(); j ++){
                    ModelItemAdapter.Item item = new ModelItemAdapter.Item();
                    // Positions are zero-based: the third item of the second content group gets
                    // groupIndex 1 and childIndex 2, so the caller can find it again in the same
                    // content list.
                    item.groupIndex = i;
                    item.childIndex = j;
                    item.itemtitle = ct.items.get(j).title;
                    item.itemid = ct.items.get(j).items_id;
                    item.categoriesid = ct.categories_id;
                    allItem.add(item);
                }
            }
        }
        adapter.updateAdapter(allItem,true);
    }

    private void initSearchView() {
        etSearchKey = (TextView) findViewById(R.id.kplocation_commsearch).findViewById(R.id.commonSearch_tv);
        etSearchKey.addTextChangedListener(this);
        etSearchKey.setHint(R.string.evaluation_xdt_145);
        mInputMethodManager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);

        commonSearch_cancel = (TextView) findViewById(R.id.commonSearch_cancel);
        commonSearch_cancel.setOnClickListener(v -> KpSelectModelItemActivity.this.finish());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means a key of only spaces becomes empty, and an empty key matches every title
        // because String.contains("") is true, so clearing the box brings back the full list.
        String key = s.toString().trim();
        if (key != null) {
            ArrayList<ModelItemAdapter.Item> searchListBeans = new ArrayList<>();
            for (ModelItemAdapter.Item entity: allItem) {
                // Case-sensitive substring match: the key "ght" matches the title "Lighting", but
                // "light" does not.
                if (entity.itemtitle.contains(key)){
                    searchListBeans.add(entity);
                }
            }
            adapter.updateAdapter(searchListBeans,true);
            NoAvailableView mNoAvailableView = pulllistview.getmNoAvailableView();
            // The no-result view is shown only when nothing matches and is hidden again as soon as
            // at least one title matches.
            mNoAvailableView.setVisibility(searchListBeans.isEmpty() ? View.VISIBLE : View.GONE);
            mNoAvailableView.setNoneText(getString(R.string.evaluation_str_searchresult), "");

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void clickItem(ModelItemAdapter.Item item) {

        // Both the positions and the ids are returned, so the caller can use whichever it needs.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_GROUP_INDEX,item.groupIndex);
        intent.putExtra(EXTRA_CHILD_INDEX,item.childIndex);
        intent.putExtra(EXTRA_itemid,item.itemid);
        intent.putExtra(EXTRA_categoriesid,item.categoriesid);
        // RESULT_OK is set only on an item click; leaving with the cancel button or back returns
        // no result data.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {

    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {

    }
}
