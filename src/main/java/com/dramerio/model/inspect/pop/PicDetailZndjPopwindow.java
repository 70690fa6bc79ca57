/*
 * Shows a full-screen popup with one inspection picture and its time, store and device, model name
 * and title. The layout, its views and its click listeners are set up in the initPop, initView and
 * registListener overrides. Tapping the background or the close icon dismisses the popup.
 * setPageData fills the text and loads the picture, then loads the bitmap a second time to learn
 * its size. It uses that size to give the frame the image's aspect ratio at the center card's
 * width and hands any smart_score zones to the zone view.
 */
package com.dramerio.model.inspect.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.utils.InspectComm;
import com.dramerio.model.inspect.view.InspectZoneView;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPictureEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjPicListEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.pop.BaseAllScreenPopwindow;

public class PicDetailZndjPopwindow extends BaseAllScreenPopwindow implements View.OnClickListener {
    private CallBackListener mCallback;

    RelativeLayout lay_pop;
    RelativeLayout lay_center;
    ImageView img_close;
    ImageView img_details;
    TextView tv_time;
    TextView tv_storedevice;
    TextView tv_muxing;
    TextView tv_renwu;
    FrameLayout framelayout;

    InspectZoneView view_zone;

    public PicDetailZndjPopwindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected void initPop() {
        // initView reads mViewContent, so it must be inflated and handed to setMyContentView here
        // first.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_pic_detail_zndj, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        view_zone = mViewContent.findViewById(R.id.view_zone);

        lay_pop = mViewContent.findViewById(R.id.lay_pop);
        lay_center = mViewContent.findViewById(R.id.lay_center);
        img_close = mViewContent.findViewById(R.id.img_close);
        img_details = mViewContent.findViewById(R.id.img_details);

        tv_time = mViewContent.findViewById(R.id.tv_time);
        tv_storedevice = mViewContent.findViewById(R.id.tv_storedevice);
        tv_muxing = mViewContent.findViewById(R.id.tv_muxing);
        tv_renwu = mViewContent.findViewById(R.id.tv_renwu);

        framelayout = mViewContent.findViewById(R.id.framelayout);
    }

    @Override
    protected void registListener() {
        lay_pop.setOnClickListener(this);
        lay_center.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    /**
     * The center card has a click listener that does nothing, so taps inside it are consumed and
     * don't reach lay_pop's dismiss.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_pop) {
            dismiss();
        } else if (id == R.id.lay_center) {

        } else if (id == R.id.img_close) {
            dismiss();
        }
    }

    public interface CallBackListener {
        void callBack();
    }

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * A null argument leaves the popup unchanged; data.obj must be an
     * InspectZndjPicListEntity.ItemsBean or the cast throws.
     */
    public void setPageData(InspectPictureEntity.PictureData data) {
        if (data == null)
            return;
        InspectZndjPicListEntity.ItemsBean bean = (InspectZndjPicListEntity.ItemsBean) data.obj;
        tv_time.setText(InspectComm.getTextStr(bean.screenshot_time));
        tv_storedevice.setText(InspectComm.getTextStr(bean.alias) + "/" + InspectComm.getTextStr(bean.store_name));
        tv_muxing.setText(InspectComm.getTextStr(bean.model_name));
        tv_renwu.setText(InspectComm.getTextStr(bean.title));
        // Displays the picture, with the cached picture as both placeholder and error image; the
        // Glide load below only serves to read its pixel size.
        ImageLoaderUtils.loadImageViewLoading(mContext, bean.pic_url, img_details, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());


        Glide.with(mContext).load(bean.pic_url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int bgwidth = resource.getWidth();
                int bgheight = resource.getHeight();
                if (bgwidth > 0 && bgheight > 0) {
                    // Clears any earlier zones with null data while passing the new image size.
                    view_zone.setDatas(null, bgheight, bgwidth, false);
                    Log.i("devtag55", "bgwidth: " + bgwidth);
                    Log.i("devtag55", "bgheight: " + bgheight);

                    // Measured width of the center card; it is 0 before layout, and then the frame
                    // keeps its old size and no zones are drawn.
                    int width = lay_center.getMeasuredWidth();
                    if (width > 0) {
                        // Height keeps the image's aspect ratio, e.g. a 1920x1080 bitmap at width
                        // 900 gives 1080 / 1920 * 900 = 506.25, truncated to 506.
                        int height = (int) (bgheight * 1.0f / bgwidth * width);
                        Log.i("devtag55", "setWidth:" + width);
                        Log.i("devtag55", "setHeight:" + height);
                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, height);
                        framelayout.setLayoutParams(ll);

                        // Zones are drawn only when the item carries at least one smart_score
                        // entry, together with its isHege flag.
                        if(bean != null && bean.smart_score != null && bean.smart_score.size() > 0){
                            view_zone.setDatas(bean.smart_score,bgheight, bgwidth, bean.isHege());
                        }

                    }

                }
            }
        });


    }

}
