/*
 * Supplies the tiles of a PTZ preset grid from PresetEntity.Obj entries. An entry becomes a named
 * preset tile, drawn selected or normal and marked with a default badge when it is the default. An
 * entry whose status is -1 becomes an add tile that hides the name area and shows only the add
 * icon. updateList rebuilds the list in place and can insert a blank entry at the front. getView
 * reads each entry's flags at bind time, so selection changes made on the entries take effect on
 * the next refresh.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PresetEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayerPresetAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Public and changed in place by updateList, so outside code holding this reference sees the
     * same entries.
     */
    public List<PresetEntity.Obj> mList;
    private int mColorNormal, mColorSelect;
    private Drawable mDrawableNormal, mDrawableSelect;
    /**
     * Badge drawables for the default preset, one for each selection state.
     */
    private Drawable mDrawableDefaultNormal, mDrawableDefaultSelect;
    private Drawable mDrawableAdd;

    private OnChildClickListener mOnChildClickListener;

    public PlayerPresetAdapter(Context context) {
        mContext = context;
        Resources resources = mContext.getResources();
        mColorNormal = resources.getColor(R.color.textcolor333333);
        mColorSelect = resources.getColor(R.color.yellowFF860D);

        mDrawableDefaultNormal = mContext.getResources().getDrawable(R.drawable.player_v3_ptz_preset_20_normal);
        // Each drawable is sized to its own minimum width and height.
        mDrawableDefaultNormal.setBounds(0, 0, mDrawableDefaultNormal.getMinimumWidth(), mDrawableDefaultNormal.getMinimumHeight());

        mDrawableDefaultSelect = mContext.getResources().getDrawable(R.drawable.player_v3_ptz_preset_20_select);
        mDrawableDefaultSelect.setBounds(0, 0, mDrawableDefaultSelect.getMinimumWidth(), mDrawableDefaultSelect.getMinimumHeight());

        mDrawableAdd = mContext.getResources().getDrawable(R.drawable.player_v3_ptz_preset_add);
        mDrawableAdd.setBounds(0, 0, mDrawableAdd.getMinimumWidth(), mDrawableAdd.getMinimumHeight());

        mDrawableNormal = mContext.getResources().getDrawable(R.drawable.player_v3_preset_bg_normal);
        mDrawableNormal.setBounds(0, 0, mDrawableNormal.getMinimumWidth(), mDrawableNormal.getMinimumHeight());

        mDrawableSelect = mContext.getResources().getDrawable(R.drawable.player_v3_preset_bg_select);
        mDrawableSelect.setBounds(0, 0, mDrawableSelect.getMinimumWidth(), mDrawableSelect.getMinimumHeight());

        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        mOnChildClickListener = onChildClickListener;
    }

    /**
     * Clears and refills the same list. With isFull true, a freshly built PresetEntity.Obj is put
     * at position 0 and the given entries start at position 1; for example, three presets with
     * isFull true give a count of 4.
     */
    public void updateList(List<PresetEntity.Obj> list, boolean isFull) {
        mList.clear();
        if (isFull) {
            mList.add(new PresetEntity.Obj());
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_player_preset, parent, false);
            holder.txt = (TextView) convertView.findViewById(R.id.item_preset);
            holder.img_default_logo = (ImageView) convertView.findViewById(R.id.item_preset_default_logo);
            holder.ly = convertView.findViewById(R.id.item_preset_ly);
            holder.img = (ImageView) convertView.findViewById(R.id.item_preset_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are bound on every call so recycled views always show the content for position.
        {
            PresetEntity.Obj obj = (PresetEntity.Obj) getItem(position);
            // These reset the recycled view before the branches below, including ly visibility
            // and the img drawable left by the add tile.
            holder.ly.setVisibility(View.VISIBLE);
            holder.img.setImageDrawable(null);
            holder.ly.setBackground(mDrawableNormal);
            holder.txt.setTextColor(mColorNormal);
            holder.img_default_logo.setVisibility(View.GONE);
            // Status -1 marks the add tile; any other status is drawn as a named preset.
            if (obj.status != -1) {
                holder.txt.setText(obj.name);
                // Selected tiles take the select background and text color. The default badge
                // appears in either state, in the variant that matches it.
                if (obj.isChecked) {
                    holder.ly.setBackground(mDrawableSelect);
                    holder.txt.setTextColor(mColorSelect);
                    if (obj.isDefault) {
                        holder.img_default_logo.setImageDrawable(mDrawableDefaultSelect);
                        holder.img_default_logo.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (obj.isDefault) {
                        holder.img_default_logo.setImageDrawable(mDrawableDefaultNormal);
                        holder.img_default_logo.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The add tile hides the name area and shows only the add icon, which the reset
                // above clears again when the view is reused.
                holder.ly.setVisibility(View.GONE);
                holder.img.setImageDrawable(mDrawableAdd);
            }
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView txt;
        public ImageView img, img_default_logo;
        public View ly;
    }

    /**
     * Click callbacks receive the tile position, which counts the front entry that isFull adds.
     */
    public interface OnChildClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }


}
