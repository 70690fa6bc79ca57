/*
 * Home-tab card that shows two POS overlay counts and how each changed from one day to the next,
 * and opens the POS overlay screen when tapped. When the tab reports it is checked, the card loads
 * the store list. It then requests the overlay count for the date at offset 1, and after that the
 * count for offset 2; each request starts only from the success callback of the one before. The
 * second success calls setPageData, which shows placeholders until countEntity1 and countEntity2
 * both hold data. A failed step ends the chain without a message, so the card keeps whatever it
 * showed before.
 */
package com.dramerio.model.posoverlay.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.posoverlay.utils.PosOverlayUtils;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayCountEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import demo.ulucu.com.posoverlay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PosoverlayHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener {


    private LinearLayout lay_out;
    private TextView tv_homeevationposoverlay1, tv_homeevationposoverlay2, tv_homeevationposoverlay3, tv_homeevationposoverlay4;
    /**
     * Store ids sent as store_ids; rebuilt from scratch on each successful store-list query so ids
     * from an earlier load never remain.
     */
    private ArrayList<String> mChooseStores = new ArrayList<>();
    /**
     * Holds the entries from the last successful store-list query, cleared and refilled together
     * with mChooseStores.
     */
    private List<IStoreList> mStoreList = new ArrayList<>();

    private Context mContext;
    CModuleOtherConfigs mModuleConfigs;

    /**
     * Views are inflated and bound first because registerListener needs lay_out and setPageData
     * needs the text views; no request starts here, so the card shows placeholders until
     * UpdateHomeTabItemView(true) is called.
     */
    public PosoverlayHomeItemView(Context context, CModuleOtherConfigs mModuleConfigs) {
        super(context);
        mContext = context;
        this.mModuleConfigs = mModuleConfigs;
        initViews();
        registerListener();
        setDefalutData();
    }

    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_posoverlay, this);

        lay_out = (LinearLayout) findViewById(R.id.lay_out);
        tv_homeevationposoverlay1 = (TextView) findViewById(R.id.tv_homeevationposoverlay1);
        tv_homeevationposoverlay2 = (TextView) findViewById(R.id.tv_homeevationposoverlay2);
        tv_homeevationposoverlay3 = (TextView) findViewById(R.id.tv_homeevationposoverlay3);
        tv_homeevationposoverlay4 = (TextView) findViewById(R.id.tv_homeevationposoverlay4);
        // Runs before any response has arrived, so countEntity1 and countEntity2 are still null
        // and all four views get the placeholder text.
        setPageData();
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);
    }

    @Override
    public void setDefalutData() {
    }

    @Override
    public void UpdateHomeTabItemView(boolean isChecked) {
        if (isChecked) {
            requestStoreList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_out:
                // The Intent built from the action string is copied into another Intent, then
                // ActivityStackUtils sets the package for this context.
                Intent openPosOvlayChild = new Intent(new Intent("com.dramerio.view.activity.action.PosOverlayMainActivity"));
                openPosOvlayChild = com.dramerio.model.thridpart.utils.ActivityStackUtils.setPackageName(openPosOvlayChild, mContext);
                // NEW_TASK is required because mContext need not be an Activity, and Android
                // rejects startActivity from a non-Activity context without this flag.
                openPosOvlayChild.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(openPosOvlayChild);
                break;
            default:
                break;
        }
    }

    public void requestStoreList() {
        CStoreManager.getInstance().queryStoreList("", new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> storeAlbumEntity) {
                PringLog.print("homeitem", "门店列表查询成功,店数:" + storeAlbumEntity.size());
                // Both lists are cleared before refilling so a repeated load does not duplicate
                // ids.
                mChooseStores.clear();
                mStoreList.clear();
                mStoreList.addAll(storeAlbumEntity);
                for (IStoreList entity : storeAlbumEntity) {
                    mChooseStores.add(entity.getStoreId());
                }
                // Counts are requested only after the store ids are known, since both count
                // requests send them.
                requestHttpData1();
            }

            @Override
            public void onStoreListFailed(VolleyEntity entity) {
                PringLog.print("homeitem", "门店列表查询失败");
            }
        });
    }

    /**
     * Response for offset 1, which holds the shown values, and for offset 2, the comparison base;
     * each stays null until its request succeeds and keeps its last success afterwards.
     */
    PosOverlayCountEntity countEntity1;
    PosOverlayCountEntity countEntity2;

    public void requestHttpData1() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // start_date and end_date get the same string, so the request covers a single day.
        String date = DateUtils.getInstance().createDateToYMD(1);
        nameValueUtils.put("store_ids", PosOverlayUtils.getStoreIds(mChooseStores));
        nameValueUtils.put("start_date", date);
        nameValueUtils.put("end_date", date);
        PosManager.getInstance().requestPosQueryOverlayCount(nameValueUtils, new BaseIF<PosOverlayCountEntity>() {
            @Override
            public void onSuccess(PosOverlayCountEntity response) {
                countEntity1 = response;
                // Chained rather than run in parallel, so setPageData, called at the end of
                // requestHttpData2, finds countEntity1 already set.
                requestHttpData2();
            }

            @Override
            public void onFailed(VolleyEntity error) {
            }
        });
    }

    public void requestHttpData2() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        String date2 = DateUtils.getInstance().createDateToYMD(2);
        nameValueUtils.put("store_ids", PosOverlayUtils.getStoreIds(mChooseStores));
        nameValueUtils.put("start_date", date2);
        nameValueUtils.put("end_date", date2);
        PosManager.getInstance().requestPosQueryOverlayCount(nameValueUtils, new BaseIF<PosOverlayCountEntity>() {
            @Override
            public void onSuccess(PosOverlayCountEntity response) {
                countEntity2 = response;
                setPageData();
            }

            @Override
            public void onFailed(VolleyEntity error) {
            }
        });
    }

    /**
     * Fills the four views: the total count and the unlinked-store count from countEntity1, and
     * for each of them the percent change against the same field in countEntity2.
     */
    public void setPageData() {
        //昨日数据总量，交易未关联门店
        String default_value = mContext.getString(R.string.default_empty_text);
        if (countEntity1 == null || countEntity2 == null ||
                countEntity1.data == null || countEntity2.data == null
                ) {
            tv_homeevationposoverlay1.setText(default_value);
            tv_homeevationposoverlay2.setText(default_value);
            tv_homeevationposoverlay3.setText(mContext.getString(R.string.posoverlay_hometab_tv6, default_value));
            tv_homeevationposoverlay4.setText(mContext.getString(R.string.posoverlay_hometab_tv6, default_value));
            return;
        }

        tv_homeevationposoverlay1.setText(countEntity1.data.tTotalNum + "");
        tv_homeevationposoverlay2.setText(countEntity1.data.tNoUseTradeStore + "");

        int dataCount = countEntity1.data.tTotalNum;
        //与前日对比
        int lastCount = countEntity2.data.tTotalNum;
        // A base of zero or below would make the percentage undefined, so the change falls back to
        // the placeholder.
        if (lastCount > 0) {
            if (dataCount <= 0) {//昨日无数据
                // With a positive base and no current count, -100 is shown directly; for a current
                // count of 0 this equals (0 - base) * 100 / base.
                tv_homeevationposoverlay3.setText(mContext.getString(R.string.posoverlay_hometab_tv6, "-100"));
            } else {
                // Example: dataCount 120 and lastCount 100 give (120 - 100) * 100.0 / 100 = 20.0,
                // formatted with the floattransformer2 pattern. Locale.US keeps a dot as the
                // decimal separator so that Float.parseFloat can read the text back.
                String format = String.format(Locale.US, getContext().getString(R.string.floattransformer2),
                        (dataCount - lastCount) * 100.0f / lastCount);
                float percent = Float.parseFloat(format);

                if (percent > 0) {
                    tv_homeevationposoverlay3.setText(
                            String.format(getContext().getString(R.string.posoverlay_hometab_tv6), format)
                    );
                } else if (percent == 0) {
                    // Reached when the formatted text parses to zero, so a change that rounds to
                    // zero under the pattern is shown as a plain 0 instead of the formatted
                    // string.
                    tv_homeevationposoverlay3.setText(
                            mContext.getString(R.string.posoverlay_hometab_tv6, "0")
                    );
                } else {
                    tv_homeevationposoverlay3.setText(
                            String.format(getContext().getString(R.string.posoverlay_hometab_tv6), format)
                    );
                }
            }
        } else {
            tv_homeevationposoverlay3.setText(mContext.getString(R.string.posoverlay_hometab_tv6, default_value));
        }
        // Same comparison repeated for the unlinked-store count, feeding
        // tv_homeevationposoverlay4.
        int dataCount1 = countEntity1.data.tNoUseTradeStore;
        //与前日对比
        int lastCount1 = countEntity2.data.tNoUseTradeStore;
        if (lastCount1 > 0) {
            if (dataCount1 <= 0) {//昨日无数据
                tv_homeevationposoverlay4.setText(mContext.getString(R.string.posoverlay_hometab_tv6, "-100"));
            } else {
                String format = String.format(Locale.US, getContext().getString(R.string.floattransformer2),
                        (dataCount1 - lastCount1) * 100.0f / lastCount1);
                float percent = Float.parseFloat(format);
                if (percent > 0) {
                    tv_homeevationposoverlay4.setText(
                            String.format(getContext().getString(R.string.posoverlay_hometab_tv6), format)
                    );
                } else if (percent == 0) {
                    tv_homeevationposoverlay4.setText(
                            mContext.getString(R.string.posoverlay_hometab_tv6, "0")
                    );
                } else {
                    tv_homeevationposoverlay4.setText(
                            String.format(getContext().getString(R.string.posoverlay_hometab_tv6), format)
                    );
                }
            }
        } else {
            tv_homeevationposoverlay4.setText(mContext.getString(R.string.posoverlay_hometab_tv6, default_value));
        }
    }

}
