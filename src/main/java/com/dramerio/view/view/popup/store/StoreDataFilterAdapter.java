/*
 * Adapts a list of SingleTag rows for DropDownMenu. Each row shows a tag's name and code; the
 * selected row's name uses selectColor, and each name is padded left by the margin from setMargin.
 * DropDownMenu calls setSelectedPosition and getShowKey on a click. setItems must be called before
 * the list is shown, because getCount and getView read items directly.
 */
package com.dramerio.view.view.popup.store;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;

import java.util.List;

public class StoreDataFilterAdapter extends PopupListAdapter {
    private Context context;
    private List<SingleTag> items;
    private LayoutInflater inflater;
    /**
     * Highlight color for the selected row's name; setSelectColor replaces it.
     */
    private int selectColor = Color.parseColor("#ff860d");
    /**
     * Row 0 is highlighted until setSelectedPosition changes it.
     */
    private int selectedPosition = 0;

    public StoreDataFilterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public List<SingleTag> getItems() {
        return items;
    }

    @Override
    public String getShowKey(int position, String k) {
        // Only the exact key "name" returns the name; any other key, e.g. "code", returns the
        // code. k must not be null.
        if (k.equals("name"))
            return items.get(position).name;
        else return items.get(position).code;
    }

    @Override
    public void setSelectedPosition(int querySortIndex) {
        this.selectedPosition = querySortIndex;
    }

    public void setItems(List<SingleTag> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the ViewHolder stored in the tag, so color, padding and text
        // are set on every bind to overwrite a recycled row's old state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pup_list_item, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.code = (TextView) convertView.findViewById(R.id.code);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (selectedPosition == position) {
            holder.name.setTextColor(selectColor);
        } else {
            holder.name.setTextColor(Color.parseColor("#333333"));

        }
        // mX is truncated to whole pixels, e.g. 120.6 becomes 120.
        holder.name.setPadding((int) mX, 0, 0, 0);
        holder.name.setText(items.get(position).name);
        holder.code.setText(items.get(position).code);

        return convertView;
    }

    @Override
    public void setSelectColor(int color) {
        this.selectColor = color;
    }

    class ViewHolder {
        TextView name, code;
        LinearLayout root;
    }

}
