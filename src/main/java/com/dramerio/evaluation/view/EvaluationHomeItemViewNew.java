/*
 * Newer home-page evaluation card that pairs the newest evaluation record with a three-column grid
 * of count shortcuts. setDefalutData builds the grid items asynchronously from the global module
 * list. The first three items are always added, and two further groups of three are added only
 * when specific widget ids are present. requestHttpData fetches the summary for the default date
 * range. The two callbacks can finish in either order, so the latest summary is kept in
 * mSummaryData and its counts are applied again whenever the item list is rebuilt. Grid items are
 * identified by the type strings 1 to 9, and both the click router and applySummaryCounts match on
 * them.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.dramerio.evaluation.activity.MissionTodayActivity;
import com.dramerio.evaluation.activity.SelfCheckingActivity;
import com.dramerio.evaluation.adapter.HomeEvaluationAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.XDTSummaryEntity;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.util.HomePageMenuType.ContentBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluationHomeItemViewNew extends LinearLayout implements IHomeTabItemView, View.OnClickListener {

    /**
     * Same panel pair as the older card, the newest-record panel and the empty-state panel; each
     * place that changes them shows one and hides the other.
     */
    private LinearLayout lay_out, lay_hasneirong, lay_zanwuneirong;
    private TextView tv_homeevation3, tv_homeevation4, tv_homeevation5;

    private Context mContext;

    final String DEFAULT_VALUE = "-";

    HomeEvaluationAdapter adapter;

    RecyclerView recyclerview;
    /**
     * Set in setDefalutData; requestHttpData sends its start and end dates.
     */
    HomePageMenuType.ChooseDateInfo dateInfo;

    CModuleOtherConfigs mModuleConfigs;

    SortJsonEntity sortSeniorEntity;

    HomeModuleItemTitleView homeTitleView;

    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }

    /**
     * Backing list handed to the adapter at creation and read by the span lookup. It is cleared
     * and refilled in place rather than replaced, then the adapter is notified.
     */
    private List<Object> mDataList = new ArrayList<>();

    /**
     * Latest summary whose data was non-null, or null before the first such response; kept so the
     * counts can be applied again after mDataList is rebuilt.
     */
    private XDTSummaryEntity mSummaryData;

    /**
     * initAdapter must precede registerListener, which sets the adapter's item listener, and
     * setDefalutData comes last because it sets dateInfo and starts filling the list through the
     * adapter.
     */
    public EvaluationHomeItemViewNew(Context context, CModuleOtherConfigs moduleOtherConfigs, SortJsonEntity sortJsonEntity) {
        super(context);
        mContext = context;
        mModuleConfigs = moduleOtherConfigs;
        sortSeniorEntity = sortJsonEntity;

        initViews();
        initAdapter();
        registerListener();
        setDefalutData();

    }

    private TextView tv_right_fen;

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_evaluation_new, this);
        lay_out = (LinearLayout) findViewById(R.id.lay_out);
        homeTitleView = (HomeModuleItemTitleView) findViewById(R.id.home_title_id);

        tv_homeevation3 = (TextView) findViewById(R.id.tv_homeevation3);
        tv_homeevation4 = (TextView) findViewById(R.id.tv_homeevation4);
        tv_homeevation5 = (TextView) findViewById(R.id.tv_homeevation5);

        lay_hasneirong = (LinearLayout) findViewById(R.id.lay_hasneirong);
        lay_zanwuneirong = (LinearLayout) findViewById(R.id.lay_zanwuneirong);

        tv_right_fen = (TextView) findViewById(R.id.tv_right_fen);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Nested scrolling is turned off, so the grid does not run its own nested scrolling inside
        // a scrolling parent.
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    private void initAdapter() {
        adapter = new HomeEvaluationAdapter(getContext(), mDataList);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // ContentBean items take one of the three spans, so three fit per row; any other object,
        // or a position past the list's end, takes the full row. Example: with six ContentBeans
        // the grid shows two rows of three.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDataList.size() > position) {
                    Object obj = mDataList.get(position);
                    if (obj instanceof ContentBean) {
                        return 1;
                    } else {
                        return manager.getSpanCount();
                    }
                }
                return manager.getSpanCount();
            }
        });
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);
        // Type strings map to destinations: 1, 2, 4 and 5 open the KP manager with a tab key, 3
        // and 6 open the mission-today and self-checking screens, and 7, 8 and 9 open the inspect
        // main screen with a second argument of 3, 2 and 1. Any other type does nothing.
        adapter.setOnItemClickListener(new HomeEvaluationAdapter.OnItemClickListener() {
            @Override
            public void onContentClick(String type) {
                if (type.equals(String.valueOf(1))) {
                    ActivityRoute.getInstance().jumpToKPManagerActivity(mContext, "my_kaoping");
                } else if (type.equals(String.valueOf(2))) {
                    ActivityRoute.getInstance().jumpToKPManagerActivity(mContext, "dai_shen_he");
                } else if (type.equals(String.valueOf(3))) {
                    MissionTodayActivity.startToActivity(mContext);
                } else if (type.equals(String.valueOf(4))) {
                    ActivityRoute.getInstance().jumpToKPManagerActivity(mContext, "zi_jian_guan_li", 0);
                } else if (type.equals(String.valueOf(5))) {
                    ActivityRoute.getInstance().jumpToKPManagerActivity(mContext, "zi_jian_shen_he");
                } else if (type.equals(String.valueOf(6))) {
                    SelfCheckingActivity.startToActivity(mContext);
                } else if (type.equals(String.valueOf(7))) {
                    ActivityRoute.getInstance().jumpToInspectMainActivity_DJSJ(2, 3);
                } else if (type.equals(String.valueOf(8))) {
                    ActivityRoute.getInstance().jumpToInspectMainActivity_DJSJ(2, 2);
                } else if (type.equals(String.valueOf(9))) {
                    ActivityRoute.getInstance().jumpToInspectMainActivity_DJSJ(2, 1);
                }
            }
        });

    }

    @Override
    public void UpdateHomeTabItemView(boolean isUpadteHomePage) {

        // Logs every call, but requests data only when the flag is true.
        L.i("homeevaluation","request---------");

        if (isUpadteHomePage) {
            requestHttpData();
        }
    }

    private void startToKpMain() {
        ActivityRoute.getInstance().jumpToKPActivity(mContext);
    }


    @Override
    public void onClick(View v) {
        // Only the card container is handled here; grid items are routed through the adapter's
        // listener.
        if (v.getId() == R.id.lay_out) {
            startToKpMain();
        }
    }

    @Override
    public void setDefalutData() {
        // The returned info drives the title's info text and holiday icon and the range that
        // requestHttpData sends.
        dateInfo = HomePageMenuType.DateType.getChooseDateInfo(null, "0", mContext);
        String moduleTitle = HomePageMenuType.getModuleTtitle(mModuleConfigs);
        // An empty module title keeps whatever title the layout already shows.
        if(!TextUtils.isEmpty(moduleTitle)) {
            homeTitleView.setText(moduleTitle);
        }
        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);

        lay_hasneirong.setVisibility(View.GONE);
        lay_zanwuneirong.setVisibility(View.VISIBLE);

        L.i("homeevaluation","start---------");
        // The grid stays empty until this callback succeeds; on failure the list is left as it
        // was.
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> moduleBeans) {
                L.i("homeevaluation","end---------");
                // Clearing first lets a repeated call rebuild the list without duplicates; types 1
                // to 3 are always present.
                mDataList.clear();
                mDataList.add(new ContentBean(String.valueOf(1), mContext.getString(R.string.evaluation_xdt_194)));
                mDataList.add(new ContentBean(String.valueOf(2), mContext.getString(R.string.evaluation_xdt_195)));
                mDataList.add(new ContentBean(String.valueOf(3), mContext.getString(R.string.evaluation_xdt_196)));

                // Widget id 1000041 adds types 4 to 6 and 1000055 adds types 7 to 9, so the list
                // holds 3, 6 or 9 items.
                if (GlovalModuleUtil.isHasWidgetById("1000041", moduleBeans)) {
                    mDataList.add(new ContentBean(String.valueOf(4), mContext.getString(R.string.evaluation_xdt_197)));
                    mDataList.add(new ContentBean(String.valueOf(5), mContext.getString(R.string.evaluation_xdt_198)));
                    mDataList.add(new ContentBean(String.valueOf(6), mContext.getString(R.string.evaluation_xdt_199)));
                }

                if (GlovalModuleUtil.isHasWidgetById("1000055", moduleBeans)) {
                    mDataList.add(new ContentBean(String.valueOf(7), mContext.getString(R.string.evaluation_xdt_200)));
                    mDataList.add(new ContentBean(String.valueOf(8), mContext.getString(R.string.evaluation_xdt_201)));
                    mDataList.add(new ContentBean(String.valueOf(9), mContext.getString(R.string.evaluation_xdt_202)));
                }

                // If the summary arrived first, its counts are copied onto the freshly built
                // items, which this summary has not reached yet.
                if (mSummaryData != null) {
                    applySummaryCounts(mSummaryData);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }


    /**
     * Copies the matching count into both num and showNum of each bean whose type is 1 to 9; other
     * types and non-ContentBean entries are untouched. data.data is read without a check, which
     * holds because callers pass only summaries whose data was checked as non-null.
     */
    private void applySummaryCounts(XDTSummaryEntity data) {
        for (Object obj : mDataList) {
            if (obj instanceof ContentBean) {

                ContentBean bean = (ContentBean) obj;
                String type = bean.type;
                if (String.valueOf(1).equals(type)) {
                    bean.showNum = bean.num = data.data.examine_submit_num;
                } else if (String.valueOf(2).equals(type)) {
                    bean.showNum = bean.num = data.data.examine_waiting_num;
                } else if (String.valueOf(3).equals(type)) {
                    bean.showNum = bean.num = data.data.examine_today_num;
                } else if (String.valueOf(4).equals(type)) {
                    bean.showNum = bean.num = data.data.inspection_submit_num;
                } else if (String.valueOf(5).equals(type)) {
                    bean.showNum = bean.num = data.data.inspection_waiting_num;
                } else if (String.valueOf(6).equals(type)) {
                    bean.showNum = bean.num = data.data.inspection_today_num;
                } else if (String.valueOf(7).equals(type)) {
                    bean.showNum = bean.num = data.data.dianjian_handle_num;
                } else if (String.valueOf(8).equals(type)) {
                    bean.showNum = bean.num = data.data.dianjian_waiting_num;
                } else if (String.valueOf(9).equals(type)) {
                    bean.showNum = bean.num = data.data.dianjian_expired_num;
                }
            }
        }
    }

    /**
     * Requests the XDT summary for the date range set in setDefalutData.
     */
    public void requestHttpData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", dateInfo.startDate);
        nameValueUtils.put("end_date", dateInfo.endDate);
        HomePageManager.getInstance().requestXDTSummary(nameValueUtils, new BaseIF<XDTSummaryEntity>() {
            @Override
            public void onSuccess(XDTSummaryEntity data) {
                L.i("homeevaluation","request end---------");
                // A response without data changes nothing and is not stored.
                if (data != null && data.data != null) {

                    // The newest record comes from examine_newest and is shown only when it has an
                    // examine_id.
                    XDTSummaryEntity.DataBean.NewestBean retData = data.data.examine_newest;
                    //------------------------跳页面操作---------------------------------
                    if (retData != null && !TextUtils.isEmpty(retData.examine_id)) {

                        lay_hasneirong.setVisibility(View.VISIBLE);
                        lay_zanwuneirong.setVisibility(View.GONE);

                        tv_homeevation3.setText(retData.store_name);
                        tv_homeevation4.setText(mContext.getString(R.string.evaluation_hometab_tv4) + retData.create_time);
                        tv_right_fen.setVisibility(View.GONE);
                        tv_homeevation5.setText(retData.desc);

                        // Replaced on every successful response with a listener bound to this
                        // record; an empty id falls back to the KP main screen.
                        lay_hasneirong.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(retData.examine_id)) {
                                ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(mContext, retData.examine_id, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, false);
                            } else {
                                startToKpMain();
                            }
                        });
                    } else {

                        lay_hasneirong.setVisibility(View.GONE);
                        lay_zanwuneirong.setVisibility(View.VISIBLE);
                    }

                    // Counts are written only into items that already exist; the summary is kept
                    // so the counts are applied again when the module list rebuilds the items.
                    mSummaryData = data;
                    applySummaryCounts(data);

                    // If the module list has not arrived yet, the item list is empty here and the
                    // stored summary supplies the counts once it does.
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // Failure switches to the empty-state panel but keeps the grid's current counts
                // and any stored summary.
                lay_hasneirong.setVisibility(View.GONE);
                lay_zanwuneirong.setVisibility(View.VISIBLE);
            }
        });
    }

}
