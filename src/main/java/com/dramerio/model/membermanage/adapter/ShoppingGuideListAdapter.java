/*
 * Shows a list of shopping guides, one row per GuiderBean, with an avatar image, a name and a
 * bound-customer count. The adapter reads straight from the list handed to its constructor, and
 * getView reuses row views through a ViewHolder kept in each view's tag. Taps on a row body and
 * finger releases on its menu area are passed, with the row position, to a single
 * ManagerClickListener set through setManagerListener; until one is set, both kinds of event are
 * ignored.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuideListAdapter extends BaseAdapter {

    /**
     * Callback for row events: itemClick comes from a tap on the row body, and buttonClick from a
     * finger lifted on the menu area, carrying the touched view and the event.
     */
    public interface ManagerClickListener {
        void itemClick(int position);

        void buttonClick(int position, View v, MotionEvent ev);
    }

    private Context mContext;
    private List<GuiderBean> mList = new ArrayList<>();
    private ManagerClickListener mManagerClickListener;

    public ShoppingGuideListAdapter(Context context, List<GuiderBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Hands back the same list object the adapter draws from, so changes made through it appear
     * only after notifyDataSetChanged is called.
     */
    public List<GuiderBean> getAllList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GuiderBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up child views only for a fresh row; a recycled row already carries its
        // holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_shop_guiderlist, null);
            holder.img_detail = (ImageView) convertView.findViewById(R.id.img_detail);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.lay_out = (LinearLayout) convertView.findViewById(R.id.lay_out);
            holder.lay_menu = (LinearLayout) convertView.findViewById(R.id.lay_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GuiderBean bean = getItem(position);
        // Loads the avatar from img_url, passing the same cached picture from AppMgrUtils for both
        // of the last two arguments.
        ImageLoaderUtils.loadImageViewLoading(mContext, bean.img_url, holder.img_detail, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
        holder.tv_name.setText(bean.name);
        // The bound-customer count is the format argument of the repeatcustomerfaceshop8 string
        // resource.
        holder.tv_count.setText(mContext.getString(R.string.repeatcustomerfaceshop8, bean.bind_customer));
        // Listeners are set again on every bind, because a recycled row would otherwise keep a
        // callback holding an older position.
        holder.lay_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mManagerClickListener != null) {
                    mManagerClickListener.itemClick(position);
                }
            }
        });
        holder.lay_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_UP fires the callback and is consumed; every other action returns
                // false, so the view's own touch handling still runs.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (mManagerClickListener != null) {
                        mManagerClickListener.buttonClick(position, view, motionEvent);
                    }

                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    public void setManagerListener(ManagerClickListener managerClickListener) {
        this.mManagerClickListener = managerClickListener;
    }

    private class ViewHolder {
        ImageView img_detail;
        TextView tv_name;
        TextView tv_count;
        LinearLayout lay_out;
        LinearLayout lay_menu;
    }
}
