/*
 * Adapts a list of MessageItemInfo records into card rows for a list widget. Pages are appended
 * through updateAdapter, and getNextCursor exposes the last record's next_cursor so the caller can
 * request the following page. getView binds each row: it recycles a tagged ViewHolder, sizes a
 * 16:9 thumbnail, loads the image, wraps the title text by hand with Paint measurements and picks
 * a type icon from relation.type. It then wires the click and background through setYiWeiDu. A
 * click goes to the single IMessageLookCallback, and the caller can then call
 * updateMessageStateByPosition, which changes the stat the background is chosen from on the next
 * bind.
 */
package com.dramerio.model.message.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.message.R;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.ScreenUtil;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageShopKeeperAdapter extends BaseAdapter {
    /**
     * Rows in display order; appended to by updateAdapter and changed in place by
     * updateMessageStateByPosition.
     */
    private List<MessageItemInfo> mList;
    private Context mContext;
    private IMessageLookCallback mCallback;
    /**
     * Compared with MessageItemInfo.stat: "0" selects round_select_bg in setYiWeiDu, and
     * updateMessageStateByPosition writes "1".
     */
    private static final String WEIDU_STATE = "0";
    private static final String YIDU_STATE = "1";
    private String msgType;

    public MessageShopKeeperAdapter(Context context,String msgType) {
        mContext = context;
        this.msgType = msgType;
        mList = new ArrayList<>();
    }

    /**
     * With isRefrash true the old rows are dropped first, so a refresh with a null or empty list
     * empties the adapter; otherwise new rows go after the current ones. notifyDataSetChanged runs
     * in every case.
     */
    public void updateAdapter(List<MessageItemInfo> messages, boolean isRefrash) {
        if (isRefrash) {
            mList.clear();
        }
        if ((null != messages) && (0 != messages.size())) {
            mList.addAll(messages);
        }
        notifyDataSetChanged();
    }

    /**
     * The paging cursor comes from the last row only. On an empty list get(-1) throws, the
     * exception is caught and printed, and the caller receives null.
     */
    public String getNextCursor() {
        try {
            return mList.get(mList.size() - 1).next_cursor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds one listener; a later call replaces the earlier one, and null makes row clicks do
     * nothing.
     */
    public void addMessageLookCallback(IMessageLookCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MessageItemInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across a refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getPictureView(position, convertView);
    }

    public View getPictureView(final int position, View convertView) {
        ViewHolder holder = null;
        // A new row inflates the item layout once and caches its child views in a ViewHolder
        // stored as the tag; a recycled row takes the holder from the tag, so the steps below must
        // overwrite what the previous row set.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_message_item, null);
            holder.thumbnail_rl = (RelativeLayout) convertView.findViewById(R.id.thumbnail_rl);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_message_item_time);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_message_item_store);
            holder.layItem = (LinearLayout) convertView.findViewById(R.id.relItem);
            holder.icon_thumbnail = (NiceImageView) convertView.findViewById(R.id.icon_thumbnail);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.abnormal_icon);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_message_item_title);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_message_item_content);
            holder.abnormal_ai = (ImageView) convertView.findViewById(R.id.abnormal_ai);
            holder.abnormal_type_iv = (ImageView) convertView.findViewById(R.id.abnormal_type_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LinearLayout.LayoutParams params_rl = (LinearLayout.LayoutParams) holder.thumbnail_rl.getLayoutParams();
        // The thumbnail box keeps a 16:9 ratio to the screen width minus 20 px; on a 1080 px
        // screen, 1060 * 9 / 16 gives 596 after integer division.
        int width = ScreenUtils.getScreenWidth(mContext) - 20;
        int height = width * 9 / 16;
        params_rl.height = height;
        holder.thumbnail_rl.setLayoutParams(params_rl);

        // The placeholder and hidden badge are set first so a recycled row does not show the
        // previous row's image or badge while loading or when img_url is null.
        holder.icon_thumbnail.setImageResource(R.drawable.icon_default_16x9_thumbnail);
        holder.abnormal_type_iv.setVisibility(View.GONE);
        MessageItemInfo info = mList.get(position);
        holder.mTvTime.setText(info.relation.trade_time);
        if (null != info.relation.img_url) {

            ImageLoaderUtils.loadImageViewLoading(mContext, info.relation.img_url, holder.icon_thumbnail, R.drawable.icon_default_16x9_thumbnail, R.drawable.icon_default_16x9_thumbnail);
        }
        holder.mTvName.setText(info.relation.store_name);

        // Type "6" places the AI icon right of content_ll with a small left margin; re-adding
        // RIGHT_OF here also restores it after updateAIIcon removed it on a recycled row. Other
        // types clear the image with resource 0.
        if ("6".equals(info.relation.type)) {
            holder.abnormal_ai.setImageResource(R.drawable.icon_abnormal_ai);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.abnormal_ai.getLayoutParams();
            params.setMargins((int) mContext.getResources().getDimension(R.dimen.textsize_dp_2), 0, 0, 0);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.content_ll);
            holder.abnormal_ai.setLayoutParams(params);
        } else {
            holder.abnormal_ai.setImageResource(0);
        }

        // Available text width: ScreenUtil's screen width minus the textsize_dp_55 dimension.
        int screenwidth = ScreenUtil.getInstance(mContext).getScreenWidth() - (int) mContext.getResources().getDimension(R.dimen.textsize_dp_55);
        Paint paint = holder.mTvTitle.getPaint();
        // Width of one glyph, reserved on the first line of a type 6 single-block text to leave
        // room for the AI icon.
        float extraAi = paint.measureText("待");
        // The title splits at the first full-width colon: the part up to and including it goes to
        // mTvTitle, the rest is wrapped into mTvContent. With no colon indexOf gives -1, so the
        // title part is empty and the whole string becomes content.
        int title_index = info.relation.title.indexOf("：");
        String title_content = info.relation.title.substring(0, title_index + 1);
        StringBuilder stringBuilder = new StringBuilder();
        float content_title_width = paint.measureText(title_content);
        // Content lines get the text width left after the measured title prefix and 20 more px.
        float max_content_width = (screenwidth - content_title_width - 20);
        // With a semicolon, each semicolon-separated segment starts its own line and is wrapped to
        // max_content_width; "X：a;b" shows "X：" as title and "a", newline, "b" as content.
        // String.split drops trailing empty segments.
        if (info.relation.title.indexOf(";") >= 0) {

            String content = info.relation.title.substring(title_index + 1);
            String[] content2 = content.split(";");
            for (int i = 0; i < content2.length; i++) {
                String temp = content2[i];
                // breakText, measuring forward, returns how many leading characters fit. Any
                // remainder is wrapped by changeFormat, which puts a newline before each further
                // chunk.
                int max_content_index = paint.breakText(temp, true, max_content_width, null);
                if (max_content_index > 0) {
                    String content_first = temp.substring(0, max_content_index);
                    stringBuilder.append(content_first);
                    if (max_content_index < temp.length()) {

                        stringBuilder.append(changeFormat(temp.substring(max_content_index), max_content_width, paint,"\n"));
                    }
                }
                // A newline goes between segments but not after the last one.
                int count = content2.length - 1;
                if (count != i) {
                    stringBuilder.append("\n");
                }
            }
            holder.mTvTitle.setText(title_content);
            holder.mTvContent.setText(stringBuilder.toString());
        } else {
            String content = info.relation.title.substring(title_index + 1);
            // Without semicolons the content is one block. For type 6 its first line is narrowed
            // by extraAi so the AI icon fits after it, while changeFormat wraps the following
            // lines at the full width.
            int max_content_index = paint.breakText(content, true, "6".equals(info.relation.type) ? max_content_width - extraAi : max_content_width, null);
            if (max_content_index > 0) {
                String content_first = content.substring(0, max_content_index);
                stringBuilder.append(content_first);
                if (max_content_index < content.length()) {
                    stringBuilder.append(changeFormat(content.substring(max_content_index), max_content_width,paint,"\n"));
                    // When a type 6 text wraps, the AI icon moves from beside content_ll to an
                    // absolute left margin near the right end of the text area.
                    if ("6".equals(info.relation.type)) {
                        updateAIIcon(screenwidth - extraAi, holder.abnormal_ai);
                    }
                }
                // If nothing fits, as with empty content, the content is shown unchanged.
                content = stringBuilder.toString();
            }
            holder.mTvTitle.setText( title_content);
            holder.mTvContent.setText(content);
        }

        // Types 1 to 15 each pick a drawable, type 6 also shows abnormal_type_iv, and any other
        // number clears the icon with 0.
        if (!TextUtils.isEmpty(info.relation.type)) {
            switch (Integer.parseInt(info.relation.type)) {
                case 1:
                    holder.mIcon.setImageResource(R.drawable.icon_message_list_shop_1);
                    break;
                case 2:
                    holder.mIcon.setImageResource(R.drawable.icon_message_list_shop_2);
                    break;
                case 3:
                    holder.mIcon.setImageResource(R.drawable.icon_message_list_shop_3);
                    break;
                case 4:
                    holder.mIcon.setImageResource(R.drawable.icon_message_list_shop_4);
                    break;
                case 5:
                    holder.mIcon.setImageResource(R.drawable.icon_message_list_shop_5);
                    break;
                case 6:
                    holder.mIcon.setImageResource(R.drawable.icon_message_list_shop_6);
                    holder.abnormal_type_iv.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    holder.mIcon.setImageResource(R.drawable.icon_message_list_shop_7);
                    break;
                case 8:
                    holder.mIcon.setImageResource(R.drawable.icon_tuidantuihuo);
                    break;
                case 9:
                    holder.mIcon.setImageResource(R.drawable.icon_fanjiezhang);
                    break;
                case 10:
                    holder.mIcon.setImageResource(R.drawable.icon_dazhedan);
                    break;
                case 11:
                    holder.mIcon.setImageResource(R.drawable.icon_waimaituidan);
                    break;
                case 12:
                    holder.mIcon.setImageResource(R.drawable.icon_jujuedingdan);
                    break;
                case 13:
                    holder.mIcon.setImageResource(R.drawable.icon_yichangquxiao);
                    break;
                case 14:
                    holder.mIcon.setImageResource(R.drawable.icon_yichangtuidan);
                    break;
                case 15:
                    holder.mIcon.setImageResource(R.drawable.icon_miandan);
                    break;
                default:
                    holder.mIcon.setImageResource(0);
                    break;
            }
        }

        // Click handling and the background that depends on stat are bound last, per row.
        setYiWeiDu(position, holder.layItem, holder.mTvTime, holder.mTvContent, info);

        return convertView;
    }

    // Wraps the remaining text into lines that fit the given width, each prefixed by the divider
    private String changeFormat(String content, float max_content_width, Paint paint,String divider) {
        // Each pass appends the divider and then the longest prefix that fits, and drops that
        // prefix. A 25-character remainder where 10 fit gives divider+10, divider+10, divider+5;
        // the empty rest measures 0 and ends the loop.
        int max_content_index;
        StringBuilder stringBuilder = new StringBuilder();
        max_content_index = paint.breakText(content, true, max_content_width, null);
        while (max_content_index > 0) {
            stringBuilder.append(divider);
            String content_first = content.substring(0, max_content_index);
            stringBuilder.append(content_first);
            content = content.substring(max_content_index);
            max_content_index = paint.breakText(content, true, max_content_width, null);
        }
        return stringBuilder.toString();
    }

    private void updateAIIcon(float width, ImageView abnormal_ai) {
        // Left margin is the given width plus textsize_dp_12; removing RIGHT_OF makes it count
        // from the parent's left edge instead of from content_ll.
        int margin_left = (int) (width + mContext.getResources().getDimension(R.dimen.textsize_dp_12));
        abnormal_ai.setImageResource(R.drawable.icon_abnormal_ai);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) abnormal_ai.getLayoutParams();
        params.setMargins(margin_left, 0, 0, 0);
        params.removeRule(RelativeLayout.RIGHT_OF);
        abnormal_ai.setLayoutParams(params);
    }

    /**
     * A fresh listener is set on every bind, so a recycled row reports its current index and item,
     * not those of the row it showed before.
     */
    private void setYiWeiDu(final int index, ViewGroup layItem, TextView tvMsgTime, TextView tvMsgAddress, final MessageItemInfo item) {
        layItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.itemClick(index, item);
                }
            }
        });
        // WEIDU_STATE gets round_select_bg; any other stat, null included, gets round_white_bg.
        if (WEIDU_STATE.equals(item.stat)) {
            layItem.setBackgroundResource(R.drawable.round_select_bg);
        } else {
            layItem.setBackgroundResource(R.drawable.round_white_bg);
        }

    }

    /**
     * Writes YIDU_STATE into the row and redraws, so the next bind picks the other background. An
     * out-of-range position throws inside the try, is ignored, and leaves the list and the view as
     * they were.
     */
    public void updateMessageStateByPosition(int position) {
        try {
            mList.get(position).stat = YIDU_STATE;
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }


    /**
     * Child views of one inflated row, found once by id and reused when the row is recycled.
     */
    private class ViewHolder {
        public ImageView mIcon;
        public TextView mTvName;
        public TextView mTvTitle;
        public TextView mTvContent;
        public TextView mTvTime;
        public LinearLayout layItem;
        public RelativeLayout thumbnail_rl;
        public ImageView abnormal_ai;
        public ImageView abnormal_type_iv;
        public NiceImageView icon_thumbnail;
    }

    /**
     * Receives row clicks with the row's position and its MessageItemInfo.
     */
    public interface IMessageLookCallback {
        public void itemClick(int position, MessageItemInfo item);
    }
}
