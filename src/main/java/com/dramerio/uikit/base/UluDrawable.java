/*
 * Builds two-state drawables from asset image files loaded through AssetsConverter, so the images
 * depend on its current lookup mode. One method swaps images when pressed, the other when checked.
 */
package com.dramerio.uikit.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class UluDrawable {
	private static final int pressed = android.R.attr.state_pressed;
	private static final int checked = android.R.attr.state_checked;
	private static final int enabled = android.R.attr.state_enabled;
	private static final int select = android.R.attr.state_selected;
	private static final int statefoucesd = android.R.attr.state_focused;
	private static final int windowfocused = android.R.attr.state_window_focused;

	public static StateListDrawable getSelector(Context context,
			String assetsNormal, String assetsPressed) {
		Drawable normalDrawable = AssetsConverter.toDrawable(context,
				assetsNormal);
		Drawable pressedDrawable = AssetsConverter.toDrawable(context,
				assetsPressed);
		StateListDrawable stateListDrawable = new StateListDrawable();
		// Both press entries also require window focus; a negated attribute such as -pressed
		// matches when that state is absent.
		stateListDrawable.addState(new int[] { pressed, windowfocused },
				pressedDrawable);
		stateListDrawable.addState(new int[] { -pressed, windowfocused },
				normalDrawable);
		return stateListDrawable;
	}

	public static StateListDrawable getChecked(Context context,
			String assetsNormal, String assetsChecked) {
		Drawable uncheckedDrawable = AssetsConverter.toDrawable(context,
				assetsNormal);
		Drawable checkedDrawable = AssetsConverter.toDrawable(context,
				assetsChecked);
		StateListDrawable stateListDrawable = new StateListDrawable();
		// The checked entry comes first, and StateListDrawable uses the first entry whose states
		// match.
		stateListDrawable.addState(new int[] { checked }, checkedDrawable);
		stateListDrawable.addState(new int[] { -checked }, uncheckedDrawable);
		return stateListDrawable;
	}
}
