/*
 * Builds a list row from a layout with an icon, a name, top and bottom divider lines and two text
 * buttons that work as a two-way toggle. Attributes from the CustomerItemView styleable set the
 * starting icon, texts and line visibility, and each has a fallback. The left button starts out
 * selected. A click selects the pressed button, clears the other and then tells the optional
 * listener, and callers can ask at any time which side is selected.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;

public class CustomerTJItemView extends RelativeLayout implements View.OnClickListener
{
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvLineU;
    private TextView mTvLineD;

    private TextView rb_first;
    private TextView rb_last;

    /**
     * Constructor for use from code: it passes null attributes, so every styled read falls back to
     * its default value.
     */
    public CustomerTJItemView(Context context)
    {
        this(context, null);
    }

    public CustomerTJItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Inflates with this as the root, so the children are attached here before the findViewById
     * calls below can find them.
     */
    private void initViews(Context context, AttributeSet attrs)
    {
        LayoutInflater.from(context).inflate(R.layout.itemview_customertj_item, this);
        mIvIcon = (ImageView) findViewById(R.id.iv_user_center_icon);
        mTvName = (TextView) findViewById(R.id.tv_user_center_name);
        mTvLineU = (TextView) findViewById(R.id.tv_user_center_line_up);
        mTvLineD = (TextView) findViewById(R.id.tv_user_center_line_down);

        rb_first = findViewById(R.id.rb_first);
        rb_last = findViewById(R.id.rb_last);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomerItemView);
        mIvIcon.setImageResource(a.getResourceId(R.styleable.CustomerItemView_cus_itemviewIcon, R.drawable.loading));
        mTvName.setText(a.getResourceId(R.styleable.CustomerItemView_cus_name, R.string.info_default));
        // INVISIBLE rather than GONE, so a hidden divider still keeps its space in the row.
        mTvLineU.setVisibility(a.getBoolean(R.styleable.CustomerItemView_cus_line_up, true) ? VISIBLE : INVISIBLE);
        mTvLineD.setVisibility(a.getBoolean(R.styleable.CustomerItemView_cus_line_down, true) ? VISIBLE : INVISIBLE);
        rb_first.setText(a.getResourceId(R.styleable.CustomerItemView_cus_tv_right1, R.string.info_default));
        rb_last.setText(a.getResourceId(R.styleable.CustomerItemView_cus_tv_right2, R.string.info_default));

        // When this flag is set, the icon is removed from the layout with GONE and a left-line
        // TextView takes its place; the default of false keeps the icon.
        if (a.getBoolean(R.styleable.CustomerItemView_cus_left_line_visible, false))
        {
            TextView tv = (TextView) findViewById(R.id.iv_user_left_line_img);
            mIvIcon.setVisibility(GONE);
            tv.setVisibility(VISIBLE);
        }

        // Selecting the left button here means exactly one side is selected before any click.
        rb_first.setSelected(true);
        rb_first.setOnClickListener(this);
        rb_last.setOnClickListener(this);

        // Must come after the last read from the TypedArray, because a recycled array can't be
        // read again.
        a.recycle();
    }

    public void setText(String name)
    {
        mTvName.setText(name);
    }

    public String getText()
    {
        return mTvName.getText().toString();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.rb_first)
        {
            rb_first.setSelected(true);
            rb_last.setSelected(false);

            if(mCustomerItemViewClicklistener != null){
                mCustomerItemViewClicklistener.clickLeftBtn();
            }
        }
        else if (id == R.id.rb_last)
        {
            rb_first.setSelected(false);
            rb_last.setSelected(true);

            if(mCustomerItemViewClicklistener != null){
                mCustomerItemViewClicklistener.clickRightBtn();
            }
        }
    }

    /**
     * True from inflation until the right button is clicked.
     */
    public boolean isLeftBtnSelect(){
        return rb_first.isSelected();
    }

    public boolean isRightBtnSelect(){
        return rb_last.isSelected();
    }

    /**
     * Stays null until set; clicks still toggle the selection without a listener.
     */
    private CustomerItemViewClicklistener mCustomerItemViewClicklistener;
    public void setCustomerItemViewClicklistener(CustomerItemViewClicklistener l){mCustomerItemViewClicklistener = l;}
    public interface CustomerItemViewClicklistener{
        void clickLeftBtn();
        void clickRightBtn();
    }
}
