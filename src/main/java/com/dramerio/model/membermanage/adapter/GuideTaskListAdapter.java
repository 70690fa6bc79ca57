/*
 * Shows task entries (GuideTaskEntity.GuideTaskBean) in a list and passes taps on to a
 * ManagerClickListener. getView reuses rows through a ViewHolder tag and fills the name, a joined
 * line of type names, a store count and a colored state label from the bean. It then attaches new
 * listeners that capture the row's position. Those listeners read the adapter's listener field
 * only when a tap happens, so setManagerListener can be called before or after rows are drawn.
 * While no listener is set, taps do nothing.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GuideTaskListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor overwrites this with the caller's list reference; that list must not be
     * null, since getCount calls size() on it.
     */
    private List<GuideTaskEntity.GuideTaskBean> mList = new ArrayList<GuideTaskEntity.GuideTaskBean>();

    public GuideTaskListAdapter(Context context ,
                                List<GuideTaskEntity.GuideTaskBean> list) {
        mContext = context;
        mList = list;
    }

    public List<GuideTaskEntity.GuideTaskBean> getAllList(){
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GuideTaskEntity.GuideTaskBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_guidertasklist, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_store = (TextView) convertView.findViewById(R.id.tv_store);
            holder.lay_out = (LinearLayout) convertView.findViewById(R.id.lay_out);
            holder.lay_menu = (LinearLayout) convertView.findViewById(R.id.lay_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GuideTaskEntity.GuideTaskBean bean = getItem(position);
        holder.tv_name.setText(bean.task_name);
        HashMap<String, String> task_types_name = bean.task_types_name;
        StringBuilder builder = new StringBuilder();
        // Joins every map value followed by "、": values "A" and "B" build "A、B、", and the last
        // character is then dropped to leave "A、B". HashMap has no defined iteration order, so the
        // order of the names can vary.
        if(task_types_name != null) {
            Iterator<Map.Entry<String, String>> iterator = task_types_name.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, String> mapRs = iterator.next();
                String value = mapRs.getValue();
                builder.append(value + "、");
            }
        }
        // This fallback stays in place when the map is null or empty, because the builder is then
        // empty and nothing is trimmed.
        String stringBuilder = mContext.getString(R.string.gkfx_ketj383);
        if(builder.length() > 0) {
            stringBuilder = builder.deleteCharAt(builder.length() -1).toString();
        }
        holder.tv_type.setText(mContext.getString(R.string.repeatcustomerfaceshop387, stringBuilder));
        String store_count = bean.store_count;
        // A null or empty store_count is shown as "0".
        if(!TextUtils.isEmpty(store_count)){
            holder.tv_store.setText(mContext.getString(R.string.repeatcustomerfaceshop388,store_count));
        } else {
            holder.tv_store.setText(mContext.getString(R.string.repeatcustomerfaceshop388,"0"));
        }
        String state = bean.state;
        // States "0" and "2" use the textcolor999999 color, and "1" uses memebermanage0ba194. Each
        // branch sets the color and the text together, because a recycled row keeps both from its
        // previous bean.
        if("0".equals(state)) {
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
            holder.tv_state.setText(R.string.repeatcustomerfaceshop391);
        } else if("1".equals(state)){
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.memebermanage0ba194));
            holder.tv_state.setText(R.string.repeatcustomerfaceshop389);
        } else if("2".equals(state)) {
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
            holder.tv_state.setText(R.string.repeatcustomerfaceshop390);
        }
        // New listeners are attached on every bind so that the captured position matches the bean
        // now shown in the row.
        holder.lay_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mManagerClickListener != null) {
                    mManagerClickListener.itemClick(position);
                }
            }
        });
        // Only ACTION_UP reports a tap, handing the view and event to buttonClick, and returning
        // true consumes it. Other actions return false so the view's own touch handling runs.
        // Under Android's touch dispatch, the UP arrives only if that handling claimed the
        // gesture's DOWN.
        holder.lay_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(mManagerClickListener != null) {
                        mManagerClickListener.buttonClick(position, view, event);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_type;
        TextView tv_state;
        TextView tv_store;
        LinearLayout lay_out;
        LinearLayout lay_menu;
    }

    /**
     * Two callbacks: itemClick for a tap on the whole row, and buttonClick for the release of a
     * touch on the menu area.
     */
    public interface ManagerClickListener {
        void itemClick(int position);
        void buttonClick(int position, View v, MotionEvent event);
    }

    /**
     * Null until setManagerListener is called, and each tap handler checks it before calling.
     */
    private ManagerClickListener mManagerClickListener;

    public void setManagerListener(ManagerClickListener l) {
        mManagerClickListener = l;
    }
}
