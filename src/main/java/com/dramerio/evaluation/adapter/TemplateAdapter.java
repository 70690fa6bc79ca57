/*
 * Shows a checkable list of TemplateItem titles and keeps the chosen templates in a map keyed by
 * template_id, which getView reads to set each check box. Each click on a check box or its row
 * toggles that template through CheckOnClick and then redraws. Adding is refused once the
 * selection has grown past MAX_SELECT_STORE. getMutilChoose hands out the live map, and
 * updateAdapter with a map replaces the selection wholesale.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.evaluation.bean.TemplateItem;
import com.dramerio.library.model.evaluation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateAdapter extends BaseAdapter {

    private Context mContext;
    private List<TemplateItem> mList;
    private final int MAX_SELECT_STORE = 50;
    private Map<String, TemplateItem> mChooseMap;
    private TemplateItem mChoose;

    public TemplateAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mChooseMap = new HashMap<>();
    }

    /**
     * Appends to the current rows. Null or empty input is ignored without a redraw.
     */
    public void updateAdapter(List<TemplateItem> list) {
        if (list != null && 0 != list.size()) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the selection with a copy of the given map. For null, data is the selection map
     * itself, so the current selection is kept.
     */
    public void updateAdapter(Map<String, TemplateItem> data) {
        if(null == data) {
            data = mChooseMap;
        }
        // The copy is taken before clear because data may be mChooseMap itself, either from null
        // input or from a caller passing getMutilChoose(). Clearing first would empty the source
        // and lose the selection.
        Map<String, TemplateItem> copy = new HashMap<>(data);
        mChooseMap.clear();
        mChooseMap.putAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.template_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.createStoreName);
            holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TemplateItem entity = mList.get(position);
        holder.name.setText(entity.getTitle());
        // Rows are bound from the map, so the redraw after a click overrides the check box's own
        // toggle.
        holder.check.setChecked(mChooseMap.get(entity.getTemplate_id()) == null ? false : true);
        holder.check.setOnClickListener(new CheckOnClick(entity));
        holder.mLayout.setOnClickListener(new CheckOnClick(entity));

        return convertView;
    }

    public TemplateItem getChoose() {
        return mChoose;
    }

    public Map<String, TemplateItem> getMutilChoose() {
        return mChooseMap;
    }

    private class ViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mLayout;
    }

    private class CheckOnClick implements View.OnClickListener {
        private TemplateItem mIStoreList;

        public CheckOnClick(TemplateItem kpTemplateItem) {
            mIStoreList = kpTemplateItem;
        }

        @Override
        public void onClick(View view) {
            {
                if (mChooseMap.get(mIStoreList.getTemplate_id()) == null) {
                    // The check runs before adding, so an add is refused only when more than 50
                    // are already chosen. With 50 chosen a 51st is still added; with 51 the toast
                    // shows and nothing changes. Removing is never limited.
                    if (mChooseMap.size() > MAX_SELECT_STORE) {
                        Toast.makeText(mContext, R.string.select_store_tip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mChooseMap.put(mIStoreList.getTemplate_id(), mIStoreList);
                } else {
                    mChooseMap.remove(mIStoreList.getTemplate_id());
                }
                notifyDataSetChanged();
            }
        }
    }
}
