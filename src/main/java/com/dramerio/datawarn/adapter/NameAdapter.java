/*
 * Shows a list of selectable names and turns the user's picks into an id string. Each bind paints
 * an entry's name and colour from its isChoose flag. A tap on an entry flips that flag, redraws
 * the whole list and then tells the ItemClickListener. getCheckedIds joins the chosen ids and
 * records a name that getCheckName returns afterwards.
 */
package com.dramerio.datawarn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.datawarn.R;
import com.dramerio.datawarn.model.WarnName;
import com.dramerio.datawarn.row.ItemClickListener;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.List;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.MyViewHolder> {
    Context context;
    List<WarnName> datas;
    ItemClickListener itemClickListener;

    /**
     * Only getCheckedIds sets this field, so getCheckName returns null until that method has run.
     */
    String  checkName;

    public NameAdapter(Context context, List<WarnName> datas, ItemClickListener itemClickListener) {
        super();
        this.context = context;
        this.datas = datas;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public NameAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_dw_name_choose, null);
        NameAdapter.MyViewHolder holder = new NameAdapter.MyViewHolder(view);
        // This replaces the TextView that the holder constructor looked up by R.id.text with the
        // R.id.tv_name view, and binding writes to this one.
        holder.textView = (TextView) view.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(NameAdapter.MyViewHolder holder, int position) {

        final WarnName mBean = datas.get(position);
        holder.textView.setText(TextUtil.isEmpty(mBean.name)?"":mBean.name);
        // Chosen entries use the textcolor_f08300 colour and the others use textcolor_99000000, so
        // the colour shows the current isChoose state.
        holder.textView.setTextColor(context.getResources().getColor(mBean.isChoose?R.color.textcolor_f08300:R.color.textcolor_99000000));
        holder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry toggles on its own, so any number can be chosen at once; a second tap
                // un-chooses it.
                mBean.isChoose = !mBean.isChoose;
                // The full refresh re-runs every bind so the tapped entry's colour updates before
                // the listener runs.
                notifyDataSetChanged();

                if(itemClickListener!=null){
                    itemClickListener.onItemClick();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_root;
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_root = (RelativeLayout) itemView.findViewById(R.id.item_root);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public String getCheckName(){
        return  checkName;
    }

    /**
     * Returns null for a null or empty list and an empty string when nothing is chosen; otherwise
     * it returns the chosen ids in list order, for example chosen ids 3 and 7 become "3,7".
     */
    public String getCheckedIds(){
        String ids = "";
        if(datas==null||datas.isEmpty()){
            return null;
        }
        for(WarnName mWarnName : datas){
            if(mWarnName.isChoose){
                ids = ids +mWarnName.id+",";
                // With several picks, checkName ends up as the name of the last chosen entry in
                // list order.
                checkName = mWarnName.name;
            }
        }

        if(!TextUtil.isEmpty(ids)){
            // Drops the trailing comma, so "3,7," becomes "3,7".
            ids = ids.substring(0, ids.length()-1);
        }

        return ids;
    }
}
