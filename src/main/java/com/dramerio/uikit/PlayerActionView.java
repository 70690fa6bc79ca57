/*
 * Compound view pairing a CheckBox icon with a text label, both inflated from a layout into this
 * LinearLayout and styled from XML attributes: icon drawable, icon width and height, and label
 * text. setEnabled keeps the container, the icon and the label colour in step.
 */
package com.dramerio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.play.R;

public class PlayerActionView extends LinearLayout {

    /**
     * Assigned by initViews before either constructor returns; setEnabled relies on both being
     * present.
     */
    public CheckBox cbx ;
    public TextView txt ;

    private Context mContext = null;

    public PlayerActionView(Context context) {
        // Inflates the layout with default attributes so cbx and txt are available.
        super(context);
        mContext = context;
        initViews(context, null);
    }


    public PlayerActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews(context,attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
            LayoutInflater.from(context).inflate(R.layout.player_v3_action_view, this) ;
        cbx = (CheckBox) findViewById(R.id.player_v3_action_view_img);
        txt = (TextView) findViewById(R.id.player_v3_action_view_txt);

        // With attrs null, as from the one-argument constructor, every read falls back to its
        // default: the loading drawable, 40 dp sides and a null label.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.player_v3_action_view);
        int imgResId = typedArray.getResourceId(R.styleable.player_v3_action_view_player_action_img, R.drawable.loading);
        cbx.setBackgroundResource(imgResId);

        // The default is 40 dp converted to pixels; attribute values are already in pixels.
        int imgw = typedArray.getDimensionPixelSize(R.styleable.player_v3_action_view_player_action_img_w, DPUtils.dp2px(mContext, 40));
        int imgh = typedArray.getDimensionPixelSize(R.styleable.player_v3_action_view_player_action_img_h, DPUtils.dp2px(mContext, 40));
        cbx.setHeight(imgh);
        cbx.setWidth(imgw);

        String txtstr = typedArray.getString(R.styleable.player_v3_action_view_player_action_name);
        txt.setText(txtstr);
        // Recycle only after the last read, since the array must not be used afterwards.
        typedArray.recycle();
    }

    @Override
    public void setEnabled(boolean enabl) {
        super.setEnabled(enabl);
        cbx.setEnabled(enabl);
        // The label colour is set explicitly here rather than through a colour state list, so it
        // changes only when this method runs.
        if (enabl) {
            txt.setTextColor( ContextCompat.getColor(mContext, R.color.ulu20_666666));
        } else {
            txt.setTextColor( ContextCompat.getColor(mContext, R.color.ulu20_999999));
        }
    }

}
