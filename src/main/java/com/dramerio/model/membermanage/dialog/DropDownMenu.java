/*
 * A filter panel shown in a PopupWindow just below an anchor view. The caller inflates the content
 * view, which must contain the sex, identity, frequency and age LineWrapRadioGroups and the
 * buttons looked up in showSelectList. OK turns the checked buttons into a parameter map, hands it
 * to the listener's search, then dismisses. Cancel only resets each group to its first option. On
 * API 24 and later, the popup height is set to reach from the anchor's bottom edge down the
 * screen, minus the navigation bar when one is detected. The listener's dismiss runs on every
 * close, including the one after OK.
 */
package com.dramerio.model.membermanage.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.view.LineWrapRadioGroup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 列表筛选
 *
 */
public class DropDownMenu {
    /**
     * A new PopupWindow is assigned here on each showSelectList call. The OK and shadow lambdas
     * read this field when clicked, so they dismiss the most recently created window.
     */
    private PopupWindow popupWindow;


    //消失的布局id
    private View dismiss;
    /**
     * Called without null checks from the OK handler and the dismiss listener, so a non-null
     * listener is required.
     */
    private OnListClickListener mListener;
    //设置是否显示阴影效果
    private Boolean showShadow= true;
    //筛选框显示效果
    private String showName;
    //当前筛选默认选中框
    private String selectName;

    private Context sContext;

    private DropDownMenu(Context context, OnListClickListener l) {
        this.sContext = context;
        this.mListener = l;
    }

    public static DropDownMenu newInstance(Context context, OnListClickListener l) {
        return new DropDownMenu(context, l);
    }

    /**
     * Reads the platform dimen resource status_bar_height and returns its size in pixels.
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");//获取状态栏高度的资源id
        return resources.getDimensionPixelSize(resId);
    }

    /**
     * 显示筛选
     *
     * @param mWidth           设置窗口宽度
     * @param currentView
     * @param popupWindowView  设置内容显示界面
     * @param requestFocusable 是否显示 identity_4 选项
     */
    public void showSelectList(int mWidth, View popupWindowView, View currentView, boolean requestFocusable) {
        dismiss = popupWindowView.findViewById(R.id.dismiss);
        TextView btn_cancel = popupWindowView.findViewById(R.id.btn_cancel);
        TextView btn_ok = popupWindowView.findViewById(R.id.btn_ok);

        LineWrapRadioGroup rg_sex = popupWindowView.findViewById(R.id.rg_sex);
        LineWrapRadioGroup rg_identity = popupWindowView.findViewById(R.id.rg_identity);
        LineWrapRadioGroup rg_frequency = popupWindowView.findViewById(R.id.rg_frequency);
        LineWrapRadioGroup rg_age = popupWindowView.findViewById(R.id.rg_age);

        RadioButton sex1 = popupWindowView.findViewById(R.id.sex_1);
        RadioButton age1 = popupWindowView.findViewById(R.id.age_1);
        RadioButton identity1 = popupWindowView.findViewById(R.id.identity_1);
        RadioButton frequency1 = popupWindowView.findViewById(R.id.frequency_1);

        RadioButton identity4 = popupWindowView.findViewById(R.id.identity_4);

        // This flag does not change the window's focus. It only shows or hides the identity_4
        // option, and only a visible option can yield isvip "4".
        if (requestFocusable) {
            identity4.setVisibility(View.VISIBLE);
        } else {
            identity4.setVisibility(View.GONE);
        }

        // Cancel resets the selections but neither dismisses the window nor calls search.
        btn_cancel.setOnClickListener(view -> {
            sex1.setChecked(true);
            age1.setChecked(true);
            identity1.setChecked(true);
            frequency1.setChecked(true);
        });

        // Each group maps its checked button to a string, and empty strings are left out of the
        // map. Example: sex_2, identity_4, frequency_1 and age_1 give {sex:"1", isvip:"4"}.
        // Choosing frequency_3 instead would also add arrive_num_type:"2" and arrive_num:"1".
        btn_ok.setOnClickListener(view -> {
            String sex = "";
            String tag = "";
            String isvip = "";
            String arrive_num_type = "";

            if (rg_sex.getCheckedRadioButtonId() == R.id.sex_2) {
                sex = "1";
            } else if (rg_sex.getCheckedRadioButtonId() == R.id.sex_3) {
                sex = "0";
            }

            if (rg_identity.getCheckedRadioButtonId() == R.id.identity_2) {
                isvip = "0";
            } else if (rg_identity.getCheckedRadioButtonId() == R.id.identity_3) {
                isvip = "1";
            } else if (rg_identity.getCheckedRadioButtonId() == R.id.identity_4) {
                isvip = "4";
            }

            if (rg_frequency.getCheckedRadioButtonId() == R.id.frequency_2) {
                arrive_num_type = "1";
            } else if (rg_frequency.getCheckedRadioButtonId() == R.id.frequency_3) {
                arrive_num_type = "2";
            }

            // For any age option other than age_1, the value sent is the checked button's tag, so
            // those buttons need a String tag or the cast fails.
            if (rg_age.getCheckedRadioButtonId() != R.id.age_1) {
                RadioButton age = popupWindowView.findViewById(rg_age.getCheckedRadioButtonId());
                tag = (String) age.getTag();
            }

            Map<String, String> params = new HashMap<>();
            if(!TextUtils.isEmpty(sex)){
                params.put("sex", sex);
            }
            if(!TextUtils.isEmpty(isvip)){
                params.put("isvip", isvip);
            }
            if(!TextUtils.isEmpty(tag)){
                params.put("age", tag);
            }
            if(!TextUtils.isEmpty(arrive_num_type)){
                params.put("arrive_num_type", arrive_num_type);
                params.put("arrive_num", "1");
            }
            mListener.search(params);
            // The dismissal fires the OnDismissListener set below, so mListener.dismiss runs right
            // after search.
            popupWindow.dismiss();
        });

        //是否显示阴影
        if (showShadow) {
            dismiss.setVisibility(View.VISIBLE);
            if (dismiss != null) {
                dismiss.setOnClickListener(v -> popupWindow.dismiss());
            }
        } else {
            dismiss.setVisibility(View.GONE);
        }

        // The window is created focusable with the caller's width. MATCH_PARENT is only the
        // starting height; on API 24 and later it is replaced by the computed value.
        popupWindow = new PopupWindow(popupWindowView, mWidth, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            currentView.getGlobalVisibleRect(visibleFrame);
            int height = 0;
            if (isShowNavBar(popupWindow.getContentView().getContext())) {
                int offset = visibleFrame.bottom;
                int edge = currentView.getResources().getDisplayMetrics().heightPixels;
                int left = getBottomStatusHeight(sContext);
                // With a navigation bar: for heightPixels 2200, an anchor bottom of 400 and a bar
                // of 140 (2340 real minus 2200), height = 2200 - 400 - 140 = 1660.
                height = edge - offset + Math.abs(0) - left;
            } else {
                int offset = visibleFrame.bottom;
                int edge = getRealHeight(sContext);
                // Without a navigation bar: for a real height of 2340 and an anchor bottom of 400,
                // height = 2340 - 400 = 1940.
                height = edge - offset + Math.abs(0);
            }
            popupWindow.setHeight(height);
        }

        // The focusable and outside-touch settings below are applied after showing, and the
        // update() call at the end pushes them to the visible window.
        popupWindow.showAsDropDown(currentView, 0, 0);//0,0是设置显示窗口的偏移量
        //设置窗口显示后获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(() -> {
            mListener.dismiss();
        });

        popupWindow.update();
    }

    /**
     * 是否显示选择阴影界面
     *
     * @param showShadow
     */
    public void setShowShadow(Boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * 传入当前界面筛选框显示的名称
     *
     * @param showName
     */
    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * 传入当前界面筛选框默认选择的名称
     *
     * @param selectName
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    /**
     * Calls Display.getRealMetrics through reflection to get the full display height, including
     * system bars. Returns 0 when there is no WindowManager or the reflective call throws.
     */
    private int getTotalHeight(Context context) {
        int height = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Class<?> c = null;
            try {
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
     * 底部虚拟导航栏高度
     *
     * @return
     */
    private int getBottomStatusHeight(Context context) {
        int totalHeight = getTotalHeight(context);

        int contentHeight = getScreenHeight(context);

        return totalHeight - contentHeight;
    }

    /**
     * getMetrics reports the height available to the app, which leaves out system decorations.
     * Returns 0 when no WindowManager is available.
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null)
            wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Treats any gap between the window's visible frame height and the real height minus the
     * status bar as a navigation bar. Example: real 2340 and status bar 80 give 2260, and a frame
     * of 2120 gives true. A null or non-Activity context returns false.
     */
    private boolean isShowNavBar(Context context) {
        if (context == null) {
            return false;
        }
        int statusHeight = 0;
        Rect localRect = new Rect();
        Activity activity = null;
        try {
            activity = (Activity) context;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
            statusHeight = getStatusBarHeight(context);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }

        int visibleHeight = localRect.height();

        int totalScreenHeight = getRealHeight(activity) - statusHeight;
        return visibleHeight != totalScreenHeight;
    }

    /**
     * 获取真实高度，有虚拟导航栏
     *
     * @param activity
     * @return
     */
    private int getRealHeight(Context activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point point = new Point();
        display.getRealSize(point);
        return point.y;
    }

    /**
     * search receives only the filters the user changed from their first option. dismiss is called
     * on every close of the popup.
     */
    public interface OnListClickListener {
        void search(Map<String, String> params);
        void dismiss();
    }
}
