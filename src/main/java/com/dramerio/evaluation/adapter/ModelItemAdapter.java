/*
 * Feeds an AdapterView with rows of Item titles, each shown in a FolderTextView with a tail
 * colour. updateAdapter either replaces or appends to allItem and then notifies, and getAllList
 * hands out that same list. Row taps go to the OnItemClickListener with the Item, while the view's
 * look button opens a ShowTipPopwindow with the title. setTextLineWithIcon is a separate helper
 * that trims a TextView's text to two lines and ends it with a drawable.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.evaluation.view.FolderTextView;
import com.dramerio.library.model.evaluation.R;

import java.util.ArrayList;
import java.util.List;

public class ModelItemAdapter extends BaseAdapter {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Backing list for getCount, getItem and getView. getAllList exposes it directly, so edits
     * made through that reference are not followed by notifyDataSetChanged.
     */
    ArrayList<Item> allItem = new ArrayList<>();

    public ModelItemAdapter(Context context, OnItemClickListener listener) {
        this.mContext = context;
        this.mOnItemClickListener = listener;
    }

    public List<Item> getAllList() {
        return allItem;
    }

    /**
     * p true replaces the rows and p false appends them, as for a next page. A null or empty
     * childList with p true leaves the list empty; with p false nothing changes, though observers
     * are still notified.
     */
    public void updateAdapter(ArrayList<Item> childList, boolean p) {
        if (p) {
            allItem.clear();
        }
        if (childList != null && childList.size() != 0) {
            allItem.addAll(childList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return allItem.size();
    }

    @Override
    public Item getItem(int i) {
        return allItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay fixed across updates.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Item item;
        ViewHolder holder;

        // Rows are recycled: a new view stores its holder in the tag, and a reused view reads it
        // back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_modelitem, null);
            holder.tv_item_title = convertView.findViewById(R.id.tv_item_title);
            holder.rel_root = convertView.findViewById(R.id.rel_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        item = allItem.get(position);
        holder.tv_item_title.setText(item.itemtitle);
        holder.tv_item_title.setTailColor(0xFFFF860D);

        final ViewHolder finalHolder = holder;
        // A new listener is set each time so that it captures the item for this position,
        // replacing the one from the row's previous use.
        holder.tv_item_title.setMyOnclickListener(new FolderTextView.OnClickListener() {
            @Override
            public void clickItem() {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.clickItem(item);
                }
            }

            @Override
            public void clickLookBtn() {
                ShowTipPopwindow showTipPopwindow = new ShowTipPopwindow(finalHolder.tv_item_title.getContext());
                showTipPopwindow.showPopupWindow(finalHolder.tv_item_title, item.itemtitle,false);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        FolderTextView tv_item_title;
        RelativeLayout rel_root;
    }

    public static class Item {
        public String itemtitle;
        public String itemid;
        public String categoriesid;
        public int groupIndex;
        public int childIndex;
    }

    public interface OnItemClickListener {
        void clickItem(Item item);
    }

    public void setTextLineWithIcon(final TextView enterpriseNoticeTv, final int id, String s) {
        enterpriseNoticeTv.setMovementMethod(LinkMovementMethod.getInstance());
        final String text = s;
        // Posted so the layout is read on a later turn of the UI thread's queue; if getLayout is
        // still null then, getLineCount throws.
        enterpriseNoticeTv.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = enterpriseNoticeTv.getLayout();
                int lineCount = layout.getLineCount();
                if (lineCount == 0) {
                    return;
                }
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // endIndex is the character end of line two, or of line one for a single line.
                // Example: a second line ending at 40 keeps the first 38 chars, then "..." and two
                // spaces are appended for a length of 43, and both spans cover 41 to 43. s must be
                // at least endIndex minus 2 chars long, because endIndex comes from the view's
                // current text.
                int endIndex = 0;
                String ellipsizeStr;
                if (lineCount == 1) {
                    endIndex = layout.getLineEnd(0);
                } else if (lineCount >= 2) {
                    endIndex = layout.getLineEnd(1);
                }
                if (endIndex > 2) {
                    ellipsizeStr = text.substring(0, endIndex - 2);
                } else {
                    ellipsizeStr = "";
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.clear();
                builder.append(ellipsizeStr).append("...").append("  ");

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        System.out.println("onClick-------");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Painting the clickable range transparent, together with the transparent
                        // highlight below, leaves only the image visible.
                        ds.setColor(enterpriseNoticeTv.getContext().getResources().getColor(android.R.color.transparent));
                    }
                };


                Drawable drawable = enterpriseNoticeTv.getContext().getResources().getDrawable(id);
                // Bounds must be set, or ImageSpan draws the drawable at zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(drawable);
                builder.setSpan(span, builder.length() - 2, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(clickableSpan, builder.length() - 2, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                enterpriseNoticeTv.setText(builder);
                enterpriseNoticeTv.setHighlightColor(enterpriseNoticeTv.getContext().getResources().getColor(android.R.color.transparent));

            }
        });

    }
}
