/*
 * Shows the details of one promotion passed in the launching Intent under "promotion_info". The
 * time range, note and image are filled in straight from that entity, while the title waits for an
 * asynchronous store-list query. When the stores arrive, the promotion's group ids are matched
 * against them to build a comma-joined list of store names, which is shortened and then coloured
 * inside the title. The activity listens on EventBus only while it is resumed, and it only logs
 * the VolleyEntity events it gets.
 */
package com.dramerio.model.wechatvip.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipPromotionDetailEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.utils.WechatVipMgrUtils;

import java.util.List;

public class VIPPromotionDetailActivity extends BaseTitleBarActivity {

    private Context mContext;
    private TextView mTxtTitle;
    private TextView mTxtTime;
    private TextView mTxtNote;
    private CacheImageView mCimgImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_wechatvip_promotion_detail);
        initViews();
        // initViews must run first, because initData writes to the view fields that initViews
        // looks up.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check keeps a second onResume from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Unregistering here, paired with onResume, means only the foreground instance gets
        // events.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * EventBus calls this on the main thread for each posted VolleyEntity while the activity is
     * registered, and it does nothing but log the message.
     */
    public void onEventMainThread(VolleyEntity entity) {
        L.d("fanlin", "查询失败，" + entity.getMsg());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvSubTitle, TextView tvAction) {
        super.onChangedTitleBarStyle(tvTitle, tvSubTitle, tvAction);
        String title = WechatVipMgrUtils.getInstance().getModuleTitleName();
        tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.str_vip_67) : title);
        tvTitle.setText(getString(R.string.str_vip_67));
    }

    private void initViews() {
        mTxtTitle = findViewById(R.id.wechatvip_promotion_detail_title);
        mTxtTime = findViewById(R.id.wechatvip_promotion_detail_time);
        mTxtNote = findViewById(R.id.wechatvip_promotion_detail_note);
        mCimgImg = findViewById(R.id.wechatvip_promotion_detail_img);
    }

    private void initData() {
        // The caller must put this entity in the Intent, since every later use dereferences it and
        // its data with no null check.
        WechatVipPromotionDetailEntity mPromotion = (WechatVipPromotionDetailEntity) getIntent().getSerializableExtra("promotion_info");
        CStoreManager.getInstance().queryStoreList(null, new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> iStoreLists) {
                L.d("fanlin", "获取店铺列表成功");
                String des = "";
                // For each id in order, the first store with an equal id adds ",name", and ids
                // with no match add nothing; ids A and B naming Alpha and Beta give ",Alpha,Beta".
                for (String storeId : mPromotion.data.fit_group_id) {
                    for (IStoreList iStoreList : iStoreLists) {
                        if (iStoreList.getStoreId().equals(storeId)) {
                            des = des + "," + iStoreList.getStoreName();
                            break;
                        }
                    }
                }
                // Removing the leading comma turns ",Alpha,Beta" into "Alpha,Beta", and an empty
                // result stays empty.
                des = des.replaceFirst(",", "");
                // Shorten long store lists to the first three characters
                if (des.length() >= 5) {
                    // For example, "Alpha,Beta" is ten characters long and becomes "Alp...", while
                    // a four-character name is kept whole.
                    des = des.substring(0, 3) + "...";
                }
                SpannableString spanStrs = new SpannableString(getString(R.string.str_vip_64, mPromotion.data.activity_name, des));
                // The colour runs from the index equal to the activity name's length to the end of
                // the formatted text.
                spanStrs.setSpan(new ForegroundColorSpan(Color.parseColor("#FF860D")), mPromotion.data.activity_name.length(), spanStrs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTxtTitle.setText(spanStrs);
            }

            @Override
            public void onStoreListFailed(VolleyEntity entity) {
                L.d("fanlin", "获取店铺列表失败");
            }
        });
        // Only the first ten characters of each datetime are shown, so both values must be at
        // least that long or substring throws.
        mTxtTime.setText(getString(R.string.str_vip_65, mPromotion.data.start_datetime.substring(0, 10), mPromotion.data.end_datetime.substring(0, 10)));
        mTxtNote.setText(getString(R.string.str_vip_66, mPromotion.data.text));
        mCimgImg.setImageUrl(mPromotion.data.activity_img_url);
    }

}
