/*
 * Keeps one tab record and one text label per opened level, in two parallel sequences: mTabList
 * and the children of mLayout. Within this class both grow only at the end in addTab and shrink
 * only from the end in activate, so a tab's index equals its position in each, which lets activate
 * cut everything after it. The listener hears of each added tab, each removed one and the tab made
 * current.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.view.treeview.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Path of the organisation levels opened so far, "A > B > C". Tapping a level closes every level
 * after it (onRemoved, deepest first) and makes it the current one (onActivated).
 */
public class BreadCrumbsView extends HorizontalScrollView {
    private final LinearLayout mLayout;
    private final List<Tab> mTabList = new ArrayList<>();
    private OnTabListener mListener;

    public BreadCrumbsView(Context context) {
        this(context, null);
    }

    public BreadCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mLayout = new LinearLayout(context);
        addView(mLayout);
    }

    public void setOnTabListener(OnTabListener listener) {
        mListener = listener;
    }

    public List<Tab> getTabList() {
        return mTabList;
    }

    public void addTab(String name, TreeNode value) {
        // The index is the list size before adding: the first tab gets 0, and only that tab has no
        // " > " prefix.
        final Tab tab = new Tab(mTabList.size(), name, value);
        TextView textView = new TextView(getContext());
        // 8 dp in pixels; there is no right padding because the next label begins with its own
        // separator.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, 0, padding);
        textView.setText(mTabList.isEmpty() ? name : " > " + name);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activate(tab);
            }
        });
        mTabList.add(tab);
        mLayout.addView(textView);
        // Recolours every label, so the new last label takes the current colour and the one before
        // it takes the other colour.
        updateColors();
        if (mListener != null) mListener.onAdded(tab);
    }

    private void activate(Tab tab) {
        // Pops from the end until the tapped tab is last. With tabs 0 to 3 and tab 1 tapped, tab 3
        // and then tab 2 are removed, each label together with its tab. Tapping the last tab
        // removes nothing but still calls onActivated.
        while (mTabList.size() > tab.getIndex() + 1) {
            Tab last = mTabList.remove(mTabList.size() - 1);
            mLayout.removeViewAt(mLayout.getChildCount() - 1);
            if (mListener != null) mListener.onRemoved(last);
        }
        updateColors();
        if (mListener != null) mListener.onActivated(tab);
    }

    private void updateColors() {
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            ((TextView) mLayout.getChildAt(i)).setTextColor(i == mLayout.getChildCount() - 1 ? Color.parseColor("#333333") : Color.parseColor("#0D9EFF"));
        }
    }

    public void scrollToPosition(final int position) {
        // Posted to the UI thread's queue, so the scroll runs after pending work such as laying
        // out a label that was just added; a position outside the children is ignored.
        post(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < mLayout.getChildCount()) {
                    smoothScrollTo(mLayout.getChildAt(position).getLeft(), 0);
                }
            }
        });
    }

    public static class Tab {
        private final int index;
        private final String name;
        private final TreeNode value;

        Tab(int index, String name, TreeNode value) {
            this.index = index;
            this.name = name;
            this.value = value;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public TreeNode getValue() {
            return value;
        }
    }

    public interface OnTabListener {
        void onAdded(Tab tab);

        void onActivated(Tab tab);

        void onRemoved(Tab tab);
    }
}
