/*
 * Lets the user pick one server-supplied entry, such as a plan, model, check item or user, and
 * returns it to the calling screen as an activity result. onCreate binds an empty adapter.
 * requestHttpData then reads the int type extra and sends the matching InspectManager request. On
 * success it turns each returned record into a bean in alllist, marking the one that matches the
 * preselected bean passed in. A text watcher narrows alllist into mSearchList by name, and a tap
 * returns the tapped bean with RESULT_OK and closes the screen.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDjsjSearchJcxListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDjsjSearchModelListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDjsjSearchRenwuListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDjsjSearchZxrListEntity;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class SingleChooseHttpStrActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Key of an int extra that picks which list to load. A missing extra reads as -1, and any
     * value other than the four constants below leaves the list empty.
     */
    public static final String EXTRA_TYPE="extra_type";
    /**
     * Used both ways: the caller may pass the current choice here so it shows as marked, and the
     * result intent carries the picked bean under the same key.
     */
    public static final String EXTRA_SELECT_BEAN="select_bean";
    /**
     * Boolean extra, read only for the plan list: true sends type "1", and false or missing sends
     * "0".
     */
    public static final String EXTRA_SELECT_ISZNDJ="js_zndj";//是否智能点检 0 ；1
    public static final int EXTRA_SEARCH_PLAN_LIST=1;//搜有任务
    public static final int EXTRA_SEARCH_MODEL_LIST=2;
    public static final int EXTRA_SEARCH_JCX_LIST=3;
    public static final int EXTRA_SEARCH_ZXR_LIST=4;//执行人

    private ListView mListView;
    private SingleChooseHttpStrAdapter adapter;
    public ClearEditText et_device_search;
    /**
     * Full list from the last successful request. The filter reads from it, and the click handler
     * resets selection flags over it.
     */
    List<SingleChooseHttpStrBean> alllist=new ArrayList<SingleChooseHttpStrBean>();
    /**
     * Filter result, rebuilt on each edit. It holds the same bean objects as alllist, not copies.
     */
    List<SingleChooseHttpStrBean> mSearchList=new ArrayList<SingleChooseHttpStrBean>();

    /**
     * Order matters here: views must exist before the adapter is bound, and the adapter must exist
     * before requestHttpData, whose callbacks push results into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_single_http_choose_str);
        initViews();
        fillAdapter();
        requestHttpData();
    }

    private void initViews() {
        mListView=(ListView)findViewById(R.id.listview);
        et_device_search = (ClearEditText) findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());
    }

    private void fillAdapter() {
        adapter=new SingleChooseHttpStrAdapter(this);
        mListView.setAdapter(adapter);
        adapter.updateAdapter(alllist);
        mListView.setOnItemClickListener(this);
    }

    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Only toggles the clear icon, shown while the field holds text. When the field is not
         * focusable the icon is left as it was; filtering happens in afterTextChanged.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //状态判断
            if (et_device_search.isFocusable()) {
                if (s.length() > 0) {
                    //大于0显示清空按钮
                    et_device_search.setClearIconVisible(true);
                } else {
                    //隐藏清空按钮
                    et_device_search.setClearIconVisible(false);

                }
            }

        }

        /**
         * Runs on every edit. An empty or all-blank query matches every bean, since any string
         * contains "". A bean with a null name matches only an empty query.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Cleared first so each edit filters the full alllist afresh. Deleting characters
            // widens the result again instead of narrowing an earlier one.
            mSearchList.clear();
            // Trimmed, so "  pump " searches for "pump".
            String str_name = s.toString().trim();
            //按名称过滤
            for (SingleChooseHttpStrBean bean : alllist) {
                // contains is a case-sensitive substring test: the query "mp" matches a name
                // "Pump", but "PU" does not.
                if (bean.name != null ? bean.name.contains(str_name) : TextUtils.isEmpty(str_name)) {
                    mSearchList.add(bean);
                }
            }
            // The adapter copies the references into its own list, so clearing mSearchList on the
            // next edit does not empty the rows on screen.
            adapter.updateAdapter(mSearchList);
        }
    }

    /**
     * Each branch shows the loading view, sends one request and fills alllist in its callback. The
     * preselected bean is read once and captured by every callback. An unknown type sends nothing
     * and shows no loading view.
     */
    public void requestHttpData() {
        int type=getIntent().getIntExtra(EXTRA_TYPE,-1);
        SingleChooseHttpStrBean serializableExtra = (SingleChooseHttpStrBean)getIntent().getSerializableExtra(EXTRA_SELECT_BEAN);
        // Cleared up front because the callbacks only append; a second call would otherwise
        // duplicate entries.
        alllist.clear();
        // Only the plan-list request gets a parameter; the other three send this empty set.
        NameValueUtils nameValueUtils=new NameValueUtils();
        if(type==EXTRA_SEARCH_PLAN_LIST){
            showViewStubLoading();
            boolean zdj = getIntent().getBooleanExtra(EXTRA_SELECT_ISZNDJ, false);
            nameValueUtils.put("type", zdj ? "1" : "0");
            InspectManager.getInstance().requestInspectdjsjPlanListUrl(nameValueUtils,new BaseIF<InspectDjsjSearchRenwuListEntity>() {

                @Override
                public void onSuccess(InspectDjsjSearchRenwuListEntity response) {
                    hideViewStubLoading();
                    // A result counts only when the response exists and its code is "0". Any other
                    // code leaves alllist empty, but the adapter is still refreshed below.
                    if(response!=null&&"0".equals(response.getCode())){
                        if (response.data!=null&&response.data.size()>0){
                            for(InspectDjsjSearchRenwuListEntity.PlanData all:response.data){
                                // Plan entries show title and carry plan_id as the id. The other
                                // branches map model_name/model_id, title/item_id and
                                // real_name/user_id the same way.
                                alllist.add(getSingleChooseHttpStrBean(serializableExtra,all.title,all.plan_id));
                            }
                        }
                    }
                    // Shows the full list even if the search box already holds text; the filter
                    // runs again only on the next edit.
                    adapter.updateAdapter(alllist);
                }

                @Override
                public void onFailed(VolleyEntity response) {
                    // On failure only the loading view is hidden; alllist stays empty.
                    hideViewStubLoading();
                }
            });
        }else if(type==EXTRA_SEARCH_MODEL_LIST){
            showViewStubLoading();
            InspectManager.getInstance().requestInspectzndjSearchPicModelsUrl(nameValueUtils,new BaseIF<InspectDjsjSearchModelListEntity>() {

                @Override
                public void onSuccess(InspectDjsjSearchModelListEntity response) {
                    hideViewStubLoading();
                    if(response!=null&&"0".equals(response.getCode())){
                        if (response.data!=null&&response.data.size()>0){
                            for(InspectDjsjSearchModelListEntity.ModelData all:response.data){
                                alllist.add(getSingleChooseHttpStrBean(serializableExtra,all.model_name,all.model_id));
                            }
                        }
                    }
                    adapter.updateAdapter(alllist);
                }

                @Override
                public void onFailed(VolleyEntity response) {
                    hideViewStubLoading();
                }
            });
        }else if(type==EXTRA_SEARCH_JCX_LIST){
            showViewStubLoading();
            InspectManager.getInstance().requestInspectptdjSearchjcx(nameValueUtils,new BaseIF<InspectDjsjSearchJcxListEntity>() {

                @Override
                public void onSuccess(InspectDjsjSearchJcxListEntity response) {
                    hideViewStubLoading();
                    if(response!=null&&"0".equals(response.getCode())){
                        if (response.data!=null&&response.data.size()>0){
                            for(InspectDjsjSearchJcxListEntity.JcxData all:response.data){
                                alllist.add(getSingleChooseHttpStrBean(serializableExtra,all.title,all.item_id));
                            }

                        }
                    }
                    adapter.updateAdapter(alllist);
                }

                @Override
                public void onFailed(VolleyEntity response) {
                    hideViewStubLoading();
                }
            });
        }else if(type==EXTRA_SEARCH_ZXR_LIST){
            showViewStubLoading();
            InspectManager.getInstance().requestInspectptdjSearchUser(nameValueUtils,new BaseIF<InspectDjsjSearchZxrListEntity>() {

                @Override
                public void onSuccess(InspectDjsjSearchZxrListEntity response) {
                    hideViewStubLoading();
                    if(response!=null&&"0".equals(response.getCode())){
                        if (response.data!=null&&response.data.size()>0){
                            for(InspectDjsjSearchZxrListEntity.UserData all:response.data){
                                alllist.add(getSingleChooseHttpStrBean(serializableExtra,all.real_name,all.user_id));
                            }

                        }
                    }
                    adapter.updateAdapter(alllist);
                }

                @Override
                public void onFailed(VolleyEntity response) {
                    hideViewStubLoading();
                }
            });
        }
    }



    /**
     * Builds fixed option lists from string resources for the same four type values and pushes
     * them to the adapter without any request. The first entry of each list carries the id "".
     */
    private void updateAdapter() {
        alllist.clear();
        int type=getIntent().getIntExtra(EXTRA_TYPE,-1);
        SingleChooseHttpStrBean serializableExtra = (SingleChooseHttpStrBean)getIntent().getSerializableExtra(EXTRA_SELECT_BEAN);
        if(type==EXTRA_SEARCH_PLAN_LIST){
            alllist.add(getSingleChooseHttpStrBean(serializableExtra, getString(R.string.comm_select_single_djlxall), ""));
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.comm_select_single_djlxwdj),"2"));
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.comm_select_single_djlxyqwj),"1"));
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.comm_select_single_djlxbhg),"3"));
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.comm_select_single_djlxhg),"4"));
        }else if(type==EXTRA_SEARCH_MODEL_LIST){
            alllist.add(getSingleChooseHttpStrBean(serializableExtra, getString(R.string.comm_select_single_rwztall), ""));
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.comm_select_single_rwztykq),"0"));
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.comm_select_single_rwztyjy),"1"));
        }else if(type==EXTRA_SEARCH_JCX_LIST){
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt1),""));
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt2),"0"));
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt3),"1"));
        }else if(type==EXTRA_SEARCH_ZXR_LIST){
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt1),""));
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt2),"0"));
            alllist.add(getSingleChooseHttpStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt3),"1"));
        }
        adapter.updateAdapter(alllist);
    }

    /**
     * Marks the new bean only when the preselected bean has a non-empty name and id, and both
     * equal this entry's title and id. Example: a preselected bean {name "A", id "7"} marks an
     * entry ("A", "7") but not ("A", "8"). An entry whose id is "" is never marked.
     */
    private SingleChooseHttpStrBean getSingleChooseHttpStrBean(SingleChooseHttpStrBean serializableExtra,String title,String id){
        if(serializableExtra!=null&&title!=null&&!TextUtils.isEmpty(serializableExtra.name)&&serializableExtra.name.equals(title)&&serializableExtra.id!=null&&!TextUtils.isEmpty(serializableExtra.id)&& serializableExtra.id.equals(id)){
            return new SingleChooseHttpStrBean(title,true,id);
        }else{
            return new SingleChooseHttpStrBean(title,false,id);
        }
    }
    @Override
    protected void onChangedTitleBarStyle(TextView titleTV, TextView subTitleTV, TextView hisMsgTV) {
        super.onChangedTitleBarStyle(titleTV, subTitleTV, hisMsgTV);
        titleTV.setText(R.string.comm_module_tip3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resets every bean in the full list. The filtered list and the adapter hold the same
        // objects, so this also clears a mark on rows hidden by the search.
        for(SingleChooseHttpStrBean all:alllist){
            all.isChoose=false;
        }
        // Taken from the adapter's current, possibly filtered, list, so the position matches the
        // tapped row.
        adapter.getItem(position).isChoose=true;
        adapter.notifyDataSetChanged();

        Intent intent=new Intent();
        // The bean is Serializable, so it travels as an extra with isChoose true. The caller can
        // pass it back in as the preselection.
        intent.putExtra(EXTRA_SELECT_BEAN,adapter.getItem(position));

        setResult(RESULT_OK,intent);
        finish();
    }
}
