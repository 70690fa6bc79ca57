/*
 * Shows a full-screen popup where the user picks months from twelve checkable items and weekdays
 * from seven, and writes each choice straight into the caller's month and week lists as the
 * strings "1" to "12" and "1" to "7". showSelectList inflates the layout and tags each item with
 * its number. It restores checked states from the lists, wires one shared click handler plus a
 * select-all toggle, and shows the week row and tip only while at least one month is chosen.
 * Confirm passes both lists to the listener only when neither is empty; cancel, or tapping the
 * shade, just dismisses. The lists are edited in place, so the caller keeps the edits even after
 * cancel.
 */
package com.dramerio.model.inspect.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.inspect.R;
import com.dramerio.model.view.LineWrapLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Instances come only from newInstance; each showSelectList call builds a new popup and replaces
 * popupWindow and dismiss.
 */
public class InspectMenu {
    /**
     * 展示模式(是否展示阴影)
     */
    private Boolean showShadow = true;
    /**
     * 阴影view，点击关闭弹窗
     */
    private View dismiss;
    /**
     * Assigned near the end of showSelectList; the cancel, confirm and shade handlers read it only
     * when clicked, after it has been set.
     */
    private PopupWindow popupWindow;
    private Context sContext;

    private InspectMenu(Context mContext, OnListClickListener listener) {
        sContext = mContext;
        this.mListener = listener;
    }

    public static InspectMenu newInstance(Context mContext, OnListClickListener listener) {
        return new InspectMenu(mContext, listener);
    }

    /**
     * Looks up the platform dimension named status_bar_height by name and returns it converted to
     * pixels.
     */
    private int getStatusBarHeight(Context context) {
        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Both lists must be non-null and are mutated in place, so they are both the initial selection
     * and the result; parent is the anchor the popup drops below.
     */
    public void showSelectList(ArrayList<String> months, ArrayList<String> weeks, View parent) {
        View view = LayoutInflater.from(sContext).inflate(R.layout.pup_select_inspect, null);

        dismiss = view.findViewById(R.id.dismiss);

        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        TextView tvAll = view.findViewById(R.id.tv_all);
        LineWrapLayout rgMonth = view.findViewById(R.id.rg_month);
        LineWrapLayout rgWeek = view.findViewById(R.id.rg_week);
        TextView tvTip = view.findViewById(R.id.tv_tip);

        // Order matters: the item at index i gets tag i+1 in the loop further down, so month_1
        // maps to "1" and month_12 to "12".
        ArrayList<CheckedTextView> mViews = new ArrayList<>();

        CheckedTextView month_1 = view.findViewById(R.id.month_1);
        CheckedTextView month_2 = view.findViewById(R.id.month_2);
        CheckedTextView month_3 = view.findViewById(R.id.month_3);
        CheckedTextView month_4 = view.findViewById(R.id.month_4);
        CheckedTextView month_5 = view.findViewById(R.id.month_5);
        CheckedTextView month_6 = view.findViewById(R.id.month_6);
        CheckedTextView month_7 = view.findViewById(R.id.month_7);
        CheckedTextView month_8 = view.findViewById(R.id.month_8);
        CheckedTextView month_9 = view.findViewById(R.id.month_9);
        CheckedTextView month_10 = view.findViewById(R.id.month_10);
        CheckedTextView month_11 = view.findViewById(R.id.month_11);
        CheckedTextView month_12 = view.findViewById(R.id.month_12);

        mViews.add(month_1);
        mViews.add(month_2);
        mViews.add(month_3);
        mViews.add(month_4);
        mViews.add(month_5);
        mViews.add(month_6);
        mViews.add(month_7);
        mViews.add(month_8);
        mViews.add(month_9);
        mViews.add(month_10);
        mViews.add(month_11);
        mViews.add(month_12);


        ArrayList<CheckedTextView> wViews = new ArrayList<>();

        CheckedTextView week_1 = view.findViewById(R.id.week_1);
        CheckedTextView week_2 = view.findViewById(R.id.week_2);
        CheckedTextView week_3 = view.findViewById(R.id.week_3);
        CheckedTextView week_4 = view.findViewById(R.id.week_4);
        CheckedTextView week_5 = view.findViewById(R.id.week_5);
        CheckedTextView week_6 = view.findViewById(R.id.week_6);
        CheckedTextView week_7 = view.findViewById(R.id.week_7);

        wViews.add(week_1);
        wViews.add(week_2);
        wViews.add(week_3);
        wViews.add(week_4);
        wViews.add(week_5);
        wViews.add(week_6);
        wViews.add(week_7);

        // Shared by all nineteen items: it flips the checked state first and then rereads it, so
        // isChecked holds the new state; the view id alone decides which list is edited, e.g.
        // tapping an unchecked month_3 checks it and adds "3" to months.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                CheckedTextView mRadioButton = (CheckedTextView) v;
                boolean isChecked = mRadioButton.isChecked();
                mRadioButton.setChecked(!isChecked);
                isChecked = mRadioButton.isChecked();

                // Tags are assigned by the setup loops before any click can arrive, so the tag is
                // always the item's number string.
                String tag = (String) v.getTag();
                if (id == R.id.month_1 || id == R.id.month_2 || id == R.id.month_3 ||
                        id == R.id.month_4 || id == R.id.month_5 || id == R.id.month_6 ||
                        id == R.id.month_7 || id == R.id.month_8 || id == R.id.month_9 ||
                        id == R.id.month_10 || id == R.id.month_11 || id == R.id.month_12) {
                    if (isChecked) {
                        months.add(tag);
                    } else {
                        // The tag is a String, so this is remove(Object), which drops the first
                        // equal entry rather than an element by index.
                        months.remove(tag);
                    }

                    // Keeps the select-all indicator in step with single taps, e.g. checking the
                    // last missing month takes the list from 11 to 12 and selects it.
                    tvAll.setSelected(months.size() == 12);

                    // Hiding the week row does not clear weeks, so weekdays picked earlier stay in
                    // the list and reappear checked.
                    if (months.isEmpty()) {
                        tvTip.setVisibility(View.GONE);
                        rgWeek.setVisibility(View.GONE);
                    } else {
                        tvTip.setVisibility(View.VISIBLE);
                        rgWeek.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (isChecked) {
                        weeks.add(tag);
                    } else {
                        weeks.remove(tag);
                    }
                }
            }
        };

        // Branches on the indicator's old state: selected means clear every month and hide the
        // week row, unselected means add "1" to "12" in item order and check every item.
        tvAll.setOnClickListener(v -> {
            if (tvAll.isSelected()) {
                months.clear();
                tvTip.setVisibility(View.GONE);
                rgWeek.setVisibility(View.GONE);
                for (int i = 0; i < mViews.size(); i++) {
                    mViews.get(i).setChecked(false);
                }
            } else {
                // Clears first, so months already chosen are held once after select-all.
                months.clear();
                tvTip.setVisibility(View.VISIBLE);
                rgWeek.setVisibility(View.VISIBLE);
                for (int i = 0; i < mViews.size(); i++) {
                    months.add((String) mViews.get(i).getTag());
                    mViews.get(i).setChecked(true);
                }
            }
            // Flipped only after the branch, because the branch must read the state from before
            // the tap.
            tvAll.setSelected(!tvAll.isSelected());
        });

        // Month items get an explicit checked or unchecked state from months, while week items
        // below are only ever set to checked when listed.
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).setTag(String.valueOf(i + 1));
            mViews.get(i).setChecked(months.contains(String.valueOf(i + 1)));

            mViews.get(i).setOnClickListener(onClickListener);
        }


        for (int i = 0; i < wViews.size(); i++) {
            wViews.get(i).setTag(String.valueOf(i + 1));
            if (weeks.contains(String.valueOf(i + 1))) {
                wViews.get(i).setChecked(true);
            }
            wViews.get(i).setOnClickListener(onClickListener);
        }

        // Syncs the select-all indicator with the initial list, e.g. a caller passing all twelve
        // months opens with it selected.
        tvAll.setSelected(months.size() == 12);

        if ((months.isEmpty())) {
            tvTip.setVisibility(View.GONE);
            rgWeek.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            rgWeek.setVisibility(View.VISIBLE);
        }


        // Cancel leaves both lists as edited; nothing is rolled back.
        btnCancel.setOnClickListener(v -> popupWindow.dismiss());
        btnOk.setOnClickListener(v -> {
            // Both lists must be non-empty; otherwise a toast is shown and the popup stays open
            // for more choices.
            if (months.isEmpty() || weeks.isEmpty()) {
                Toast.makeText(sContext, R.string.common_inspect_select_tip, Toast.LENGTH_SHORT).show();
            } else {
                mListener.choose(months, weeks);
                popupWindow.dismiss();
            }
        });

        // showShadow decides whether the shade view shows; when visible, tapping it closes the
        // popup like cancel.
        if (showShadow) {
            dismiss.setVisibility(View.VISIBLE);
            if (dismiss != null) {
                dismiss.setOnClickListener(v -> popupWindow.dismiss());
            }
        } else {
            dismiss.setVisibility(View.GONE);
        }
        // Sized to the usable display width and height from display metrics and focusable, so it
        // covers the screen below the anchor.
        popupWindow = new PopupWindow(view, getScreenWidth(sContext), getScreenHeight(sContext), true);

        // A non-null background lets the PopupWindow react to outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops below parent with no offset.
        popupWindow.showAsDropDown(parent, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Applies the focus and outside-touch settings made after the popup was shown.
        popupWindow.update();
    }

    /**
     * Set once by the constructor; called only from the confirm button, with the same list objects
     * the caller passed in.
     */
    private OnListClickListener mListener;

    public interface OnListClickListener {
        /**
         * 回调选中的月份和星期
         */
        void choose(ArrayList<String> months, ArrayList<String> weeks);

    }

    /**
     * Read only by showSelectList, so it affects the next call; a null value would throw when
     * unboxed at the shadow check.
     */
    public void setShowShadow(Boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * Returns the real display height in pixels including system bars, read
     * through reflection; 0 if the lookup fails.
     */
    private int getTotalHeight(Context context) {
        // Stays 0 when there is no window manager or the reflective call fails.
        int height = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // getRealMetrics is looked up on Display and invoked on the default display,
                // filling the full physical size, system bars included.
                c = Class.forName("android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, displayMetrics);
                height = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Real height minus usable height, e.g. 2400 - 2280 = 120 px of bottom bar; if the real-height
     * lookup fails, the total is 0 and the result is negative.
     */
    private int getBottomStatusHeight(Context context) {
        int totalHeight = getTotalHeight(context);
        int contentHeight = getScreenHeight(context);
        return totalHeight - contentHeight;
    }

    /**
     * getMetrics reports the area available to the app; without a window manager the fresh
     * DisplayMetrics stays at 0.
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    /**
     * getRealSize reports the whole display height, including system decorations.
     */
    private int getRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display di = wm.getDefaultDisplay();
        Point size = new Point();
        di.getRealSize(size);
        return size.y;
    }

    /**
     * Same lookup as getScreenHeight but returns the width, 0 when no window manager is available.
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    /**
     * 判断底部是否有导航栏
     *
     * @param context 上下文
     */
    private boolean isShowNavBar(Context context) {
        // A null context reports no navigation bar.
        if (context == null) return false;
        Rect rect = new Rect();
        // Needs an Activity context to reach the window; any other context throws
        // ClassCastException and yields false.
        try {
            ((Activity) context).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        // Infers a bar when the visible frame differs from real height minus status bar, e.g. real
        // 2400 and status 80 expect 2320, so a visible 2200 returns true.
        return rect.height() != getRealHeight(context) - getStatusBarHeight(context);
    }
}
