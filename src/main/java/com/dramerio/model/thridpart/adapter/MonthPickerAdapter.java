/*
 * Backs a month grid from a SparseArray of Obj cells, each holding a label and a valid flag.
 * Invalid cells are marked disabled and drawn in grey. The caller replaces the whole array through
 * updateArray, and each row finds its cell by using its position as the array key.
 */
package com.dramerio.model.thridpart.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;

public class MonthPickerAdapter extends BaseAdapter {

    private SparseArray<MonthPickerAdapter.Obj> mArray;
    private Context mContext;

    public MonthPickerAdapter(Context context) {
        mContext = context;
        mArray = new SparseArray<>();
    }

    public void updateArray(SparseArray<MonthPickerAdapter.Obj> array) {
        // A null or empty array keeps the previous cells; only the refresh happens.
        if (array != null && array.size() > 0) {
            mArray = array;

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArray.size();
    }

    @Override
    public Object getItem(int position) {
        // SparseArray.get looks up by key, not by index, so positions resolve only when the keys
        // run from 0 to size - 1. A missing key yields null.
        return mArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_month_picker, parent, false);
            holder.txt = (TextView) view.findViewById(R.id.item_month_picker_txt);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        Obj obj = mArray.get(position);
        // Logs each bound cell's flag and label under the monthpicker tag.
        L.d("monthpicker", obj.valid + ",\t " + obj.txt);
        // The row view is marked disabled for invalid months, which are drawn in grey; valid
        // months use the darker text color.
        view.setEnabled(obj.valid);
        if (!obj.valid) {
            holder.txt.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor_a3a3a3));
        } else {
            holder.txt.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor_333333));
        }
        holder.txt.setText(obj.txt);
        return view;
    }


    public class ViewHolder {
        public TextView txt;
    }

    /**
     * One grid cell: txt is the label shown and valid decides whether the cell is enabled.
     */
    public static class Obj {
        public boolean valid;
        public String txt;
    }
}
