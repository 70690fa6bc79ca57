/*
 * Shows a searchable, paged list of guiders fetched through CustomerManager.getGuideList. It
 * reloads from page 1 whenever the search text changes or the list is pulled down, and appends the
 * next page on pull-up. mAllList is the one list shared with ShoppingGuideListAdapter; every load,
 * event and delete changes it and then notifies the adapter. Tapping a row opens
 * GuiderDetailActivity, and the row's button toggles a popup menu whose actions edit the guider,
 * choose an account to bind (finished in onActivityResult), or confirm a delete. GuiderBean events
 * from EventBus, registered in onCreate and unregistered in onDestroy, patch or remove the
 * matching row in place.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.ShoppingGuideListAdapter;
import com.dramerio.model.membermanage.dialog.ShowShopingMenuPopwindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideListEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

public class GuiderSearchActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener
{

    private ShoppingGuideListAdapter mListAdapter;
    private PullToRefreshListView mRefreshListView;
    ClearEditText edittext;

    /**
     * mIsRefresh records whether the current load came from a refresh (true) or a load-more
     * (false). finishRefreshOrLoadmore reads it to pick which indicator to stop, and the loadInfo
     * callbacks read it to decide whether to clear the list.
     */
    private boolean mIsFirst = true,mIsRefresh=true;
    /**
     * Page size, sent as page_size on every list request.
     */
    private String count = "20";
    /**
     * Handed to the adapter by reference in initView, so changes made here appear once
     * notifyDataSetChanged is called, and adapter positions index straight into it.
     */
    private List<GuiderBean> mAllList = new ArrayList<>();

    /**
     * Request code for the account chooser started from the popup's second menu item;
     * onActivityResult matches on it.
     */
    public static final int REQUESTCODE_ACCOUNT = 0x2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered before the first load so GuiderBean events reach onEventMainThread; it must
        // stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_guider_search);
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView()
    {
        edittext = findViewById(R.id.edittext);
        edittext.addTextChangedListener(new MyTextWatcher());
        mRefreshListView = findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true,true,true);
        mListAdapter = new ShoppingGuideListAdapter(this, mAllList);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mListAdapter.setManagerListener(managerListener);
        mRefreshListView.autoRefresh();
    }

    private void initListener()
    {
    }

    @Override
    protected void onChangedTitleBarStyle(TextView left, TextView center, TextView right) {
        super.onChangedTitleBarStyle(left, center, right);
        left.setText(R.string.repeatcustomerfaceshop38);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results with no data are ignored.
        if(resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUESTCODE_ACCOUNT:
                    // The chooser returns a TreeBean whose getObject1 carries the chosen account.
                    // A null bean or a failed cast is swallowed, which leaves bind_account empty,
                    // so the method returns without sending a request.
                    TreeBean bean = (TreeBean) data.getSerializableExtra("EXTRA_LIST");
                    String bind_account = "";
                    try {
                        bind_account = (String) bean.getObject1();
                    } catch (Exception e) {
                    }
                    if(TextUtils.isEmpty(bind_account))return;

                    showViewStubLoading();
                    NameValueUtils nvu = new NameValueUtils();
                    // userid was set by clickMenu2 just before the chooser was launched, so it
                    // names the guider whose menu was opened.
                    nvu.put("user_id",userid);
                    nvu.put("account",bind_account);

                    // An effectively final copy, so the anonymous callback can format the account
                    // into its message.
                    final String bind_account_copy = bind_account;

                    CustomerManager.getInstance().guiderBind(nvu, new BaseIF<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity response) {
                            hideViewStubLoading();
                            showContent(GuiderSearchActivity.this,R.string.gkfx_ketj271);
                        }

                        @Override
                        public void onFailed(VolleyEntity error) {
                            hideViewStubLoading();
                            // With an error object, only code "711115" shows a message, formatted
                            // with the chosen account; other codes show nothing. A null error
                            // shows a fixed message.
                            if(error != null){
                                if("711115".equals(error.getCode())){
                                    showContent(GuiderSearchActivity.this,String.format(getString(R.string.gkfx_ketj253),bind_account_copy));
                                }
                            }else{
                                showContent(GuiderSearchActivity.this,R.string.gkfx_ketj272);
                            }
                        }
                    });
                    break;

            }
        }
    }

    /**
     * Holds the user_id picked in clickMenu2 from startActivityForResult until the bind request in
     * onActivityResult.
     */
    String userid;

    /**
     * Created on the first button click and then reused; its menu callbacks are attached only that
     * once.
     */
    ShowShopingMenuPopwindow pop;
    private ShoppingGuideListAdapter.ManagerClickListener managerListener = new ShoppingGuideListAdapter.ManagerClickListener() {
        @Override
        public void itemClick(int position) {
            Intent in = new Intent(GuiderSearchActivity.this,GuiderDetailActivity.class);
            // position indexes mAllList directly, which works because the adapter is backed by
            // this same list.
            in.putExtra("extra_userid",mAllList.get(position).user_id);
            startActivity(in);
        }

        @Override
        public void buttonClick(int position, View v, MotionEvent event) {
            if(pop==null){
                pop = new ShowShopingMenuPopwindow(GuiderSearchActivity.this);
                pop.setCallBackListener(new ShowShopingMenuPopwindow.ClosePopClickListener() {
                    @Override
                    public void clickMenu1(GuiderBean guiderBean) {
                        if(guiderBean!=null){
                            Intent in = new Intent(GuiderSearchActivity.this,GuiderEditActivity.class);
                            in.putExtra("extra_is_edit",true);
                            in.putExtra("extra_user_id",guiderBean.user_id);
                            startActivity(in);
                        }
                    }

                    @Override
                    public void clickMenu2(GuiderBean guiderBean) {
                        if(guiderBean != null){
                            // A guider with no store_id cannot go to the chooser, because the
                            // chooser is scoped by EXTRA_STORE_ID; a message is shown instead.
                            if(TextUtils.isEmpty(guiderBean.store_id)){
                                showContent(GuiderSearchActivity.this,R.string.gkfx_ketj273);
                                return;
                            }
                            userid = guiderBean.user_id;
                            Intent intent = new Intent(GuiderSearchActivity.this, CommChooseAssignorActivity.class);
                            intent.putExtra("EXTRA_more_choose",false);
                            intent.putExtra("EXTRA_STORE_ID",guiderBean.store_id);
                            intent.putExtra("EXTRA_IS_CHOOSE_ACOOUNT",true);
                            startActivityForResult(intent, REQUESTCODE_ACCOUNT);
                        }
                    }

                    @Override
                    public void clickMenu3(final GuiderBean banbean) {
                        if(banbean != null){
                            final CustomDialogAlert dialog = new CustomDialogAlert(GuiderSearchActivity.this);
                            dialog.setMessage(getString(R.string.repeatcustomerfaceshop12));
                            dialog.setOnLeftClickListener(getString(R.string.comm_cancel), new CustomDialogAlert.OnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setOnRightClickListener(getString(R.string.comm_sure), new CustomDialogAlert.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    NameValueUtils nvu = new NameValueUtils();
                                    nvu.put("user_id",banbean.user_id);
                                    CustomerManager.getInstance().deleteGuider(nvu, new BaseIF<BaseEntity>() {
                                        @Override
                                        public void onSuccess(BaseEntity response) {
                                            showContent(GuiderSearchActivity.this,R.string.gkfx_ketj274);
                                            // The deleted bean is flagged and posted. This
                                            // activity's own onEventMainThread then removes the
                                            // row from mAllList, as can any other registered
                                            // subscriber.
                                            banbean.isDeleteSuccess = true;
                                            EventBus.getDefault().post(banbean);
                                        }

                                        @Override
                                        public void onFailed(VolleyEntity error) {
                                            showContent(GuiderSearchActivity.this,R.string.gkfx_ketj275);
                                        }
                                    });
                                }
                            });
                            dialog.show();
                        }
                    }
                });
            }
            // The button works as a toggle: a tap while the menu is showing dismisses it.
            if (!pop.isShowing()) {
                // The bean is reset each time the menu opens, so the menu actions apply to the row
                // just tapped.
                pop.setGuideBean(mAllList.get(position));
                // Picks the popup placement from the touch height. For example, on a 1920-pixel
                // screen a touch at rawY 1200 (at least 960) passes true, and a touch at 500
                // passes false.
                if (event.getRawY() >= ScreenUtils.getScreenHeight(GuiderSearchActivity.this) / 2) {
                    pop.showPopupWindow(v, true);
                } else {
                    pop.showPopupWindow(v, false);
                }
            } else {
                pop.dismiss();
            }
        }
    };

    /**
     * A refresh always restarts at page 1 in refresh mode.
     */
    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo(1);
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        mIsRefresh = false;
        // Paging state lives on the rows: each bean carries the page and has_more of the response
        // it came in. The last row therefore tells which page to ask for next; for example,
        // currentPage 3 with a next page loads page 4. An empty list, or no next page, ends the
        // load-more with code 2 and sends no request.
        GuiderBean bean = mAllList.isEmpty() ? null : mAllList.get(mAllList.size()-1);

        if(bean!=null && bean.hasNextPage()){
            loadInfo(bean.currentPage+1);
        }else{
            mRefreshListView.loadmoreFinish(2);
        }
    }

    /**
     * hasMore is passed through to the list control: loadInfo gives 0 on success and 1 on failure,
     * and onLoadMore gives 2 when there is nothing more.
     */
    private void finishRefreshOrLoadmore(int hasMore)
    {
        if(mIsRefresh)
            mRefreshListView.refreshFinish(hasMore);
        else
            mRefreshListView.loadmoreFinish(hasMore);
    }

    /**
     * Builds the page request. The keyword is added, with kw_type "1", only when the trimmed text
     * is not empty.
     */
    public void loadInfo(final int page)
    {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("page",String.valueOf(page));
        nvu.put("page_size",String.valueOf(count));
        String kw = edittext.getText().toString().trim();
        if(!TextUtils.isEmpty(kw)){
            nvu.put("kw",kw);
            nvu.put("kw_type","1");
        }

        CustomerManager.getInstance().getGuideList(nvu, new BaseIF<GuideListEntity>() {
            @Override
            public void onSuccess(GuideListEntity response) {
                finishRefreshOrLoadmore(0);
                // Clearing on page 1 as well covers page-1 loads started by text changes while
                // mIsRefresh is still false from an earlier load-more.
                if (mIsRefresh || page == 1) mAllList.clear();
                if(response != null && response.data != null && response.data.list != null){
                    for(GuiderBean bean: response.data.list){
                        // Each row is stamped with its page and has_more, which onLoadMore reads
                        // from the last row.
                        bean.has_more = response.data.has_more;
                        bean.currentPage = page;
                        mAllList.add(bean);
                    }
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                finishRefreshOrLoadmore(1);
                // A failed refresh empties the list; a failed load-more keeps the rows already
                // shown.
                if (mIsRefresh) {
                    mAllList.clear();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Keeps the clear icon in step with the text, and starts a new search on every edit.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon shows only while the field holds text.
            if(edittext.isFocusable()){
                //文本改变会进这里
                edittext.setClearIconVisible(s.length() > 0);//设置清楚按钮显示关联
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //文本改变后会进这里
            if(s != null){
                // Every edit restarts the search at page 1 with the current keyword.
                loadInfo(1);
            }
        }
    }

    /**
     * Handles GuiderBean events. An edit event copies only its non-empty fields onto the first row
     * with the same user_id; a delete event removes that row. Any other event is ignored.
     */
    public void onEventMainThread(GuiderBean event){
        if(event == null)return;
        if(event.isEditSuccess){
            //编辑了
            for(GuiderBean bean : mAllList){
                if(event.user_id.equals(bean.user_id)){
                    //更新
                    if(!TextUtils.isEmpty(event.img_url)){
                        bean.img_url = event.img_url;
                    }
                    if(!TextUtils.isEmpty(event.store_id)){
                        bean.store_id = event.store_id;
                    }
                    if(!TextUtils.isEmpty(event.store_name)){
                        bean.store_name = event.store_name;
                    }
                    if(!TextUtils.isEmpty(event.name)){
                        bean.name = event.name;
                    }
                    if(!TextUtils.isEmpty(event.mobile)){
                        bean.mobile = event.mobile;
                    }
                    if(!TextUtils.isEmpty(event.bind_account)){
                        bean.bind_account = event.bind_account;
                    }
                    break;
                }
            }
            mListAdapter.notifyDataSetChanged();
        }else if(event.isDeleteSuccess){
            //删了
            for(GuiderBean bean : mAllList){
                // The break right after remove ends the for-each loop before its iterator is used
                // again, which would otherwise throw ConcurrentModificationException.
                if(event.user_id.equals(bean.user_id)){
                    //删除
                    mAllList.remove(bean);
                    break;
                }
            }
            mListAdapter.notifyDataSetChanged();
        }
    }
}
