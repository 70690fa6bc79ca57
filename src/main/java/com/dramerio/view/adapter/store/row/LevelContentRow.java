/*
 * Binds one layer of a store hierarchy: its name, an expand arrow, a level icon or rank badge, an
 * indent set by depth, and its metric value with a unit. Sort mode and position come from the
 * constructor, so the badge is fixed when the row is created. Taps on the name or the whole row
 * send the layer bean to onLayerClick.
 */
package com.dramerio.view.adapter.store.row;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.view.adapter.store.listener.OnStoreItemClickListener;

import java.text.DecimalFormat;

public class LevelContentRow extends BaseStoreRow {
    private StoreLayer.Data.LayersBean mBean;
    private OnStoreItemClickListener   mClickListener;
    private String                     mFilter;
    /**
     * Position of this layer in a sorted list; it chooses the rank badge when mSort is 2 or 3.
     */
    private int mIndex;
    private int mSort;

    public LevelContentRow(Context context, StoreLayer.Data.LayersBean bean, String filter, OnStoreItemClickListener listener, int sort, int index) {
        super(context);
        mBean = bean;
        mFilter = filter;
        mClickListener = listener;
        mSort = sort;
        mIndex = index;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_level_content, parent, false));
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_LEVEL_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        holder.name.setText(mBean.group_name);

        holder.icon.setVisibility(View.VISIBLE);
        holder.tag.setVisibility(View.GONE);

        // The arrow shows the saved expand flag and only reads it; this row does not toggle it.
        if (mBean.expand) {
            holder.arrow.setImageResource(R.drawable.home_tab_store_arrow_up);
        } else {
            holder.arrow.setImageResource(R.drawable.home_tab_store_arrow_down);
        }

        // Sort modes 2 and 3 show a rank badge instead of the level icon
        if (mSort == 2 || mSort == 3) {
            // Positions 1 to 3 get their own rank drawables; any other position hides the icon and
            // shows the number in the tag instead.
            if (mIndex == 1) {
                holder.icon.setImageResource(R.drawable.home_tab_store_sort_1);
            } else if (mIndex == 2) {
                holder.icon.setImageResource(R.drawable.home_tab_store_sort_2);
            } else if (mIndex == 3) {
                holder.icon.setImageResource(R.drawable.home_tab_store_sort_3);
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.home_tab_store_level);

                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(String.valueOf(mIndex));

                ViewGroup.LayoutParams params = holder.tag.getLayoutParams();
                // Numbers above 99 are drawn as plain dark 14 dp text at wrap width, for example
                // 120; up to 99 they sit in a 15 dp grey circle in white 10 dp text, for example
                // 7.
                if (mIndex > 99) {
                    holder.tag.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
                    holder.tag.setBackground(null);
                    holder.tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    holder.tag.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    holder.tag.setBackgroundResource(R.drawable.bg_circle_999999);

                    params.width = DPUtils.dp2px(mContext, 15);
                }
            }
        } else {
            holder.icon.setImageResource(R.drawable.home_tab_store_level);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
        // The indent grows by 15 dp per depth level, so dept 2 gives a 30 dp left margin.
        params.leftMargin = DPUtils.dp2px(mContext, mBean.dept * 15);

        if (!TextUtils.isEmpty(mFilter)) {
            holder.data.setText(mFilter);
        }

        // A value of exactly -1 shows a fixed placeholder string in place of a number and hides
        // the unit.
        if (mBean.value == -1.0F) {
            holder.num.setText(R.string.view_str_380);
            holder.percent.setVisibility(View.GONE);
        } else {
            holder.percent.setVisibility(View.VISIBLE);

            // Keeps at most two decimals and drops trailing zeros, so 2.5 shows as "2.5".
            DecimalFormat df = new DecimalFormat("#.##");
            // When percent is 1 the value is a fraction: 0.5 becomes 50 and is shown as "50" with
            // a "%" unit.
            if (mBean.percent == 1) {
                holder.num.setText(df.format(mBean.value * 100));

                holder.percent.setText("%");
            } else {
                holder.num.setText(df.format(mBean.value));

                // Otherwise the unit text depends on which known filter string is active; for any
                // other filter the unit text is not set here.
                if (!TextUtils.isEmpty(mFilter)) {
                    if (mFilter.equals(mContext.getString(R.string.view_str_348)) || mFilter.equals(mContext.getString(R.string.view_str_349))) {
                        holder.percent.setText(R.string.view_str_381);
                    } else if (mFilter.equals(mContext.getString(R.string.view_str_350))) {
                        holder.percent.setText(R.string.view_str_382);
                    } else if (mFilter.equals(mContext.getString(R.string.view_str_368))) {
                        holder.percent.setText(R.string.view_str_383);
                    }
                }
            }
        }

        // The name and the whole row both report the same layer bean, and a null listener makes
        // the tap do nothing.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickListener) {
                    mClickListener.onLayerClick(mBean);
                }
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickListener) {
                    mClickListener.onLayerClick(mBean);
                }
            }
        });
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView     name;
        TextView     data;
        TextView     num;
        TextView     percent;
        TextView     tag;
        ImageView    icon;
        ImageView    arrow;

        ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            name = itemView.findViewById(R.id.tv_name);
            data = itemView.findViewById(R.id.tv_data);
            num = itemView.findViewById(R.id.tv_num);
            percent = itemView.findViewById(R.id.tv_percent);
            tag = itemView.findViewById(R.id.tv_tag);
            icon = itemView.findViewById(R.id.iv_icon);
            arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
