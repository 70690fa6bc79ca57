/*
 * Shows a list of users to be picked one at a time. Each row labels the user by real name and/or
 * username; tapping a row stores that item as mChooseItem, rebinds every row and then calls the
 * IChooseListerner. The highlight is decided at bind time by comparing user_id with mChooseItem,
 * so it survives scrolling and row reuse and can be preset with setChooseItem.
 */
package com.dramerio.model.figurewarming.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureVisibleUsers;

import java.util.ArrayList;

public class ShopOwnerAdapter extends RecyclerView.Adapter<ShopOwnerAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument; the caller's list is kept, and
     * getItemCount reads its size directly.
     */
    private ArrayList<FigureVisibleUsers.VisibleUsersItem> mData = new ArrayList();
    /**
     * The one chosen user shared by all rows, or null when nothing is chosen.
     */
    private FigureVisibleUsers.VisibleUsersItem mChooseItem;

    public ShopOwnerAdapter(Context context, ArrayList<FigureVisibleUsers.VisibleUsersItem> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pop_shopowner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final FigureVisibleUsers.VisibleUsersItem item = mData.get(position);
        // Null entries in the list are skipped and their row is left as it was.
        if (item == null) {
            return;
        }

        // Label rule: "realname username" when both are present, either one alone when only one
        // is, else "--"; e.g. realname "Li" and username "li01" give "Li li01".
        if (!TextUtils.isEmpty(item.realname)) {
            if (!TextUtils.isEmpty(item.username)) {
                holder.tv_zhanghao.setText(item.realname + " " + item.username);
            } else {
                holder.tv_zhanghao.setText(item.realname);
            }
        } else {
            if (!TextUtils.isEmpty(item.username)) {
                holder.tv_zhanghao.setText(item.username);
            } else {
                holder.tv_zhanghao.setText("--");
            }
        }


        holder.rl_zhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored and all rows rebound before the listener runs, so a
                // listener calling getChooseItem sees the new choice.
                mChooseItem = item;
                notifyDataSetChanged();
                if (mListerner != null) {
                    mListerner.onChoose();
                }
            }
        });
        // Matching by user_id rather than by reference lets an item preset from another list still
        // highlight; an empty user_id never matches, and setImageResource(0) clears the radio
        // icon.
        if (mChooseItem != null && !TextUtils.isEmpty(mChooseItem.user_id) && mChooseItem.user_id.equals(item.user_id)) {
            holder.tv_zhanghao.setSelected(true);
            holder.tv_zhanghao.setTypeface(Typeface.DEFAULT_BOLD);
            holder.iv_zhanghao.setImageResource(R.drawable.icon_seleted_radio);
        } else {
            holder.tv_zhanghao.setSelected(false);
            holder.tv_zhanghao.setTypeface(Typeface.DEFAULT);//默认：正常字体
            holder.iv_zhanghao.setImageResource(0);
        }

    }

    public FigureVisibleUsers.VisibleUsersItem getChooseItem() {
        return mChooseItem;
    }

    /**
     * Does not refresh rows, so rows already bound keep their look until they are bound again.
     */
    public void setChooseItem(FigureVisibleUsers.VisibleUsersItem item) {
        this.mChooseItem = item;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_zhanghao;
        TextView tv_zhanghao;
        ImageView iv_zhanghao;

        public MyViewHolder(View convertView) {
            super(convertView);
            rl_zhanghao = convertView.findViewById(R.id.rl_zhanghao);
            tv_zhanghao = convertView.findViewById(R.id.tv_zhanghao);
            iv_zhanghao = convertView.findViewById(R.id.iv_zhanghao);
        }
    }

    private IChooseListerner mListerner;

    public void setListerner(IChooseListerner listerner) {
        this.mListerner = listerner;
    }

    public interface IChooseListerner {
        void onChoose();
    }
}
