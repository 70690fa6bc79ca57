/*
 * Shows a label with a sort-order icon beside it, moving through the none, up and down states.
 * initViews inflates the layout, picks the three icon bitmaps from styled attributes or bundled
 * drawables, and sets the label text and icon visibility. setState swaps the icon and records the
 * state, and changeState moves to the next state from the recorded one.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;

public class CusComTextView extends LinearLayout {
    /**
     * Order states accepted by setState; other values leave the view unchanged.
     */
    public final static int ORDER_NONE = 1;
    public final static int ORDER_UP = 2;
    public final static int ORDER_DOWN = 3;

    TextView tv_left;
    ImageView img_right;
    LinearLayout layout_out;
    /**
     * Bitmaps for the three states, extracted once so setState only swaps the image.
     */
    private Bitmap image_none, image_up, image_down;

    private int current_order_state = ORDER_NONE;

    public CusComTextView(Context context) {
        this(context, null);
    }

    public CusComTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cus_com_view, this);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        img_right = (ImageView) view.findViewById(R.id.img_right);
        layout_out = (LinearLayout) view.findViewById(R.id.layout_out);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cusOrderTextStyle);
        Drawable none = a.getDrawable(R.styleable.cusOrderTextStyle_orderNone);
        Drawable up = a.getDrawable(R.styleable.cusOrderTextStyle_orderUp);
        Drawable down = a.getDrawable(R.styleable.cusOrderTextStyle_orderDown);
        // With no showImg attribute, the icon is shown.
        boolean showImg = a.getBoolean(R.styleable.cusOrderTextStyle_showImg, true);

        // Attribute drawables are cast to BitmapDrawable, so only bitmap resources can be given;
        // any other drawable fails with a ClassCastException.
        BitmapDrawable drawable_none = (BitmapDrawable) none;
        if (none == null)
            drawable_none = createDrawable(R.drawable.icon_paixu_none);
        image_none = drawable_none.getBitmap();

        BitmapDrawable drawable_up = (BitmapDrawable) up;
        if (up == null)
            drawable_up = createDrawable(R.drawable.icon_paixu_up);
        image_up = drawable_up.getBitmap();

        BitmapDrawable drawable_down = (BitmapDrawable) down;
        if (down == null)
            drawable_down = createDrawable(R.drawable.icon_paixu_down);
        image_down = drawable_down.getBitmap();

        // Label text comes from the attribute's resource, or from a bundled default string.
        int info = a.getResourceId(R.styleable.cusOrderTextStyle_tvTextInfo,
            R.string.repeatcustomer_none);
        tv_left.setText(info);
        // Every view starts in the none state, matching current_order_state.
        img_right.setImageBitmap(image_none);
        img_right.setVisibility(showImg ? View.VISIBLE : View.GONE);
        a.recycle();
    }

    private BitmapDrawable createDrawable(int id) {
        return (BitmapDrawable) getResources().getDrawable(id);
    }

    public void setState(int state) {
        if (state == ORDER_NONE) {
            img_right.setImageBitmap(image_none);
            setCurrentOrderState(ORDER_NONE);
        } else if (state == ORDER_UP) {
            img_right.setImageBitmap(image_up);
            setCurrentOrderState(ORDER_UP);
        } else if (state == ORDER_DOWN) {
            img_right.setImageBitmap(image_down);
            setCurrentOrderState(ORDER_DOWN);
        }
    }

    /**
     * Records the state only and leaves the icon unchanged; setState is the call that keeps both
     * in step.
     */
    public void setCurrentOrderState(int state) {
        this.current_order_state = state;
    }

    public int getCurrentOrderState() {
        return this.current_order_state;
    }

    /**
     * From none, the first change goes to down, and later changes alternate between down and up.
     * Returning to none takes an explicit setState.
     */
    public void changeState() {
        if (current_order_state == ORDER_UP) {
            setState(ORDER_DOWN);
        } else if (current_order_state == ORDER_DOWN) {
            setState(ORDER_UP);
        } else if (current_order_state == ORDER_NONE) {
            setState(ORDER_DOWN);
        }
    }
}
