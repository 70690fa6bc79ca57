/*
 * Turns one summary item into up to three grid rows for the tags "103001", "103002" and "103003".
 * Each row shows a title, an icon, a formatted value and a unit. notifyData reads the tag list of
 * sortSeniorEntity, collects one value per enabled tag from item into map, then rebuilds
 * mExRowRepo and refreshes the list. Each YouXunItemRow is an inner class that binds its own view
 * and shares the outer item and itemClickListener, so every row reports the same item when tapped.
 * No rows appear until notifyData has run.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.utils.JUtils;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.YouXunSummaryEntity;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.holder.BaseYunXunRow;

import java.util.LinkedHashMap;

public class HomeYouXunItemAdapter extends ExRowRecyclerViewAdapter {

    private HomeYouXunAdapter.ItemClickListener itemClickListener;
    /**
     * The summary that supplies every row value; notifyData dereferences it whenever a matching
     * tag is enabled, so it must not be null at that point.
     */
    private YouXunSummaryEntity.ItemsBean item;

    /**
     * Tag-to-value pairs gathered by notifyData; their insertion order follows
     * sortSeniorEntity.sub, but rows are later built from it in a fixed tag order.
     */
    LinkedHashMap<String,String> map= new LinkedHashMap<>();
    SortJsonEntity sortSeniorEntity;
    public HomeYouXunItemAdapter(Context context, YouXunSummaryEntity.ItemsBean item,SortJsonEntity sortSeniorEntity, HomeYouXunAdapter.ItemClickListener itemClickListener) {
        super(context);
        this.item = item;
        this.sortSeniorEntity=sortSeniorEntity;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebuilds the rows from scratch; the inherited mExRowRepo is cleared first so that repeated
     * calls do not stack duplicate rows.
     */
    public void notifyData() {
        mExRowRepo.clear();
        if (sortSeniorEntity != null && sortSeniorEntity.sub != null && sortSeniorEntity.sub.size() > 0) {
            for (SortJsonEntity.SortSubEntity sub : sortSeniorEntity.sub) {
                // A sub whose order is "0" is skipped, so its tag gets no value from this pass.
                if(!"0".equals(sub.order)){
                    if ("103001".equals(sub.tag)) {
                        map.put(sub.tag, item.alarm_count);
                    } else if ("103002".equals(sub.tag)) {
                        // Defaults to an empty string when most_store is null, so the row still
                        // appears and onBindViewHolder shows the no-data text instead.
                        String storeName="";
                        if (item.most_store != null) {
                            storeName = item.most_store.store_name;
                        }
                        map.put(sub.tag,storeName);
                    } else if ("103003".equals(sub.tag)) {
                        map.put(sub.tag, item.device_count);

                    }
                }

            }
        }
        // Rows are added in the fixed order 103001, 103002, 103003 whatever the order in
        // sortSeniorEntity.sub; for example, subs listed as 103003 then 103001 still put the
        // 103001 row first.
        if (map.containsKey("103001")) {
            mExRowRepo.addLast(new YouXunItemRow(mContext, "103001", map.get("103001"),sortSeniorEntity));
        }
        if (map.containsKey("103002")) {
            mExRowRepo.addLast(new YouXunItemRow(mContext, "103002", map.get("103002"),sortSeniorEntity));
        }
        if (map.containsKey("103003")) {
            mExRowRepo.addLast(new YouXunItemRow(mContext, "103003", map.get("103003"),sortSeniorEntity));
        }
        notifyDataSetChanged();
    }

    /**
     * One grid cell; as a non-static inner class it reads the outer item and itemClickListener
     * directly.
     */
    public class YouXunItemRow extends BaseYunXunRow {

        String type;
        String value;
        SortJsonEntity sortSeniorEntity;
        public YouXunItemRow(Context context,String type,String value,SortJsonEntity sortSeniorEntity) {
            super(context);
            this.type=type;
            this.value=value;
            this.sortSeniorEntity=sortSeniorEntity;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_youxun_item_view, parent, false);
            return new YouXunItemRow.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            YouXunItemRow.ViewHolder itemHolder = (YouXunItemRow.ViewHolder) holder;
            // The title is looked up from sortSeniorEntity by this row's tag.
            itemHolder.tv_title.setText(HomePageMenuType.getItemName(sortSeniorEntity,type));
            if("103001".equals(type)){
                itemHolder.img_icon.setImageResource(R.mipmap.baojing);
                // Shows "--" when no value arrived; otherwise the string is parsed to a float and
                // formatted by JUtils.dataUnit, which is told whether the current language is
                // Chinese.
                String text ="--";
                if(!TextUtils.isEmpty(value)){
                    float dataInt = JUtils.stringToFloat(value);
                    text = JUtils.dataUnit(LanguageUtils.isZh(), dataInt, mContext);
                }
                itemHolder.tv_num.setText(text);
            }else  if("103002".equals(type)){
                itemHolder.img_icon.setImageResource(R.mipmap.mendianguanli);
                // An empty store name, including the empty default set in notifyData, shows the
                // no-data string resource.
                if(TextUtils.isEmpty(value)){
                    itemHolder.tv_num.setText(mContext.getString(R.string.comm_homepage_no_list_data2));
                }else {
                    itemHolder.tv_num.setText(value);
                }

            }else  if("103003".equals(type)){
                itemHolder.img_icon.setImageResource(R.mipmap.shexiangtou);
                String text ="--";
                if(!TextUtils.isEmpty(value)){
                    float dataInt = JUtils.stringToFloat(value);
                    text = JUtils.dataUnit(LanguageUtils.isZh(), dataInt, mContext);
                }
                itemHolder.tv_num.setText(text);

            }
            // The unit also comes from sortSeniorEntity by tag; for example, a unit of "devices"
            // with value "1" or "0" becomes "device", while "2" or an empty value keeps "devices".
            String tag= HomePageMenuType.getItemUnit(sortSeniorEntity,type);
            if(LanguageUtils.isEn()){
                if(!TextUtils.isEmpty(tag)&&tag.endsWith("s")&&!TextUtils.isEmpty(value)&&JUtils.stringToFloat(value)<=1){//英文数量不大于1时单位用单数
                    tag=tag.substring(0,tag.length()-1);
                }
            }
            itemHolder.tv_danwei.setText(tag);

            // Each tap passes the whole outer item, not this row's tag or value, to clickModel.
            itemHolder.lay_item.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.clickModel(item);
                }
            });
        }

        @Override
        public int getViewType() {
            // Every row reports VIEW_TYPE_GRID, so all three rows share one view type in the base
            // adapter.
            return VIEW_TYPE_GRID;
        }


        private class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title, tv_num, tv_danwei;
            LinearLayout lay_item;
            ImageView img_icon;
            ViewHolder(View view) {
                super(view);
                tv_title = view.findViewById(R.id.tv_title);
                tv_num = view.findViewById(R.id.tv_num);
                tv_danwei = view.findViewById(R.id.tv_danwei);
                img_icon = view.findViewById(R.id.img_icon);
                lay_item = view.findViewById(R.id.lay_item);
            }
        }

    }
}
