/*
 * Grid adapter that turns each IModuleExtra into a quarter-screen tile holding the module's own
 * view inside a badge layout, leaving the tile empty and unclickable when the extra has no module.
 * The badge shows when the module or its permission is missing. When a title is configured and
 * isAnyan is false, the module's info part is hidden. A tap on a tile whose module or permission
 * is missing starts the business-not-open activity by action, with one widget id remapped. A tap
 * on a tile with both present is passed to the module view. Each getView call inflates a fresh
 * tile.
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

public class DiscoverItemAdapterNew extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list reference, so the adapter reads the
     * caller's list directly.
     */
    private List<IModuleExtra> mList = new ArrayList<>();

    public DiscoverItemAdapterNew(Context context, List<IModuleExtra> list) {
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
        final IModuleExtra moduleExtra = mList.get(position);
        // A new view and holder are inflated on each call; convertView is not reused.
        ViewHolder holder = new ViewHolder();
        View inflate = View.inflate(mContext, R.layout.item_grid_discover, null);
        holder.ll_itemview_find = (BGABadgeLinearLayout) inflate.findViewById(R.id.ll_itemview_find);
        // mContext must be a BaseActivity; for example a screen width of 1080 gives 270 px per
        // tile.
        int itemwidth = (((BaseActivity) mContext).mScreenWidth / 4);
        holder.ll_itemview_find.setLayoutParams(new LinearLayout.LayoutParams(itemwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        inflate.setTag(holder);

        holder.ll_itemview_find.removeAllViews();
        final IModule module = mList.get(position).getModule();
        // With no module the tile stays an empty quarter-width cell with no badge, no content and
        // no click listener.
        if (module != null) {
            final View moduleView = module.getModuleView(mContext);
            // hasModule is tested before hasPermission, so only one badge text can show; the badge
            // is hidden only when both are true.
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
            if (!OtherConfigUtils.getInstance().isAnyan(mContext)) {
                // Casts assume the module view and its first child are ViewGroups; only direct
                // ModuleFindView children of that first child are touched.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) moduleView).getChildAt(0);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View view = viewGroup.getChildAt(i);
                    if (view instanceof ModuleFindView) {
                        ModuleFindView moduleFindView = (ModuleFindView) view;
                        if (!TextUtil.isEmpty(module.getModuleOtherConfigs().moduleTitle)) {
                            moduleFindView.setTvName(module.getModuleOtherConfigs().moduleTitle);
                            // The info part is hidden only on views that were given a configured
                            // title; views without one keep their info part.
                            moduleFindView.setInfoVisible(false);
                        }
                    }
                }
            }
            holder.ll_itemview_find.addView(moduleView);
            holder.ll_itemview_find.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (module == null || module.getModuleOtherConfigs() == null) {
                        return;
                    }
                    PringLog.print("jdoe", module.getClass().toString() + ">>hasModule:" + module.getModuleOtherConfigs().hasModule + "," +
                            "hasPermission:" + module.getModuleOtherConfigs().hasPermission);
                    // If either flag is false, the not-open screen opens instead and the module's
                    // own click is skipped.
                    if (!module.getModuleOtherConfigs().hasPermission || !module.getModuleOtherConfigs().hasModule) {
                        Intent intent = new Intent("com.dramerio.view.activity.action.BusinessNotOpenActivityNew");
                        intent.putExtra("key_is_has_module", module.getModuleOtherConfigs().hasModule);
                        intent.putExtra("key_is_has_permission", module.getModuleOtherConfigs().hasPermission);
                        // Widget id 1000103 is sent as 1000066; every other id is passed through
                        // unchanged.
                        if ("1000103".equals(module.getModuleOtherConfigs().widget_id)) {
                            intent.putExtra("key_is_has_molule_code", "1000066");
                        } else {
                            intent.putExtra("key_is_has_molule_code", module.getModuleOtherConfigs().widget_id);
                        }
                        intent = ActivityStackUtils.setPackageName(intent, mContext);
                        mContext.startActivity(intent);
                        return;
                    }
                    // Reached only when both flags are true; a module view that is not an
                    // IModuleView does nothing on tap.
                    if (moduleView instanceof IModuleView) {
                        ((IModuleView) moduleView).onModuleClick(null, true);
                    }
                }
            });
        }

        return inflate;
    }

    private class ViewHolder {
        BGABadgeLinearLayout ll_itemview_find;
    }
}
