/*
 * A ListView adapter shows guiders as avatar-and-name cells and keeps at most one of them
 * selected. The selection is stored on each bean's isSelect flag rather than in the adapter. A tap
 * on a cell clears the flag on every bean, sets it on the tapped one and redraws. Cells are reused
 * through a tag-held ViewHolder.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;

public class AgentListImageAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list with the caller's list, so selection flags change the
     * caller's objects.
     */
    ArrayList<GuiderBean> list = new ArrayList<GuiderBean>();
    private Context context;

    public AgentListImageAdapter(Context _context, ArrayList<GuiderBean> _list) {
        this.list = _list;
        this.context = _context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root layout params of the item layout are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_agent_image,
                    null);

            viewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.lay_choose = (RelativeLayout) convertView.findViewById(R.id.lay_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GuiderBean bean = list.get(position);

        // A missing bean or image URL shows the default avatar; a URL loads with that same
        // drawable as placeholder and error image.
        if (bean == null || TextUtils.isEmpty(bean.img_url)){
            ImageLoaderUtils.loadImageViewRes(context, R.drawable.morentouxiang_fang, viewHolder.imageview);
        }else{
            ImageLoaderUtils.loadImageViewLoading(context, bean.img_url, viewHolder.imageview,
                    R.drawable.morentouxiang_fang, R.drawable.morentouxiang_fang);
        }
        viewHolder.tv_name.setText(bean.name);
        // The selected state of the name follows the bean's flag, so only the chosen guider shows
        // as selected.
        viewHolder.tv_name.setSelected(bean.isSelect);
        // A fresh listener is set on every bind, so a reused cell always acts on the bean it
        // currently shows.
        viewHolder.lay_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps the selection to a single guider.
                for (GuiderBean guiderBean : list){
                    guiderBean.isSelect = false;
                }
                bean.isSelect = true;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        ImageView imageview;
        TextView tv_name;
        RelativeLayout lay_choose;
    }

}
