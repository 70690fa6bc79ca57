/*
 * Builds a list row with an icon, a name, a text line, a time, a count badge with a point image,
 * and a bottom divider. These are initialised from the IndexListItem XML attributes.
 * setIndexNumber keeps the point and the count in step: the point shows only for a non-zero count,
 * and the displayed count is capped at 99+.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

public class IndexListItemView extends RelativeLayout {

    private ImageView mIvIcon;
    private ImageView mIvPoint;
    private TextView mTvNums;
    private TextView mTvName;
    private TextView mTvText;
    private TextView mTvTime;
    private TextView mTvLine;

    public static final int POINT_TYPE_BIG = 0;
    public static final int POINT_TYPE_SMALL = 1;

    /**
     * The sole constructor takes an AttributeSet, so the view is created through XML inflation or
     * with explicit attributes.
     */
    public IndexListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.itemview_index_list_item,this);
        mIvIcon = findViewById(R.id.iv_index_item_icon);
        mIvPoint = findViewById(R.id.iv_index_item_point);
        mTvNums = findViewById(R.id.tv_index_item_number);
        mTvName = findViewById(R.id.tv_index_item_name);
        mTvTime = findViewById(R.id.tv_index_item_time);
        mTvText = findViewById(R.id.tv_index_item_text);
        mTvLine = findViewById(R.id.tv_index_item_line);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndexListItem);
        // The icon falls back to resource id 0, which leaves it empty; the point falls back to the
        // big point drawable.
        mIvIcon.setImageResource(ta.getResourceId(R.styleable.IndexListItem_extraIcon, 0));
        mTvName.setText(ta.getResourceId(R.styleable.IndexListItem_extraName, R.string.item_default));
        mIvPoint.setImageResource(ta.getResourceId(R.styleable.IndexListItem_extraPoint, R.drawable.icon_index_item_point_big));
        // The count is read as a plain string rather than a resource, so a missing attribute
        // leaves the text null.
        mTvNums.setText(ta.getString(R.styleable.IndexListItem_extraNums));
        mTvText.setText(ta.getResourceId(R.styleable.IndexListItem_extraText, R.string.item_default));
        // The divider is shown by default and removed with GONE when disabled.
        mTvLine.setVisibility(ta.getBoolean(R.styleable.IndexListItem_hasLine,true)?View.VISIBLE:View.GONE);
        ta.recycle();

    }

    public void setIndexTime(String str){
        mTvTime.setText(str);
    }

    public void setIndexText(int nums){
        // Zero clears the text; any other count is formatted into the item_deftext string
        // resource.
        mTvText.setText(nums == 0?"":getResources().getString(R.string.item_deftext,nums));
    }

    /**
     * Takes a View visibility constant directly and is not tied to the count.
     */
    public void setPointVisitity(int status){
        mIvPoint.setVisibility(status);
    }

    public void setIndexNumber(int num){
        // For example, 0 hides the point (INVISIBLE, keeping its space) and empties the count, 5
        // shows "5", and 100 or more shows "99+". A negative count is shown as is with the point
        // visible.
        mIvPoint.setVisibility(num==0? INVISIBLE:VISIBLE);
        mTvNums.setText(num==0?"":(num>=100?"99+":num+""));
    }

    public void showDownLine(boolean isShow){
        mTvLine.setVisibility(isShow? View.VISIBLE:GONE);
    }

    public void setText(String str) {
       // Null or empty text is ignored, leaving the previous or XML-supplied name in place.
       if(!TextUtils.isEmpty(str)){
           mTvName.setText(str);
       }
    }
}
