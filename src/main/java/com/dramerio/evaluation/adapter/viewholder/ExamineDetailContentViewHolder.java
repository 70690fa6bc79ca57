/*
 * Renders one scored evaluation item inside a RecyclerView and hosts the nested adapter and holder
 * for its picture strip. setData fills the row from an EvaluationManagerDetailEntity.Items: the
 * remark and audit remark, the score text chosen by the ignore flag and value_type, an event link
 * with a status badge, a six-column thumbnail grid, and a CustomLayout whose icon depends on
 * item_type. Tapping a thumbnail opens CommPicsVideosActivity with every picture of that item,
 * starting at the tapped one. MyOnTouchListener separately turns raw touch-downs into single-click
 * or double-click callbacks, using a 500 ms window and a background timer thread.
 */
package com.dramerio.evaluation.adapter.viewholder;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.frame.lib.utils.Util;
import com.dramerio.evaluation.adapter.ExamineDetailAdapter;
import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.evaluation.view.CustomLayout;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.common.picvideo.CommPicsVideosActivity;
import com.dramerio.model.thridpart.activity.common.picvideo.PictureBean;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamineDetailContentViewHolder extends RecyclerView.ViewHolder{
    public LinearLayout lay_bg;
    public TextView tv_check;
    CustomLayout kpItemCustomLayout;
    public TextView tv_info;
    public TextView tv_fenshu;
    public TextView tv_fenshu_all;
    public TextView tv_event;
    public TextView tv_event_state;
    public RelativeLayout rel_event;
    TextView tv_shenheinfo;
    ViewGroup lay_shenheinfo;
    ViewGroup lay_info;

    TextView tv_info_left;

    public ExamineDetailContentViewHolder(View itemView) {
        super(itemView);
        lay_bg= (LinearLayout) itemView.findViewById(R.id.lay_bg);
        tv_check= (TextView) itemView.findViewById(R.id.tv_check);
        kpItemCustomLayout = itemView.findViewById(R.id.kpItemCustomLayout);
        tv_info= (TextView) itemView.findViewById(R.id.tv_info);
        tv_fenshu= (TextView) itemView.findViewById(R.id.tv_fenshu);
        tv_fenshu_all= (TextView) itemView.findViewById(R.id.tv_fenshu_all);
        tv_event= (TextView) itemView.findViewById(R.id.tv_event);
        tv_event_state= (TextView) itemView.findViewById(R.id.tv_event_state);
        rel_event= (RelativeLayout) itemView.findViewById(R.id.rel_event);
        tv_shenheinfo= (TextView) itemView.findViewById(R.id.tv_shenheinfo);
        lay_shenheinfo= (ViewGroup) itemView.findViewById(R.id.lay_shenheinfo);
        lay_info= (ViewGroup) itemView.findViewById(R.id.lay_info);
        imageRecyclerview= (RecyclerView) itemView.findViewById(R.id.imagerecyclerview);
        lay_imagerecyclerview= (LinearLayout) itemView.findViewById(R.id.lay_imagerecyclerview);
        lay_yihulue= (TextView) itemView.findViewById(R.id.lay_yihulue);
        lay_fenshu= (LinearLayout) itemView.findViewById(R.id.lay_fenshu);

        tv_info_left = itemView.findViewById(R.id.tv_info_left);
    }

    RecyclerView imageRecyclerview;
    LinearLayout lay_imagerecyclerview;
    TextView lay_yihulue;
    LinearLayout lay_fenshu;

    /**
     * Every piece of view state is set on each call because holders are recycled. type selects the
     * inspection variant, which swaps the left label text and checks myauditStatus. The
     * itemClickListener argument is not read here.
     */
    public void setData(final Context context, final EvaluationManagerDetailEntity.Items items, final ExamineDetailAdapter.OnItemClickListener itemClickListener,int type){
        lay_shenheinfo.setVisibility(View.GONE);
        // Whatever this block sets on lay_shenheinfo, the audit_remark check below runs later and
        // decides its final visibility.
        if (ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT  == type) {
            tv_info_left.setText(R.string.evaluation_xdt_105);
            if ("1".equals(items.myauditStatus)) {
                lay_shenheinfo.setVisibility(View.VISIBLE);
            } else if ("2".equals(items.myauditStatus)) {
            }
        }
        // An empty remark hides the whole info block, but the fallback string is still written
        // into tv_info in that case.
        tv_info.setText(TextUtils.isEmpty(items.remark)? context.getString(R.string.evaluation_str21):items.remark);
        lay_info.setVisibility(TextUtils.isEmpty(items.remark)?View.GONE:View.VISIBLE);
        tv_shenheinfo.setText(TextUtils.isEmpty(items.audit_remark)? context.getString(R.string.evaluation_str21) :items.audit_remark);
        lay_shenheinfo.setVisibility(TextUtils.isEmpty(items.audit_remark)?View.GONE:View.VISIBLE);
        //分数
        if ("1".equals(items.ignore)) { //已忽略
            // An ignored yes/no item keeps the score area and shows a fixed label with no total.
            // An ignored item of any other value_type hides the score area and shows only the
            // ignored label.
            if ("1".equals(items.value_type)) { //是/否
                lay_fenshu.setVisibility(View.VISIBLE);
                lay_yihulue.setVisibility(View.GONE);
                tv_fenshu.setText(R.string.evaluation_str22);
                tv_fenshu_all.setVisibility(View.GONE);
            } else {
                lay_fenshu.setVisibility(View.GONE);
                lay_yihulue.setVisibility(View.VISIBLE);
            }
        } else {
            lay_fenshu.setVisibility(View.VISIBLE);
            lay_yihulue.setVisibility(View.GONE);
            if ("1".equals(items.value_type)) { //是/否
                // For yes/no items, StringUtils.scoreIsHeGe judges the score and one of two labels
                // is shown, never a number.
                tv_fenshu.setText(context.getString(StringUtils.scoreIsHeGe(items.score)?R.string.evaluation_str23:R.string.evaluation_str24));
                tv_fenshu_all.setVisibility(View.GONE);
            } else {
                // "0" 打分 "2" 直接减分
                tv_fenshu_all.setVisibility(View.VISIBLE);
                if ("2".equals(items.value_type)) { // 只显示扣分
                    // Deduction items show the score with a leading minus. For example, score "5"
                    // and total_score "10" give "-5" followed by the unit string, and the
                    // bracketed total reads "-10-0" followed by the unit string.
                    tv_fenshu.setText("-"+items.score+context.getString(R.string.evaluation_str6));
                    tv_fenshu_all.setText("(" + context.getString(R.string.evaluation_str25) + "-" + items.total_score + "-0"+context.getString(R.string.evaluation_str6)+")");
                }else {
                    // Any value_type other than "1" and "2", including "0", shows the raw score
                    // and the total, each followed by the unit string.
                    tv_fenshu.setText(items.score+context.getString(R.string.evaluation_str6));
                    tv_fenshu_all.setText("("+context.getString(R.string.evaluation_str25)+items.total_score+context.getString(R.string.evaluation_str6)+")");
                }
            }
        }

        //事件
        rel_event.setVisibility(TextUtils.isEmpty(items.event_id)?View.GONE:View.VISIBLE);
        // The listener is attached on every bind and re-checks event_id, so a row with no event
        // ignores taps even though its layout is already hidden.
        rel_event.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(items.event_id))
                ActivityRoute.getInstance().jumpToEventCenterDetailNewActivity(context,items.event_id);
        });

        //生成事件状态 1:已生成 2.已过期 3:已处理 4 待处理 5 待验收 0 不显示状态
        if ("1".equals(items.event_status)) {
            tv_event_state.setVisibility(View.VISIBLE);
            tv_event_state.setText(R.string.evaluation_str26);
            tv_event_state.setBackgroundResource(R.drawable.ic_event_state_ysc);
        } else if ("2".equals(items.event_status)) {
            tv_event_state.setVisibility(View.VISIBLE);
            tv_event_state.setText(R.string.evaluation_str27);
            tv_event_state.setBackgroundResource(R.drawable.ic_event_state_ygq);
        } else if ("3".equals(items.event_status)) {
            tv_event_state.setVisibility(View.VISIBLE);
            tv_event_state.setText(R.string.evaluation_str28);
            tv_event_state.setBackgroundResource(R.drawable.ic_event_state_ycl);
        } else if ("4".equals(items.event_status)) {
            tv_event_state.setVisibility(View.VISIBLE);
            tv_event_state.setText(R.string.evaluation_str29);
            tv_event_state.setBackgroundResource(R.drawable.ic_event_state_dcl);
        } else if ("5".equals(items.event_status)) {
            tv_event_state.setVisibility(View.VISIBLE);
            tv_event_state.setText(R.string.evaluation_str30);
            tv_event_state.setBackgroundResource(R.drawable.ic_event_state_dys);
        } else {
            // Status "0", null, or any code outside 1 to 5 hides the badge.
            tv_event_state.setVisibility(View.GONE);
        }

        // A null or empty picture list hides the strip. Otherwise a new six-column grid manager
        // and a new adapter are built on each bind, replacing whatever the recycled holder had.
        if (null == items.pic_list || items.pic_list.isEmpty()) {
            lay_imagerecyclerview.setVisibility(View.GONE);
        } else {
            lay_imagerecyclerview.setVisibility(View.VISIBLE);
            GridLayoutManager imageLayoutManager = new GridLayoutManager(context, 6);
            imageRecyclerview.setLayoutManager(imageLayoutManager);
            ImageViewAdapter adapter = new ImageViewAdapter(context, items.pic_list);
            imageRecyclerview.setAdapter(adapter);
        }

        //item_type  评估项类型 0 自定义 1 风险评估 2 监督告警项 3 无忧管家事件项 4 门店奖惩项 5 标准化巡检 6拍照判定
        if ("2".equals(items.item_type)) {
            // Only item types 2, 3, 4 and 6 get an icon; every other code, including 0, 1 and 5,
            // passes -1 in place of a drawable id. This call passes false, a null content and the
            // item, while ExamineDetailHeadViewHolder passes true, a content and a null item.
            kpItemCustomLayout.setCustomLayoutData(false, null, items, R.drawable.ic_evaluation_hongxian, true,false);
        } else if ("3".equals(items.item_type)) {
            kpItemCustomLayout.setCustomLayoutData(false, null, items, R.drawable.ic_evaluation_jinji, true,false);
        } else if ("4".equals(items.item_type)) {
            kpItemCustomLayout.setCustomLayoutData(false, null, items, R.drawable.ic_evaluation_jiangcheng, true,false);
        } else if ("6".equals(items.item_type)) {
            kpItemCustomLayout.setCustomLayoutData(false, null, items, R.drawable.ic_evaluation_panduan, true,false);
        }  else {
            kpItemCustomLayout.setCustomLayoutData(false, null, items, -1, true,false);
        }
        // The popup with the full remark appears only when the text is truncated. getLayout is
        // null before the view is laid out, and a non-zero ellipsis count on the last line means
        // the text was cut.
        tv_info.setOnClickListener(view -> {
            Layout layout = tv_info.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0) {
                    if (layout.getEllipsisCount(lines - 1) > 0)
                        new ShowTipPopwindow(tv_info.getContext()).showPopupWindow(tv_info, items.remark, false);
                }
            }
        });
        // Same truncation check as above, but it shows the full audit remark.
        tv_shenheinfo.setOnClickListener(view -> {
            Layout layout = tv_shenheinfo.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0) {
                    if (layout.getEllipsisCount(lines - 1) > 0)
                        new ShowTipPopwindow(tv_shenheinfo.getContext()).showPopupWindow(tv_shenheinfo, items.audit_remark, false);
                }
            }
        });
    }

    /**
     * Feeds one item's picture list to ImageViewViewHolder. Each bound holder receives the whole
     * list and its own position, so a tap can open the viewer over all pictures.
     */
    public static class ImageViewAdapter extends RecyclerView.Adapter<ImageViewViewHolder> {
        private LayoutInflater mInflater;
        private Context mContext;
        private List<EvaluationManagerDetailEntity.Pic_list> piclist;

        public ImageViewAdapter(Context context, List<EvaluationManagerDetailEntity.Pic_list> piclist) {
            mContext = context;
            this.piclist = piclist;
            this.mInflater = LayoutInflater.from(context);
        }

        public ImageViewViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
            return new ImageViewViewHolder(this.mInflater.inflate(R.layout.item_imageview, viewGroup, false));
        }

        public void onBindViewHolder(ImageViewViewHolder imageViewViewHolder, int pos) {
            imageViewViewHolder.setData(mContext, piclist, pos);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid draws nothing.
            return piclist == null? 0 : piclist.size();
        }
    }

    public static class ImageViewViewHolder extends RecyclerView.ViewHolder {
        CacheImageView image;
        TextView tv_video;

        public ImageViewViewHolder(View itemView) {
            super(itemView);
            image = (CacheImageView) itemView.findViewById(R.id.image);
            tv_video = (TextView) itemView.findViewById(R.id.tv_video);
        }

        public void setData(final Context context, final List<EvaluationManagerDetailEntity.Pic_list> pictureBeanList, final int position){
            // The video marker is hidden first because holders are reused. It is shown again only
            // when the entry has a non-empty url and Util.isVideo accepts its video_url.
            tv_video.setVisibility(View.GONE);
            EvaluationManagerDetailEntity.Pic_list pic_list = pictureBeanList.get(position);
            if (!TextUtils.isEmpty(pic_list.url)) {
                if (Util.isVideo(pic_list.video_url)) tv_video.setVisibility(View.VISIBLE);
                image.setImageUrl(pic_list.url);
            }
            // On tap, every entry is converted to a PictureBean of url and video_url, and the
            // viewer opens at this holder's position. The position must therefore index the same
            // list.
            image.setOnClickListener(view -> {
                ArrayList<PictureBean> mList = new ArrayList<>();
                if (pictureBeanList != null && pictureBeanList.size() > 0) {
                    for (EvaluationManagerDetailEntity.Pic_list pictureBean : pictureBeanList) {
                        mList.add(new PictureBean(pictureBean.url, pictureBean.video_url));
                    }
                    CommPicsVideosActivity.openActivity(context, mList, position);
                }
            });
        }
    }

    /**
     * Turns ACTION_DOWN events into single or double clicks. count holds the number of downs in
     * the current window and firClick the time of the first; a double click needs two downs less
     * than 500 ms apart. For example, a down at 0 ms sets count to 1 and starts a timer thread. A
     * down at 300 ms makes count 2, and since 300 < 500, onDoubleClick fires and count returns to
     * 0. When the thread wakes at 500 ms it sees count 0 and skips the single click.
     */
    public static class MyOnTouchListener implements View.OnTouchListener {

        private final String TAG = this.getClass().getSimpleName();
        private MyOnTouchCallback mCallback;
        private int count = 0; //点击的次数
        private long firClick = 0;  //记录第一次点击的时间
        private long secClick = 0;  //记录第二次点击的时间
        // 两次点击的间隔时间（500毫秒内，双击有效）
        private final int interval = 500;

        public MyOnTouchListener(MyOnTouchCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count++;
                if (1 == count) {
                    firClick = System.currentTimeMillis();
                    // The timer thread sleeps for the interval and then calls onSingleClick on
                    // that background thread, not the UI thread. A double click that resets count
                    // in the meantime suppresses the call. With no callback, the single click is
                    // skipped.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(interval);
                                //在500毫秒后如果count==0说明上边双击事件已经处理过
                                if (count != 0 && mCallback != null) {
                                    //回调单击事件
                                    mCallback.onSingleClick();
                                    count = 0;
                                    firClick = 0;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } else if (2 == count) {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < interval) {//两次点击在500毫秒之内
                        if (null != mCallback) {
                            //回调双击事件
                            mCallback.onDoubleClick();
                        } else {
                            L.e(TAG, "请在构造方法中传入一个双击回调");
                        }
                        count = 0;
                        firClick = 0;
                    } else {
                        //两次点击时间间隔超过500毫秒
                        firClick = secClick;
                        // When the second down comes 500 ms or more after the first, it is treated
                        // as a new first down: its time becomes firClick and count goes back to 1,
                        // and no new timer thread is started.
                        count = 1;
                    }
                    secClick = 0;
                }
            }
            // Returning true consumes every touch event, so the view's own click handling never
            // receives them.
            return true;
        }

        /**
         * 定义回调接口 用于执行传入的参数方法
         */
        public interface MyOnTouchCallback {
            /**
             * 双击回调方法
             */
            void onDoubleClick();
            /**
             * 单击回调方法
             */
            void onSingleClick();
        }
    }

}
