/*
 * Fills a list view with one row per report check item. Each row shows the item's title, an
 * optional remark, a score cell and up to four picture thumbnails. The constructor copies the
 * items into the adapter's own list, and getView inflates a fresh row for each position and binds
 * that item into it. Each thumbnail opens its single picture in CommPicActivity through
 * setOnClick. A "more pictures" link appears only when there are more than four pictures and opens
 * AiPtPictureActivity with the store, plan item, item and model ids, plus a one-day time window
 * that ends at the server time given to the constructor.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.thridpart.activity.CommPicActivity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportDetailsEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.util.Empty;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.activity.AiPtPictureActivity;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportDetailsCheckAdapter extends BaseAdapter {

    Context mContext;
    List<PatrolShopReportDetailsEntity.ReportDetailsItem> listData;
    String store_id;
    String plan_items_id;
    String server_time;

    /**
     * The items are copied into a new ArrayList, so later changes to the caller's list are not
     * seen here. When Empty reports the passed list empty, the adapter starts with zero rows
     * instead.
     */
    public ReportDetailsCheckAdapter(Context context, List<PatrolShopReportDetailsEntity.ReportDetailsItem> listData, String storeId, String planItemsId, String serverTime) {
        this.mContext = context;
        this.store_id = storeId;
        this.plan_items_id = planItemsId;
        this.server_time = serverTime;
        this.listData = new ArrayList<PatrolShopReportDetailsEntity.ReportDetailsItem>();
        if (!Empty.getInstance().isEmpty(listData)) {
            this.listData.addAll(listData);
        }
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the position rather than the item
        // when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no convertView reuse. Every call inflates a new row, so each view starts from
        // the layout's default visibilities rather than from a previous item's state.
        ViewHolder vh = new ViewHolder();
        View view = View.inflate(mContext, R.layout.details_module_check_item_layout, null);
        vh.moduleCheckTitle = (TextView) view.findViewById(R.id.report_details_module_check_item_tv);
        vh.checkItemRemark = (TextView) view.findViewById(R.id.check_item_remark);
        vh.checkItemIvParent = (LinearLayout) view.findViewById(R.id.check_item_img_parent);
        vh.checkItemOneIv = (ImageView) view.findViewById(R.id.check_item_one_iv);
        vh.checkItemTwoIv = (ImageView) view.findViewById(R.id.check_item_two_iv);
        vh.checkItemThreeIv = (ImageView) view.findViewById(R.id.check_item_three_iv);
        vh.checkItemFourIv = (ImageView) view.findViewById(R.id.check_item_four_iv);
        vh.tv_zongfenright = (TextView) view.findViewById(R.id.tv_zongfenright);
        vh.tv_lookmorepic = (TextView) view.findViewById(R.id.tv_lookmorepic);

        // Captured as final because the "more pictures" click handler below reads its items_id and
        // model_id when it is clicked.
        final PatrolShopReportDetailsEntity.ReportDetailsItem item = listData.get(position);
        vh.moduleCheckTitle.setText(item.title);
        // A null or empty note hides the remark. The text is still set below, so a null note would
        // render as the prefix plus "null", but it stays out of sight.
        if (TextUtils.isEmpty(item.note)) {
            vh.checkItemRemark.setVisibility(View.GONE);
        } else {
            vh.checkItemRemark.setVisibility(View.VISIBLE);
        }
        vh.checkItemRemark.setText(mContext.getString(R.string.patrolshop_str42) + item.note);

        // When isHege accepts value_type, the cell shows one of two fixed strings, chosen by
        // whether real_score is exactly "1". Otherwise it shows a ratio: real_score "8" and score
        // "10" give "8/10".
        if (PatrolShopUtls.isHege(item.value_type)) {
            if ("1".equals(item.real_score)) {
                vh.tv_zongfenright.setText(R.string.patrolshop_str43);
            } else {
                vh.tv_zongfenright.setText(R.string.patrolshop_str44);
            }
        } else {
            vh.tv_zongfenright.setText(item.real_score + "/" + item.score);
        }
        // Hidden by default and made visible only in the branch for more than four pictures.
        vh.tv_lookmorepic.setVisibility(View.GONE);
        if (item.pic != null && item.pic.size() > 0) {
            int size = item.pic.size();
            // Pictures fill the slots in order, with index 0 going into the first slot. Six
            // pictures show the first four and reveal the link. Three pictures leave the fourth
            // slot INVISIBLE, so the others keep their positions.
            if (size >= 4) {
                vh.checkItemFourIv.setVisibility(View.VISIBLE);
                vh.checkItemThreeIv.setVisibility(View.VISIBLE);
                vh.checkItemTwoIv.setVisibility(View.VISIBLE);
                vh.checkItemOneIv.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImageViewLoading(mContext, item.pic.get(3), vh.checkItemFourIv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
                ImageLoaderUtils.loadImageViewLoading(mContext, item.pic.get(2), vh.checkItemThreeIv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
                ImageLoaderUtils.loadImageViewLoading(mContext, item.pic.get(1), vh.checkItemTwoIv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
                ImageLoaderUtils.loadImageViewLoading(mContext, item.pic.get(0), vh.checkItemOneIv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
                setOnClick(item.pic.get(3), vh.checkItemFourIv);
                setOnClick(item.pic.get(2), vh.checkItemThreeIv);
                setOnClick(item.pic.get(1), vh.checkItemTwoIv);
                setOnClick(item.pic.get(0), vh.checkItemOneIv);
                if (size > 4) {
                    vh.tv_lookmorepic.setVisibility(View.VISIBLE);
                }
            } else if (size == 3) {
                vh.checkItemFourIv.setVisibility(View.INVISIBLE);
                vh.checkItemThreeIv.setVisibility(View.VISIBLE);
                vh.checkItemTwoIv.setVisibility(View.VISIBLE);
                vh.checkItemOneIv.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImageViewLoading(mContext, item.pic.get(2), vh.checkItemThreeIv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
                ImageLoaderUtils.loadImageViewLoading(mContext, item.pic.get(1), vh.checkItemTwoIv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
                ImageLoaderUtils.loadImageViewLoading(mContext, item.pic.get(0), vh.checkItemOneIv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
                setOnClick(item.pic.get(2), vh.checkItemThreeIv);
                setOnClick(item.pic.get(1), vh.checkItemTwoIv);
                setOnClick(item.pic.get(0), vh.checkItemOneIv);
            } else if (size == 2) {
                vh.checkItemFourIv.setVisibility(View.INVISIBLE);
                vh.checkItemThreeIv.setVisibility(View.INVISIBLE);
                vh.checkItemTwoIv.setVisibility(View.VISIBLE);
                vh.checkItemOneIv.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImageViewLoading(mContext, item.pic.get(1), vh.checkItemTwoIv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
                ImageLoaderUtils.loadImageViewLoading(mContext, item.pic.get(0), vh.checkItemOneIv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
                setOnClick(item.pic.get(1), vh.checkItemTwoIv);
                setOnClick(item.pic.get(0), vh.checkItemOneIv);
            } else if (size == 1) {
                vh.checkItemFourIv.setVisibility(View.INVISIBLE);
                vh.checkItemThreeIv.setVisibility(View.INVISIBLE);
                vh.checkItemTwoIv.setVisibility(View.INVISIBLE);
                vh.checkItemOneIv.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImageViewLoading(mContext, item.pic.get(0), vh.checkItemOneIv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
                setOnClick(item.pic.get(0), vh.checkItemOneIv);
            }
        } else {
            // With no pictures, the first slot shows a placeholder drawable with no click handler.
            // The other three slots are made INVISIBLE so the row keeps its layout.
            vh.checkItemOneIv.setImageResource(R.drawable.icon_details_img);
            vh.checkItemTwoIv.setVisibility(View.INVISIBLE);
            vh.checkItemThreeIv.setVisibility(View.INVISIBLE);
            vh.checkItemFourIv.setVisibility(View.INVISIBLE);
        }

        // The listener is attached on every row, but the link can only be clicked while it is
        // visible, which means only with more than four pictures.
        vh.tv_lookmorepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AiPtPictureActivity.class);
                intent.putExtra("extra_storeid", store_id);
                intent.putExtra("extra_plan_items_id", plan_items_id);
                intent.putExtra("extra_items_id", item.items_id);
                intent.putExtra("extra_model_id", item.model_id);
                // Without a server time, the activity receives only the ids and no time range.
                if (!TextUtils.isEmpty(server_time)) {
                    Date pDate = DateUtils.getInstance().convertoDateYMDHMS(server_time);
                    // The start is the parsed server time minus 24 * 3600 * 1000 = 86,400,000 ms,
                    // formatted back in the same yyyy-MM-dd HH:mm:ss pattern. An end at 10:30:00
                    // therefore yields a start at 10:30:00 on the previous day.
                    String mDateStrStart= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pDate.getTime() - 24 * 3600 * 1000));
                    String mDateStrEnd = server_time;
                    intent.putExtra("mDateStrStart", mDateStrStart);
                    intent.putExtra("mDateStrEnd", mDateStrEnd);
                }
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Holds the row's views for one bind only. It is never stored as a tag, so it is rebuilt on
     * every getView call.
     */
    class ViewHolder {
        public TextView moduleCheckTitle;
        public TextView checkItemRemark;//备注
        public LinearLayout checkItemIvParent;
        public ImageView checkItemOneIv, checkItemTwoIv, checkItemThreeIv, checkItemFourIv;
        public TextView tv_zongfenright, tv_lookmorepic;
    }

    /**
     * Attaches a click that opens CommPicActivity with url as extra_pic_url. A null or empty url
     * instead shows a short toast right away, during binding, and leaves the image without a click
     * handler.
     */
    private void setOnClick(final String url, View imageview) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, R.string.patrolshop_str45, Toast.LENGTH_SHORT).show();
            return;
        }
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommPicActivity.class);
                intent.putExtra("extra_pic_url", url);
                mContext.startActivity(intent);
            }
        });

    }
}
