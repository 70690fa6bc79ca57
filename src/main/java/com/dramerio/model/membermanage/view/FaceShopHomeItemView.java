/*
 * Shows a home-page card with up to three task progress bars. The card starts hidden. When
 * UpdateHomeTabItemView is called with true, it loads the user info and then checks guider status,
 * and only a non-empty, non-"0" result shows the card and requests the tasks; every failure on the
 * way hides it. In the task response, types "1" to "3" each drive their own row. A row is shown
 * only when its state is "1", and its percent is capped at 100. If no row ends up visible, an
 * empty-content layout appears. The userid field is set by the guider check and then used for the
 * task request and for navigation.
 */
package com.dramerio.model.membermanage.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.CusProgressBean;
import com.dramerio.model.membermanage.dialog.ShowHomePageFaceShopTipPopwindow;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideMyTaskentity;
import com.dramerio.model.thridpart.http.manager.customer.entity.IsGuiderEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.model.util.HomePageMenuType;

import java.util.ArrayList;
import java.util.Random;

public class FaceShopHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener {

    /**
     * Rows that wrap the three progress bars; they start GONE and each is shown only by its
     * matching task type.
     */
    LinearLayout laydgbdview;
    LinearLayout layfzhyview;
    LinearLayout laysjhbdview;
    LinearLayout lay_in;
    /**
     * Empty-content layout, shown when none of the three rows is visible after a task response.
     */
    LinearLayout lay_faceshophome_zanwuneirng;
    CusPercentView2 mCusDgbdView;
    CusPercentView2 mCusFzhyView;
    CusPercentView2 mCusSjhbdView;
    HomePageMenuType.ChooseDateInfo dateInfo;
    CModuleOtherConfigs mModuleConfigs;
    HomeModuleItemTitleView homeTitleView;
    SortJsonEntity sortSeniorEntity;

    /**
     * Set from the guider-check response and sent as face_user_id; it stays null until that
     * response arrives.
     */
    String userid;
    private Activity mContext;
    ShowHomePageFaceShopTipPopwindow pop;
    TextView tv_jiyu;

    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }

    /**
     * Hidden from the start and made visible only by a successful guider check. initViews must run
     * before initListener, because lay_in is looked up there.
     */
    public FaceShopHomeItemView(Activity context, CModuleOtherConfigs moduleConfig, SortJsonEntity sortSeniorEntity) {
        super(context);
        mContext = context;
        this.mModuleConfigs = moduleConfig;
        this.sortSeniorEntity = sortSeniorEntity;
        setVisibility(GONE);
        initViews();
        initListener();
        setDefalutData();
    }

    private void setViewGone() {
        setVisibility(GONE);
    }

    private void initListener() {
        lay_in.setOnClickListener(this);
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_faceshoping, this);
        homeTitleView = (HomeModuleItemTitleView) findViewById(R.id.home_faceshop_title);
        lay_in = (LinearLayout) findViewById(R.id.lay_in);
        laydgbdview = (LinearLayout) findViewById(R.id.laydgbdview);
        layfzhyview = (LinearLayout) findViewById(R.id.layfzhyview);
        laysjhbdview = (LinearLayout) findViewById(R.id.laysjhbdview);
        lay_faceshophome_zanwuneirng = (LinearLayout) findViewById(R.id.lay_faceshophome_zanwuneirng);
        mCusDgbdView = (CusPercentView2) findViewById(R.id.cusdgbdview);
        // Each bar gets its own first colour and shares the other three colours with the other
        // bars.
        mCusDgbdView.setColor(Color.parseColor("#FFFF594A"), Color.parseColor("#ffF0F0F0"), Color.parseColor("#ff333333"), Color.parseColor("#ff333333"));
        mCusFzhyView = (CusPercentView2) findViewById(R.id.cusfzhyview);
        mCusFzhyView.setColor(Color.parseColor("#FF40BAE4"), Color.parseColor("#ffF0F0F0"), Color.parseColor("#ff333333"), Color.parseColor("#ff333333"));
        mCusSjhbdView = (CusPercentView2) findViewById(R.id.cussjhbdview);
        mCusSjhbdView.setColor(Color.parseColor("#FF5993E0"), Color.parseColor("#ffF0F0F0"), Color.parseColor("#ff333333"), Color.parseColor("#ff333333"));
        setDefalutData();
        // Every row stays hidden until a task response marks its type with state "1".
        laydgbdview.setVisibility(View.GONE);
        layfzhyview.setVisibility(View.GONE);
        laysjhbdview.setVisibility(View.GONE);
        tv_jiyu = (TextView) findViewById(R.id.tv_jiyu);
        setTvJiyu();
        setTitleCLick();
    }


    @Override
    public void setDefalutData() {
        // The info text and holiday flag from dateInfo drive the title's info label and icon.
        dateInfo = HomePageMenuType.DateType.getChooseDateInfo(null, "0", mContext);
        String titile = HomePageMenuType.getModuleTtitle(mModuleConfigs);
        if (!TextUtils.isEmpty(titile)) {
            homeTitleView.setText(titile);
        }
        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);
        // Resets all three bars to 0 percent with no subtitle.
        setDefault();
    }

    @Override
    public void UpdateHomeTabItemView(boolean isOpenPage) {
        // With false, nothing is requested and the card keeps its current visibility and data.
        if (isOpenPage) {
            CUserManager.getInstance(mContext).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
                @Override
                public void onUserInfoSuccess(IUserInfo t) {
                    if (t != null && !TextUtils.isEmpty(t.getUserId())) {
                        NameValueUtils nameValueUtils = new NameValueUtils();
                        nameValueUtils.put("auth_user_id", t.getUserId());
                        CustomerManager.getInstance().isGuider(nameValueUtils, new BaseIF<IsGuiderEntity>() {
                            @Override
                            public void onSuccess(IsGuiderEntity listbean) {
                                if (listbean != null) {
                                    // userid is stored even when it is empty or "0", before
                                    // visibility is decided.
                                    userid = listbean.data;
                                }
                                // A response of "0" or empty hides the card; any other value, for
                                // example "57", shows it and requests the tasks for that id.
                                if (listbean != null && !TextUtils.isEmpty(listbean.data) && !"0".equals(listbean.data)) {
                                    setVisibility(VISIBLE);
                                    requestHttpData();
                                } else {
                                    setViewGone();
                                }
                            }

                            @Override
                            public void onFailed(VolleyEntity errorEntity) {
                                setViewGone();
                            }
                        });
                    } else {
                        setViewGone();
                    }
                }

                @Override
                public void onUserInfoFailed(VolleyEntity error) {
                    setViewGone();
                }
            });
        }
    }

    private void requestHttpData() {

        // A new random phrase is picked on each load.
        setTvJiyu();

        if (!TextUtils.isEmpty(userid)) {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("face_user_id", userid);
            CustomerManager.getInstance().faceShoppingGuideMyTask(nameValueUtils, new BaseIF<GuideMyTaskentity>() {
                @Override
                public void onSuccess(GuideMyTaskentity gmtasentity) {
                    if (gmtasentity != null && gmtasentity.data != null) {
                        // Only types present in the list change their rows, so a row for a missing
                        // type keeps its earlier visibility. Other types are ignored, and if a
                        // type appears twice, the later entry wins.
                        for (GuideMyTaskentity.GuideMyTaskBean listsub : gmtasentity.data) {
                            float percent = StringUtils.strToFloat(listsub.complete_percent);
                            int needNum = StringUtils.strToInt(listsub.need_bind_count);
                            String check = StringUtils.getStrStr(listsub.state);
                            // A percent of 130 is capped to 100, which leaves a remainder of 0
                            // below.
                            if (percent > 100f) {
                                percent = 100f;
                            }
                            if ("1".equals(listsub.type)) {
                                if ("1".equals(check)) {
                                    laydgbdview.setVisibility(View.VISIBLE);
                                    // The remainder is 100 minus the percent, so 40 gives 60.
                                    initDgbdPercent(percent, needNum, 100f - percent);
                                } else {
                                    laydgbdview.setVisibility(View.GONE);
                                }
                            } else if ("2".equals(listsub.type)) {
                                if ("1".equals(check)) {
                                    layfzhyview.setVisibility(View.VISIBLE);
                                    initFzhyPercent(percent, needNum, 100f - percent);
                                } else {
                                    layfzhyview.setVisibility(View.GONE);
                                }
                            } else if ("3".equals(listsub.type)) {
                                if ("1".equals(check)) {
                                    laysjhbdview.setVisibility(View.VISIBLE);
                                    initSjhbdPercent(percent, needNum, 100f - percent);
                                } else {
                                    laysjhbdview.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // This check reads the current row visibility, so it also runs when data is
                    // null, and earlier visible rows count as well.
                    if (laydgbdview.getVisibility() != View.VISIBLE && layfzhyview.getVisibility() != View.VISIBLE && laysjhbdview.getVisibility() != View.VISIBLE) {
                        lay_faceshophome_zanwuneirng.setVisibility(View.VISIBLE);
                    } else {
                        lay_faceshophome_zanwuneirng.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(VolleyEntity errorEntity) {
                    // On failure the bars reset to zero, but row and empty-content visibility stay
                    // as they were.
                    setDefault();
                }
            });
        }
    }

    /**
     * A remainNum of -1 makes each init method leave the subtitle empty.
     */
    private void setDefault() {
        float percent = 0f;
        float remainingmoney = 0f;
        initDgbdPercent(percent, -1, remainingmoney);
        initFzhyPercent(percent, -1, remainingmoney);
        initSjhbdPercent(percent, -1, remainingmoney);
    }

    /**
     * Builds the bar's bean from the title, a subtitle, and the percent and remainder as float
     * strings (40f becomes "40.0"). If remainNum is below 0, the subtitle is empty. If remainNum
     * is 0 and percent is at least 100, it uses the completed string. Otherwise it formats the
     * count into the template, so 0 at 80 percent still shows "0".
     */
    public void initDgbdPercent(float percent, int remainNum, float remainpercent) {
        String percentreq = String.valueOf(percent);
        String remainingmoney = String.valueOf(remainpercent);
        String str = "";
        if (remainNum >= 0) {
            if (remainNum == 0 && percent >= 100f) {
                str = mContext.getString(R.string.gkfx_ketj146);
            } else {
                str = String.format(getContext().getString(R.string.repeatcustomerfaceshop493), String.valueOf(remainNum));
            }
        }
        CusProgressBean bean = new CusProgressBean(getContext().getString(R.string.repeatcustomerfaceshop471), str, percentreq, remainingmoney);
        mCusDgbdView.setCusProgressBean(bean);
    }

    /**
     * Same subtitle rules as initDgbdPercent, with this row's own strings and bar.
     */
    public void initFzhyPercent(float percent, int remainNum, float remainpercent) {
        String percentreq = String.valueOf(percent);
        String remainingmoney = String.valueOf(remainpercent);
        String str = "";
        if (remainNum >= 0) {
            if (remainNum == 0 && percent >= 100f) {
                str = mContext.getString(R.string.gkfx_ketj146);
            } else {
                str = String.format(getContext().getString(R.string.repeatcustomerfaceshop494), String.valueOf(remainNum));
            }
        }
        CusProgressBean bean = new CusProgressBean(getContext().getString(R.string.repeatcustomerfaceshop472), str, percentreq, remainingmoney);
        mCusFzhyView.setCusProgressBean(bean);
    }

    /**
     * Same subtitle rules as initDgbdPercent, with this row's own strings and bar.
     */
    public void initSjhbdPercent(float percent, int remainNum, float remainpercent) {
        String percentreq = String.valueOf(percent);
        String remainingmoney = String.valueOf(remainpercent);
        String str = "";
        if (remainNum >= 0) {
            if (remainNum == 0 && percent >= 100f) {
                str = mContext.getString(R.string.gkfx_ketj146);
            } else {
                str = String.format(getContext().getString(R.string.repeatcustomerfaceshop496), String.valueOf(remainNum));
            }
        }
        CusProgressBean bean = new CusProgressBean(getContext().getString(R.string.repeatcustomerfaceshop473), str, percentreq, remainingmoney);
        mCusSjhbdView.setCusProgressBean(bean);
    }

    private void startToFaceShopHomePage() {
        // Passes whatever userid currently holds, together with two true flags.
        ActivityRoute.getInstance().jumpToDaoGouDetailActivity(mContext, userid, true, true);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lay_in) {
            startToFaceShopHomePage();

        }
    }

    private void setTitleCLick() {
        // The popup is created on the first arrow click and reused after that; each click toggles
        // it between shown and dismissed.
        homeTitleView.setArrowImgClickListener(view -> {
            if (pop == null) {
                pop = new ShowHomePageFaceShopTipPopwindow(getContext());
            }

            if (!pop.isShowing()) {
                pop.showPopupWindow(view);
            } else {
                pop.dismiss();
            }
        });

        // A click on the title opens the same page as the lay_in area.
        homeTitleView.setOnClickListener(view -> {
            startToFaceShopHomePage();
        });
    }

    private void setTvJiyu() {
        // A null or empty list leaves the previous text in place; otherwise a new Random picks one
        // entry uniformly.
        ArrayList<String> kaoqinjiyu = StringUtils.getKaoqinjiyu(mContext);
        if (kaoqinjiyu != null && !kaoqinjiyu.isEmpty()) {
            Random rand = new Random();

            int n = rand.nextInt(kaoqinjiyu.size());
            String s = kaoqinjiyu.get(n);

            tv_jiyu.setText(s);
        }
    }
}
