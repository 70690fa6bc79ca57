/*
 * Shows a settings row with an icon, a label and a three-column grid of tag items, plus an add
 * button capped by a maximum count. The constructor inflates and binds the views from XML
 * attributes, then builds the grid adapter over a list this view owns; callers replace the list
 * contents through updateList. Tapping an item marks it checked and opens a delete popup whose
 * callbacks either remove the item or clear the marks. After each change the add button and row
 * height are recomputed. A TagViewClickListener, if set, is told about add taps and item taps.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.adapter.CommonTagAdapter;
import com.dramerio.model.thridpart.popup.CommDeletePopWindow;

import java.util.ArrayList;
import java.util.List;

public class UserListItemTagView extends RelativeLayout {

    private ImageView mIvIcon, mAddCard;
    private TextView mTvName, mTvTag, mTvLineU, mTvLineD;
    private RelativeLayout mRlLayout;
    private Context mContext;
    /**
     * Upper bound on item count; at or above it the add button is hidden. Only updateList sets it,
     * so it is 0 until then.
     */
    private int mMaxLength;
    /**
     * Item count above which the row takes the taller height.
     */
    private int mColumn;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * reassigned after fillAdapter.
     */
    private List<ItemBean> mList;
    private CommonTagAdapter mAdapter;
    private RecyclerView mListView;
    /**
     * Created on the first item tap and reused after that.
     */
    CommDeletePopWindow mCommDeletePopWindow;
    public UserListItemTagView(Context context) {
        this(context, null);
    }

    public UserListItemTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initViews must run first because fillAdapter uses mListView, which initViews looks up.
        initViews(context, attrs);
        fillAdapter();
    }

    private void fillAdapter(){
        // The grid always has three columns, whatever column value is later passed to updateList.
        mListView.setLayoutManager(new GridLayoutManager(mContext,3));
        mList = new ArrayList<>();
        mAdapter = new CommonTagAdapter(mContext, mList);
        mAdapter.setManagerListener(new CommonTagAdapter.ManagerClickListener() {
            @Override
            public void itemClick(int position, View view) {
                // The delete popup opens before the outside listener is told about the tap.
                showDeleteWindow(position,view);
                if (mTagViewClickListener!=null)
                    mTagViewClickListener.itemClick(position);
            }
        });
        mListView.setAdapter(mAdapter);

    }

    /**
     * Copies the given items into the list the adapter holds. Example: with maxNum 6 and column 3,
     * five items take the textsize_dp_75 height and keep the add button visible; a sixth item
     * hides the button.
     */
    public void updateList(List<ItemBean> list,int maxNum,int column){
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

        this.mMaxLength = maxNum;
        this.mColumn = column;
        measureLayoutHeight(mList.size() > mColumn);

        if(mList.size()>=mMaxLength){
            mAddCard.setVisibility(GONE);
        }else{
            mAddCard.setVisibility(VISIBLE);
        }
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.itemview_user_center_item_tags, this);
        mIvIcon = (ImageView) findViewById(R.id.iv_user_center_icon);
        mAddCard = (ImageView) findViewById(R.id.iv_add);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mListView = (RecyclerView) findViewById(R.id.mListView);
        mTvLineU = (TextView) findViewById(R.id.tv_user_center_line_up);
        mTvLineD = (TextView) findViewById(R.id.tv_user_center_line_down);
        mRlLayout = (RelativeLayout) findViewById(R.id.rl_user_center_layout);
        mAddCard.setImageResource(R.drawable.time_add);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        // When attributes are absent the icon uses the loading drawable and the tag label uses
        // info_default, and the grid stays GONE unless list_visible is true.
        mIvIcon.setImageResource(typedArray.getResourceId(R.styleable.UserItemView_itemviewIcon, R.drawable.loading));
        mListView.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_list_visible, false) ? VISIBLE : GONE);
        mTvTag.setText(typedArray.getResourceId(R.styleable.UserItemView_name, R.string.info_default));
        // The divider lines use INVISIBLE and keep their space, while the grid and the add button
        // use GONE.
        mTvLineU.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_line_up, true) ? View.VISIBLE : View.INVISIBLE);
        mTvLineD.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_line_down, true) ? View.VISIBLE : View.INVISIBLE);
        // One attribute drives two views: when add_icon_visible is true the add button shows and
        // the name text is removed, and the reverse when it is false.
        mAddCard.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_add_icon_visible, false) ? View.VISIBLE : View.GONE);
        mTvName.setVisibility(typedArray.getBoolean(R.styleable.UserItemView_add_icon_visible, false) ? View.GONE : View.VISIBLE);

        // Releases the TypedArray, so it must not be read after this line.
        typedArray.recycle();

        mAddCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTagViewClickListener!=null)
                    mTagViewClickListener.addClick();
            }
        });

    }

    /**
     * Replaces mRlLayout's params with match-parent width and a height of textsize_dp_75 when
     * isShow is true, otherwise textsize_dp_50, truncated to whole pixels. Any exception is caught
     * and ignored, which leaves the previous params in place.
     */
    public void measureLayoutHeight(boolean isShow) {
        try {
            float dimen75dp = getResources().getDimension(R.dimen.textsize_dp_75);
            float dimen50dp = getResources().getDimension(R.dimen.textsize_dp_50);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT
                    , (int) (isShow ? dimen75dp : dimen50dp));
            mRlLayout.setLayoutParams(lp);
        } catch (Exception e) {
        }

    }



    public void setText(String text) {
        mTvName.setText(text);
    }

    public void setMaxEms(int maxLength) {
        mTvName.setMaxEms(maxLength);
    }

    public String getText() {
        return mTvName.getText().toString();
    }

    /**
     * index is the adapter position of the tap; the popup hands it back to shanchu as i.
     */
    private void showDeleteWindow(final int index , View view) {
        if(mCommDeletePopWindow == null){
            mCommDeletePopWindow = new CommDeletePopWindow(mContext);
            mCommDeletePopWindow.setCallBackListener(new CommDeletePopWindow.PopClickListener() {
                // shanchu gets the index that was set on the popup when it was shown. It removes
                // that item, shows the add button again once the size drops below mMaxLength, and
                // recomputes the height for the shorter list.
                @Override
                public void shanchu(int i) {
                    //delete
                    mList.remove(i);
                    mAdapter.notifyDataSetChanged();
                    if(mList.size()<mMaxLength){
                        mAddCard.setVisibility(VISIBLE);
                    }else{
                        mAddCard.setVisibility(GONE);
                    }
                    measureLayoutHeight(mList.size() > mColumn);
                }

                @Override
                public void dismiss() {
                    // Runs when the popup closes and unmarks every item, so no highlight is left
                    // behind.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isChecked = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        // A tap while the popup is already open is ignored, so the index chosen first stays in
        // force.
        if(!mCommDeletePopWindow.isShowing()){
            mCommDeletePopWindow.setIndex(index);
            mCommDeletePopWindow.showPopupWindow(view);
            // Only the tapped item ends up checked; the adapter redraws from isChecked.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).isChecked = i == index;
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Row data for the adapter; the popup flow in this view toggles isChecked.
     */
    public static class ItemBean{
        public String time;
        public boolean isChecked;
    }

    public void setManagerListener(TagViewClickListener listener){
        this.mTagViewClickListener = listener;
    }

    private TagViewClickListener mTagViewClickListener;

    /**
     * addClick fires when the add button is tapped; itemClick fires with the tapped adapter
     * position after the delete popup has opened.
     */
    public interface TagViewClickListener{
        void addClick();
        void itemClick(int index);
    }

}
