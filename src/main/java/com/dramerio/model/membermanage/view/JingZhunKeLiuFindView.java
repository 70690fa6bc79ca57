/*
 * Module tile that inflates a fixed layout into itself. When clicked, it opens the precise
 * passenger-flow main screen through ActivityRoute with both extra arguments null; the callback
 * and the boolean flag are not used.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;

/**
 * 精准客流模块入口：点击打开精准客流主页面，本身不显示数据。
 */
public class JingZhunKeLiuFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public JingZhunKeLiuFindView(Context context) {
        this(context, null);
    }

    public JingZhunKeLiuFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_repeatcustomer_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback iModuleViewCallback, boolean isLan) {
        ActivityRoute.getInstance().jumpToJzklMainActivity(mContext, null, null);
    }

    /**
     * Left empty, so module update requests change nothing on this tile.
     */
    @Override
    public void onModuleUpdate(boolean b) {

    }
}
