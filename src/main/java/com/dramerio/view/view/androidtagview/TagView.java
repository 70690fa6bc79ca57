/*
 * A tag is a single-line, centred text view with a rounded background drawn in code. Its position
 * and text are fixed at construction and captured by the click and long-click handlers. Those
 * handlers look up the listener on the parent container at the moment of the tap instead of
 * keeping their own reference.
 */
package com.dramerio.view.view.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout: a rounded label reporting taps and long presses, with its
 * position and text, to the listener of its container.
 */
public class TagView extends TextView {

    TagView(Context context, final int position, final String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        // 12 dp of padding left and right, 5 dp top and bottom.
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        background.setCornerRadius(15 * density);
        setBackground(background);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap, so it reflects whatever listener the container has now; the
                // cast requires the parent to be a TagContainerLayout.
                OnTagClickListener listener = ((TagContainerLayout) getParent()).getOnTagClickListener();
                if (listener != null) listener.onTagClick(position, text);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                OnTagClickListener listener = ((TagContainerLayout) getParent()).getOnTagClickListener();
                if (listener != null) listener.onTagLongClick(position, text);
                // Returns false when there is no listener, leaving the long press unconsumed.
                return listener != null;
            }
        });
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /**
         * Tags here are not dragged, so this is never called; some listeners implement it.
         */
        default void onSelectedTagDrag(int position, String text) {
        }

        void onTagCrossClick(int position);
    }
}
