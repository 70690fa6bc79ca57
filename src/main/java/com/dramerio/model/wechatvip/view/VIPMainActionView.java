/*
 * A compound view that inflates an image and a label into itself and fills them from two custom
 * XML attributes. This setup happens only in the constructor that takes an AttributeSet.
 */
package com.dramerio.model.wechatvip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.wechatvip.R;

public class VIPMainActionView extends LinearLayout {

    private ImageView view_img;
    private TextView view_txt_name;

    public VIPMainActionView(Context context) {
        super(context);
    }

    public VIPMainActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_vipmain_action, this);

        view_img = (ImageView)findViewById(R.id.view_vipmain_action_img);
        view_txt_name = (TextView)findViewById(R.id.view_vipmain_action_txt_name);

        // The image falls back to the loading drawable when its attribute is absent. A missing
        // name attribute gives null text, which a TextView shows as empty. The TypedArray is
        // recycled after the reads because it comes from a shared pool.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.view_vipmain_action);
        int loadingRid = ta.getResourceId(R.styleable.view_vipmain_action_wechatvipimg, R.drawable.loading);
        view_img.setImageResource(loadingRid);
        String nameText = ta.getString(R.styleable.view_vipmain_action_wechatvipname);
        view_txt_name.setText(nameText);
        ta.recycle();

    }

}
