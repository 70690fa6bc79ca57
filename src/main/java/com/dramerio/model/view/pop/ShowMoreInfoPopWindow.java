/*
 * Static helper that installs a click listener on a TextView. Each click checks whether the last
 * laid-out line was shortened by ellipsizing and, if so, builds a fresh wrap-content popup with
 * the full text below the view. This listener replaces any click listener the view already had.
 */
package com.dramerio.model.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 文字显示不全（被省略）时，点击该文字在其下方弹出完整内容
 */
public class ShowMoreInfoPopWindow {

    public static void showPop(final Context context, final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Layout layout = textView.getLayout();
                // A null layout (view not laid out yet) or a layout with no lines shows nothing.
                // Otherwise, only an ellipsis on the last line counts as truncation.
                if (layout == null || layout.getLineCount() == 0
                        || layout.getEllipsisCount(layout.getLineCount() - 1) == 0) return;
                // 8 dp converted to pixels, e.g. density 2.0 gives 16 px.
                int pad = (int) (context.getResources().getDisplayMetrics().density * 8);
                TextView content = new TextView(context);
                content.setText(textView.getText());
                content.setTextColor(0xFFFFFFFF);
                content.setPadding(pad, pad, pad, pad);
                content.setBackgroundColor(0xCC333333);
                // Width is capped at two thirds of the screen so long text wraps, e.g. 1080 px
                // wide gives 720 px.
                content.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 2 / 3);
                PopupWindow pop = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pop.setOutsideTouchable(true);
                // A background drawable, even a transparent one, is what lets outside touches
                // dismiss the popup.
                pop.setBackgroundDrawable(new ColorDrawable(0));
                pop.showAsDropDown(textView);
            }
        });
    }
}
