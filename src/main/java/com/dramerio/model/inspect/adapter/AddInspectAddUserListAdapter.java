/*
 * Lists TreeBean rows, each with a title and a count of selected stores read from a
 * comma-separated id string, plus an optional right arrow. The constructor keeps the caller's list
 * by reference, so the caller owns its contents. Tapping the store count passes the row position,
 * the selected ids and the object1 string to a registered CallBackListener, but only while
 * showArrow is set.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.inspect.R;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;

public class AddInspectAddUserListAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<TreeBean> list = new ArrayList<>();
    boolean showArrow;

    /**
     * Click handling reads the flag at tap time, so the change takes effect at once, while the
     * arrow icon only changes when a row is next drawn.
     */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public AddInspectAddUserListAdapter(Context mContext, ArrayList<TreeBean> list, boolean showArrow) {
        this.mContext = mContext;
        this.list = list;
        this.showArrow = showArrow;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TreeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        View view = null;
        if (convertView == null) {
            viewholder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_add_inspect_add_user, null);
            viewholder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewholder.tv_selectstore = (TextView) view.findViewById(R.id.tv_selectstore);
            view.setTag(viewholder);
        } else {
            view = convertView;
            viewholder = (ViewHolder) view.getTag();
        }
        TreeBean bean = list.get(position);
        viewholder.tv_content.setText(bean.itemtitle);

        // The drawable needs explicit bounds because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws a drawable at whatever bounds it already has.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.comm_allowright);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Both branches set the drawables, so a recycled row never keeps the arrow state of its
        // earlier position.
        if (!showArrow) {
            viewholder.tv_selectstore.setCompoundDrawables(null, null, null, null);
        } else {
            viewholder.tv_selectstore.setCompoundDrawables(null, null, drawable, null);
        }
        if (bean != null) {
            if (bean.getObject2() != null) {
                // object2 is cast to a String of comma-separated store ids, and the count shown is
                // the number of split pieces: "a,b,c" gives 3 and an empty string gives 0.
                final String storeid = (String) bean.getObject2();
                if (TextUtils.isEmpty(storeid)) {
                    viewholder.tv_selectstore.setText(mContext.getString(R.string.inspect_str4) + 0 + mContext.getString(R.string.inspect_str5));
                } else {
                    final String[] storearr = storeid.split(",");
                    viewholder.tv_selectstore.setText(mContext.getString(R.string.inspect_str4) + storearr.length + mContext.getString(R.string.inspect_str5));
                }

                // Both values are captured as finals, so the handler reports this row's ids. A
                // later bind of the same view replaces the listener.
                final String allstoreid = (String) bean.getObject1();
                viewholder.tv_selectstore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Because showArrow is read when tapped, hiding the arrow also stops the
                        // callback.
                        if (listener != null && showArrow) {
                            listener.onclick(position, storeid, allstoreid);
                        }
                    }
                });
            } else {
                // A recycled row drops the click listener bound for an earlier position, since
                // this row holds no store ids.
                viewholder.tv_selectstore.setText(mContext.getString(R.string.inspect_str4) + 0 + mContext.getString(R.string.inspect_str5));
                viewholder.tv_selectstore.setOnClickListener(null);
            }
        }

        return view;
    }

    private class ViewHolder {
        TextView tv_content;
        TextView tv_selectstore;
    }

    public interface CallBackListener {
        void onclick(int position, String storeid, String allstoreid);
    }

    public CallBackListener listener;

    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }
}
