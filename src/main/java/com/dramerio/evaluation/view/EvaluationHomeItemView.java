/*
 * Home-page card that shows two evaluation counts and the newest evaluation record for a default
 * date range. The constructor inflates the layout, binds the views, wires the clicks and fills
 * placeholders, in that order. setDefalutData also fixes the date range that requestHttpData later
 * sends, so a request can only follow construction. A refresh happens only when
 * UpdateHomeTabItemView gets true. The response then fills the counts and the newest record, or on
 * failure restores the placeholders. Clicks on the whole card and on its two shortcut areas route
 * to KP screens.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.utils.JUtils;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.KaoPingSummaryEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HomePageMenuType;

public class EvaluationHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener {
    /**
     * lay_hasneirong is the newest-record panel and lay_zanwuneirong the empty-state panel; every
     * place that changes them makes one visible and the other gone.
     */
    private LinearLayout lay_out, lay_hasneirong, lay_zanwuneirong;
    private TextView tv_homeevation1, tv_homeevation2, tv_homeevation3, tv_homeevation4, tv_homeevation5;

    private Context mContext;

    /**
     * Set in setDefalutData; requestHttpData reads its start and end dates from here.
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
     * Order matters: views must be bound before listeners and defaults touch them, and
     * setDefalutData must run before any request because it sets dateInfo.
     */
    public EvaluationHomeItemView(Context context,CModuleOtherConfigs moduleOtherConfigs,SortJsonEntity sortJsonEntity) {
        super(context);
        mContext = context;
        mModuleConfigs = moduleOtherConfigs;
        sortSeniorEntity = sortJsonEntity;
        initViews();
        registerListener();
        setDefalutData();
    }

    private LinearLayout lay_tjkp, lay_dshbg;
    private TextView tv_right_fen;


    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_evaluation, this);
        lay_out = (LinearLayout) findViewById(R.id.lay_out);
        homeTitleView = (HomeModuleItemTitleView) findViewById(R.id.home_title_id);

        tv_homeevation1 = findViewById(R.id.tv_homeevation1);
        tv_homeevation2 = (TextView) findViewById(R.id.tv_homeevation2);

        tv_homeevation3 = (TextView) findViewById(R.id.tv_homeevation3);
        tv_homeevation4 = (TextView) findViewById(R.id.tv_homeevation4);
        tv_homeevation5 = (TextView) findViewById(R.id.tv_homeevation5);

        lay_hasneirong = (LinearLayout) findViewById(R.id.lay_hasneirong);
        lay_zanwuneirong = (LinearLayout) findViewById(R.id.lay_zanwuneirong);

        lay_tjkp = findViewById(R.id.lay_tjkp);
        lay_dshbg = findViewById(R.id.lay_dshbg);
        tv_right_fen = (TextView) findViewById(R.id.tv_right_fen);
    }


    private void registerListener() {
        lay_out.setOnClickListener(this);
        lay_tjkp.setOnClickListener(this);
        lay_dshbg.setOnClickListener(this);
    }

    /**
     * Only a true flag triggers a network request; false leaves the current display as it is.
     */
    @Override
    public void UpdateHomeTabItemView(boolean isUpadteHomePage) {
        if (isUpadteHomePage) {
            requestHttpData();
        }
    }

    private void startToKpMain() {
        ActivityRoute.getInstance().jumpToKPActivity(mContext);
    }


    @Override
    public void onClick(View v) {
        // lay_out covers the card and opens the KP main screen; the two inner areas open the KP
        // manager with the tab key my_kaoping or dai_shen_he.
        if (v.getId() == R.id.lay_out) {
            startToKpMain();
        }else if (v.getId() == R.id.lay_tjkp) {
            ActivityRoute.getInstance().jumpToKPManagerActivity(mContext, "my_kaoping");
        } else if (v.getId() == R.id.lay_dshbg) {
            ActivityRoute.getInstance().jumpToKPManagerActivity(mContext, "dai_shen_he");
        }
    }

    /**
     * Placeholder for the two counts before data arrives, when a count string is empty, or after a
     * failed request.
     */
    final String DEFAULT_VALUE = "-";

    @Override
    public void setDefalutData() {
        // The returned info supplies the title's info text and holiday icon here, and the start
        // and end dates that requestHttpData sends.
        dateInfo = HomePageMenuType.DateType.getChooseDateInfo(null, "0", mContext);
        String moduleTitle = HomePageMenuType.getModuleTtitle(mModuleConfigs);
        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);

        tv_homeevation1.setText(DEFAULT_VALUE);
        tv_homeevation2.setText(DEFAULT_VALUE);

        lay_hasneirong.setVisibility(View.GONE);
        lay_zanwuneirong.setVisibility(View.VISIBLE);
    }


    public void requestHttpData() {
        // Sends the date range computed in setDefalutData as start_date and end_date.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", dateInfo.startDate);
        nameValueUtils.put("end_date", dateInfo.endDate);
        HomePageManager.getInstance().requestKaoPingSummary(nameValueUtils, new BaseIF<KaoPingSummaryEntity>() {
            @Override
            public void onSuccess(KaoPingSummaryEntity data) {

                // A null body or null data leaves the display unchanged, whereas onFailed resets
                // it.
                if (data != null && data.data != null) {

                    String tmpSubmitNum = data.data.submit_num;
                    String tmpWaitingNum = data.data.waiting_num;
                    // An empty count shows "-"; otherwise the string is parsed to a float and
                    // formatted by JUtils.dataUnit using the current Chinese-or-not language flag.
                    tv_homeevation1.setText(TextUtils.isEmpty(tmpSubmitNum) ? "-" : JUtils.dataUnit(LanguageUtils.isZh(),JUtils.stringToFloat(tmpSubmitNum),mContext));
                    tv_homeevation2.setText(TextUtils.isEmpty(tmpWaitingNum) ? "-" : JUtils.dataUnit(LanguageUtils.isZh(),JUtils.stringToFloat(tmpWaitingNum),mContext));

                    // The newest record is shown only when it carries an examine_id; otherwise the
                    // empty-state panel comes back.
                    KaoPingSummaryEntity.DataBean.NewestBean retData = data.data.newest;
                    //------------------------跳页面操作---------------------------------
                    if (retData != null && !TextUtils.isEmpty(retData.examine_id)) {

                        lay_hasneirong.setVisibility(View.VISIBLE);
                        lay_zanwuneirong.setVisibility(View.GONE);

                        tv_homeevation3.setText(retData.store_name);
                        // The create time is shown after a localized label string.
                        tv_homeevation4.setText(mContext.getString(R.string.evaluation_hometab_tv4) + retData.create_time);
                        tv_right_fen.setVisibility(View.GONE);
                        tv_homeevation5.setText(retData.desc);

                        // The listener is replaced on each successful response and captures this
                        // response's record; the empty-id branch falls back to the KP main screen.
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
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // Failure restores the same placeholders and empty-state panel that setDefalutData
                // sets.
                tv_homeevation1.setText(DEFAULT_VALUE);
                tv_homeevation2.setText(DEFAULT_VALUE);

                lay_hasneirong.setVisibility(View.GONE);
                lay_zanwuneirong.setVisibility(View.VISIBLE);
            }
        });
    }

}
