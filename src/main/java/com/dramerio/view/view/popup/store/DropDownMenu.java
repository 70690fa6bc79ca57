/*
 * Shows a PopupWindow dropped below an anchor view in one of three forms: a single-choice list
 * backed by a PopupListAdapter, a pair of radio groups mapped to a data code and a time number, or
 * three pairs of check boxes for tri-state filters. Each show method first closes a popup that is
 * still showing. It then wires the optional dismiss view to close the popup, and on Android 7.0
 * and later it sets an explicit height from the anchor's bottom edge and the screen and nav bar
 * heights. Results reach the caller only through OnListClickListener: search on a row click or an
 * OK press, and dismiss whenever the popup closes. The popupWindow field holds only the latest
 * popup. showShadow is read when a popup is shown; showName and selectName are read when a row is
 * clicked.
 */
package com.dramerio.view.view.popup.store;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.view.LineWrapRadioGroup;

import java.lang.reflect.Method;

/**
 * Instances come only from newInstance. One instance reuses a single popupWindow field, so each
 * show call replaces the previous popup.
 */
public class DropDownMenu {
    /**
     * These four codes, plus two literals in the radio-group popup, are what the OK button sends
     * as data, depending on which data_n button is checked.
     */
    public static final String GDKL = "111001";
    public static final String JDKL = "111002";
    public static final String JDZHL = "111003";
    public static final String CJZHL = "111004";
    private OnListClickListener mListener;

    /**
     * Used for dp conversion and screen metrics; the nav bar check uses the popup content view's
     * context instead.
     */
    private Context sContext;
    private PopupWindow popupWindow;
    /**
     * Backdrop view found by R.id.dismiss in the popup layout; it is looked up again on every show
     * call.
     */
    private View dismiss;
    /**
     * Keys passed to PopupListAdapter.getShowKey on a row click: showName picks the text written
     * into the filter TextView, and selectName picks the value sent to search. Both start null and
     * must be set before a row is clicked, because StoreDataFilterAdapter calls equals on the key.
     */
    private String selectName, showName;
    /**
     * Boxed flag defaulting to true. When true the dismiss view is visible and closes the popup on
     * tap; when false it is GONE.
     */
    private Boolean showShadow = true;

    private DropDownMenu(Context context, final OnListClickListener listener) {
        this.sContext = context;
        this.mListener = listener;
    }

    /**
     * The listener receives every search and dismiss callback. It is called without a null check,
     * so it must not be null.
     */
    public static DropDownMenu newInstance(Context context, final OnListClickListener listener) {
        return new DropDownMenu(context, listener);
    }

    /**
     * Puts the adapter's rows into view's list_view and drops the popup below anchorView with the
     * given width. A row click marks that row selected, writes its showName key into filter, and
     * sends its selectName key together with defultShowName to search(String, String).
     */
    public void showSelectList(int width, final PopupListAdapter adapter, View view, View anchorView, final TextView filter, final String defultShowName) {
        // Closing a popup that is still visible also fires its dismiss listener, so
        // mListener.dismiss() runs before the new popup appears.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        ListView content = view.findViewById(R.id.list_view);
        // With no adapter or no rows, the list wraps its content instead of taking a fixed height.
        if (adapter == null || adapter.getCount() == 0)
            content.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        else {//设置listView的左边距 使其和文本对齐
//            every item height:44dp
            int[] location = new int[2];
            // location[0] is the filter's x position on screen in pixels. StoreDataFilterAdapter
            // applies it as the left padding of each row's name; for example, a filter at x = 120
            // gives 120px of padding.
            filter.getLocationOnScreen(location);
            float marginX = location[0];
            adapter.setMargin(marginX);

            ViewGroup.LayoutParams pa = content.getLayoutParams();
            // Sizes the list to fit every row exactly. For example, if dp2px turns 44dp into
            // 132px, 5 rows need 660px.
            pa.height = (adapter.getCount()) * DPUtils.dp2px(sContext, 44);
            content.setLayoutParams(pa);


        }
        // In the shown branch, tapping the backdrop closes the popup. In the GONE branch, the
        // backdrop takes no space and no taps.
        if (showShadow) {
            dismiss = view.findViewById(R.id.dismiss);
            dismiss.setVisibility(View.VISIBLE);
            if (dismiss != null) {
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        } else {
            dismiss = view.findViewById(R.id.dismiss);
            dismiss.setVisibility(View.GONE);
        }
        content.setAdapter(adapter);
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background is what lets the popup close on an outside touch or a back press.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The height becomes the space from the anchor's bottom edge down to the screen bottom,
        // with or without the nav bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0 PopupWindow高度问题
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int h = 0;
            int popupHeight;
            // Only an Activity context can report a nav bar here; any other context counts as no
            // bar.
            if (isShowNavBar(this.popupWindow.getContentView().getContext())) {
                // With a bar: display heightPixels minus the anchor bottom, then minus the nav bar
                // height, e.g. 2040 - 300 - 120 = 1620px. h starts at 0, so Math.abs(h) adds
                // nothing.
                h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom
                        + Math.abs(h);

                popupHeight = h - getBottomStatusHeight(sContext);
            } else {
                // Without a bar, the full real screen height is used, e.g. 2160 - 300 = 1860px.
                popupHeight = getRealHeight(sContext) - rect.bottom + Math.abs(h);
            }
            popupWindow.setHeight(popupHeight);

        }
        // The popup opens directly under the anchor's bottom-left corner, with no offset.
        popupWindow.showAsDropDown(anchorView, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Every close path, including a row click, a backdrop tap, an outside touch, a back press
        // or a later show call, ends in mListener.dismiss().
        popupWindow.setOnDismissListener(() -> mListener.dismiss());
        // Re-applies the focusable and outside-touch flags, because they were set after the popup
        // was already showing.
        popupWindow.update();
        // The keys are read at click time, so calling setShowName or setSelectName after showing
        // still changes what a click does.
        content.setOnItemClickListener((parent, view1, position, id) -> {
            if (adapter != null) {
                adapter.setSelectedPosition(position);
                // Redraws the rows so the newly selected row gets the highlight color before the
                // popup closes.
                adapter.notifyDataSetInvalidated();
            }
            if (filter != null) filter.setText(adapter.getShowKey(position, showName));
            // For example, with selectName set to "code", search gets the clicked row's code, with
            // defultShowName passed through unchanged.
            mListener.search(adapter.getShowKey(position, selectName), defultShowName);

            popupWindow.dismiss();
        });
    }

    /**
     * Works like the adapter-based showSelectList with two differences. Rows get a fixed 15dp left
     * padding instead of the filter's x. On Android 7.0 and later with a nav bar, the height
     * depends on the platform version.
     */
    public void showSelectListByLeftAlign(int width, final PopupListAdapter adapter, View view, View anchorView, final TextView filter, final String defultShowName) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        ListView content = view.findViewById(R.id.list_view);
        if (adapter == null || adapter.getCount() == 0) {
            content.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        } else {
//            every item height:44dp
            float marginX = DPUtils.dp2px(sContext, 15);
            adapter.setMargin(marginX);

            ViewGroup.LayoutParams pa = content.getLayoutParams();
            pa.height = (adapter.getCount()) * DPUtils.dp2px(sContext, 44);
            content.setLayoutParams(pa);


        }
        if (showShadow) {
            dismiss = view.findViewById(R.id.dismiss);
            dismiss.setVisibility(View.VISIBLE);
            if (dismiss != null) {
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        } else {
            dismiss = view.findViewById(R.id.dismiss);
            dismiss.setVisibility(View.GONE);
        }
        content.setAdapter(adapter);
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0 PopupWindow高度问题
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int h = 0;
            int popupHeight;
            if (isShowNavBar(this.popupWindow.getContentView().getContext())) {

                // On Android 9.0 and later with a bar, the anchor position is not used: the height
                // is display heightPixels minus the nav bar height, e.g. 2040 - 120 = 1920px.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    h = anchorView.getResources().getDisplayMetrics().heightPixels + Math.abs(h);
                    popupHeight = h - getBottomStatusHeight(sContext);
                } else {
                    // Below 9.0, only half of the anchor bottom is subtracted, e.g. 2040 - 300/2 -
                    // 120 = 1770px. Integer division drops an odd half pixel.
                    h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom / 2 + Math.abs(h);
                    popupHeight = h - getBottomStatusHeight(sContext);
                }
            } else {
                // Without a bar, the height is the real height minus the anchor bottom, the same
                // as in showSelectList.
                h = getRealHeight(sContext) - rect.bottom;
                popupHeight = h + Math.abs(0);
            }
            popupWindow.setHeight(popupHeight);

        }
        popupWindow.showAsDropDown(anchorView, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> mListener.dismiss());
        popupWindow.update();
        content.setOnItemClickListener((parent, view1, position, id) -> {
            if (adapter != null) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
            }
            if (filter != null) filter.setText(adapter.getShowKey(position, showName));
            mListener.search(adapter.getShowKey(position, selectName), defultShowName);

            popupWindow.dismiss();
        });
    }

    /**
     * Reads the platform's status_bar_height dimension by name, in pixels. If the name is not
     * found, the id is 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Shows a layout with OK and cancel buttons and two LineWrapRadioGroups. OK turns the checked
     * buttons into a data code and a time number and calls search(data, time, -1).
     */
    public void showSelectList(int width, View view, View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        dismiss = view.findViewById(R.id.dismiss);
        // view's layout must contain dismiss, btn_cancel, btn_ok, rg_data and rg_time, because
        // each is used without a null check.
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        LineWrapRadioGroup rg_data = view.findViewById(R.id.rg_data);
        LineWrapRadioGroup rg_time = view.findViewById(R.id.rg_time);
        // Cancel only closes the popup; nothing is sent to search.
        btn_cancel.setOnClickListener(v -> popupWindow.dismiss());
        btn_ok.setOnClickListener(v -> {
            String data;
            // data_1 to data_5 map to fixed codes; any other checked id falls through to "107001".
            int dataId = rg_data.getCheckedRadioButtonId();
            if (dataId == R.id.data_1) {
                data = CJZHL;
            } else if (dataId == R.id.data_2) {
                data = JDKL;
            } else if (dataId == R.id.data_3) {
                data = GDKL;
            } else if (dataId == R.id.data_4) {
                data = JDZHL;
            } else if (dataId == R.id.data_5) {
                data = "101009";
            } else {
                data = "107001";
            }
            int time;
            // time_1 to time_5 give 1 to 5; any other id gives 6.
            int timeId = rg_time.getCheckedRadioButtonId();
            if (timeId == R.id.time_1) {
                time = 1;
            } else if (timeId == R.id.time_2) {
                time = 2;
            } else if (timeId == R.id.time_3) {
                time = 3;
            } else if (timeId == R.id.time_4) {
                time = 4;
            } else if (timeId == R.id.time_5) {
                time = 5;
            } else {
                time = 6;
            }
            // -1 fills the sort argument, which this popup does not choose.
            mListener.search(data, time, -1);

            popupWindow.dismiss();
        });

        if (showShadow) {
            dismiss.setVisibility(View.VISIBLE);
            if (dismiss != null) {
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        } else {
            dismiss.setVisibility(View.GONE);
        }

        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0 PopupWindow高度问题
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int h = 0;
            int popupHeight;
            // Uses the same height rule as the adapter-based showSelectList.
            if (isShowNavBar(this.popupWindow.getContentView().getContext())) {
                h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom
                        + Math.abs(h);

                popupHeight = h - getBottomStatusHeight(sContext);
            } else {
                popupHeight = getRealHeight(sContext) - rect.bottom + Math.abs(h);
            }
            popupWindow.setHeight(popupHeight);

        }
        popupWindow.showAsDropDown(anchorView, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> mListener.dismiss());
        popupWindow.update();
    }

    /**
     * Shows three pairs of CheckedTextViews (online, collect, have), each pair preset from its
     * argument. OK sends the status string and two ints to search(String, int, int). isHave and
     * isEnt take 1 or 0 to check the first or second box; status takes "1" or "2".
     */
    public void showSelectList3(int width, View view, View anchorView, int isHave, int isEnt, String status) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        dismiss = view.findViewById(R.id.dismiss);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        TextView tvDevice = view.findViewById(R.id.tv_device);
        CheckedTextView online_1 = view.findViewById(R.id.online_1);
        CheckedTextView online_2 = view.findViewById(R.id.online_2);
        CheckedTextView collect_1 = view.findViewById(R.id.collect_1);
        CheckedTextView collect_2 = view.findViewById(R.id.collect_2);
        CheckedTextView have_1 = view.findViewById(R.id.have_1);
        CheckedTextView have_2 = view.findViewById(R.id.have_2);
        // 1 checks have_1, 0 checks have_2, and any other value leaves both unchecked. isEnt below
        // follows the same rule for collect.
        if (isHave == 1) {
            have_1.setChecked(true);
            have_2.setChecked(false);
        } else if (isHave == 0) {
            have_1.setChecked(false);
            have_2.setChecked(true);
        } else {
            have_1.setChecked(false);
            have_2.setChecked(false);
        }

        // With have_2 checked, the online pair is cleared and disabled and the tv_device label is
        // greyed; otherwise the pair is enabled with normal text color.
        if (have_2.isChecked()) {
            online_1.setChecked(false);
            online_2.setChecked(false);
            online_1.setEnabled(false);
            online_2.setEnabled(false);
            tvDevice.setTextColor(Color.parseColor("#cccccc"));
        } else {
            online_1.setEnabled(true);
            online_2.setEnabled(true);
            tvDevice.setTextColor(Color.parseColor("#333333"));
        }
        if (isEnt == 1) {
            collect_1.setChecked(true);
            collect_2.setChecked(false);
        } else if (isEnt == 0) {
            collect_1.setChecked(false);
            collect_2.setChecked(true);
        } else {
            collect_1.setChecked(false);
            collect_2.setChecked(false);
        }
        // TextUtils.equals accepts null, so a null or unknown status unchecks both online boxes.
        if (TextUtils.equals(status, "1")) {
            online_1.setChecked(true);
            online_2.setChecked(false);
        } else if (TextUtils.equals(status, "2")) {
            online_1.setChecked(false);
            online_2.setChecked(true);
        } else {
            online_1.setChecked(false);
            online_2.setChecked(false);
        }
        // Each click toggles its own box and unchecks its partner, so each pair has at most one
        // box checked and can also be left empty.
        online_1.setOnClickListener(v -> {
            online_1.setChecked(!online_1.isChecked());
            online_2.setChecked(false);

        });
        online_2.setOnClickListener(v -> {
            online_2.setChecked(!online_2.isChecked());
            online_1.setChecked(false);

        });

        collect_1.setOnClickListener(v -> {
            collect_1.setChecked(!collect_1.isChecked());
            collect_2.setChecked(false);
        });
        collect_2.setOnClickListener(v -> {
            collect_2.setChecked(!collect_2.isChecked());
            collect_1.setChecked(false);
        });
        // have_2 is always cleared here, so any click on have_1 re-enables the online pair and
        // restores the label color.
        have_1.setOnClickListener(v -> {
            have_1.setChecked(!have_1.isChecked());
            have_2.setChecked(false);
            online_1.setEnabled(true);
            online_2.setEnabled(true);
            tvDevice.setTextColor(Color.parseColor("#333333"));
        });
        // have_2 toggles. Once checked, it clears and disables the online pair; once unchecked, it
        // re-enables the pair.
        have_2.setOnClickListener(v -> {
            have_2.setChecked(!have_2.isChecked());
            have_1.setChecked(false);
            if (have_2.isChecked()) {
                online_1.setChecked(false);
                online_2.setChecked(false);
                online_1.setEnabled(false);
                online_2.setEnabled(false);
                tvDevice.setTextColor(Color.parseColor("#cccccc"));
            } else {
                online_1.setEnabled(true);
                online_2.setEnabled(true);
                tvDevice.setTextColor(Color.parseColor("#333333"));
            }
        });


        // Cancel resets every box to unchecked and enabled but leaves the popup open and sends
        // nothing. The reset reaches the listener only if OK is pressed afterwards.
        btn_cancel.setOnClickListener(v -> {
            tvDevice.setTextColor(Color.parseColor("#333333"));
            online_1.setEnabled(true);
            online_2.setEnabled(true);
            online_1.setChecked(false);
            online_2.setChecked(false);
            collect_1.setChecked(false);
            collect_2.setChecked(false);
            have_1.setChecked(false);
            have_2.setChecked(false);
        });

        btn_ok.setOnClickListener(v -> {

            // An empty pair maps to "" for status and -1 for the two ints. For example, online_2
            // plus collect_1 with no device choice gives search("2", 1, -1).
            String status1 = "";
            if (online_1.isChecked()) {
                status1 = "1";
            }
            if (online_2.isChecked()) {
                status1 = "2";
            }
            int isIntelligentCollect = -1;
            if (collect_1.isChecked()) {
                isIntelligentCollect = 1;
            }
            if (collect_2.isChecked()) {
                isIntelligentCollect = 0;
            }

            int isHaveDevice = -1;
            if (have_1.isChecked()) {
                isHaveDevice = 1;
            }
            if (have_2.isChecked()) {
                isHaveDevice = 0;
            }
            // The third argument carries isHaveDevice, in the slot the interface names sort.
            mListener.search(status1, isIntelligentCollect, isHaveDevice);
            popupWindow.dismiss();

        });

        if (showShadow) {
            dismiss.setVisibility(View.VISIBLE);
            if (dismiss != null) {
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        } else {
            dismiss.setVisibility(View.GONE);
        }

        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0 PopupWindow高度问题
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int h = 0;
            int popupHeight;
            // Uses the same height rule as showSelectListByLeftAlign, including the Android 9.0
            // split.
            if (isShowNavBar(this.popupWindow.getContentView().getContext())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    h = anchorView.getResources().getDisplayMetrics().heightPixels + Math.abs(h);
                    popupHeight = h - getBottomStatusHeight(sContext);
                } else {
                    h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom / 2 + Math.abs(h);
                    popupHeight = h - getBottomStatusHeight(sContext);
                }
            } else {
                h = getRealHeight(sContext) - rect.bottom;
                popupHeight = h + Math.abs(0);
            }
            popupWindow.setHeight(popupHeight);

        }
        popupWindow.showAsDropDown(anchorView, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> mListener.dismiss());
        popupWindow.update();
    }

    /**
     * Takes effect from the next show call; a popup that is already showing keeps its backdrop
     * state.
     */
    public void setShowShadow(Boolean showShadow) {
        this.showShadow = showShadow;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    /**
     * search(String, String) receives list row clicks. search(String, int, int) receives the OK
     * buttons of the two filter popups. dismiss() is called each time any popup closes.
     */
    public interface OnListClickListener {
        void search(String data, String time);

        void search(String data, int time, int sort);

        void dismiss();
    }

    //    获取屏幕原始尺寸高度，包括虚拟功能键高度
    private int getTotalHeight(Context mContext) {
        int height = 0;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Class<?> c;
            try {
                // Display.getRealMetrics is looked up by reflection. Any failure is printed and
                // leaves height at 0, and so does a null WindowManager.
                c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, displayMetrics);
                height = displayMetrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return height;
    }

    /**
     * 底部虚拟按键的高度
     */
    private int getBottomStatusHeight(Context mContext) {
        // Nav bar height is the physical height minus the usable height, e.g. 2160 - 2040 = 120;
        // this is 0 when there is no bar, and negative if getTotalHeight fails.
        int totalHeight = getTotalHeight(mContext);
        int contentHeight = getScreenHeight(mContext);
        return totalHeight - contentHeight;
    }

    /**
     * 获取屏幕高度限制虚拟功能键高度
     * return 不包含虚拟按键的屏幕高度
     */
    private int getScreenHeight(Context mContext) {
        // With no WindowManager, the new DisplayMetrics is returned untouched, so heightPixels is
        // 0.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }


    /**
     * @return true 表示有底部虚拟按键栏
     */
    private boolean isShowNavBar(Context context) {
        // A null context, or one that is not an Activity (the cast below is caught), counts as no
        // nav bar.
        if (context == null) return false;
        Rect rect = new Rect();
        try {
            Activity mActivity = (Activity) context;
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        // Compares the window's visible frame height with the real screen height minus the status
        // bar; any difference counts as a bar. For example, a frame of 1980 against 2160 - 60 =
        // 2100 gives true.
        int contentViewHeight = rect.height();
        int statusHeight = getStatusBarHeight(context);
        int nav = getRealHeight(context) - statusHeight;
        return contentViewHeight != nav;
    }

    /**
     * Physical display height in pixels, including system bars, as reported by getRealSize.
     */
    private int getRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
