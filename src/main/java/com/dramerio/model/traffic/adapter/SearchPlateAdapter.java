/*
 * Renders search results of Plate records: an image, plate text, store, alias, entry and exit
 * times, an arrival count and a single line of tag chips. refreshData replaces an internal copy of
 * the list and rebinds every row. onBindViewHolder fills each ViewHolder and wires three click
 * targets to SearchItemClickListener: the image reports onSearchItemClick, and both tag containers
 * report onTagClick. One DisplayImageOptions instance built in the constructor is shared by every
 * image load.
 */
package com.dramerio.model.traffic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.Plate;
import com.dramerio.model.thridpart.http.manager.traffic.entity.MemberBqBean;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.flowview.SingleLineFlowlayout;

import java.util.ArrayList;

public class SearchPlateAdapter extends RecyclerView.Adapter {

    /**
     * Built once: the same cached picture is shown while loading, for an empty URL and on failure;
     * images are cached in memory and on disk, stretched exactly to the view, and decoded as
     * RGB_565, which uses 2 bytes per pixel against 4 for ARGB_8888.
     */
    private final DisplayImageOptions options;
    private Context mContext;

    private ArrayList<Plate> mList;

    private SearchItemClickListener listener;


    public SearchPlateAdapter(Context context, SearchItemClickListener listen) {
        mContext = context;
        listener = listen;
        options = new DisplayImageOptions.Builder().showImageOnLoading(AppMgrUtils.getInstance().getCachePicture()).showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture()).showImageOnFail(AppMgrUtils.getInstance().getCachePicture())
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Copies the entries rather than keeping the caller's list; list must not be null, since
     * ArrayList.addAll throws on null.
     */
    public void refreshData(ArrayList<Plate> list){
        if(mList == null){
            mList = new ArrayList<Plate>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_search_list_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        ViewHolder v = (ViewHolder) holder;
        final Plate plate = mList.get(pos);
        ImageLoaderUtils.getUniversalImageloader(mContext).displayImage(plate.getImgurl(), v.ivImg, options);
        String platNum = plate.getSzCarPlate();
        // A blank plate or a plain "-" shows the none_text string instead.
        v.tvTitle.setText(TextUtils.isEmpty(platNum) || TextUtils.equals("-", platNum) ? mContext.getString(R.string.none_text) : platNum);
        v.tvStore.setText(plate.getGroup_name());
        v.tvPhoto.setText(plate.getAlias());
        v.tvIn.setText(plate.getSzPassTime());
        // If getOut_id() is above 0, out_time is used, with an empty value mapped to the all-zero
        // timestamp; otherwise getLeaveTime() is used. The next line shows none_text for that
        // timestamp, e.g. out_id 3 with an empty out_time shows none_text.
        String time = plate.getOut_id() > 0 ? (TextUtils.isEmpty(plate.getOut_time()) ? "0000-00-00 00:00:00" : plate.getOut_time()) : plate.getLeaveTime();
        v.tvOut.setText(TextUtils.equals(time, "0000-00-00 00:00:00") ? mContext.getString(R.string.none_text) : time);

        // Built as label, a space, the count, then the str_69 suffix.
        String arrivenumStr = mContext.getString(R.string.comm_thirdpart_str_68)+" "+plate.getArrive_num()+ mContext.getString(R.string.comm_thirdpart_str_69);
        SpannableString ss = new SpannableString(arrivenumStr);
        // Applies a 14 dip size (true means dip units) from offset 2 up to the first occurrence of
        // the str_69 suffix, so the count before the suffix is resized while the suffix keeps the
        // default size.
        ss.setSpan(new AbsoluteSizeSpan(14, true), 2,arrivenumStr.indexOf(mContext.getString(R.string.comm_thirdpart_str_69)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.tvNum.setText(ss);

        // With no tags, rel_come_bq2 is shown in place of the chip row; both containers lead to
        // onTagClick.
        if (null == plate.getTags() || plate.getTags().isEmpty()) {
            v.rel_come_bq.setVisibility(View.GONE);
            v.rel_come_bq2.setVisibility(View.VISIBLE);
        } else {
            v.rel_come_bq.setVisibility(View.VISIBLE);
            v.rel_come_bq2.setVisibility(View.GONE);
            // Clears the chips left by this recycled holder's previous binding, otherwise tags
            // would pile up; removeAllViewsInLayout skips the layout request, and the addView
            // calls plus postInvalidate below bring the redraw.
            v.tv_come_bq.removeAllViewsInLayout();
            for (MemberBqBean tag : plate.getTags()) {
                // The chip is inflated against the flow layout for its layout params but not
                // attached, since addView attaches it below.
                View curView = LayoutInflater.from(mContext).inflate(R.layout.comm_item_flowlayout3, v.tv_come_bq, false);
                TextView bqTextView = (TextView) curView.findViewById(R.id.text);
                bqTextView.setText(tag.tag_name);
                v.tv_come_bq.addView(curView);
            }
            v.tv_come_bq.postInvalidate();
        }

        // plate is final and captured, so each listener reports the record bound at this point.
        v.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onSearchItemClick(plate);
                }
            }
        });

        v.rel_come_bq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onTagClick(plate);
                }
            }
        });
        v.rel_come_bq2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onTagClick(plate);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first refreshData the list does not exist yet.
        if(mList == null){
            return 0;
        }
        if(mList.isEmpty()){
            return 0;
        }
        return mList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout root;
        private ImageView ivImg;
        private LinearLayout llTitle;
        private TextView tvTitle;
        private TextView tvStore;
        private TextView tvPhoto;
        private TextView tvIn;
        private TextView tvOut;
        private TextView tvNum;
        private RelativeLayout rel_come_bq;
        private RelativeLayout rel_come_bq2;
        private SingleLineFlowlayout tv_come_bq;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            llTitle = (LinearLayout) itemView.findViewById(R.id.ll_title);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvStore = (TextView) itemView.findViewById(R.id.tv_store);
            tvPhoto = (TextView) itemView.findViewById(R.id.tv_photo);
            tvIn = (TextView) itemView.findViewById(R.id.tv_in);
            tvOut = (TextView) itemView.findViewById(R.id.tv_out);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tv_come_bq = (SingleLineFlowlayout) itemView.findViewById(R.id.tv_come_bq);
            rel_come_bq = (RelativeLayout) itemView.findViewById(R.id.rel_come_bq);
            rel_come_bq2 = (RelativeLayout) itemView.findViewById(R.id.rel_come_bq2);
        }
    }

    public interface SearchItemClickListener{
        void onSearchItemClick(Plate plate);

        void onTagClick(Plate plate);
    }
}
