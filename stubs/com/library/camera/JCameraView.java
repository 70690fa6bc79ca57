// Stand-in for the CJT2325 CameraView library (repackaged as com.library.camera), no Maven coordinate.
// There is no camera here: the view shows a preview area, a shutter button that "captures" a blank
// frame of the view's size and reports it through captureSuccess, and a back button (left click).
// Recording needs a camera and is not offered (features 258 shows only the tip).
package com.library.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.library.camera.listener.ClickListener;
import com.library.camera.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 257, BUTTON_STATE_ONLY_RECORDER = 258, BUTTON_STATE_BOTH = 259;
    private final TextView mTip, mShutter, mBack;
    private int mFeatures = BUTTON_STATE_BOTH;
    private String mSaveVideoPath;
    private ClickListener mLeftClickListener;
    private JCameraListener mListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mTip = label(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mShutter = label(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mShutter.setText("\u25CF");
        mShutter.setTextSize(48);
        mBack = label(Gravity.LEFT | Gravity.BOTTOM);
        mBack.setText("\u2190");
        mBack.setTextSize(32);
        mShutter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mFeatures != BUTTON_STATE_ONLY_RECORDER) {
                    // Unlike the library, which hands over the photo the camera took, this stub
                    // passes an all-black bitmap the size of the view (at least 1×1), and it never
                    // calls recordSuccess.
                    Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.BLACK);
                    mListener.captureSuccess(frame);
                }
            }
        });
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) mLeftClickListener.onClick();
            }
        });
    }

    private TextView label(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    public void setFeatures(int features) {
        this.mFeatures = features;
        mShutter.setVisibility(features == BUTTON_STATE_ONLY_RECORDER ? GONE : VISIBLE);
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setSaveVideoPath(String path) {
        // The path is only stored in this stub, whereas the library records video into it.
        this.mSaveVideoPath = path;
    }

    public void setLeftClickListener(ClickListener listener) {
        this.mLeftClickListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.mListener = listener;
    }

    /**
     * This and onPause are empty in this stub, while the library restarts the camera preview on
     * resume and releases the camera on pause.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
