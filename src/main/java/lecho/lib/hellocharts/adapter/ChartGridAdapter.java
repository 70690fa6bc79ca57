/*
 * A BaseAdapter over a ChartBean list that builds every legend cell in code. Layout options are
 * held in fields: marker shape, text gravity, ellipsis side, and whether the value sits beside or
 * below the label. Most setters store an option and call notifyDataSetChanged; setCircle and
 * setOnItemClickListener only store their value. getCount applies the optional maxSize cap, and a
 * click on a cell reports its position to the listener.
 */
package lecho.lib.hellocharts.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.view.CircleView;

/**
 * 图表下面的图例格子: 每格一个颜色标记 (圆点/色块/折线/图标), 说明文字和数量.
 */
public class ChartGridAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty so a null list never reaches getCount. A non-null list passed in is kept by
     * reference, not copied.
     */
    private List<ChartBean> mList = new ArrayList<>();
    private boolean circle;
    private ChartAddGridUtils.OnItemClickListener mListener;
    private ChartAddGridUtils.TypeGravity mGravity = ChartAddGridUtils.TypeGravity.Left;
    private ChartAddGridUtils.GridViewTxtEllipsize mEllipsize = ChartAddGridUtils.GridViewTxtEllipsize.End;
    private ChartAddGridUtils.IconInfoOrientation mOrientation = ChartAddGridUtils.IconInfoOrientation.Horizontal;
    private int maxSize = -1;

    public ChartGridAdapter(Context context, List<ChartBean> list, boolean circle, ChartAddGridUtils.OnItemClickListener listener) {
        this.mContext = context;
        if (list != null) this.mList = list;
        this.circle = circle;
        this.mListener = listener;
    }

    public void setOnItemClickListener(ChartAddGridUtils.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void upAdapter(List<ChartBean> list, ChartAddGridUtils.TypeGravity gravity) {
        // A null list becomes an empty one and a null gravity keeps the previous gravity, but the
        // adapter is notified either way.
        this.mList = list == null ? new ArrayList<ChartBean>() : list;
        if (gravity != null) this.mGravity = gravity;
        notifyDataSetChanged();
    }

    public void updateTxtEllipsize(ChartAddGridUtils.GridViewTxtEllipsize ellipsize) {
        if (ellipsize != null) this.mEllipsize = ellipsize;
        notifyDataSetChanged();
    }

    public void setIconInfoOrientation(ChartAddGridUtils.IconInfoOrientation orientation) {
        if (orientation != null) this.mOrientation = orientation;
        notifyDataSetChanged();
    }

    /** 最多显示几格; 小于 0 不限 */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: maxSize 4 with 6 beans shows 4 cells, maxSize 0 shows none, and the default -1
        // shows all 6.
        return maxSize >= 0 ? Math.min(maxSize, mList.size()) : mList.size();
    }

    @Override
    public ChartBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(float v) {
        // The float result is truncated by the int cast, not rounded, so 2.75 px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new cell from the current options.
        ChartBean bean = getItem(position);
        LinearLayout item = new LinearLayout(mContext);
        item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(dp(4), dp(4), dp(4), dp(4));
        // Only TypeGravity.Center centres horizontally and every other value aligns left; both are
        // centred vertically. The same gravity goes to the cell and its marker row.
        int gravity = (mGravity == ChartAddGridUtils.TypeGravity.Center ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
        item.setGravity(gravity);

        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(gravity);
        View marker;
        // A non-zero drawable_res wins over the circle flag. Otherwise circle picks an 8 dp
        // CircleView, and the fallback is a rounded shape: a 14x2 dp bar when bean.line is set, or
        // a 10 dp square.
        if (bean.drawable_res != 0) {
            ImageView iv = new ImageView(mContext);
            iv.setImageResource(bean.drawable_res);
            marker = iv;
            row.addView(marker, new LinearLayout.LayoutParams(dp(12), dp(12)));
        } else if (circle) {
            CircleView cv = new CircleView(mContext);
            cv.setColor(bean.color);
            marker = cv;
            row.addView(marker, new LinearLayout.LayoutParams(dp(8), dp(8)));
        } else {
            marker = new View(mContext);
            GradientDrawable d = new GradientDrawable();
            d.setColor(bean.color);
            d.setCornerRadius(dp(2));
            marker.setBackground(d);
            row.addView(marker, bean.line ? new LinearLayout.LayoutParams(dp(14), dp(2)) : new LinearLayout.LayoutParams(dp(10), dp(10)));
        }
        TextView content = new TextView(mContext);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        content.setSingleLine(true);
        content.setEllipsize(mEllipsize == ChartAddGridUtils.GridViewTxtEllipsize.Middle ? TextUtils.TruncateAt.MIDDLE : TextUtils.TruncateAt.END);
        content.setPadding(dp(4), 0, dp(4), 0);
        TextView value = new TextView(mContext);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        value.setSingleLine(true);
        boolean vertical = mOrientation == ChartAddGridUtils.IconInfoOrientation.Vertical;
        // Null content or value shows as empty text rather than the string null.
        content.setText(bean.content == null ? "" : bean.content);
        value.setText(bean.value == null ? "" : bean.value);
        // In the horizontal layout the label takes weight 1, filling the spare width and pushing
        // the value to the row's end. In the vertical layout it has weight 0 and the value goes on
        // its own line below.
        row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, vertical ? 0 : 1));
        item.addView(row);
        if (vertical) {
            value.setGravity(gravity);
            item.addView(value);
        } else {
            row.addView(value);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per cell, and the listener is read at click time, so one
                // set after the view was built is still called.
                if (mListener != null) mListener.onItemClick(position);
            }
        });
        return item;
    }
}
