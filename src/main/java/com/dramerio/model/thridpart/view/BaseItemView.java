/*
 * Abstract vertical LinearLayout whose constructor calls prepareViews. A subclass's prepareViews
 * therefore runs before that subclass's own constructor body and field initializers. Data is bound
 * separately through showItemView.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 列表项/头部视图的基类：构造时调用 prepareViews 取得子控件，showItemView 显示数据
 */
public abstract class BaseItemView extends LinearLayout {
    protected Context mContext;

    public BaseItemView(Context context) {
        // Delegates so both constructors set mContext and call prepareViews.
        this(context, null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        prepareViews(context);
    }

    /** 从布局文件创建子控件并加到 root 中 */
    protected void createViewFormXml(Context context, int layoutId, ViewGroup root) {
        // attachToRoot is true, so the inflated layout is added to root directly.
        LayoutInflater.from(context).inflate(layoutId, root, true);
    }

    public abstract void prepareViews(Context context);

    public abstract void showItemView(Object data, boolean isLast);
}
