/*
 * Grid adapter that turns each IModuleExtra into one tile a quarter of the screen wide, showing
 * the module's own view inside a badge layout. The module's hasModule and hasPermission flags
 * decide both the badge and what a tap does. A tap with either flag false starts the
 * business-not-open activity by action, with the flags and widget id as extras. A tap with both
 * flags true is passed to the module view itself. Each getView call builds the tile from scratch.
 */
package com.dramerio.view.adapter.v3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.listener.NoDoubleClickListener;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.bean.IModuleExtra;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.ModuleFindView;
import com.dramerio.model.thridpart.view.badgeview.BGABadgeLinearLayout;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverItemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list reference, so later changes to that
     * list appear on the next getView.
     */
    private List<IModuleExtra> mList = new ArrayList<>();

    public DiscoverItemAdapter(Context context, List<IModuleExtra> list) {
        this.mContext = context;
        this.mList = list;

    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IModuleExtra getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Unused local; the module is read again from mList below.
        final IModuleExtra moduleExtra = mList.get(position);
        // A new view and holder are inflated on every call; convertView is never reused.
        ViewHolder holder = new ViewHolder();
        View inflate = View.inflate(mContext, R.layout.item_grid_discover, null);
        holder.ll_itemview_find = (BGABadgeLinearLayout) inflate.findViewById(R.id.ll_itemview_find);
        // mContext must be a BaseActivity or the cast throws; for example an mScreenWidth of 1080
        // gives tiles 270 px wide.
        int itemwidth = (((BaseActivity) mContext).mScreenWidth / 4);
        holder.ll_itemview_find.setLayoutParams(new LinearLayout.LayoutParams(itemwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        inflate.setTag(holder);

        holder.ll_itemview_find.removeAllViews();
        final IModule module = mList.get(position).getModule();
        final View moduleView = module.getModuleView(mContext);
        // A missing module is checked before missing permission, so a tile lacking both shows only
        // the first text; the badge is hidden only when both flags are true.
        if (!module.getModuleOtherConfigs().hasModule) {
            holder.ll_itemview_find.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#FFFFFF"));
            holder.ll_itemview_find.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#999999"));
            holder.ll_itemview_find.showTextBadge(mContext.getString(R.string.tab_discover_tv6));
        } else if (!module.getModuleOtherConfigs().hasPermission) {
            holder.ll_itemview_find.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#FFFFFF"));
            holder.ll_itemview_find.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#999999"));
            holder.ll_itemview_find.showTextBadge(mContext.getString(R.string.tab_discover_tv7));
        } else {
            holder.ll_itemview_find.getBadgeViewHelper().hiddenBadge();
        }
        // Assumes moduleView is a ViewGroup whose first child is also a ViewGroup, or the casts
        // throw; only its direct ModuleFindView children are renamed, and only when moduleTitle is
        // non-empty.
        if (!OtherConfigUtils.getInstance().isAnyan(mContext)) {
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) moduleView).getChildAt(0);

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof ModuleFindView) {
                    ModuleFindView moduleFindView = (ModuleFindView) view;
                    if (!TextUtil.isEmpty(module.getModuleOtherConfigs().moduleTitle)) {
                        moduleFindView.setTvName(module.getModuleOtherConfigs().moduleTitle);
                    }
                }
            }
        }
        // The module view is added only after the badge state and any title have been set.
        holder.ll_itemview_find.addView(moduleView);
        holder.ll_itemview_find.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (module == null || module.getModuleOtherConfigs() == null) {
                    return;
                }

                PringLog.print("jdoe", module.getClass().toString() + ">>hasModule:" + module.getModuleOtherConfigs().hasModule + "," +
                        "hasPermission:" + module.getModuleOtherConfigs().hasPermission);
                // Either flag false is enough to go to the not-open screen, and the return means
                // the module's own click never runs in that case.
                if (!module.getModuleOtherConfigs().hasPermission || !module.getModuleOtherConfigs().hasModule) {
                    Intent intent = new Intent("com.dramerio.view.activity.action.BusinessNotOpenActivityNew");
                    intent.putExtra("key_is_has_module", module.getModuleOtherConfigs().hasModule);
                    intent.putExtra("key_is_has_permission", module.getModuleOtherConfigs().hasPermission);
                    intent.putExtra("key_is_has_molule_code", module.getModuleOtherConfigs().widget_id);
                    // The intent returned by setPackageName is the one that is started.
                    intent = ActivityStackUtils.setPackageName(intent, mContext);
                    mContext.startActivity(intent);
                    return;
                }
                // Reached only when both flags are true; views that do not implement IModuleView
                // get no click action.
                if (moduleView instanceof IModuleView) {
                    ((IModuleView) moduleView).onModuleClick(null, true);
                }
            }
        });

        return inflate;
    }

    private class ViewHolder {
        BGABadgeLinearLayout ll_itemview_find;
    }
}
