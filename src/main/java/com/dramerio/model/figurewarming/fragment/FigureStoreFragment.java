/*
 * Lists the stores a user can pick in FigureListActivity, flags those that already have an alarm
 * and filters them by a search box. Data arrives in two EventBus steps: onResume asks
 * FigureManager for the stores, the FigureStoreEntity event keeps them and requests the alarm
 * list, and the FigureHadAlarmEntity event flags matching stores and hands stores.data to the
 * adapter. The second step relies on the stores saved by the first, and events are received only
 * between registration in initData or onResume and onStop.
 */
package com.dramerio.model.figurewarming.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.frame.lib.log.L;
import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.activity.FigureListActivity;
import com.dramerio.model.figurewarming.adapter.FigureStoreFragmentAdapter;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureHadAlarmEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.SearchEditText;

import java.util.List;

public class FigureStoreFragment extends BaseFragment implements TextWatcher, SearchEditText.OnEditClickListener {

    private ListView create_list;
    private String storeIds;
    private FigureStoreFragmentAdapter adapter;
    private SearchEditText etSearchKey;
    private InputMethodManager mInputMethodManager;
    private List<IStoreList> storeList;
    private FigureStoreEntity stores;

    @Override
    protected int getLayoutResId() {
        return R.layout.figure_selectstore;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onResume registers again only when this registration is gone, which happens after
        // onStop.
        EventBus.getDefault().register(this);
        initViews();
        fillAdapter();
    }

    public void onEventMainThread(FigureStoreEntity stores) {
        this.stores = stores;
        // Only the store list is kept here; the adapter is filled once the alarm reply arrives in
        // the next handler.
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("flag", "1");
        FigureManager.getInstance().getHadAlarm(nvu);
    }

    public void onEventMainThread(FigureHadAlarmEntity had) {
        List<String> hadAlarm = had.data;
        if (hadAlarm != null) {
            // Stores whose store_id appears in the reply get hasAlarm set; when the reply's data
            // is null nothing is flagged, but the list is still shown.
            for (FigureStoreEntity.FigureStoretData data : stores.data) {
                if (hadAlarm.contains(data.store_id)) {
                    data.hasAlarm = true;
                }
            }
        }
        adapter.updateAdapter(stores.data);
    }

    private void initViews() {
        // Views are looked up in the host activity rather than the fragment's own view, so these
        // ids must exist in the activity's layout.
        mInputMethodManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        etSearchKey = (SearchEditText) act.findViewById(R.id.figure_etSearchKeyWord);
        if (etSearchKey == null) {
            L.i("hb-4", "etSearchKey=null");
        }
        etSearchKey.addTextChangedListener(this);
        etSearchKey.setOnEditClickListener(this);
        mInputMethodManager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);

        this.create_list = (ListView) act.findViewById(R.id.choose_list);
    }

    private void fillAdapter() {
        adapter = new FigureStoreFragmentAdapter(act);
        create_list.setAdapter(adapter);
        // act is cast to FigureListActivity, so a chosen store can only be delivered when the
        // fragment sits in that activity.
        adapter.setChooseLis(new FigureStoreFragmentAdapter.ChooseStoreLis() {
            @Override
            public void onChoose(FigureStoreEntity.FigureStoretData item) {
                ((FigureListActivity) act).chooseStore(item);
            }
        });
    }

    /**
     * Returns true for null, empty or whitespace-only text.
     */
    private boolean isTestEmpty(String str) {
        if (null == str || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Empty text shows the search icon and any other text hides it; every change, including
        // the clearing done in onEditDelete, re-filters the adapter by the current text.
        if (s == null || s.length() == 0) {
            etSearchKey.addIconDrawable(true);

        } else {
            etSearchKey.addIconDrawable(false);
        }
        adapter.updateAdapter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onEditSearch(View view, String key) {
        // Submitting only hides the keyboard, because filtering already happens on each keystroke
        // in onTextChanged.
        mInputMethodManager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);
    }

    @Override
    public void onEditDelete(View view) {
        etSearchKey.setText("");
        etSearchKey.addIconDrawable(true);
    }

    @Override
    public void onEditClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting stores on every resume restarts the two-step event chain, so alarm flags are
        // refreshed each time the fragment returns.
        FigureManager.getInstance().visible_plan_stores();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop keeps late replies from reaching the adapter while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
