/*
 * Lists stores by name and shows a marker image on every row while a given RadioButton is checked.
 * The button is supplied separately and read only when a row is bound, so the markers follow the
 * button's state only after the list is refreshed.
 */
package com.dramerio.evaluation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationEntity;

import java.util.ArrayList;
import java.util.List;

public class KpLocationAdapter extends BaseAdapter {

    private List<EvaluationEntity.Data> mList = new ArrayList<>();
    private Context mContext;
    private RadioButton kh_rb;

    public KpLocationAdapter(Activity context) {
        this.mContext = context;
    }

    public void updateAdapter(List<EvaluationEntity.Data> list) {
        // The list is kept by reference and must not be null, since getCount and getView call it
        // directly.
        this.mList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the button and does not refresh; rows already shown update on the next
     * notifyDataSetChanged.
     */
    public void updateAdapterBtn(RadioButton kh_rb) {
        this.kh_rb = kh_rb;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public EvaluationEntity.Data getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.evaluation_choosestore_itemview, null);
            holder.name = (TextView) view.findViewById(R.id.createStoreName);
            holder.bkhr_iv = (ImageView) view.findViewById(R.id.bkhr_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        EvaluationEntity.Data data = mList.get(position);
        holder.name.setText(data.store);
        // With no button set, or the button unchecked, the marker is hidden.
        if (null != kh_rb && kh_rb.isChecked()) {
            holder.bkhr_iv.setVisibility(View.VISIBLE);
        } else {
            holder.bkhr_iv.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        TextView name;
        ImageView bkhr_iv;
    }
}
