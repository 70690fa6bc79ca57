/*
 * Shows a two-option draft filter as a popup anchored to a view and reports PUTONG_CAOGAO or
 * ZIJIAN_CAOGAO to a PopClickListener. The tv_evaluation option is shown only when
 * hasPermissionXianChang is true. Construction stores the permission flags, inflates the layout in
 * initPop and then looks up views in initView. Picking a new option updates lastPosition, swaps
 * the highlight color, notifies the listener and dismisses; showing dims the host activity and
 * dismissing restores it.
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

/**
 * 草稿类型筛选
 */
public class CaogaoFilterMenuPopwindow extends PopupWindow implements View.OnClickListener {

    protected View mViewContent;
    protected Context mContext;
    TextView tv_event, tv_evaluation;
    LinearLayout lay_pop;
    /**
     * Values passed to choose; lastPosition starts at 0, matching neither, so the first pick is
     * accepted.
     */
    public final static int PUTONG_CAOGAO = 1;
    public final static int ZIJIAN_CAOGAO = 2;
    public final int color_tran = 0x00ffffff;
    PopClickListener mPopClickListener;
    boolean hasPermissionXianChang/*现场*/;
    boolean hasPermissionYuanCheng/*远程*/;

    public CaogaoFilterMenuPopwindow(Context context, boolean hasPermissionXianChang/*现场*/, boolean hasPermissionYuanCheng/*远程*/) {
        this.mContext = context;
        // The flags must be set before initView, which reads hasPermissionXianChang to decide
        // tv_evaluation's visibility.
        this.hasPermissionXianChang = hasPermissionXianChang;
        this.hasPermissionYuanCheng = hasPermissionYuanCheng;
        initPop();
        initView();
        registListener();
    }


    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        tv_event = (TextView) mViewContent.findViewById(R.id.tv_event);
        tv_evaluation = (TextView) mViewContent.findViewById(R.id.tv_evaluation);
        lay_pop.setOnClickListener(this);
        tv_evaluation.setOnClickListener(this);
        tv_event.setOnClickListener(this);
        // With the option GONE it takes no space in the measured popup, so the size used for
        // placement shrinks too.
        if (hasPermissionXianChang) {
            tv_evaluation.setVisibility(View.VISIBLE);
        } else {
            tv_evaluation.setVisibility(View.GONE);
        }

    }

    public void setCallBackListener(PopClickListener l) {
        mPopClickListener = l;

    }

    private void registListener() {

    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.caogao_menu, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent, so only the layout's own drawable, set per direction in showPopupWindow, is
        // visible.
        setBackgroundDrawable(new ColorDrawable(color_tran));
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext, 1f);
            }
        });

    }

    int lastPosition;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_event) {
            // A repeated pick or a missing listener is ignored and the popup stays open; colors
            // change before the listener call here, after it in the other branch.
            if (mPopClickListener != null && lastPosition != PUTONG_CAOGAO) {
                lastPosition = PUTONG_CAOGAO;
                tv_evaluation.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
                tv_event.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF860D));
                mPopClickListener.choose(PUTONG_CAOGAO);
                this.dismiss();
            }
        } else if (id == R.id.tv_evaluation) {
            if (lastPosition != ZIJIAN_CAOGAO) {
                if (mPopClickListener != null) {
                    lastPosition = ZIJIAN_CAOGAO;
                    mPopClickListener.choose(ZIJIAN_CAOGAO);
                    tv_event.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
                    tv_evaluation.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF860D));
                    this.dismiss();
                }
            }
        }

    }

    /**
     * Above the anchor and centered when pos is true, otherwise below it with right edges aligned;
     * e.g. anchor x=50, width 100, popup width 80 gives x = 50 + 50 - 40 = 60 above, or 50 + 100 -
     * 80 = 70 below.
     */
    public void showPopupWindow(View view, boolean pos) {
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            backgroundAlpaha(mContext, 0.4f);
            if (pos) {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
                int width = 0;
                int height = 0;
                // Measuring with unspecified specs yields the natural size needed for the offsets
                // before the popup is laid out.
                mViewContent.measure(0, 0);
                width = mViewContent.getMeasuredWidth();
                height = mViewContent.getMeasuredHeight();
                int locations[] = new int[2];
                view.getLocationOnScreen(locations);
                showAtLocation(view, Gravity.NO_GRAVITY,
                        locations[0] + view.getWidth() / 2 - width / 2,
                        locations[1] - height);
            } else {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_up);
                int width = 0;
                int height = 0;
                mViewContent.measure(0, 0);
                width = mViewContent.getMeasuredWidth();
                height = mViewContent.getMeasuredHeight();
                int locations[] = new int[2];
                view.getLocationOnScreen(locations);
                showAtLocation(view, Gravity.NO_GRAVITY,
                        locations[0] + view.getWidth() - width,
                        locations[1] + view.getHeight());
            }
        }

    }

    public void backgroundAlpaha(Context context, float bgAlpha) {
        if (context != null && context instanceof Activity) {
            // Only an Activity context has a window to fade; any other context leaves the screen
            // unchanged.
            Activity act = (Activity) context;
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            act.getWindow().setAttributes(lp);
        }
    }

    /**
     * Called with the chosen constant just before the popup dismisses itself.
     */
    public interface PopClickListener {
        void choose(int type);
    }
}
