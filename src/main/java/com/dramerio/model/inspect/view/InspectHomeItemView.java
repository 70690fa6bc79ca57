/*
 * Home-tab card that summarises today's inspections. It inflates layout_indexview_home_inspect and
 * shows zeros at once. On a preload refresh it fires two independent requests through
 * InspectManager: the first fills the today count and the progress bar via setPageData, and the
 * second fills the tv_inspect_cq count. A failed request resets only its own views to 0. Tapping
 * the lay_out container opens the inspect main screen.
 */
package com.dramerio.model.inspect.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.http.manager.event.Inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.InspectHomeDataEntity;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.InspectHomeExceedDataEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.Map;

public class InspectHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener {


    private Context mContext;
    private LinearLayout lay_out;
    private TextView tv_inspect_today;
    private TextView tv_inspect_cq;
    private InspectHomeProgressView inspect_progress_view;
    CModuleOtherConfigs mModuleConfigs;

    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }

    public InspectHomeItemView(Context context, CModuleOtherConfigs configs) {
        super(context);
        mContext = context;
        mModuleConfigs = configs;
        initViews();
        registerListener();
        setDefalutData();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_inspect, InspectHomeItemView.this);
        lay_out = (LinearLayout) findViewById(R.id.lay_out);
        tv_inspect_today = (TextView) findViewById(R.id.tv_inspect_today);
        tv_inspect_cq = (TextView) findViewById(R.id.tv_inspect_cq);
        inspect_progress_view = (InspectHomeProgressView) findViewById(R.id.inspect_progress_view);

        // Shows the zero state before any request returns. The today count reads 0, and the bar
        // receives leftPercent "0" and rigtPercent "100".
        setPageData(0, 0, 0);

        tv_inspect_cq.setText(String.valueOf(0));
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);
    }

    /**
     * Only a true flag starts the two requests; false keeps the values currently shown.
     */
    @Override
    public void UpdateHomeTabItemView(boolean isPreloadStatistics) {
        if (isPreloadStatistics) {
            requestHttpData();
        }
    }


    @Override
    public void setDefalutData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lay_out) {
            ActivityRoute.getInstance().jumpToInspectMainActivity();
        }
    }

    public void requestHttpData() {
        final String mDataStr = DateUtils.getInstance().createDateToYMD();
        final String endDataStr = DateUtils.getInstance().createDateToYMD();
        // Start and end are both today's date string from createDateToYMD. The same string later
        // picks today's entry out of the response map.
        InspectManager.getInstance().requestInspectHomeData(mDataStr, endDataStr, new BaseIF<InspectHomeDataEntity>() {
            @Override
            public void onSuccess(InspectHomeDataEntity entity) {
                long allNum = 0;
                long finishNum = 0;
                long unFinishNum = 0;

                // 只取今天的数据，没有则全部显示为0
                if (entity != null && entity.data != null) {
                    for (Map.Entry<String, InspectHomeDataEntity.InspectHomeDataItem> map
                            : entity.data.entrySet()) {
                        // Only the entry whose key equals today's string exactly is read. If no
                        // key matches, or the matching value is null, all three counts stay 0.
                        if (!TextUtils.isEmpty(map.getKey()) && map.getKey().equals(mDataStr)) {
                            if (map.getValue() != null) {
                                allNum = Long.parseLong(getIntStr(map.getValue().totle));
                                // Finished is total minus unhandled: totle "10" and nohandle "3"
                                // give all 10, finished 7 and unfinished 3. getIntStr turns empty
                                // or "null" fields into "0" before parsing.
                                finishNum = Long.parseLong(getIntStr(map.getValue().totle)) - Long.parseLong(getIntStr(map.getValue().nohandle));
                                unFinishNum = Long.parseLong(getIntStr(map.getValue().nohandle));
                            }
                            break;
                        }
                    }
                }
                setPageData(allNum, finishNum, unFinishNum);
            }

            @Override
            public void onFailed(VolleyEntity volleyParams) {
                setPageData(0, 0, 0);
            }
        });

        // Both date arguments are empty strings. A missing or empty exceed value leaves the count
        // at 0.
        InspectManager.getInstance().requestInspectHomeExceedData("", "", new BaseIF<InspectHomeExceedDataEntity>() {
            @Override
            public void onSuccess(InspectHomeExceedDataEntity entity) {
                long cq = 0;
                if (entity != null && entity.data != null) {
                    if (!TextUtils.isEmpty(entity.data.exceed)) {
                        cq = Long.parseLong(getIntStr(entity.data.exceed));
                    }
                }
                tv_inspect_cq.setText(String.valueOf(cq));
            }

            @Override
            public void onFailed(VolleyEntity volleyParams) {
                tv_inspect_cq.setText(String.valueOf(0));
            }
        });
    }

    /**
     * Maps null, "" and the literal text "null" to "0", and returns any other string unchanged.
     */
    public String getIntStr(String num) {
        String count = "0";
        if (TextUtils.isEmpty(num) || num.equals("null")) {
            return count;
        } else {
            return num;
        }
    }

    /**
     * Writes allnum to the today label and builds the bean for the progress bar. The finished and
     * unfinished counts go into the two lower caption strings.
     */
    private void setPageData(long allnum, long finishnum, long unfinishnum) {
        tv_inspect_today.setText(String.valueOf(allnum));
        InspectHomeProgressBean items = new InspectHomeProgressBean();

        // A zero or negative total skips the division and marks nothing as finished.
        if (allnum <= 0) {
            items.leftPercent = "0";
            items.rigtPercent = "100";
        } else {
            // Finished share in percent: finishnum 6 of allnum 8 gives 75.0 before formatting with
            // floattransformer2. setProgressBean parses this text with Float.parseFloat and falls
            // back to zero percentages if parsing fails.
            items.leftPercent = String.format(mContext.getString(R.string.floattransformer2), (finishnum * 1.0f / allnum) * 100.0f);
            items.rigtPercent = String.format(mContext.getString(R.string.floattransformer2), (100 - finishnum * 1.0f / allnum) * 100.0f);
        }

        items.topleftInfo = mContext.getString(R.string.inspect_hometab_tv4);
        items.downleftInfo = String.format(mContext.getString(R.string.inspect_hometab_tv5), finishnum + "");
        items.downrightInfo = String.format(mContext.getString(R.string.inspect_hometab_tv6), unfinishnum + "");

        inspect_progress_view.setProgressBean(items);
    }

}
