/*
 * Builds a small labelled icon from a layout inflated into itself, taking the image and the name
 * from XML attributes. Only the constructor used for XML inflation does this; the code-only one
 * leaves the view empty and both fields null.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

public class ShareActionView extends LinearLayout {

	private ImageView view_img;
	private TextView  view_txt_name;
	
	public ShareActionView(Context context) {
		super(context);
	}

	public ShareActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context,attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.thrid_v3_share_action_view, this);
		
		view_img = (ImageView) findViewById(R.id.thrid_v3_share_action_view_img);
		view_txt_name = (TextView) findViewById(R.id.thrid_v3_share_action_view_txt);
		
		
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.thrid_v3_share_action_view_view);
		// Falls back to the loading drawable when no image attribute is set; a missing name gives
		// null, shown as empty text.
		int drawableId = array.getResourceId(R.styleable.thrid_v3_share_action_view_view_share_action_img, R.drawable.loading);
		view_img.setImageResource(drawableId);
		view_txt_name.setText(array.getString(R.styleable.thrid_v3_share_action_view_view_share_action_name));
		// Recycling returns the TypedArray for reuse, so it must come after the last read.
		array.recycle();
	}
}
