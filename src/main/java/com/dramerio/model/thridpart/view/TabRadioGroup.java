/*
 * Builds a tab bar from a RadioGroup by inflating a layout of left, center and right radio buttons
 * into itself. The two-argument constructor does all the setup: it picks rounded or rectangular
 * backgrounds from type, shows or hides the center tab from tabCount, and attaches listeners. Each
 * button switches its text color as it is checked or unchecked, and passes clicks on to the
 * RadiogroupClickLis set through setLis. The one-argument constructor skips this setup and leaves
 * the button fields unset.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dramerio.library.model.thridpart.R;

/**
 * Tab切换页面
 */
public class TabRadioGroup extends RadioGroup {
	/**
	 * Assigned only by initViews from the inflated layout, so they stay null until then.
	 */
	private RadioButton radioLeft, radioCenter, radioRight;
	public int rectangle = 1;// 长方形
	public int circle = 2;// 圆形
	/**
	 * Any value other than circle, not only rectangle, gives the rectangular outer tabs in
	 * initViews.
	 */
	public int type = circle;//圆形
	private int twoTabs = 2;//两个tab的状态
	private int threeTabs = 3;//三个tab的状态
	/**
	 * Only the value twoTabs hides the center tab; any other value shows it.
	 */
	private int tabCount = twoTabs;//默认两个tab的状态
	private RadiogroupClickLis lis;

	/**
	 * Neither inflates the layout nor looks up the buttons.
	 */
	public TabRadioGroup(Context context) {
		super(context);
	}

	public TabRadioGroup(final Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	private void initViews(final Context context, AttributeSet attrs) {
		// Using this as the root attaches the layout's views as children, which is why the
		// findViewById calls below find the buttons.
		LayoutInflater.from(context).inflate(R.layout.ulucuradiogroup, this);
		radioLeft = (RadioButton) findViewById(R.id.ulucuradiogroup_left);
		radioCenter = (RadioButton) findViewById(R.id.ulucuradiogroup_center);
		radioRight = (RadioButton) findViewById(R.id.ulucuradiogroup_right);

		// type and tabCount are read here, during construction, so changing them afterwards has no
		// effect on backgrounds or on whether the center tab shows; with the defaults the circle
		// drawables are used and the center tab is hidden.
		if (type == circle) {
			radioLeft.setBackgroundResource(R.drawable.dramerio_ui_selector_radiogroup_left);
			radioCenter.setBackgroundResource(R.drawable.dramerio_ui_selector_radiogroup_center);
			radioRight.setBackgroundResource(R.drawable.dramerio_ui_selector_radiogroup_right);
		} else {
			radioLeft.setBackgroundResource(R.drawable.dramerio_ui_selector_radiogroup_rectangle_left);
			// The center tab uses the same drawable in both styles; only the outer tabs change
			// shape.
			radioCenter.setBackgroundResource(R.drawable.dramerio_ui_selector_radiogroup_center);
			radioRight.setBackgroundResource(R.drawable.dramerio_ui_selector_radiogroup_rectangle_right);
		}
		if(tabCount==twoTabs){
			radioCenter.setVisibility(GONE);
		}else{
			radioCenter.setVisibility(VISIBLE);
		}
		
		
		// RadioGroup unchecks the previous tab when another is checked, so both the new tab and
		// the one it replaced get their colors updated here.
		radioLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					radioLeft.setTextColor(context.getResources().getColor(R.color.ulu20_ffffff));
				} else {
					radioLeft.setTextColor(context.getResources().getColor(R.color.yellowFF8F2E));
				}
			}
		});
		// Fires on every tap, even on a tab that is already checked, and does nothing until setLis
		// has been called.
		radioLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != lis) {
					lis.onLeft();
				}
			}
		});

		radioCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					radioCenter.setTextColor(context.getResources().getColor(R.color.ulu20_ffffff));
				} else {
					radioCenter.setTextColor(context.getResources().getColor(R.color.yellowFF8F2E));
				}
			}
		});
		radioCenter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != lis) {
					lis.onCenter();
				}
			}
		});

		radioRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					radioRight.setTextColor(context.getResources().getColor(R.color.ulu20_ffffff));
				} else {
					radioRight.setTextColor(context.getResources().getColor(R.color.yellowFF8F2E));
				}
			}
		});
		radioRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != lis) {
					lis.onRight();
				}
			}
		});

	}

	/**
	 * 设置左右文字
	 */
	public void setText(String left, String right) {
		// Leaves the center tab's text unchanged.
		radioLeft.setText(left);
		radioRight.setText(right);
	}

	/**
	 * 设置左中右文字
	 */
	public void setText(String left, String center, String right) {
		radioLeft.setText(left);
		radioCenter.setText(center);
		radioRight.setText(right);
	}

	public RadioButton getRadioLeft() {
		return this.radioLeft;
	}

	public RadioButton getRadioRight() {
		return this.radioRight;
	}

	/**
	 * Keeps a single listener and replaces any earlier one; passing null turns off the click
	 * callbacks.
	 */
	public void setLis(RadiogroupClickLis mylis) {
		lis = mylis;
	}

	/**
	 * Exactly one method is called per click, chosen by which tab was tapped.
	 */
	public interface RadiogroupClickLis {
		void onLeft();

		void onCenter();

		void onRight();
	}

}
