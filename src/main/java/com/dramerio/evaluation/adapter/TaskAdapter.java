/*
 * Shows a checkable list of KPTask titles and keeps the chosen tasks in a map keyed by mission_id,
 * which getView reads to set each check box. Clicks on the check box or on the row go through
 * CheckOnClick. In multi-select mode it toggles the task, and in single-select mode it replaces
 * the whole selection with that task; either way it then redraws. getMutilChoose hands out the
 * live map, so a caller's edits to it change what is drawn. selectAllTask and cleanData change the
 * map without redrawing, so the caller must call notifyDataSetChanged afterwards.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KPTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskAdapter extends BaseAdapter {

    private Context mContext;
    private List<KPTask> mList;
    private final int MAX_SELECT_STORE = 50;
    private Map<String, KPTask> mChooseMap;
    private KPTask mChoose;
    private boolean isSupportMutilTask = false;

    public TaskAdapter(Context context, boolean isSupportMutilTask) {
        mContext = context;
        mList = new ArrayList<>();
        this.isSupportMutilTask = isSupportMutilTask;
        mChooseMap = new HashMap<>();
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each task twice.
     * Null or empty input changes nothing and skips the redraw.
     */
    public void updateAdapter(List<KPTask> list) {
        if (list != null && 0 != list.size()) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Merges the given entries into the selection, replacing any with the same mission_id and
     * keeping the rest. Null merges the map into itself, so only a redraw happens.
     */
    public void updateAdapter(Map<String, KPTask> data) {
        if(null == data) {
            data = mChooseMap;
        }

        mChooseMap.putAll(data);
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

        KPTask entity = mList.get(position);
        holder.name.setText(entity.title);
        // The map, not the check box's own toggled state, decides the mark. Tasks sharing a
        // mission_id share one entry and are checked together.
        holder.check.setChecked(mChooseMap.get(entity.mission_id) == null ? false : true);
        holder.check.setOnClickListener(new CheckOnClick(entity));
        holder.mLayout.setOnClickListener(new CheckOnClick(entity));

        return convertView;
    }

    public KPTask getChoose() {
        return mChoose;
    }

    public Map<String, KPTask> getMutilChoose() {
        return mChooseMap;
    }

    private class ViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mLayout;
    }

    public void selectAllTask() {
        if(null != mList) {
            for(KPTask task : mList) {
                mChooseMap.put(task.mission_id, task);
            }
        }
    }

    public void cleanData(){
        if (getMutilChoose()!=null){
            getMutilChoose().clear();
        }
    }

    private class CheckOnClick implements View.OnClickListener {
        private KPTask mKPTask;

        public CheckOnClick(KPTask kpTask) {
            mKPTask = kpTask;
        }

        @Override
        public void onClick(View view) {
            L.i("hb-4", "是否支持多选：" + isSupportMutilTask);
            if (isSupportMutilTask) {
                if (mChooseMap.get(mKPTask.mission_id) == null) {
                    mChooseMap.put(mKPTask.mission_id, mKPTask);
                } else {
                    mChooseMap.remove(mKPTask.mission_id);
                }
            } else {
                // In single-select mode, clicking the already chosen task clears and re-adds it.
                // It stays chosen, and the redraw sets its check box back on.
                mChooseMap.clear();
                mChooseMap.put(mKPTask.mission_id, mKPTask);
            }
            notifyDataSetChanged();
        }
    }
}
