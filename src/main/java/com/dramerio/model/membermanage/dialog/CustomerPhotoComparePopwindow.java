/*
 * A full-screen popup that shows two photos for comparison: the route customer's arrival photo in
 * img_detail1 and the member's photo in img_detail. The constructor inflates the layout and wires
 * the click handlers. showPopupWindow stores both beans, shows the window and loads the two
 * images. Tapping rel_out or tv_left only dismisses the popup. tv_right opens HebingFaceActivity
 * carrying whichever RouteCustomerBean the last showPopupWindow call stored, then dismisses.
 */
package com.dramerio.model.membermanage.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.HebingFaceActivity;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.thridpart.utils.routebean.RouteCustomerBean;
import com.dramerio.model.util.ImageLoaderUtils;

public class CustomerPhotoComparePopwindow extends PopupWindow implements View.OnClickListener {

    /**
     * The alpha byte of this ARGB value is zero, so the ColorDrawable built from it is fully
     * transparent and only gives the window a non-null background.
     */
    public final int color_tran = 0xFFFFFF;

    MemberBean mMemberBean;

    protected View mViewContent;
    protected Context mContext;

    LinearLayout lay_pop;
    RelativeLayout rel_out;
    ImageView img_detail;
    ImageView img_detail1;
    TextView tv_left;
    TextView tv_right;

    RouteCustomerBean mRouteCustomerBean;

    /**
     * Order matters here: initView looks up children of mViewContent, which exists only after
     * initPop has inflated it.
     */
    public CustomerPhotoComparePopwindow(Context context) {
        super();
        mContext = context;
        initPop();
        initView();
        registListener();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        lay_pop = mViewContent.findViewById(R.id.lay_pop);
        rel_out = mViewContent.findViewById(R.id.rel_out);
        lay_pop.setOnClickListener(this);
        img_detail1=mViewContent.findViewById(R.id.img_detail1);
        img_detail=mViewContent.findViewById(R.id.img_detail);
        tv_left = mViewContent.findViewById(R.id.tv_left);
        tv_right= mViewContent.findViewById(R.id.tv_right);
        rel_out.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    private void registListener() {

    }

    private void initPop() {
        // Inflating with a null root drops the root's layout params, so the popup's size comes
        // only from the setWidth/setHeight calls below.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_customer_photo_compare_pop, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_pop) {
            // clicks on the content area are consumed
        } else if (id == R.id.rel_out) {
            dismiss();
        } else if (id == R.id.tv_left) {
            dismiss();
        } else if (id == R.id.tv_right) {
            // The extra is read from the field at click time, not at show time, so it may be null
            // if showPopupWindow was never called or was passed null.
            Intent intent = new Intent(mContext,HebingFaceActivity.class);
            intent.putExtra("key_current_customer",mRouteCustomerBean);
            mContext.startActivity(intent);
            // The activity is started before dismiss, and both use mContext, which must be able to
            // start an activity.
            dismiss();
        }
    }

    /**
     * Can be called again while the popup is visible. The isShowing guard skips a second
     * showAtLocation, but the beans are still replaced and both images reloaded.
     */
    public void showPopupWindow(View parent, MemberBean memberBean, RouteCustomerBean routeCustomerBean) {
        this.mMemberBean = memberBean;
        this.mRouteCustomerBean = routeCustomerBean;

        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
        // Each image falls back to the morentouxiang_fang drawable when its bean is null or its
        // URL is null or empty. The same drawable also serves as the placeholder and error image
        // while a URL loads.
        if (mRouteCustomerBean != null && !TextUtils.isEmpty(mRouteCustomerBean.arrive_imgurl)) {
            ImageLoaderUtils.loadImageViewLoading(mContext, mRouteCustomerBean.arrive_imgurl, img_detail1, R.drawable.morentouxiang_fang, R.drawable.morentouxiang_fang);
        } else {
            ImageLoaderUtils.loadImageViewRes(mContext, R.drawable.morentouxiang_fang, img_detail1);
        }

        if (memberBean != null && !TextUtils.isEmpty(memberBean.imgurl)) {
            ImageLoaderUtils.loadImageViewLoading(mContext,memberBean.imgurl, img_detail, R.drawable.morentouxiang_fang, R.drawable.morentouxiang_fang);
        } else {
            ImageLoaderUtils.loadImageViewRes(mContext,R.drawable.morentouxiang_fang, img_detail);
        }
    }
}
