/*
 * Shows a set of guiders, each with an avatar image and a name, and allows exactly one to be
 * chosen by tapping. Selection is kept in each GuiderBean's isSelect flag rather than in the
 * adapter, so the caller can find the chosen guider by scanning its own list. A tap clears every
 * flag, sets the tapped one and redraws, which makes each name's selected state follow its flag.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;

public class DaogouImageAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument, so the adapter shares the caller's list and the
     * selection flags written into it.
     */
    ArrayList<GuiderBean> list = new ArrayList<>();

    private Context context;

    public  DaogouImageAdapter(Context context, ArrayList<GuiderBean> list) {
        this.list = list;
        this.context =  context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GuiderBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daogouyuan, null);
            holder = new ViewHolder();
            //拿到控件的的所有
            holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.lay_choose = (LinearLayout) convertView.findViewById(R.id.lay_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GuiderBean bean = list.get(position);
        // A non-empty img_url is loaded with the default avatar as its placeholder and error
        // image; otherwise the default avatar resource is shown directly.
        if(bean != null && !TextUtils.isEmpty(bean.img_url)) {
            ImageLoaderUtils.loadImageViewLoading(context, bean.img_url, holder.imageview, R.drawable.morentouxiang_fang, R.drawable.morentouxiang_fang);
        }else{
            ImageLoaderUtils.loadImageViewRes(context,  R.drawable.morentouxiang_fang, holder.imageview);
        }
        holder.tv_name.setText(bean.name);
        holder.tv_name.setSelected(bean.isSelect );
        // The listener is set again on every bind, so a recycled view always acts on the bean it
        // currently shows and not on an earlier one.
        holder.lay_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one guider selected;
                // notifyDataSetChanged then redraws all rows so each name's selected state matches
                // its flag.
                for (GuiderBean bean1: list) {
                    bean1.isSelect = false;
                }
                bean.isSelect = true;
                notifyDataSetChanged();

            }
        });
        return convertView;
    }


    public static class ViewHolder {
        ImageView imageview;
        TextView tv_name;
        LinearLayout lay_choose;
    }
}
