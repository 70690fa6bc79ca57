/*
 * Assembles a Dialog from a shared frame layout and a content view that the caller provides. The
 * fluent setters only store values; build() puts the content into the frame, fills the title,
 * message and button texts, hides any part whose text is blank, wires the click listeners and sets
 * the window to 80% of the screen width. The static helpers build a content view that lists number
 * and text pairs in a RecyclerView, ready to pass to the View constructor.
 */
package com.dramerio.model.thridpart.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;

import java.util.ArrayList;

/**
 * 自定义dialog
 */
public class DialogBuilder {
    private int themeResId;
    private CharSequence title;
    private CharSequence message;
    private CharSequence sureText;
    private CharSequence cancelText;
    private BtnClickListener cancelClickListener;
    private BtnClickListener sureClickListener;
    /**
     * layoutRoot is the shared frame and layoutContent is the body placed into its lay_content
     * container; the builder keeps both views and reuses them on every build() call.
     */
    private View layoutContent;
    private View layoutRoot;
    private Activity context;
    private boolean cancelable = true;

    public DialogBuilder(Activity context) {
        this(context, R.style.CustomDialog);
    }

    public DialogBuilder(Activity context, int themeResId) {
        // Uses the default message layout as the content view.
        this(context, themeResId, R.layout.custom_dialog_layout_message);
    }

    public DialogBuilder(Activity context, int themeResId, int layoutResId) {
        // The frame is inflated with no parent, so it has no layout params until addContentView
        // attaches it to a dialog.
        layoutRoot = ((LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_dialog_layout, null);
        this.context = context;
        this.themeResId = themeResId;
        layoutContent = ((LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
    }

    /**
     * Takes a view that already exists as the content, such as the list view returned by
     * getCustomerContextView.
     */
    public DialogBuilder(Activity context, int themeResId, View view) {
        layoutRoot = ((LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_dialog_layout, null);
        this.context = context;
        this.themeResId = themeResId;
        this.layoutContent = view;
    }

    /**
     * The Boolean parameter is unboxed, so passing null throws a NullPointerException.
     */
    public DialogBuilder setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder title(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder message(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder cancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogBuilder sureText(CharSequence sureText) {
        this.sureText = sureText;
        return this;
    }

    public DialogBuilder setSureOnClickListener(BtnClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
        return this;
    }

    public DialogBuilder setCancelOnClickListener(BtnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    /**
     * May be called more than once; each call creates a new Dialog that reuses the same frame and
     * content views.
     */
    public Dialog build() {
        final Dialog dialog = new Dialog(context, themeResId);
        dialog.setCancelable(cancelable);
        ViewGroup lay_content = (ViewGroup) layoutRoot.findViewById(R.id.lay_content);
        // Clears the container so a second build() does not stack a second copy of the content.
        lay_content.removeAllViews(); // 防止重复添加内容视图
        lay_content.addView(layoutContent);
        // Detaches the frame from the dialog it joined on an earlier build(), since a view with a
        // parent cannot be added again.
        if (layoutRoot.getParent() != null) {
            ((ViewGroup) layoutRoot.getParent()).removeView(layoutRoot);
        }
        dialog.addContentView(layoutRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setText(title, R.id.title);
        setText(message, R.id.message);
        setText(cancelText, R.id.cancel);
        setText(sureText, R.id.sure);
        // line2 appears to separate the body from the button row, and it is hidden only when
        // neither button has text.
        if (!(isValid(cancelText)) && !(isValid(sureText))) {
            layoutRoot.findViewById(R.id.line2).setVisibility(View.GONE);
        } else {
            layoutRoot.findViewById(R.id.line2).setVisibility(View.VISIBLE);
        }
        // line is the divider between the two buttons, and it is shown only when both have text.
        // With only the confirm text set, line2 stays visible and line is hidden.
        if (!(isValid(cancelText)) || !(isValid(sureText))) {
            layoutRoot.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            layoutRoot.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        layoutRoot.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (sureClickListener != null) {
                    // The dialog is passed along so the listener can dismiss it, since a click
                    // does not close it by itself.
                    sureClickListener.onclick(arg0, dialog);
                }
            }
        });
        layoutRoot.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (cancelClickListener != null) {
                    cancelClickListener.onclick(arg0, dialog);
                }
            }
        });
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a display 1080 px wide gives a dialog 864 px wide; the cast cuts off any
        // fraction.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public interface BtnClickListener {
        void onclick(View v, Dialog dialog);
    }

    /**
     * Blank or null text hides the view rather than leaving it empty; a layout that lacks the id
     * is skipped without error.
     */
    private void setText(CharSequence text, int rid) {
        TextView tv = (TextView) layoutRoot.findViewById(rid);
        if (tv != null) {
            if (isValid(text)) {
                tv.setText(text);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    private boolean isValid(CharSequence text) {
        // Whitespace counts as blank: "  " trimmed is empty, so it returns false.
        return text != null && !("".equals(text.toString().trim()));
    }

    public static View getCustomerContextView(Context context, final ArrayList<NumBean> arr) {
        return getCustomerContextView(context, arr, false);
    }

    /**
     * miniVerticalPadding picks between two list layouts that differ only in their resource names.
     */
    public static View getCustomerContextView(final Context context, final ArrayList<NumBean> arr, boolean miniVerticalPadding) {
        ViewGroup view = null;
        if (miniVerticalPadding) {
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_customer_context_recycleview2, null);
        } else {
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_customer_context_recycleview, null);
        }
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recycleview);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps the list it was given and reads it on each bind, so later changes to
        // it appear only after a refresh.
        rv.setAdapter(new RecyclerView.Adapter<MyViewHolder>() {

            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
                View view = View.inflate(context, R.layout.item_dialog_customer_context_recycleview, null);
                return new MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(MyViewHolder arg0, int position) {
                NumBean bean = arr.get(position);
                // A null or empty number is shown as an empty string, while text is passed through
                // unchanged.
                arg0.tv_num.setText(TextUtils.isEmpty(bean.num) ? "" : bean.num);
                arg0.tv_text.setText(bean.text);
            }

            @Override
            public int getItemCount() {
                return arr.size();
            }
        });
        return view;
    }

    public static class NumBean {
        public String num;
        public String text;

        public NumBean(String num, String text) {
            this.num = num;
            this.text = text;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num;
        TextView tv_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

}
