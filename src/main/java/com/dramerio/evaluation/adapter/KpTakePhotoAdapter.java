/*
 * Shows a checklist of modules, one row per item with its display name and a checkbox. Each item's
 * checked state is kept in its isCheck field, so it survives row recycling. updateAdapter either
 * starts a new list or appends a page, and it marks every incoming item as checked. Tapping the
 * name flips the item's state and the checkbox together. getAllList returns the live list, so the
 * caller can read which items are still checked.
 */
package com.dramerio.evaluation.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerEntity;

import java.util.ArrayList;
import java.util.List;

public class KpTakePhotoAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Returned by reference from getAllList, so callers see and share the same list the rows are
     * built from.
     */
    private List<EvaluationManagerEntity.Items> mList = new ArrayList<>();

    public KpTakePhotoAdapter(Activity mContext){
        this.mContext = mContext;
    }

    public List<EvaluationManagerEntity.Items> getAllList(){
        return mList;
    }

    /**
     * isFirst true clears the list before adding, as for a first load; false appends, as for a
     * further page.
     */
    public void updateAdapter(List<EvaluationManagerEntity.Items> list, boolean isFirst){
        if(isFirst)
            mList.clear();
        if(list != null && list.size() != 0){
            for (EvaluationManagerEntity.Items item : list) {
                // Sets the caller's own item objects to checked, so every newly loaded module
                // starts selected.
                item.isCheck = true;
            }
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public EvaluationManagerEntity.Items getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_kp_takephoto, null);
            holder.tv_modelname = (TextView) convertView.findViewById(R.id.tv_modelname);
            holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EvaluationManagerEntity.Items item = mList.get(position);

        // Label priority is mission_title, then template_title, then title. For example, an empty
        // mission_title with template_title "A" shows "A".
        String modelName = "";
        if (!TextUtils.isEmpty(item.mission_title)) {
            //加入任务的模块
            modelName = item.mission_title;
        } else {
            //未加入任务的模块
            modelName = TextUtils.isEmpty(item.template_title) ?
                    item.title : item.template_title;
        }
        holder.tv_modelname.setText(modelName);
        // Set from the model on every bind, so a recycled row does not keep the previous item's
        // tick.
        holder.checkBox.setChecked(item.isCheck);

        final ViewHolder finalHolder = holder;
        // Replaced on each bind so the click acts on the item now shown in this row; only the name
        // text toggles, and the model is updated before the checkbox mirrors it.
        holder.tv_modelname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isCheck = !item.isCheck;
                finalHolder.checkBox.setChecked(item.isCheck);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        TextView tv_modelname;
        AppCompatCheckBox checkBox;
    }
}
