/*
 * Supplies a list or grid widget with one cell per IMessage, where each message carries an IModule
 * that builds its own view. Built cells are cached by message ID in mMapHolder. A message's cell
 * is inflated once and handed back on every later getView call, and the convertView the widget
 * offers is not used. updateAdapter replaces the contents, and getItemView returns the cached
 * module view for a position. On every bind the module's onModuleUpdate is called with false for
 * the last position and true for all others.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.message.IMessage;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.ModuleFindView;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindModuleAdapter extends BaseAdapter {
    /**
     * Cells keyed by message ID. Nothing here removes entries, so a message keeps its views for
     * the adapter's lifetime, and two messages with the same ID share one cell.
     */
    private Map<String, ViewHolder> mMapHolder;
    private List<IMessage> mList;

    private Context mContext;

    public FindModuleAdapter(Context context) {
        mMapHolder = new HashMap<String, ViewHolder>();
        mList = new ArrayList<IMessage>();
        mContext = context;
    }

    /**
     * A null list keeps the current items but still notifies. A non-null list, even an empty one,
     * replaces them. The elements are copied into mList, so later changes to the caller's list are
     * not seen.
     */
    public void updateAdapter(ArrayList<IMessage> list) {
        if (null != list) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The holder comes only from the cache, so getView must already have built the cell for the
     * message at pPos before this is called.
     */
    public View getItemView(int pPos) {

        IMessage iMessage = mList.get(pPos);
        String messageId = iMessage.getMessageID();
        ViewHolder holder = mMapHolder.get(messageId);
        return holder.mIModuleView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final IMessage iMessage = mList.get(position);
        String messageId = iMessage.getMessageID();

        // The cache is checked instead of convertView, so a recycled view passed in is ignored and
        // each message always gets the view tree first built for it.
        holder = mMapHolder.get(messageId);

        if (null == holder) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_find_module, null);
            LinearLayout ll = convertView.findViewById(R.id.ll_itemview_find_module);
            // The cell is square, a third of the screen width on each side. For example, 1080 px
            // gives 360 x 360. The cast requires the context to be a BaseActivity.
            int itemSize = ((BaseActivity) mContext).mScreenWidth / 3;
            ll.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            IModule iModule = (IModule) iMessage.getMessageObject();
            View view = iModule.getModuleView(mContext);
            // When isAnyan returns false and the language is "zh", each ModuleFindView among the
            // direct children of the module view's first child takes the message title, unless
            // that title is empty. These casts need the module view to be a ViewGroup whose first
            // child is also a ViewGroup.
            if (!OtherConfigUtils.getInstance().isAnyan(mContext)) {
                ViewGroup vg = (ViewGroup) view;
                vg = (ViewGroup) vg.getChildAt(0);
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View viewChild = vg.getChildAt(i);
                    if (viewChild instanceof ModuleFindView) {
                        if ("zh".equals(LanguageUtils.getInstance().obtainLanguage())) {
                            if (!TextUtil.isEmpty(iMessage.getMessageTitle())) {
                                ((ModuleFindView) viewChild).setTvName(iMessage.getMessageTitle());
                            }
                        }
                    }
                }
            }
            ll.addView(view);
            holder.mConvertView = convertView;
            holder.mIModuleView = view;
            mMapHolder.put(messageId, holder);
        } else {
            convertView = holder.mConvertView;
        }

        // With 5 items, position 4 passes false and positions 0 to 3 pass true. This runs on cache
        // hits too, so a cell that moves away from the last position is updated.
        boolean isNeedSpit = true;
        if (position == mList.size() - 1) {
            isNeedSpit = false;
        }

        ((IModuleView) holder.mIModuleView).onModuleUpdate(isNeedSpit);
        return convertView;
    }

    private class ViewHolder {
        View mConvertView;
        View mIModuleView;
    }
}
