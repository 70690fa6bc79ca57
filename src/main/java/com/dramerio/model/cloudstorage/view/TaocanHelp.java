/*
 * Shows a popup built from a fixed layout, 70% of the screen width and as tall as its content. The
 * constructor inflates the content and configures the window, so a caller only has to show it at a
 * position.
 */
package com.dramerio.model.cloudstorage.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dramerio.model.cloudstorage.R;

public class TaocanHelp  extends PopupWindow {

    private Context context;

    public TaocanHelp(Context context) {
        super(context);
        this.context = context;
        initalize();
    }

    private void initalize() {


        View vPopup = LayoutInflater.from(context).inflate(R.layout.taocan_help_layout, null);

        setContentView(vPopup);
        initWindow();
    }

    private void initWindow() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen gives 1080 * 0.7 = 756 pixels; the cast truncates any
        // fraction.
        int width = (int) (metrics.widthPixels * 0.7);

        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A transparent but non-null background is what lets outside touches dismiss the popup on
        // older platform versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }
}
