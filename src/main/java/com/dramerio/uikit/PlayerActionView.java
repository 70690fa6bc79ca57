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

    public CheckBox cbx ;
    public TextView txt ;

    private Context mContext = null;

    public PlayerActionView(Context context) {
        // This constructor does not inflate the layout, so cbx and txt stay null and setEnabled
        // would throw.
        super(context);
        mContext = context;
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

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.player_v3_action_view);
        int imgResId = typedArray.getResourceId(R.styleable.player_v3_action_view_player_action_img, R.drawable.loading);
        cbx.setBackgroundResource(imgResId);

        // The default is 40 pixels, and the value is then passed through dp2px as if it were dp,
        // so it is scaled twice.
        int imgw = typedArray.getDimensionPixelSize(R.styleable.player_v3_action_view_player_action_img_w, 40);
        int imgh = typedArray.getDimensionPixelSize(R.styleable.player_v3_action_view_player_action_img_h, 40);
        cbx.setHeight(DPUtils.dp2px(mContext, imgh));
        cbx.setWidth(DPUtils.dp2px(mContext, imgw));

        String txtstr = typedArray.getString(R.styleable.player_v3_action_view_player_action_name);
        txt.setText(txtstr);
        // The TypedArray must be recycled only after its last read.
        typedArray.recycle();
    }

    @Override
    public void setEnabled(boolean enabl) {
        super.setEnabled(enabl);
        cbx.setEnabled(enabl);
        if (enabl) {
            txt.setTextColor( ContextCompat.getColor(mContext, R.color.ulu20_666666));
        } else {
            txt.setTextColor( ContextCompat.getColor(mContext, R.color.ulu20_999999));
        }
    }

}
