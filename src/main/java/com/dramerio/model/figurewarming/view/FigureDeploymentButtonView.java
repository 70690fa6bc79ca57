/*
 * Custom button widget built from three stacked circle images with a text label on top, inflated
 * once in the constructor. The circles carry two independent effects that callers switch on and
 * off in pairs: view rotations loaded from animation resources (startRotate/stopRotate) and
 * frame-by-frame drawable animations (startShine/stopShine). Taps on the label go to an optional
 * listener. Every view and animation is looked up in initViews, so the public methods depend on
 * the constructor having completed.
 */
package com.dramerio.model.figurewarming.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.figurewarming.R;

public class FigureDeploymentButtonView extends FrameLayout {

    private ImageView firgure_insidecircle;
    private ImageView firgure_middlecircle;
    private ImageView firgure_outercircle;
    private RotateAnimation leftToRight;
    private RotateAnimation leftToRightOut;
    private AnimationDrawable small;
    private AnimationDrawable middle;
    private AnimationDrawable outercircle;
    private RotateAnimation rightToLeft;
    private TextView figure_bnt;
    /**
     * May stay null, in which case label taps do nothing.
     */
    private OnTouchVoiceListener mOnTouchVoiceListener;
    private float mTouchX;
    private float mTouchY;
    private int time;
    private boolean timeFlat;
    private final int tickTimes = 27;

    public FigureDeploymentButtonView(Context context) {
        this(context, null);
    }

    public FigureDeploymentButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setListener(OnTouchVoiceListener onTouchVoiceListener) {
        this.mOnTouchVoiceListener = onTouchVoiceListener;
    }

    public void setTime(int time) {
        this.time = time;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_figuredeploymentbnt, this);
        firgure_insidecircle = (ImageView) findViewById(R.id.firgure_insidecircle);
        firgure_middlecircle = (ImageView) findViewById(R.id.firgure_middlecircle);
        firgure_outercircle = (ImageView) findViewById(R.id.firgure_outercircle);
        // The inner and outer circles use the same rotation resource but get separate instances,
        // because an Animation keeps its own start time, and one object started on two views would
        // restart for both.
        leftToRight = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
        leftToRightOut = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
        rightToLeft = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_righttoleft);
        // These casts throw ClassCastException unless the layout gives each circle image an
        // animation-list drawable.
        small = (AnimationDrawable) firgure_insidecircle.getDrawable();
        middle = (AnimationDrawable) firgure_middlecircle.getDrawable();
        outercircle = (AnimationDrawable) firgure_outercircle.getDrawable();
        figure_bnt = (TextView) findViewById(R.id.figure_bnt);
        figure_bnt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTouchVoiceListener != null) {
                    mOnTouchVoiceListener.onStartClick();
                }
            }
        });
    }

    public void startRotate() {
        // Fill-after is set before starting so each circle stays at its final angle when the
        // rotation ends, instead of snapping back.
        leftToRight.setFillAfter(true);
        leftToRightOut.setFillAfter(true);
        rightToLeft.setFillAfter(true);
        firgure_insidecircle.startAnimation(leftToRight);
        firgure_outercircle.startAnimation(leftToRightOut);
        firgure_middlecircle.startAnimation(rightToLeft);
    }

    public void stopRotate() {
        // Clearing cancels the rotation and drops the filled transform, so the circles return to
        // their unrotated pose.
        firgure_insidecircle.clearAnimation();
        firgure_outercircle.clearAnimation();
        firgure_middlecircle.clearAnimation();
    }

    public void startShine() {
        // The frame animations run separately from the rotations, so a circle can flash without
        // turning and the reverse.
        small.start();
        middle.start();
        outercircle.start();
    }

    public void stopShine() {
        small.stop();
        middle.stop();
        outercircle.stop();
    }

    public void setRotateText(String str) {
        figure_bnt.setText(str);
    }

    /**
     * 缩放动画
     */
    private void scaleAnmBreathe(final ImageView img) {
        // The image must be visible before the pop-in, which starts at scale 0.
        img.setVisibility(VISIBLE);
        float x = 1.1f;
        float y = 1.1f;
        // Grows from nothing to 110% around the image's centre, since both pivots are 0.5 relative
        // to the image, over 300 ms.
        Animation anim = new ScaleAnimation(0f, x, 0f, y, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the pop-in the image breathes between 100% and 110%: 750 ms out, 750 ms
                // back because of REVERSE, so one cycle takes 1.5 s and repeats until cleared.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(750);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                img.setAnimation(scaleAnimation);
                img.startAnimation(img.getAnimation());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        img.startAnimation(anim);
    }

    /**
     * Callback for taps on the label text.
     */
    public interface OnTouchVoiceListener {
        void onStartClick();
    }


}
