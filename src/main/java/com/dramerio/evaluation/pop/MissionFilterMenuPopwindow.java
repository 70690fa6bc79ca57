/*
 * Offers a two-item filter menu (event or evaluation), shown either above or below an anchor, and
 * reports a newly chosen item to a PopClickListener. lastPosition remembers the current choice
 * across shows, so the selected item keeps its highlight color and choosing it again is ignored.
 * The constructor inflates the layout before looking up views. Showing dims the host Activity to
 * 0.4 alpha, and the dismiss listener restores full alpha.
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

import androidx.core.content.ContextCompat;

import com.dramerio.library.model.evaluation.R;

public class MissionFilterMenuPopwindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mViewContent;
    LinearLayout lay_pop;
    public final int color_tran = 0xFFFFFF;
    PopClickListener mPopClickListener;
    TextView tv_event, tv_evaluation;
    public static final int EVENT = 1;
    public static final int EVALUATION = 2;
    /**
     * Holds the last reported choice, EVENT or EVALUATION. It starts at 0, which matches neither,
     * so the first tap on either item is accepted.
     */
    int lastPosition;

    public MissionFilterMenuPopwindow(Context context) {
        this.mContext = context;
        initPop();
        initView();
        registListener();
    }

    private void initView() {
        lay_pop = mViewContent.findViewById(R.id.lay_pop);
        tv_event = mViewContent.findViewById(R.id.tv_event);
        tv_evaluation = mViewContent.findViewById(R.id.tv_evaluation);
        lay_pop.setOnClickListener(this);
        tv_evaluation.setOnClickListener(this);
        tv_event.setOnClickListener(this);
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.mission_menu, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext, 1f);
            }
        });
    }

    private void registListener() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_pop) {
            // clicks on the popup background are ignored
        } else if (id == R.id.tv_event) {
            // Repeating the current choice, or tapping with no listener set, changes nothing and
            // leaves the menu open.
            if (null != mPopClickListener && lastPosition != EVENT) {
                lastPosition = EVENT;
                // Swaps the highlight: the other item returns to the normal text color and this
                // item takes the selected color.
                tv_evaluation.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
                tv_event.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF860D));
                mPopClickListener.choose(EVENT);
                dismiss();
            }
        } else if (id == R.id.tv_evaluation) {
            // Same rule as the event branch, except here the listener is notified before the
            // colors are swapped.
            if (lastPosition != EVALUATION){
                if(null!=mPopClickListener){
                    lastPosition=EVALUATION;
                    mPopClickListener.choose(EVALUATION);
                    tv_event.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
                    tv_evaluation.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF860D));
                    dismiss();
                }
            }
        }
    }

    /**
     * With showUp true the menu sits centered above the anchor on a downward-arrow background.
     * With showUp false it sits just below the anchor with its right edge aligned to the anchor's
     * right edge, on an upward-arrow background.
     */
    public void showPopupWindow(View v, boolean showUp) {
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            backgroundAlpaha(mContext, 0.4f);
            if (showUp) {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
                // The zero specs (UNSPECIFIED) give the content's natural size, which the
                // placement offsets need before the first show.
                mViewContent.measure(0, 0);
                int popupWidth = mViewContent.getMeasuredWidth();    //  获取测量后的宽度
                int popupHeight = mViewContent.getMeasuredHeight();  //获取测量后的高度
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
            } else {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_up);
                mViewContent.measure(0, 0);
                int popupWidth = mViewContent.getMeasuredWidth();    //  获取测量后的宽度
                int popupHeight = mViewContent.getMeasuredHeight();  //获取测量后的高度
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Right-aligned below the anchor. An anchor at x=100 with width 200 and a popup
                // 120 wide gives x = 100 + 200 - 120 = 180, and y is the anchor's bottom edge.
                showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - popupWidth, location[1] + v.getHeight());
            }
        }
    }

    /**
     * Lowers the host Activity window's alpha to dim it behind the menu; a null or non-Activity
     * context leaves the window as it is.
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
