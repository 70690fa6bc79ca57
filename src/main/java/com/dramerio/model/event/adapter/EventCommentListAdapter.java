/*
 * Binds an event's comment thread to a list, drawing comments by the logged-in user as right-side
 * bubbles and all others as left-side bubbles. updateAdapter must run before rows are drawn: it
 * stores the event detail that the first row's detail card reads, loads the main comments followed
 * by the other comments, and records where the two groups meet so a divider row can be shown
 * there. getView reuses each row's ViewHolder through the view tag, hides every optional view
 * first, then fills one side. At position 0 the bubble's text and picture are swapped for a card
 * with the event's store, type, score, priority, users and description.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.event.R;
import com.dramerio.model.event.db.bean.IEventComment;
import com.dramerio.model.event.db.bean.IEventDetail;
import com.dramerio.model.event.db.bean.IEventUser;
import com.dramerio.model.event.http.entity.EventListEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCommentListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<IEventComment> mList;
    private final Map<String, Boolean> map;
    /**
     * Index of the first comment after the main group, which is also the number of main comments
     * once updateAdapter has run; the divider is shown on that row. Example: 3 main and 2 other
     * comments give 3, so the fourth row carries the divider.
     */
    private int mLinePosition = 1;
    /**
     * Shared across getView calls; each call reassigns it from a new inflate or the recycled
     * view's tag before using it.
     */
    ViewHolder holder = null;
    /**
     * Picture loading options: the cached placeholder from AppMgrUtils is shown while loading, for
     * an empty URL and on failure. Results are cached in memory and on disk, and RGB_565 uses 2
     * bytes per pixel with no alpha channel.
     */
    DisplayImageOptions options;
    private IEventDetail iEventDetail;

    public EventCommentListAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<IEventComment>();
        map = new HashMap<String, Boolean>();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppMgrUtils.getInstance().getCachePicture())
                .showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture())
                .showImageOnFail(AppMgrUtils.getInstance().getCachePicture())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Replaces the whole list and triggers a redraw; iEventDetail must be non-null because it is
     * read at once and again later by renderDetail and the handle status line.
     */
    public void updateAdapter(IEventComment mEventCancel, IEventDetail iEventDetail, String type) {
        this.iEventDetail = iEventDetail;
        mList.clear();
        // Main comments go first so that the size taken next marks the boundary; reversing these
        // steps would place the divider at the wrong row.
        mList.addAll(iEventDetail.getEventCommentMain());
        mLinePosition = mList.size();
        mList.addAll(iEventDetail.getEventCommentOther());
        notifyDataSetChanged();
    }

    /**
     * With isUnComplete the last index of the main group is returned, otherwise the last index
     * overall. With 3 main and 2 other comments this gives 2 or 4; an empty group or list gives
     * -1.
     */
    public int getEndPosition(boolean isUnComplete) {
        if (isUnComplete) {
            return mLinePosition - 1;
        }
        return mList.size() - 1;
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
        // The row position serves as the id, so ids change whenever updateAdapter reorders the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when there is no recycled row; the looked-up child views are
        // kept in the tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_eventdetail_send, null);
            holder.mRlLayoutSystem = (RelativeLayout) convertView.findViewById(R.id.rl_itemview_system_layout);
            holder.mTvTimeSystem = (TextView) convertView.findViewById(R.id.tv_itemview_system_time);
            holder.mTvTextSystem = (TextView) convertView.findViewById(R.id.tv_itemview_system_text);
            holder.leftImage = (CacheImageView) convertView.findViewById(R.id.iv_itemview_system_headimg);
            holder.mTvSystemusername = (TextView) convertView.findViewById(R.id.tv_systemusername);

            holder.mRlLayoutUser = (RelativeLayout) convertView.findViewById(R.id.rl_itemview_user_layout);
            holder.mTvTimeUser = (TextView) convertView.findViewById(R.id.tv_itemview_user_time);
            holder.mTvTextUser = (TextView) convertView.findViewById(R.id.tv_itemview_user_text);
            holder.rightImage = (CacheImageView) convertView.findViewById(R.id.civ_itemview_user_headimg);
            holder.mTvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            holder.mTvLine = (TextView) convertView.findViewById(R.id.tv_itemview_line);

            holder.layLeft = (LinearLayout) convertView.findViewById(R.id.layLeft);
            holder.layRight = (LinearLayout) convertView.findViewById(R.id.layRight);
            holder.tlLeft = convertView.findViewById(R.id.tlLeft);
            holder.tlRight = convertView.findViewById(R.id.tlRight);

            holder.imgLeft = (ImageView) convertView.findViewById(R.id.imgLeft);
            holder.imgRight = (ImageView) convertView.findViewById(R.id.imgRight);
            holder.layMsgStatus1 = (LinearLayout) convertView.findViewById(R.id.layMsgStatus1);
            holder.tvHandleMsgStatus1 = (TextView) convertView.findViewById(R.id.tvHandleMsgStatus1);
            holder.tvReadMsgStatus1 = (TextView) convertView.findViewById(R.id.tvReadMsgStatus1);
            holder.layMsgStatus2 = (LinearLayout) convertView.findViewById(R.id.layMsgStatus2);
            holder.tvHandleMsgStatus2 = (TextView) convertView.findViewById(R.id.tvHandleMsgStatus2);
            holder.tvReadMsgStatus2 = (TextView) convertView.findViewById(R.id.tvReadMsgStatus2);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both sides and both detail cards are hidden on every call because recycled rows keep the
        // previous row's visibility; without this a reused row could show stale bubbles.
        IEventComment iEventComment = mList.get(position);
        holder.tlLeft.setVisibility(View.GONE);
        holder.tlRight.setVisibility(View.GONE);
        setLeftLayoutIsShow(holder, false, false);
        setRightLayoutIsShow(holder, false, false);
        // The divider appears only at the boundary row; with the default value of 1 before any
        // update it would sit on the second row.
        holder.mTvLine.setVisibility(mLinePosition == position ? View.VISIBLE : View.GONE);
        // A comment is the logged-in user's own when its user id equals the current user's id;
        // equals is called on the current user's id, so that id must be non-null.
        if (AppMgrUtils.getInstance().getUserInfo().getUserId().equals(iEventComment.getUserID())) {
            // A bubble is drawn only when there is text or a picture; an own comment with neither
            // can still show the read and handle status lines below.
            if (!TextUtils.isEmpty(iEventComment.getContent()) || !TextUtils.isEmpty(iEventComment.getPic_URL())) {
                setRightLayoutIsShow(holder, true, !TextUtils.isEmpty(iEventComment.getPic_URL()));
                holder.mTvTimeUser.setText(iEventComment.getCommentTime());
                holder.mTvTextUser.setText(iEventComment.getContent());
                holder.rightImage.setImageUrl((iEventComment.getAvatar()));
                if (!TextUtils.isEmpty(iEventComment.getPic_URL())) {
                    String picUrl = iEventComment.getPic_URL();
                    L.i("eventurl before1:" + picUrl);
                    // Every "///" becomes a single slash, for example "a///b.jpg" becomes
                    // "a/b.jpg", before the URL is handed to the image loader.
                    String fixedUrl = picUrl.replace("///", "/");
                    L.i("eventurl after1:" + fixedUrl);
                    ImageLoaderUtils.getUniversalImageloader(mContext).displayImage(fixedUrl, holder.imgRight, options);
                }

                holder.mTvUsername.setText(iEventComment.getRealName());
                // This must run after setRightLayoutIsShow, since at position 0 it hides the text
                // and picture that the earlier call made visible; type 2 selects white text.
                renderDetail(position, holder.tlRight, holder.mTvTextUser, holder.imgRight, 2);
            }
            // Status lines are shown only for the user's own comments; each helper also hides the
            // other line when its user is empty, because setRightLayoutIsShow only hides the
            // container.
            if (!TextUtils.isEmpty(iEventComment.getReadEventUser())) {
                isShowReadMsgUser(true, holder, iEventComment);
            }
            if (!TextUtils.isEmpty(iEventComment.getEventHandleUser())) {
                isShowHandleEventUser(true, holder, iEventComment);
            }
        } else {
            // Comments from anyone else fill the left bubble the same way and use type 1, the dark
            // text scheme, for the detail card.
            if (!TextUtils.isEmpty(iEventComment.getContent()) || !TextUtils.isEmpty(iEventComment.getPic_URL())) {
                setLeftLayoutIsShow(holder, true, !TextUtils.isEmpty(iEventComment.getPic_URL()));
                holder.mTvTimeSystem.setText(iEventComment.getCommentTime());
                holder.mTvTextSystem.setText(iEventComment.getContent());
                holder.leftImage.setImageUrl(iEventComment.getAvatar());
                holder.mTvSystemusername.setText(iEventComment.getRealName());
                if (!TextUtils.isEmpty(iEventComment.getPic_URL())) {
                    String picUrl = iEventComment.getPic_URL();
                    L.i("eventurl before2:" + picUrl);
                    String fixedUrl = picUrl.replace("///", "/");
                    L.i("eventurl after2:" + fixedUrl);
                    ImageLoaderUtils.getUniversalImageloader(mContext).displayImage(fixedUrl, holder.imgLeft, options);
                }
                renderDetail(position, holder.tlLeft, holder.mTvTextSystem, holder.imgLeft, 1);
            }
        }

        return convertView;
    }

    /**
     * Only position 0 is changed: the card is shown and the bubble's text and picture are hidden.
     * At other positions nothing happens, leaving the card hidden by getView. The card's fields
     * are looked up on every call because the ViewHolder does not hold them.
     */
    private void renderDetail(int position, View view, TextView textView, ImageView imageView, int type) {
        if (position == 0) {
            view.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            TextView name = view.findViewById(R.id.tv_store_name);
            TextView type1 = view.findViewById(R.id.tv_event_type);
            TextView score = view.findViewById(R.id.tv_event_score);
            TextView priority = view.findViewById(R.id.tv_event_priority);
            TextView assign = view.findViewById(R.id.tv_event_assign);
            TextView copy = view.findViewById(R.id.tv_event_copy);
            TextView desc = view.findViewById(R.id.tv_event_desc);
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            TextView tv4 = view.findViewById(R.id.tv4);
            TextView tv5 = view.findViewById(R.id.tv5);
            TextView tv6 = view.findViewById(R.id.tv6);
            TextView yv7 = view.findViewById(R.id.tv7);
            TextView yv8 = view.findViewById(R.id.tv8);
            // The card is made 70dp narrower than the screen. For example, on a 1080px-wide screen
            // at density 3 the width is 1080 - 210 = 870px.
            view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) - DPUtils.dp2px(mContext, 70), LinearLayout.LayoutParams.WRAP_CONTENT));

            name.setText(iEventDetail.getStoreName());
            // The first property's name is shown, or "——" when the property list is null or empty.
            type1.setText(iEventDetail.getEventPropertyList() == null || iEventDetail.getEventPropertyList().isEmpty() ? "——" : iEventDetail.getEventPropertyList().get(0).getPropertyName());
            score.setText(getScore(iEventDetail.getScore()));
            priority.setText(getPriority(iEventDetail.getPriority()));

            StringBuilder a = new StringBuilder();
            StringBuilder c = new StringBuilder();
            // Users with an empty real name are skipped. user_type 1 goes to the assignee line and
            // any other type to the copy line, joined by a full-width comma. Example: (A,1),
            // (B,2), (C,1) gives "A，C" and "B".
            for (int i = 0; i < iEventDetail.getEventUserList().size(); i++) {
                IEventUser user = iEventDetail.getEventUserList().get(i);
                if (!TextUtils.isEmpty(user.getRealName())) {
                    if (user.getUser_type() == 1) {
                        if (a.length() > 0) {
                            a.append("，");
                        }
                        a.append(user.getRealName());
                    } else {
                        if (c.length() > 0) {
                            c.append("，");
                        }
                        c.append(user.getRealName());
                    }
                }
            }
            // An empty group shows "——" rather than a blank line, like the type and description
            // fields.
            assign.setText(a.length() > 0 ? a.toString() : "——");
            copy.setText(c.length() > 0 ? c.toString() : "——");
            desc.setText(TextUtils.isEmpty(iEventDetail.getEventDescription()) ? "——" : iEventDetail.getEventDescription());

            // Type 1 (left side) uses #333333 labels and #666666 values; any other type sets all
            // of them to white.
            if (type == 1) {
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                tv5.setTextColor(Color.parseColor("#333333"));
                tv6.setTextColor(Color.parseColor("#333333"));
                yv7.setTextColor(Color.parseColor("#333333"));
                yv8.setTextColor(Color.parseColor("#333333"));

                name.setTextColor(Color.parseColor("#666666"));
                type1.setTextColor(Color.parseColor("#666666"));
                score.setTextColor(Color.parseColor("#666666"));
                priority.setTextColor(Color.parseColor("#666666"));
                assign.setTextColor(Color.parseColor("#666666"));
                copy.setTextColor(Color.parseColor("#666666"));
                desc.setTextColor(Color.parseColor("#666666"));
            } else {
                tv1.setTextColor(Color.parseColor("#ffffff"));
                tv2.setTextColor(Color.parseColor("#ffffff"));
                tv3.setTextColor(Color.parseColor("#ffffff"));
                tv4.setTextColor(Color.parseColor("#ffffff"));
                tv5.setTextColor(Color.parseColor("#ffffff"));
                tv6.setTextColor(Color.parseColor("#ffffff"));
                yv7.setTextColor(Color.parseColor("#ffffff"));
                yv8.setTextColor(Color.parseColor("#ffffff"));

                name.setTextColor(Color.parseColor("#ffffff"));
                type1.setTextColor(Color.parseColor("#ffffff"));
                score.setTextColor(Color.parseColor("#ffffff"));
                priority.setTextColor(Color.parseColor("#ffffff"));
                assign.setTextColor(Color.parseColor("#ffffff"));
                copy.setTextColor(Color.parseColor("#ffffff"));
                desc.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Maps priority codes "1" to "4" to their string resources; any other value, including null,
     * which TextUtils.equals accepts, returns an empty string.
     */
    private String getPriority(String value) {
        if (TextUtils.equals(value, "1")) {
            return mContext.getString(R.string.jj_24_hour);
        } else if (TextUtils.equals(value, "2")) {
            return mContext.getString(R.string.zc_3_day);
        } else if (TextUtils.equals(value, "3")) {
            return mContext.getString(R.string.yb_7_day);
        } else if (TextUtils.equals(value, "4")) {
            return mContext.getString(R.string.bjj_15_day);
        }
        return "";
    }

    /**
     * A null score or one with an empty type gives "". Type "0" formats the earned and total score
     * into event_str_26, "1" returns event_string_44, "2" formats only the earned score into
     * event_str_27, and any other type gives "".
     */
    private String getScore(EventListEntity.ScoreInfo scoreInfo) {
        if (scoreInfo == null)
            return "";
        if (TextUtils.isEmpty(scoreInfo.getType()))
            return "";
        if (scoreInfo.getType().equals("0")) {//正常有混动分 显示得分
            return String.format(mContext.getString(R.string.event_str_26), scoreInfo.getGet_score(), scoreInfo.getTotal());
        } else {
            if (scoreInfo.getType().equals("1")) {//正常无混动分 显示正常
                return mContext.getString(R.string.event_string_44);
            } else if (scoreInfo.getType().equals("2")) {//缺失混动分 显示加权
                return String.format(mContext.getString(R.string.event_str_27), scoreInfo.getGet_score());
            }
        }
        return "";
    }

    /**
     * 设置左侧的布局是否显示
     */
    private void setLeftLayoutIsShow(ViewHolder holder, boolean falg, boolean showPic) {
        // One flag drives every left-bubble view, including the left status row; the picture needs
        // both flags, so a text-only comment keeps it hidden.
        holder.leftImage.setVisibility(falg ? View.VISIBLE : View.GONE);
        holder.mTvTextSystem.setVisibility(falg ? View.VISIBLE : View.GONE);
        holder.layLeft.setVisibility(falg ? View.VISIBLE : View.GONE);
        holder.imgLeft.setVisibility(falg && showPic ? View.VISIBLE : View.GONE);
        holder.mTvTimeSystem.setVisibility(falg ? View.VISIBLE : View.GONE);
        holder.mTvSystemusername.setVisibility(falg ? View.VISIBLE : View.GONE);
        holder.layMsgStatus1.setVisibility(falg ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右侧布局是否显示
     */
    private void setRightLayoutIsShow(ViewHolder holder, boolean falg, boolean showPic) {
        // Same as the left side, except the right status row is always hidden here and is shown
        // again only by the two status helpers.
        holder.mTvTimeUser.setVisibility(falg ? View.VISIBLE : View.GONE);
        holder.mTvTextUser.setVisibility(falg ? View.VISIBLE : View.GONE);
        holder.layRight.setVisibility(falg ? View.VISIBLE : View.GONE);
        holder.imgRight.setVisibility(falg && showPic ? View.VISIBLE : View.GONE);
        holder.rightImage.setVisibility(falg ? View.VISIBLE : View.GONE);
        holder.mTvUsername.setVisibility(falg ? View.VISIBLE : View.GONE);
        holder.layMsgStatus2.setVisibility(View.GONE);
    }

    /**
     * 是否显示阅读用户和阅读事件
     */
    private void isShowReadMsgUser(boolean falg, ViewHolder holder, IEventComment iEventComment) {
        // Shows the right status row. When the flag is set it hides the handle line if there is no
        // handle user and fills the read line from sys_msg, the reader, event_str_28, the read
        // time and sys_msg_status. When the flag is clear it hides only the read line.
        if (holder != null && holder.tvReadMsgStatus2 != null && iEventComment != null) {
            holder.layMsgStatus2.setVisibility(View.VISIBLE);
            if (falg) {
                if (TextUtils.isEmpty(iEventComment.getEventHandleUser())) {
                    holder.tvHandleMsgStatus2.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(iEventComment.getReadEventUser())) {
                    holder.tvReadMsgStatus2.setVisibility(View.VISIBLE);
                    holder.tvReadMsgStatus2.setText(mContext.getResources().getString(R.string.sys_msg) + iEventComment.getReadEventUser() + mContext.getString(R.string.event_str_28) + iEventComment.getReadEventLocalTime() + " " + mContext.getResources().getString(R.string.sys_msg_status));
                }
            } else {
                holder.tvReadMsgStatus2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否显示阅读事件处理用户
     */
    private void isShowHandleEventUser(boolean falg, ViewHolder holder, IEventComment iEventComment) {
        // Mirror of the read helper for the handle line, except the handle time comes from the
        // stored event detail and not from the comment, so updateAdapter must have stored one with
        // a non-null handle record.
        if (holder != null && holder.tvHandleMsgStatus2 != null && iEventComment != null) {
            holder.layMsgStatus2.setVisibility(View.VISIBLE);
            if (falg) {
                if (TextUtils.isEmpty(iEventComment.getReadEventUser())) {
                    holder.tvReadMsgStatus2.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(iEventComment.getEventHandleUser())) {
                    holder.tvHandleMsgStatus2.setVisibility(View.VISIBLE);
                    holder.tvHandleMsgStatus2.setText(mContext.getResources().getString(R.string.sys_msg) + iEventComment.getEventHandleUser() + mContext.getString(R.string.event_str_28) + iEventDetail.getEventHandle().getHandleTime() + " " + mContext.getResources().getString(R.string.sys_event_status));
                }
            } else {
                holder.tvHandleMsgStatus2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the child views of one inflated row so getView can rebind a recycled row without
     * looking them up again.
     */
    private class ViewHolder {
        RelativeLayout mRlLayoutSystem;
        TextView mTvTimeSystem;
        TextView mTvTextSystem;
        /*************** 左测ViewHolder ******************/
        CacheImageView leftImage;
        TextView mTvSystemusername;
        RelativeLayout mRlLayoutUser;
        TextView mTvTimeUser;
        TextView mTvTextUser;
        /*************** 右测ViewHolder ******************/
        CacheImageView rightImage;
        TextView mTvUsername;
        TextView mTvLine;
        LinearLayout layLeft;
        LinearLayout layRight;
        /**
         * Containers for the event detail card, visible only on row 0.
         */
        View tlLeft;
        View tlRight;
        ImageView imgLeft;
        ImageView imgRight;
        LinearLayout layMsgStatus1; // 左
        TextView tvHandleMsgStatus1;
        TextView tvReadMsgStatus1;
        LinearLayout layMsgStatus2; // 右
        TextView tvHandleMsgStatus2;
        TextView tvReadMsgStatus2;
    }
}
