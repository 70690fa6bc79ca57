/*
 * Shows a small popup above an anchor view offering three choices (max, min and empty) and reports
 * the tapped one to a registered PopClickListener before closing. The constructor inflates and
 * configures the window first, then looks up the option views, so initPop must run before
 * initView. Showing dims the host Activity window to 0.4 alpha, and the dismiss listener set in
 * initPop restores it to full alpha.
 */
package com.dramerio.evaluation.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;

public class KpSetDefalutValuePopwindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mViewContent;
    LinearLayout lay_pop;
    public final int color_tran = 0xFFFFFF;
    PopClickListener mPopClickListener;
    TextView tv_minvalue,tv_maxvalue,tv_emptyvalue;
    /**
     * Codes passed to PopClickListener.choose, one per option view, so callers compare against
     * these values to know which option was tapped.
     */
    public static final int MAX_VALUE=1;
    public static final int MIN_VALUE=2;
    public static final int EMPTY_VALUE=3;
    public KpSetDefalutValuePopwindow(Context context) {
        this.mContext = context;
        initPop();
        initView();
        registListener();
    }

    private void initView() {
        lay_pop = mViewContent.findViewById(R.id.lay_pop);
        tv_maxvalue = mViewContent.findViewById(R.id.tv_maxvalue);
        tv_minvalue = mViewContent.findViewById(R.id.tv_minvalue);
        tv_emptyvalue = mViewContent.findViewById(R.id.tv_emptyvalue);
        lay_pop.setOnClickListener(this);
        tv_maxvalue.setOnClickListener(this);
        tv_minvalue.setOnClickListener(this);
        tv_emptyvalue.setOnClickListener(this);
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_setkpvalue, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        // Every dismissal, whether from a choice or an outside touch, undoes the dimming applied
        // in showPopupWindow.
        setOnDismissListener(() -> backgroundAlpaha(mContext, 1f));
    }

    private void registListener() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_pop) {
            // clicks on the popup background are ignored
        } else if (id == R.id.tv_maxvalue) {
            // With no listener set the tap does nothing and the popup stays open; with one, the
            // choice is reported before the popup closes.
            if(null!=mPopClickListener){
                mPopClickListener.choose(MAX_VALUE);
                dismiss();
            }
        } else if (id == R.id.tv_minvalue) {
            if(null!=mPopClickListener){
                mPopClickListener.choose(MIN_VALUE);
                dismiss();
            }
        } else if (id == R.id.tv_emptyvalue) {
            if(null!=mPopClickListener){
                mPopClickListener.choose(EMPTY_VALUE);
                dismiss();
            }
        }
    }

    /**
     * Places the popup centered horizontally on the anchor and directly above it. For example, an
     * anchor at x=100, y=500 with width 200 and a popup measuring 120 by 80 gives x = 100 + 100 -
     * 60 = 140 and y = 500 - 80 = 420. Calls made while the popup is already showing are ignored.
     */
    public void showPopupWindow(View v) {
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            backgroundAlpaha(mContext, 0.4f);
            // Measuring with zero specs, which equal UNSPECIFIED, yields the content's natural
            // size before it is shown, and the offsets below depend on that size.
            mViewContent.measure(0, 0);
            int popupWidth = mViewContent.getMeasuredWidth();    //  获取测量后的宽度
            int popupHeight = mViewContent.getMeasuredHeight();  //获取测量后的高度
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
        }
    }

    /**
     * Dims by lowering the alpha of the whole Activity window; a null or non-Activity context
     * leaves the window unchanged.
     */
    public void backgroundAlpaha(Context context, float bgAlpha) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    public void setCallBackListener(PopClickListener listener) {
        mPopClickListener = listener;
    }

    public interface PopClickListener {
        void choose(int index);
    }

}
