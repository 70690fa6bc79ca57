/*
 * Builds one numbered round TextView per ViewPager page inside a given LinearLayout and highlights
 * the dot for the selected page. The constructor creates the dots and marks the first as selected.
 * onPageSelected then swaps backgrounds so one dot uses img1 and the rest use img2. Only page
 * selection matters here; the scroll callbacks do nothing.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.utils.DPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 底部带页码的圆点指示器
 */
public class CustomerViewPagerIndicator implements ViewPager.OnPageChangeListener {
	/**
	 * Number of dots; also the modulus that maps page positions to dots.
	 */
	private int size;
	private int img1 = R.drawable.shape_circle_yellow;
	private int img2 = R.drawable.shape_circle_black;
	//提供一个集合存储底部小点
	private List<TextView> dotViewLists;
	//记录选中的小点
	public static int index = 0;
	private int imgSize = 15;

	public CustomerViewPagerIndicator(Context context,ViewPager viewPager, LinearLayout layout, int size) {
		dotViewLists = new ArrayList<>();
		this.size = size;
		// The 17 dp size replaces the field's initial 15; each dot is a square of this many
		// pixels.
		imgSize = DPUtils.dp2px(context, 17);
		//动态添加底部小点:有多少个小点就代表有多少个视图（ViewPager下面的动态小点）
		for (int i = 0; i < size; i++) {
			//创建一个底部小点对象
			TextView dotText = new TextView(context);
			//指定布局对象的大小,这里的布局要写父类LinearLayout，不然后面设置的setMargin无效
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(imgSize, imgSize));

			//设置小点的右边距
			params.rightMargin = 10;

			//给小点设置背景，默认第一个小点为选中的状态
			if (i == 0) {
				//选中状态：黄色小点
				dotText.setBackgroundResource(img1);
			} else {
				dotText.setBackgroundResource(img2);
			}
			dotText.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
			dotText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			dotText.setTextColor(ContextCompat.getColor(context, R.color.white));
			dotText.setGravity(Gravity.CENTER);
			dotText.setIncludeFontPadding(false);

			// Dots show one-based page numbers, so page 0 reads "1".
			dotText.setText(String.valueOf(i + 1));
			//将底部小点添加到布局中
			layout.addView(dotText, params);
			//将底部小点加入集合中
			dotViewLists.add(dotText);

		}
	}

	//滑动状态改变时回调
	@Override
	public void onPageScrollStateChanged(int position) {

	}

	/**
	 * 页面滑动实时的回调方法
	 *
	 * @param position             当前滑到条目的位置（也就是第几页）
	 * @param positionOffset       偏移百分比
	 * @param positionOffsetPixels 偏移像素
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		//positionOffset：page偏移的百分比

	}

	/**
	 * ViewPager下面小点的变化：指选中的页面改变后回调
	 *
	 * @param position 当前滑到条目的位置（也就是第几页）
	 */
	@Override
	public void onPageSelected(int position) {
		// index is static, so every indicator instance shares the last selected position.
		this.index = position;
		for (int i = 0; i < size; i++) {
			// Positions wrap by size, e.g. with 3 dots page 4 highlights the second dot; with size
			// 0 the loop never runs.
			if (position % size == i) {
				//选中的页面
				dotViewLists.get(i).setBackgroundResource(img1);
			} else {
				//未选中的页面
				dotViewLists.get(i).setBackgroundResource(img2);
			}
		}
	}
}
