/*
 * Shows a full-screen popup at the bottom of the screen for one face alarm record, with a store
 * and alias line, a snapshot, the arrival time and a title built from the record's mark. The
 * caller builds the popup, then calls showPopupWindow, which looks up the views and displays the
 * window, and only then updateData, which fills those views; updateData dereferences the view
 * fields, so calling it first would fail. updateData also requests the customer's stored reference
 * image into img_detail_normal, which the touch listener on img_click reveals only while the
 * finger is held down. The public isShow flag is set on show and cleared by the close and look
 * buttons.
 */
package com.dramerio.model.thridpart.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceGetCustmerEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.thridpart.utils.routebean.RouteBlackBean;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

public class FaceMaskAlarmPopwindow {
    private ImageView cacheImageView;
    private TextView tvStoreInfo;
    private TextView tvAlarmTime;
    private TextView tvLook;
    private PopupWindow popupWindow;
    private View contentView;
    public boolean isShow = false;//标记弹窗是否显示
    private BaseActivity context;
    private ImageView imgClose;
    private TextView tvTitle;
    ImageView img_click;
    ImageView img_detail_normal;

    /**
     * Shared by every image load in this popup: the cache picture stands in while loading, for an
     * empty URI and on failure, and results are cached in memory and on disk; RGB_565 stores two
     * bytes per pixel instead of the four of ARGB_8888.
     */
    DisplayImageOptions options;

    public FaceMaskAlarmPopwindow(BaseActivity context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.facemask_alarm_popwindow, null);
        // The content view is inflated once here, so every later findViewById returns the same
        // view objects. The popup takes the width and height that DeviceUtils reports for this
        // context.
        popupWindow = new PopupWindow(contentView, DeviceUtils.getInstance().getWidth(context), DeviceUtils.getInstance().getHeight(context));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppMgrUtils.getInstance().getCachePicture()) // resource or drawable
                .showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture()) // resource or drawable
                .showImageOnFail(AppMgrUtils.getInstance().getCachePicture()) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Dismisses only when the window is actually showing; isShow is left unchanged here.
     */
    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * A null bean returns at once and leaves the previous alarm's content on screen.
     */
    public void updateData(RouteBlackBean mRouteBlackBean) {
        if (null == mRouteBlackBean) {
            return;
        }
        // Joins the two fields with a dash, so group_name "A" and alias "B" give "A-B"; a null
        // field is printed as "null" by string concatenation.
        tvStoreInfo.setText(mRouteBlackBean.group_name + "-" + mRouteBlackBean.alias);
        if (mRouteBlackBean.images != null && mRouteBlackBean.images.length > 0) {
            String url = mRouteBlackBean.images[0];
            // Only the first image is used. Backslashes and double quotes are stripped from it, so
            // the text \"a\/b.jpg\" becomes a/b.jpg before it is loaded.
            url = url.replaceAll("\\\\", "").replaceAll("\"", "");
            ImageLoaderUtils.getUniversalImageloader(context).displayImage(url, cacheImageView, options);
        } else
            ImageLoaderUtils.getUniversalImageloader(context).displayImage("drawable://" + AppMgrUtils.getInstance().getCachePicture(), cacheImageView, options);
        // An empty or null arrival time is shown as "--".
        tvAlarmTime.setText(!TextUtil.isEmpty(mRouteBlackBean.arrive_time) ? mRouteBlackBean.arrive_time : "--");
        String markStr = !TextUtil.isEmpty(mRouteBlackBean.mark) ? mRouteBlackBean.mark : "";
        // An empty mark is passed to the format as "", so the title still formats and never shows
        // "null".
        String titleStr = String.format(context.getString(R.string.facemaskalarmstr3), markStr);
        // The fallback title is used only when the formatted string comes out empty.
        tvTitle.setText(TextUtil.isEmpty(titleStr) ? context.getString(R.string.facemaskalarmstr2) : titleStr);
        // Listeners are set again on every update, so each one captures the bean of the latest
        // alarm and replaces the listener from the previous alarm.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = false;
                popupWindow.dismiss();
            }
        });
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = false;
                popupWindow.dismiss();
                // Dismisses first, then routes to the detail screen with the bean's fields, this
                // activity and the fixed value 2.
                ActivityRoute.getInstance().jumpToCustomerBlackDetail(mRouteBlackBean.alias, mRouteBlackBean.arrive_imgurl, mRouteBlackBean.arrive_num, mRouteBlackBean.mark, mRouteBlackBean.group_name, mRouteBlackBean.arrive_time,
                        mRouteBlackBean.user_id, mRouteBlackBean.store_id, mRouteBlackBean.device_auto_id, mRouteBlackBean.channel_id, context, 2);
            }
        });
        requestNomalIamgeUrl(mRouteBlackBean.user_id);
    }

    /**
     * The placeholder is shown first so that the reference image from a previous alarm does not
     * stay visible while this request is in flight. Requesting count 1 on page 0 asks for a single
     * record.
     */
    private void requestNomalIamgeUrl(String user_id) {
        ImageLoaderUtils.getUniversalImageloader(context).displayImage("drawable://" + AppMgrUtils.getInstance().getCachePicture(), img_detail_normal, options);
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("user_id", user_id);
        nameValueUtils.put("count", 1);
        nameValueUtils.put("page", 0);
        BaseManager.getInstance().requestCustomerImageUrl(nameValueUtils, new BaseIF<FaceGetCustmerEntity>() {
            @Override
            public void onSuccess(FaceGetCustmerEntity faceGetCustmerEntity) {
                // Each level of the response is checked for null, and only the first member's
                // image URL is used.
                if (faceGetCustmerEntity != null && faceGetCustmerEntity.data != null && faceGetCustmerEntity.data.data != null && faceGetCustmerEntity.data.data.size() > 0) {
                    FaceGetCustmerEntity.MemberBean mMemberBean = faceGetCustmerEntity.data.data.get(0);
                    if (mMemberBean != null && !TextUtils.isEmpty(mMemberBean.imgurl)) {

                        String url = mMemberBean.imgurl;
                        url = url.replaceAll("\\\\", "").replaceAll("\"", "");
                        // The URL is cleaned the same way as the snapshot URL.
                        ImageLoaderUtils.getUniversalImageloader(context).displayImage(url, img_detail_normal, options);
                    } else
                        ImageLoaderUtils.getUniversalImageloader(context).displayImage("drawable://" + AppMgrUtils.getInstance().getCachePicture(), img_detail_normal, options);

                }
            }

            // On failure the placeholder set before the request stays in place.
            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow() {
        // The views are looked up again on every show. This is why updateData only works after
        // this method has run.
        if (null != popupWindow && null != contentView) {
            cacheImageView = (ImageView) contentView.findViewById(R.id.civ_message_item_image);
            tvStoreInfo = (TextView) contentView.findViewById(R.id.tvStoreInfo);
            tvAlarmTime = (TextView) contentView.findViewById(R.id.tvAlarmTime);
            tvLook = (TextView) contentView.findViewById(R.id.tvLook);
            imgClose = (ImageView) contentView.findViewById(R.id.imgClose);
            tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);

            img_click = (ImageView) contentView.findViewById(R.id.img_click);
            img_detail_normal = (ImageView) contentView.findViewById(R.id.img_detail_normal);
            // Pressing img_click swaps in the reference image for comparison with the snapshot.
            img_click.setOnTouchListener(new picdetailCompareOnTouch());

            // With a background drawable set, together with outside-touchable and focusable, a
            // touch outside the popup or the back key dismisses it; the isShow flag is not cleared
            // on that path.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStye);//设置弹窗的动画效果
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置popupWindow显示在底部的位置
            isShow = true;
        }
    }

    /**
     * While the image is pressed the reference image is visible: ACTION_DOWN shows it, and
     * ACTION_UP or ACTION_CANCEL hides it again.
     */
    class picdetailCompareOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    img_detail_normal.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    img_detail_normal.setVisibility(View.GONE);
                    break;
            }
            // Returning true claims the gesture, so the later UP and CANCEL events are delivered
            // here and the image is hidden again.
            return true;
        }
    }
}
