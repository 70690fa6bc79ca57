/*
 * Lets the user pick receivers from a store's staff list and returns the picks to the calling
 * screen. Receivers chosen earlier arrive as parallel comma-separated "people_ids" and
 * "people_name" extras. They are turned into a map keyed by id and handed, together with the
 * fetched user list, to ChoosePeopleExpandableAdapter, which holds the selection from then on. A
 * search field filters that adapter as the text changes. The confirm button reads the adapter's
 * selection back and joins ids, names and role ids into comma-separated result extras. onCreate
 * builds the views before the adapter, and the adapter before loading or registering listeners,
 * because each step uses fields the previous one sets.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IStoreUser;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.module.factory.IUserListCallback;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Serves as its own listener for the confirm button, the empty-view refresh, the adapter's expand
 * callback, group clicks, search text changes and the search field's icon clicks; registListener
 * wires them all to this instance.
 */
public class ChooseReceiverActivity extends BaseTitleBarActivity  implements View.OnClickListener , NoAvailableView.OnClickRefreshCallback , ChoosePeopleExpandableAdapter.IExpandGroupCallback , ExpandableListView.OnGroupClickListener , TextWatcher, SearchEditText.OnEditClickListener {

    private Button btn_confirm ;


    private ExpandableListView mListView ;
    private ChoosePeopleExpandableAdapter mExpandableAdapter ;

    private NoAvailableView mAvailableView ;
    private SearchEditText mSearchEditText ;
    private InputMethodManager mInputMethodManager ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.choose_selectpeople);

        // Fetched before initViews because initViews already uses it to hide the keyboard.
        mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        initViews() ;
        fillAdapter() ;
        updateAdapter() ;
        registListener() ;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView middleView,
                                          TextView middleview, TextView rightView) {
        super.onChangedTitleBarStyle(middleView, middleview, rightView);
        middleView.setText(R.string.choose_receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the caller always receives RESULT_CANCELED with no data.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            setResult(RESULT_CANCELED) ;
            this.finish();
            return true ;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews(){
        btn_confirm = (Button) this.findViewById(R.id.btn_confirm);
        mListView  = (ExpandableListView) this.findViewById(R.id.listview) ;
        // A null indicator removes the default expand arrow from group rows.
        mListView.setGroupIndicator(null);

        mAvailableView = (NoAvailableView) this.findViewById(R.id.nav_noavailableview);
        // The empty view is laid out from the full screen width and 80% of the screen height
        // divided by three; a 1920-pixel-tall screen gives 1920 * 0.8 / 3 = 512.
        mAvailableView.measureDistanceToTextView(mScreenWidth, ((mScreenHeight * 0.8f) / 3f));

        mSearchEditText = (SearchEditText) this.findViewById(R.id.set_store_search);
        mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
    }

    private void fillAdapter() {
        mExpandableAdapter = new ChoosePeopleExpandableAdapter(this) ;
        mListView.setAdapter(mExpandableAdapter);
    }

    private void registListener(){
        btn_confirm.setOnClickListener(this);
        mExpandableAdapter.addExpandGroupCallback(this) ;
        mListView.setOnGroupClickListener(this);
        mAvailableView.executeClickRefreshToTextView(this);
        mSearchEditText.addTextChangedListener(this) ;
        mSearchEditText.setOnEditClickListener(this);
    }

    private void updateAdapter(){
        // The loading indicator stays up until one of the HTTP callbacks below hides it; the
        // database callback is empty, so it neither fills the list nor hides the indicator.
        showViewStubLoading();

        final Map<String, IUserList> chooseUser = new HashMap<String, IUserList>();
        final Map<String, String> chooseRole = new HashMap<String, String>();
        try {
            // If either extra is missing, split throws a NullPointerException that the catch below
            // swallows, and the screen opens with nothing preselected. Names pair with ids by
            // position, so "3,7" with "Ann,Bob" maps 3 to Ann and 7 to Bob; differing counts, as
            // "3,7" with "Ann", preselect nothing.
            String[] people_ids = this.getIntent().getStringExtra("people_ids").split(",");
            String[] people_name = this.getIntent().getStringExtra("people_name").split(",");
            if (people_ids.length == people_name.length) {
                for (int i = 0; i < people_ids.length; i++) {
                    chooseUser.put(people_ids[i], new CUserList(people_ids[i], people_name[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mStoreId = this.getIntent().getStringExtra("store_id");
        AppMgrUtils.getInstance().getStoreFactory().deliveryStoreUserList(mStoreId, new IUserListCallback<List<IStoreUser>>() {
            @Override
            public void onUserListDBSuccess(List<IStoreUser> db) {
            }

            @Override
            public void onUserListHTTPSuccess(List<IStoreUser> entity) {
                // The preselection map goes to the adapter along with the fetched users, so
                // earlier picks appear checked.
                mExpandableAdapter.updateAdapter(entity, chooseUser, chooseRole);
                hideViewStubLoading();
                // A successful fetch that returns a null or empty list still shows the empty view,
                // which offers a refresh.
                mAvailableView.setVisibility((entity == null || entity.size() == 0) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onUserListHTTPFailed(VolleyEntity entity) {
                // On failure the adapter still receives the preselection with a null user list,
                // and the empty view is shown so the user can retry.
                mExpandableAdapter.updateAdapter(null, chooseUser, chooseRole);
                hideViewStubLoading();
                mAvailableView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClickRefresh(View v) {
        // The empty view is hidden while the reload runs; updateAdapter shows it again if the
        // result is empty or the request fails.
        mAvailableView.setVisibility(View.GONE);
        updateAdapter();
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_confirm == v.getId()) {
            // The adapter's selection map, not the intent extras, decides the result, so
            // unchecking every receiver blocks confirmation.
            if (mExpandableAdapter.getChooseUser().size() == 0) {
                Toast.makeText(this, R.string.choose_receiver_null, Toast.LENGTH_SHORT).show();
                return;
            }

            StringBuilder strbuffID = new StringBuilder();
            StringBuilder strbuffName = new StringBuilder();
            StringBuilder strbuffRole = new StringBuilder();

            Iterator<Entry<String, IUserList>> lIterator = mExpandableAdapter.getChooseUser().entrySet().iterator();
            while (lIterator.hasNext()) {
                Entry<String, IUserList> lEntry = lIterator.next();
                // Each value is prefixed with a comma and the first comma is stripped below, so
                // ids 3 and 7 build ",3,7" and yield "3,7". All three strings grow in the same
                // loop, so position i in each refers to the same receiver.
                strbuffID.append(",").append(lEntry.getKey());
                strbuffName.append(",").append(lEntry.getValue().getRealName());
                strbuffRole.append(",").append(mExpandableAdapter.getChooseRoleID(lEntry.getKey()));
            }

            Intent i = new Intent();
            i.putExtra("people_ids", strbuffID.toString().replaceFirst(",", ""));
            i.putExtra("people_name", strbuffName.toString().replaceFirst(",", ""));
            i.putExtra("people_role", strbuffRole.toString().replaceFirst(",", ""));
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void onExpandGroup(List<IStoreUser> list) {
        // Every group is expanded whenever the adapter reports new data; the passed list itself is
        // not used.
        for(int position = 0 ; position < mExpandableAdapter.getGroupCount() ; position ++ ){
            mListView.expandGroup(position);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Returning true consumes group clicks, so tapping a header never collapses the groups
        // expanded above.
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The flag is true when the field is empty, and the whole current text, not just the
        // change, is sent to the adapter as the filter.
        mSearchEditText.addIconDrawable(s == null || s.length() == 0);
        mExpandableAdapter.updateAdapter(s.toString());
    }

    @Override
    public void onEditClick(View v) {
    }

    @Override
    public void onEditSearch(View v, String content) {
        // Submitting a search only hides the keyboard, since filtering already happened as the
        // text changed.
        mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
    }

    @Override
    public void onEditDelete(View v) {
        // Clearing the text fires onTextChanged, which resets the adapter's filter to the empty
        // string.
        mSearchEditText.setText("");
        mSearchEditText.addIconDrawable(true);
    }

}
