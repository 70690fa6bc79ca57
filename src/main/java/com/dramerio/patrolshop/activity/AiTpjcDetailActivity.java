/*
 * Shows AI picture-check results for one store and date range, grouped by model, in a four-column
 * grid. Filters come first from the intent extras and later from three picker screens opened for a
 * result. Each filter change asks the refresh layout to refresh, and onRefresh then sends the
 * grouped-picture request. setData flattens the response into mDataList as a top row, a store row,
 * then each model heading followed by its pictures. When the window first gains focus, extras from
 * a message picture, if all present, are built into a picture bean; its coordinates are fetched
 * and a popup shows it.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicCoordinates2Entity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupItemsBean;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.EmptyRecyclerViewAdapter;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.AiTpjcDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiContentBean;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailContentBean;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailHeadBean;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailStoreBean;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailTopBean;
import com.dramerio.patrolshop.pop.PicAiDetailPopwindow;

import java.util.ArrayList;
import java.util.List;

public class AiTpjcDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Tapping one of these three bars opens the store, date or model picker; the TextViews beside
     * them show the current choice.
     */
    LinearLayout lay_selectstore;
    LinearLayout lay_selectdate;
    LinearLayout lay_selectmuxing;
    TextView tv_selectstore;
    TextView tv_selectdate;
    TextView tv_selectmuxing;
    private PullToRefreshLayout refreshLayout;
    private PullableRecycleView rvList;
    /**
     * Left null when the extra is absent; every later check uses TextUtils.isEmpty, which treats
     * null and "" alike.
     */
    private String mStoreIDS = "";//门店Ids
    /**
     * Comma-separated model ids; getIds splits this string to count the chosen models.
     */
    private String mModelIdS = "";//模型Ids
    private String mModelName= "";

    public static final String EXTRA_IS_LASTDAY="extra_is_lastDay";//是否显示昨天
    public static final String EXTRA_IS_NOTHEGE="extra_is_notHege";//是否已有不合格
    /**
     * When true, onCreate sets mIndex to 1 and builds both dates with createDateToYMD(1) instead
     * of the no-argument default.
     */
    public boolean isLastDay;
    /**
     * Flipped by the checkbox in the top row; when true, requestData adds handle_status=0, and
     * setData passes it to TpAiDetailTopBean so the checkbox keeps its state across reloads.
     */
    public boolean isNotHege;//已有不合格

    /**
     * Shared with AiTpjcDetailAdapter and read by the span lookup; it holds mixed bean types, and
     * only setData rebuilds it.
     */
    private List<Object> mDataList = new ArrayList<>();
    EmptyRecyclerViewAdapter mEmptyAdapter;
    /**
     * Lets onWindowFocusChanged start the first load once; onRefresh clears it, so later focus
     * changes do not reload.
     */
    boolean mIsFirst = true;
    /**
     * Tells finishRefreshOrLoadmore whether to end the refresh animation or the load-more
     * animation.
     */
    boolean mIsRefresh = true;
    /**
     * Picks ai_type 3 instead of 2 in requests and is passed to the model picker and the more
     * screen.
     */
    boolean isZwjw = false;
    public static final int REQUEST_CODE_SELECT_STORE = 1;
    public static final int REQUEST_CODE_SELECT_DATE = 2;
    public static final int REQUEST_CODE_SELECT_MUXING = 3;

    /**
     * Date-picker selection index, passed to ChooseDateActivity and read back from its result.
     */
    private int mIndex = 0;
    String startDate = DateUtils.getInstance().createDateToYMD();
    String endDate = DateUtils.getInstance().createDateToYMD();

    public ArrayList<String> mChooseModel = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; it is sent as count and is also the threshold for
     * a group's more button.
     */
    public static int pic_count = 8;

    /**
     * These message-picture extras are used only by initMessageImage.
     */
    String arrivetime;
    String deviceautoid;
    String channelid;
    String image_url;
    /**
     * Passed back into showPop and replaced by its return value.
     */
    PicAiDetailPopwindow picpop;
    String pic_id;
    String devices;
    public String storename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_tpjc_detail);
        // Extras are read before initUI, because initUI and setDate display storename, mModelName
        // and the dates.
        isZwjw = getIntent().getBooleanExtra("extra_is_zwjw", false);
        mStoreIDS = getIntent().getStringExtra("extra_storeid");
        storename = getIntent().getStringExtra("extra_storename");
        isLastDay=getIntent().getBooleanExtra(EXTRA_IS_LASTDAY,false);
        isNotHege=getIntent().getBooleanExtra(EXTRA_IS_NOTHEGE,false);
        mModelIdS = getIntent().getStringExtra("extra_modelid");
        mModelName=getIntent().getStringExtra("extra_modelname");
        // Overrides the field defaults, which are built from the no-argument createDateToYMD().
        if(isLastDay){
            mIndex=1;
            startDate = DateUtils.getInstance().createDateToYMD(1);
            endDate = DateUtils.getInstance().createDateToYMD(1);
        }

        arrivetime = getIntent().getStringExtra("extra_arrive_time");
        deviceautoid = getIntent().getStringExtra("extra_device_auto_id");
        channelid = getIntent().getStringExtra("extra_channel_id");
        image_url = getIntent().getStringExtra("extra_image_url");
        pic_id = getIntent().getStringExtra("extra_pic_id");
        devices = getIntent().getStringExtra("extra_devices");

        // initUI must run first: initAdapter sets the layout manager and adapter on rvList, which
        // initUI assigns.
        initUI();
        initAdapter();
    }

    private void initUI() {
        lay_selectdate = (LinearLayout) findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);
        lay_selectstore = (LinearLayout) findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);
        lay_selectmuxing = (LinearLayout) findViewById(R.id.lay_selectmuxing);
        tv_selectmuxing = (TextView) findViewById(R.id.tv_selectmuxing);
        lay_selectmuxing.setOnClickListener(this);
        refreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_layout);
        rvList = (PullableRecycleView) findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(this);
        rvList.setCanPullUpAndDown(false, true);
        setDate();
        // Without a name the store label keeps whatever the layout gives it.
        if(!TextUtils.isEmpty(storename)){
            tv_selectstore.setText(storename);
        }
        if(!TextUtils.isEmpty(mModelName)){
            tv_selectmuxing.setText(mModelName);
        }
    }

    private void setDate() {
        // Label is the start date, a tilde, then the end date; onActivityResult writes the same
        // format.
        tv_selectdate.setText(startDate + "~" + endDate);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_left, TextView tv_title, TextView tv_right, TextView tv_right_second) {
        super.onChangedTitleBarStyle(tv_left, tv_title, tv_right, tv_right_second);
        // Reads the intent directly, so it does not depend on whether onCreate has assigned isZwjw
        // yet.
        boolean zwjw = getIntent().getBooleanExtra("extra_is_zwjw", false);
        if (zwjw) {
            tv_left.setText(R.string.patrolshop_zwjw2);
        } else {
            tv_left.setText(R.string.patrolshop_string339);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first load waits for window focus; since onRefresh clears mIsFirst, this branch runs
        // at most until the first refresh starts.
        if (mIsFirst && hasFocus) {
            // The message popup request and the list load run independently of each other.
            initMessageImage();
            refreshLayout.autoRefresh();

        }
    }

    private void initAdapter() {
        AiTpjcDetailAdapter adapter = new AiTpjcDetailAdapter(this, mDataList);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Content beans take one of four cells, so pictures sit four per row; every other
                // type, and any position past the list's end, takes the full row.
                if (mDataList.size() > position) {
                    if (mDataList.get(position) instanceof TpAiDetailTopBean) {
                        return manager.getSpanCount();
                    } else if(mDataList.get(position) instanceof TpAiDetailStoreBean) {
                        return manager.getSpanCount();
                    } else if(mDataList.get(position) instanceof TpAiDetailContentBean) {
                        return 1;
                    } else if(mDataList.get(position) instanceof TpAiDetailHeadBean) {
                        return manager.getSpanCount();
                    }else {
                        return manager.getSpanCount();
                    }
                }
                return manager.getSpanCount();
            }
        });
        rvList.setLayoutManager(manager);
        // The wrapper's refresh callback reloads through the refresh layout, just as a pull does.
        mEmptyAdapter = new EmptyRecyclerViewAdapter(adapter, this);
        rvList.setAdapter(mEmptyAdapter);
        mEmptyAdapter.setEmptyCallBack(new EmptyRecyclerViewAdapter.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                refreshLayout.autoRefresh();
            }
        });
        adapter.setOnItemClickListener(new AiTpjcDetailAdapter.OnItemClickListener() {

            @Override
            public void onItemTopBuhegeClick(boolean isChecked) {
                // The new filter value is stored before the reload so that requestData sends it.
                isNotHege=isChecked;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onItemPictureClick(TpAiDetailContentBean mBean) {
                if (mBean != null) {
                    picpop = PicAiDetailPopwindow.showPop(AiTpjcDetailActivity.this, picpop, mBean.imagebean,false);
                }
            }

            @Override
            public void onItemLookMoreClick(TpAiDetailHeadBean mBean) {
                // model_id of the heading is the group_id from the response, so the more screen
                // opens on that one model.
                startActivityToMore(mBean.model_id, mBean.model_name);
            }
        });
    }

    private void startActivityToMore(String model_id, String name) {
        // Sends the current store, dates and filter so the more screen shows the same selection.
        Intent intent = new Intent(this, AiTpMorePictureActivity.class);
        intent.putExtra("extra_storeid", mStoreIDS);
        intent.putExtra("extra_modelid", model_id);
        intent.putExtra("extra_modelname", name);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        intent.putExtra("extra_isbuhege", isNotHege);
        intent.putExtra("extra_is_zwjw", isZwjw);
        startActivity(intent);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing mIsFirst here stops onWindowFocusChanged from starting another first load.
        mIsFirst = false;
        mIsRefresh = true;
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only the flag changes; nothing is requested here, so this list has no paging.
        mIsRefresh = false;
    }

    private void finishRefreshOrLoadmore(int result) {
        // result is 0 on success and 1 on failure, as requestData passes it.
        if (mIsRefresh) {
            refreshLayout.refreshFinish(result);
        } else {
            refreshLayout.loadmoreFinish(result);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.lay_selectstore == id) {
            openSelectStore();
        } else if (R.id.lay_selectdate == id) {
            openSelectDate();
        } else if (R.id.lay_selectmuxing == id) {
            openSelectModel();
        }
    }

    public void openSelectStore() {
        Intent intent = new Intent(this, CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", false);
        startActivityForResult(intent, REQUEST_CODE_SELECT_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing; on RESULT_OK the data intent is read without a null
        // check.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_STORE) {
                mStoreIDS = data.getStringExtra("choose_store_id");
                String storeName = data.getStringExtra("choose_store_name");
                // storename is kept as well because setData puts it into the store row on the next
                // reload.
                storename=data.getStringExtra("choose_store_name");
                tv_selectstore.setText(storeName);
                refreshLayout.autoRefresh();
            } else if(requestCode == REQUEST_CODE_SELECT_DATE) {
                ChooseDateActivity.ChooseDateInfo info = ChooseDateActivity.getDateArray(data);
                // mIndex, start and end all come from the picker, so the next open of the picker
                // shows this choice.
                mIndex = info.mIndex;
                startDate = info.mDataStr;
                endDate = info.mDataStrEnd;
                tv_selectdate.setText(startDate + "~" + endDate);
                refreshLayout.autoRefresh();
            }else if(requestCode == REQUEST_CODE_SELECT_MUXING) {
                mModelIdS = data.getStringExtra("extra_model_ids");
                mChooseModel.clear();
                // mChooseModel is cleared first so it never keeps ids from an earlier pick.
                mChooseModel.addAll(getIds(mModelIdS));
                // Label shows only how many models were picked, through the patrolshop_str5
                // format.
                tv_selectmuxing.setText(String.format(getString(R.string.patrolshop_str5),mChooseModel.size()));
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Splits on commas, and String.split drops trailing empties: "a,b," gives [a, b], while an
     * empty string gives one empty element.
     */
    public static ArrayList<String> getIds(String modelIdS) {
        ArrayList<String> modelIdS_l=new ArrayList<>();
        String[] array = modelIdS.split(",");
        for (String id : array) {
            modelIdS_l.add(id);
        }
        return modelIdS_l;
    }

    public void openSelectDate() {
        Intent intent = new Intent(this, ChooseDateActivity.class);
        // Current index and dates are sent so the picker opens on the active selection.
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        intent.putExtra("extra_show_lastday", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_DATE);
    }

    public void openSelectModel() {
        Intent intent = new Intent(this, ChooseAiModelActivity.class);
        intent.putExtra("extra_model_ids", mModelIdS);
        intent.putExtra("extra_is_zwjw", isZwjw);
        startActivityForResult(intent, REQUEST_CODE_SELECT_MUXING);
    }

    private void requestData() {
        NameValueUtils nvs = new NameValueUtils();
        if (isZwjw) {
            // ai_type is "3" when isZwjw is set and "2" otherwise.
            nvs.put("ai_type", "3");
        } else {
            nvs.put("ai_type", "2");
        }
        // Times are appended so whole days are covered: the start gets 00:00:00 and the end gets
        // 23:59:59.
        nvs.put("start_time", startDate + " 00:00:00");
        nvs.put("end_time", endDate + " 23:59:59");
        // Store and model ids are sent only when non-empty; otherwise the request has no such
        // filter.
        if (!TextUtils.isEmpty(mStoreIDS)) {
            nvs.put("store_ids", mStoreIDS);
        }
        if (!TextUtils.isEmpty(mModelIdS)) {
            nvs.put("model_ids", mModelIdS);
        }
        // Groups are keyed by model_id, so each returned group becomes one model heading in
        // setData.
        nvs.put("group","model_id");
        if (isNotHege) {
            nvs.put("handle_status", "0");
        }
        // setData compares each group's item count with this same pic_count.
        nvs.put("count",pic_count);

        PatrolshopManager.getInstance().youxunPicGroupV2(nvs, new BaseIF<YouxunPicGroupEntity>() {
            @Override
            public void onSuccess(YouxunPicGroupEntity entity) {
                // The animation is finished before the list is rebuilt; on failure the current
                // list stays as it was.
                finishRefreshOrLoadmore(0);
                setData(entity);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * setData turns each response group into a heading bean that owns its picture beans, then
     * rebuilds mDataList.
     */
    private void setData(YouxunPicGroupEntity entity) {
        List<TpAiDetailHeadBean> mListHead = new ArrayList<>();
        if(entity!=null && entity.data !=null){
            for (YouxunPicGroupEntity.YouxunPicGroupBean bean : entity.data) {
                TpAiDetailHeadBean headBean = new TpAiDetailHeadBean();
                // Heading text combines the group name and its total_count through
                // patrolshop_str6.
                headBean.model_name = String.format(getString(R.string.patrolshop_str6) ,bean.group_name,bean.total_count);
                headBean.model_id = bean.group_id;

                List<TpAiDetailContentBean> contentBeanList = new ArrayList<>();
                if (bean != null && bean.items != null) {
                    // Each response item is wrapped unchanged in a content bean, which the picture
                    // click hands to the popup.
                    for (YouxunPicGroupItemsBean imagebean : bean.items) {
                        TpAiDetailContentBean ientBean = new TpAiDetailContentBean();
                        ientBean.imagebean = imagebean;
                        contentBeanList.add(ientBean);
                    }
                }
                headBean.contentList = contentBeanList;
                // With pic_count 8, a group holding 8 items shows the more button and one holding
                // 7 does not.
                headBean.isShowMoreButton = contentBeanList.size() >= pic_count;
                mListHead.add(headBean);
            }
        }
        // The top row and store row are added even when entity or its data is null.
        mDataList.clear();
        mDataList.add(new TpAiDetailTopBean(isNotHege));
        mDataList.add(new TpAiDetailStoreBean(storename,mStoreIDS));
        List<Object> reloadList = getDataReload(mListHead);
        if(reloadList.size()>0){
            mDataList.addAll(reloadList);
        }
        // notifyAdapter on the wrapper redraws the list after it is rebuilt.
        mEmptyAdapter.notifyAdapter();
    }

    /**
     * 整理报表分组明细
     * @param mListListDetail
     * @return
     */
    public List<Object> getDataReload(List<TpAiDetailHeadBean> mListListDetail){
        // Example: two headings with 3 and 2 pictures give seven rows: H1, c, c, c, H2, c, c.
        List<Object> reload=new ArrayList<>();
        for (TpAiDetailHeadBean headBean : mListListDetail) {
            reload.add(headBean);
            reload.addAll(headBean.contentList);
        }
        return reload;
    }

    private void initMessageImage(){
        // 用消息图片传进来的参数构造图片数据，取坐标后弹出大图
        if (!TextUtils.isEmpty(mStoreIDS) && !TextUtils.isEmpty(deviceautoid) && !TextUtils.isEmpty(channelid) && !TextUtils.isEmpty(image_url) && !TextUtils.isEmpty(arrivetime)) {
            ReportYdAiContentBean bean = new ReportYdAiContentBean();
            bean.imagebean = new YouxunPicGroupItemsBean();
            bean.imagebean.model_id = mModelIdS;
            bean.imagebean.channel_id = channelid;
            bean.imagebean.store_id = mStoreIDS;
            bean.imagebean.store_name = storename;
            bean.imagebean.device_id = deviceautoid;
            bean.imagebean.url = image_url;
            bean.imagebean.screenshot_time = arrivetime;
            bean.imagebean.pic_id = pic_id;
            // devices is a JSON list; each entry becomes an atlas item carrying store, device,
            // channel and pic id but no url, which the coordinates response fills in later.
            if (!TextUtils.isEmpty(devices)) {
                // 设备上报的集合 不为空
                Gson gson = new Gson();
                ArrayList<YouxunPicGroupItemsBean.YXMessageDevice> jsonObjectList = null;
                // A parse error is swallowed, which leaves jsonObjectList null, so the atlas is
                // not assigned.
                try {
                    jsonObjectList = gson.fromJson(devices, new TypeToken<ArrayList<YouxunPicGroupItemsBean.YXMessageDevice>>(){}.getType());
                }catch (Exception e){

                }
                if (jsonObjectList != null && !jsonObjectList.isEmpty())
                {
                    List<YouxunPicGroupItemsBean> atlas = new ArrayList<>();
                    for (YouxunPicGroupItemsBean.YXMessageDevice map : jsonObjectList)
                    {
                        YouxunPicGroupItemsBean itemsBean = new YouxunPicGroupItemsBean();
                        itemsBean.store_id = mStoreIDS;
                        itemsBean.device_id = map.device_auto_id;
                        itemsBean.channel_id = map.channel_id;
                        itemsBean.pic_id = map.pic_id;
                        atlas.add(itemsBean);
                    }
                    bean.imagebean.setCanAtlas();
                    bean.imagebean.atlas = atlas;
                }
            }else{
                // Without devices the atlas has just one item, which copies the message picture
                // itself, url included.
                List<YouxunPicGroupItemsBean> atlas = new ArrayList<>();
                YouxunPicGroupItemsBean itemsBean = new YouxunPicGroupItemsBean();
                itemsBean.store_id = mStoreIDS;
                itemsBean.device_id = bean.imagebean.device_id;
                itemsBean.channel_id = bean.imagebean.channel_id;
                itemsBean.url =  bean.imagebean.url;
                itemsBean.pic_id =  bean.imagebean.pic_id;
                atlas.add(itemsBean);
                bean.imagebean.setCanAtlas();
                bean.imagebean.atlas = atlas;
            }

            // Joins the non-empty pic ids; for example p1 and p2 give "p1,", "p1,p2,", and
            // removing the last comma leaves "p1,p2".
            StringBuffer sb = new StringBuffer();
            for (YouxunPicGroupItemsBean bean2 : bean.imagebean.atlas)
            {
                if(!TextUtils.isEmpty(bean2.pic_id)){
                    sb.append(bean2.pic_id).append(",");
                }
            }
            if (sb.length() > 0)
            {
                sb.deleteCharAt(sb.length() - 1);
            }
            // No request is sent when no atlas item has a pic id.
            if(!TextUtils.isEmpty(sb)){
                NameValueUtils nvs = new NameValueUtils();
                nvs.put("pic_ids",sb.toString());
                PatrolshopManager.getInstance().youxun_pic_coordinatesV2(nvs, new BaseIF<YouxunPicCoordinates2Entity>() {
                    @Override
                    public void onSuccess(YouxunPicCoordinates2Entity entity) {
                        if(entity!=null && entity.data!=null && entity.data.items!=null && entity.data.items.size()>0){
                            // Each returned item is matched to the atlas by id; the first match
                            // gets its coordinates and url, then the search stops.
                            for(YouxunPicCoordinates2Entity.DataBean.ItemsBean itemsBean :entity.data.items){
                                if(!TextUtils.isEmpty(itemsBean.id)){
                                    for (YouxunPicGroupItemsBean bean2 : bean.imagebean.atlas)
                                    {
                                        if(itemsBean.id.equals(bean2.pic_id)){
                                            bean2.coords = itemsBean.coordinates;
                                            bean2.url = itemsBean.url;
                                            break;
                                        }
                                    }
                                }
                            }
                            // The popup appears only when the response holds at least one item;
                            // onFailed does nothing, so on failure no popup appears.
                            picpop = PicAiDetailPopwindow.showPop(AiTpjcDetailActivity.this, picpop, bean.imagebean,false);
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity entity) {

                    }
                });
            }

        }
    }
}
