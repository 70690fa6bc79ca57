/*
 * Groups traffic detail records into collapsible sections and shows each section's rows in a
 * nested list. renderDeviceData groups device records by group name, and renderStoreData groups
 * store records by date. Both merge into mList by title and then refresh the whole list.
 * onBindViewHolder draws a header with the section total and toggles the section open or closed on
 * tap. It also gives the nested list a fixed height, computed by measureHeight from how many lines
 * each row name needs.
 */
package com.dramerio.model.traffic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDeviceDetailResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficStoreDetailResponse;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.traffic.utils.DetailData;
import com.dramerio.model.traffic.utils.FormatUtil;

import java.util.ArrayList;

public class TrafficStatisticsDetailAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first render call, so getItemCount reports zero until then.
     */
    private ArrayList<DetailData> mList;
    private Context mContext;
    private int mFromType;// 1: store details, otherwise device details

    public TrafficStatisticsDetailAdapter(Context ctx,int fromType) {
        this.mContext = ctx;
        this.mFromType = fromType;
    }

    /**
     * Each record goes into the section whose title equals its group name; if there is none, a new
     * section is added at the end, so sections keep first-seen order. The section size is
     * overwritten by every record, so the last record of a group decides the shown total. Calling
     * this again appends rows to existing sections rather than replacing them. result must not be
     * null.
     */
    public void renderDeviceData(ArrayList<TrafficDeviceDetailResponse.DeviceDetail> result){
        if(mList ==  null)
            mList = new ArrayList<>();
        for(TrafficDeviceDetailResponse.DeviceDetail temp : result){
            DetailData detailData = queryDetailDataList(temp.getGroup_name());

            if(detailData == null){
                detailData = new DetailData();
                mList.add(detailData);
            }
            detailData.title = temp.getGroup_name();
            detailData.size = temp.getStore_all();

            DetailData.Detail detail = new DetailData.Detail();
            detail.title = temp.getAlias();
            detail.car = temp.getAll();
            detail.first = temp.getFirst();
            detail.many = temp.getFirstplus();
            detail.time = temp.getStay_time();

            detailData.list.add(detail);
        }

        notifyDataSetChanged();
    }

    /**
     * Linear search by exact title. name must be non-null, since equals is called on it.
     */
    private DetailData queryDetailDataList(String name){
        if(mList == null){
            return null;
        }else{
            for(DetailData detailData : mList){
                if(name.equals(detailData.title)){
                    return detailData;
                }
            }
            return null;
        }
    }
    /**
     * Same merge as renderDeviceData, but sections are keyed by date, the total comes from
     * getDay_all, and each row is titled by its group name.
     */
    public void renderStoreData(ArrayList<TrafficStoreDetailResponse.StoreDetail> result){
        if(mList ==  null)
            mList = new ArrayList<>();
        for(TrafficStoreDetailResponse.StoreDetail temp : result){
            DetailData detailData = queryDetailDataList(temp.getDate());

            if(detailData == null){
                detailData = new DetailData();
                mList.add(detailData);
            }
            detailData.title = temp.getDate();
            detailData.size = temp.getDay_all();

            DetailData.Detail detail = new DetailData.Detail();
            detail.title = temp.getGroup_name();
            detail.car = temp.getAll();
            detail.first = temp.getFirst();
            detail.many = temp.getFirstplus();
            detail.time = temp.getStay_time();

            detailData.list.add(detail);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // The total is wrapped in full-width parentheses so the span below can find them, and size
        // must parse as an integer. Example: title "A" and size "12" give "A（" + formatted 12 with
        // unit + "）", with only the inside colored.
        String str = mList.get(position).title + "（" + FormatUtil.formatUnit(mContext,Integer.parseInt(mList.get(position).size),mContext.getResources().getString(R.string.traffic_unit_liang)) +"）";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff860d")),
                str.indexOf("（")+1,str.indexOf("）"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvTitle.setText(spannableString);

        if(mFromType == 1){
            viewHolder.tvTopTitle.setText(mContext.getResources().getString(R.string.traffic_detail_store_name));
        }else{
            viewHolder.tvTopTitle.setText(mContext.getResources().getString(R.string.traffic_detail_device_name));
        }

        Drawable drawable = null;
        // extend lives in the data, not the holder, so the open or closed state survives recycling
        // and rebinds.
        if(mList.get(position).extend){
            drawable = mContext.getResources().getDrawable(R.drawable.huisexiangshangjiantiou);
            viewHolder.llContent.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llContent.setVisibility(View.GONE);
            drawable = mContext.getResources().getDrawable(R.drawable.xiangxiazhankaijiantou);
        }
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        viewHolder.tvTitle.setCompoundDrawables(null,null,drawable,null);
        // The tap flips the flag and updates this holder directly without notifying the adapter;
        // position is the value captured at bind time.
        viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.get(position).extend = !mList.get(position).extend;
                Drawable drawable = null;
                if(mList.get(position).extend){
                    drawable = mContext.getResources().getDrawable(R.drawable.huisexiangshangjiantiou);
                    viewHolder.llContent.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.llContent.setVisibility(View.GONE);
                    drawable = mContext.getResources().getDrawable(R.drawable.xiangxiazhankaijiantou);
                }
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                viewHolder.tvTitle.setCompoundDrawables(null,null,drawable,null);
            }
        });

        // The nested list gets an explicit height from measureHeight. A new item adapter is built
        // on every bind over the section's own list object.
        viewHolder.rvItems.setLayoutManager(new LinearLayoutManager(mContext));
        viewHolder.rvItems.getLayoutParams().height = measureHeight(mList.get(position));
        viewHolder.rvItems.setAdapter(new TrafficStatisticsDetailItemAdapter(mContext,mList.get(position).list));
    }

    private int measureHeight(DetailData detailData){
        int lineHeight = 0;
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new ViewGroup.LayoutParams((int)((DeviceUtils.getInstance().getWidth((BaseActivity) mContext)-DPUtils.dp2px(mContext,60))*1.0F/3),ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        textView.setLineSpacing(DPUtils.dp2px(mContext,3),0);
        for(DetailData.Detail detail : detailData.list){
            // Empty names are replaced with a single space in the data itself, so the item adapter
            // built later in bind also sees a non-empty title.
            if(TextUtils.isEmpty(detail.title)){
                detail.title = " ";
            }
            textView.setText(detail.title);
            int width = 0;
            // Characters are measured one at a time, and the sum is truncated to int after each
            // addition.
            for (int i = 0;i<detail.title.length();i++){
                String word = String.valueOf(detail.title.charAt(i));
                width += textView.getPaint().measureText(word);
            }
            int num = (int) Math.ceil(width / ((DeviceUtils.getInstance().getWidth((BaseActivity) mContext)-DPUtils.dp2px(mContext,60))*1.0F/3));

            int singleHeight = 0;
            if(num == 1){
                singleHeight = DPUtils.dp2px(mContext,50);
            }else if(num == 2 ){
                singleHeight = DPUtils.dp2px(mContext,80);
            }else if(num == 3){
                singleHeight = DPUtils.dp2px(mContext,90);
            }else if(num == 4){
                singleHeight = DPUtils.dp2px(mContext,100);
            }
            lineHeight += singleHeight;
        }
        return  lineHeight;
    }
    @Override
    public int getItemCount() {
        if(null == mList){
            return 0;
        }else{
            return mList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private  TextView tvTitle;
        private TextView tvTopTitle;
        private LinearLayout llContent;
        private RecyclerView rvItems;

        public ViewHolder( View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTopTitle = itemView.findViewById(R.id.tv_top_title);
            llContent = itemView.findViewById(R.id.ll_content);
            rvItems = itemView.findViewById(R.id.rv_items);
        }
    }
}
