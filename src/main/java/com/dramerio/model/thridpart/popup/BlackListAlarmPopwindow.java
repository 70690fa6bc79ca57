/*
 * Full-screen alarm card for a blacklisted customer. The constructor inflates the layout once,
 * updateData fills in the text, the image and both button handlers from a RouteBlackBean, and
 * showPopupWindow shows the card at the bottom centre. isShow follows visibility and is cleared
 * both by close() and by any other dismissal. Call updateData before showing, because the
 * constructor sets no content.
 */
package com.dramerio.model.thridpart.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.thridpart.utils.routebean.RouteBlackBean;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.util.ImageLoaderUtils;

/**
 * 黑名单顾客到店报警弹窗 (与口罩报警同一张卡片): 门店, 到店时间, 抓拍图, 查看详情.
 */
public class BlackListAlarmPopwindow {
    private final PopupWindow popupWindow;
    private final View contentView;
    private final BaseActivity context;
    public boolean isShow = false;//标记弹窗是否显示

    public BlackListAlarmPopwindow(BaseActivity context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.facemask_alarm_popwindow, null);
        // Width and height are the screen's pixel size, read only once here.
        popupWindow = new PopupWindow(contentView, DeviceUtils.getInstance().getWidth(context), DeviceUtils.getInstance().getHeight(context));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside touches and Back, so isShow stays in
                // step with the window.
                isShow = false;
            }
        });
    }

    public void close() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Reset even when the window was not showing, so repeated close() calls are harmless.
        isShow = false;
    }

    public void updateData(final RouteBlackBean bean) {
        // A null bean leaves the previous content and listeners in place.
        if (null == bean) {
            return;
        }
        ((TextView) contentView.findViewById(R.id.tvTitle)).setText(R.string.message_list_title_blacklist);
        ((TextView) contentView.findViewById(R.id.tvStoreInfo)).setText(bean.group_name + "-" + bean.alias);
        ((TextView) contentView.findViewById(R.id.tvAlarmTime)).setText(!TextUtil.isEmpty(bean.arrive_time) ? bean.arrive_time : "--");
        ImageView image = (ImageView) contentView.findViewById(R.id.civ_message_item_image);
        // Prefers the first entry of images and falls back to arrive_imgurl when images is null or
        // empty.
        String url = bean.images != null && bean.images.length > 0 ? bean.images[0] : bean.arrive_imgurl;
        if (!TextUtil.isEmpty(url)) {
            // Backslashes and then double quotes are removed, so a JSON-escaped "a\/b.jpg" loads
            // as a/b.jpg. When url is empty, the image view keeps its previous picture.
            ImageLoaderUtils.getUniversalImageloader(context).displayImage(url.replaceAll("\\\\", "").replaceAll("\"", ""), image);
        }
        // Listeners are replaced on each updateData call, so the detail button always uses the
        // latest bean.
        contentView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        contentView.findViewById(R.id.tvLook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the card before the detail screen opens.
                close();
                ActivityRoute.getInstance().jumpToCustomerBlackDetail(bean.alias, bean.arrive_imgurl, bean.arrive_num, bean.mark, bean.group_name, bean.arrive_time,
                        bean.user_id, bean.store_id, bean.device_auto_id, bean.channel_id, context, ActivityRoute.CustomerBlackType.CustomerBlack);
            }
        });
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        isShow = true;
    }
}
