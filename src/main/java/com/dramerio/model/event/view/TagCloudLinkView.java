/*
 * Shows a list of Tag objects as a wrapped cloud of inflated tag views, with optional selection
 * toggling and delete buttons. Callers add tags and then call drawTags; nothing is drawn until the
 * first global layout, when the observer set up in initialize marks the view ready and draws
 * whatever has been added so far. Each tag view gets an id from 1 upward, and drawTags chains
 * RelativeLayout rules on those ids, starting a new row when the next tag would not fit in the
 * width recorded by onSizeChanged. Deleting a tag removes it from the list and rebuilds every
 * view, so positions are renumbered after each delete.
 */
package com.dramerio.model.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TagCloudLinkView extends RelativeLayout {
    private static final String DEFAULT_DELETABLE_STRING = "×";

    private static final int DEFAULT_TAG_TEXT_COLOR = Color.parseColor("#1a1a1a");
    private static final int DEFAULT_DELETABLE_TEXT_COLOR = Color.parseColor("#1a1a1a");

    private static final int DEFAULT_TEXT_SIZE = 15;

    private static final int TAG_LAYOUT_LEFT_MERGIN = 10;
    private static final int TAG_LAYOUT_TOP_MERGIN = 10;
    private static final int INNER_VIEW_PADDING = 10;
    private static final int HEIGHT_WC = LayoutParams.WRAP_CONTENT;
    private static final int LAYOUT_WIDTH_OFFSET = 5;

    /**
     * Drawable resource ids for the unselected and selected tag background, read as resource ids
     * rather than colors.
     */
    private int mTagLayoutColor;
    private int mTagLayoutSelectColor;
    private int mTagTextColor;
    private int mTagTextSelectColor;
    /**
     * Pixel sizes; getDimension returns pixels, so drawTags applies them with COMPLEX_UNIT_PX.
     */
    private float mTagTextSize;
    private int mDeletableTextColor;
    private float mDeletableTextSize;

    private boolean mIsDeletable;

    /**
     * Last size from onSizeChanged; width() feeds the row-wrap test in drawTags and is 0 until the
     * first size change.
     */
    private int mHeight;
    private int mWidth;

    /**
     * Backing list for the cloud; getTags hands out this same list, and the click handlers index
     * into it by position.
     */
    private List<Tag> mTags = new ArrayList<Tag>();
    private LayoutInflater mInflater;
    private ViewTreeObserver mViewTreeObserber;
    /**
     * Set once by the first global layout; drawTags is a no-op until then.
     */
    private boolean mInitialized = false;

    private OnTagSelectListener mSelectListener;
    private OnTagDeleteListener mDeleteListener;

    public TagCloudLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public TagCloudLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    private void initialize(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewTreeObserber = getViewTreeObserver();
        // Tags are drawn once the first layout pass has happened
        mViewTreeObserber
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener stays registered, so this flag keeps later layout passes
                        // from redrawing and rebuilding the views.
                        if (!mInitialized) {
                            mInitialized = true;

                            drawTags();
                        }
                    }
                });

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TagCloudLinkView, defStyleAttr, defStyleAttr);
        mTagLayoutColor = a.getResourceId(
                R.styleable.TagCloudLinkView_tagLayoutColor, R.drawable.shape_gray);
        mTagLayoutSelectColor = a.getResourceId(
                R.styleable.TagCloudLinkView_tagLayoutSelectColor, R.drawable.shape_orange);
        mTagTextColor = a.getColor(
                R.styleable.TagCloudLinkView_tagTextColor, DEFAULT_TAG_TEXT_COLOR);
        mTagTextSelectColor = a.getColor(
                R.styleable.TagCloudLinkView_tagTextSelectColor, DEFAULT_TAG_TEXT_COLOR);
        // Default tag size is converted from dip, while the default delete-button size below is
        // converted from sp.
        mTagTextSize = a.getDimension(
                R.styleable.TagCloudLinkView_tagTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE,
                        context.getResources().getDisplayMetrics()));
        mIsDeletable = a.getBoolean(
                R.styleable.TagCloudLinkView_isDeletable, false);
        mDeletableTextColor = a.getColor(
                R.styleable.TagCloudLinkView_deletableTextColor,
                DEFAULT_TAG_TEXT_COLOR);
        mDeletableTextSize = a.getDimension(
                R.styleable.TagCloudLinkView_deletableTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE,
                        context.getResources().getDisplayMetrics()));
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
    }

    public int width() {
        return mWidth;
    }

    public int height() {
        return mHeight;
    }

    /**
     * Only appends to the list; the new tag appears after the next drawTags call.
     */
    public void add(Tag tag) {
        mTags.add(tag);
    }

    public void drawTags() {
        if (!mInitialized) {
            return;
        }
        // Every call rebuilds the whole cloud from mTags, which discards prior per-view state
        // except the isSelect flag kept in each Tag.
        removeAllViews();
        // Running width of the current row, starting from the horizontal padding; viewIndex is the
        // id given to each inflated view, and rowIndex is the id of the first view of the current
        // row.
        float currentRowWidth = getPaddingLeft() + getPaddingRight();
        int viewIndex = 1;
        int rowIndex = 1;
        int index = 0;
        for (final Tag tag : mTags) {
            final int position = index;
            final View tagLayout = mInflater.inflate(
                    R.layout.layout_tag_cloud_view, null);
            // Ids run 1, 2, 3… in list order so the BELOW, ALIGN_TOP and RIGHT_OF rules can refer
            // to earlier tags by id.
            tagLayout.setId(viewIndex);
            // Backgrounds are reset to unselected on each redraw even if the Tag is marked
            // selected.
            tagLayout.setBackgroundResource(mTagLayoutColor);

            final TextView tagView = (TextView) tagLayout
                    .findViewById(R.id.tag_txt);
            tagView.setText(tag.getPropertyName());
            tagView.setPadding(INNER_VIEW_PADDING, INNER_VIEW_PADDING,
                    INNER_VIEW_PADDING, INNER_VIEW_PADDING);
            tagView.setTextColor(mTagTextColor);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize);
            tagView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toggle happens only while a select listener is set; without one, taps
                    // change neither the look nor the Tag.
                    if (mSelectListener != null) {
                        if (!tag.isSelect) {
                            tagLayout.setBackgroundResource(mTagLayoutSelectColor);
                            tag.setSelect(true);
                            tagView.setTextColor(mTagTextSelectColor);
                        } else {
                            tagLayout.setBackgroundResource(mTagLayoutColor);
                            tag.setSelect(false);
                            tagView.setTextColor(mTagTextColor);
                        }
                        mSelectListener.onTagSelected(tag, position);
                    }
                }
            });

            TextPaint textPaint = tagView.getPaint();
            // Estimated tag width is the measured text plus the inner padding on both sides; with
            // a delete button its text and padding are added as well.
            float textWidth = textPaint.measureText(tag.getPropertyName());
            float tagWidth = textWidth + 2 * INNER_VIEW_PADDING;

            TextView deletableTextView = (TextView) tagLayout
                    .findViewById(R.id.delete_txt);
            if (mIsDeletable) {

                deletableTextView.setVisibility(VISIBLE);
                deletableTextView.setText(DEFAULT_DELETABLE_STRING);
                deletableTextView.setPadding(INNER_VIEW_PADDING,
                        INNER_VIEW_PADDING, INNER_VIEW_PADDING,
                        INNER_VIEW_PADDING);
                deletableTextView.setTextColor(mDeletableTextColor);
                deletableTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDeletableTextSize);
                deletableTextView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mDeleteListener != null) {
                            // The tag is captured before remove, which rebuilds the views; the
                            // listener gets the position it had before removal.
                            Tag deletedTag = tag;
                            remove(position);
                            mDeleteListener.onTagDeleted(deletedTag, position);
                        }
                    }
                });

                textWidth = deletableTextView.getPaint().measureText(
                        DEFAULT_DELETABLE_STRING);
                tagWidth += textWidth + 2 * INNER_VIEW_PADDING;
            } else {
                deletableTextView.setVisibility(GONE);
            }

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    HEIGHT_WC);
            layoutParams.setMargins(0, 0, 0, 0);
            // Wrap test, e.g. width 300, padding 0, each tag 100 wide: tag 1 gives 300 <= 105
            // false, row width becomes 100; tag 2 gives 300 <= 205 false, gets a 10 left margin,
            // row width 210; tag 3 gives 300 <= 315 true and starts a new row.
            if (width() <= currentRowWidth + tagWidth + LAYOUT_WIDTH_OFFSET) {
                // A wrapped tag goes below the first view of the previous row and has no RIGHT_OF
                // rule, so it sits at the left edge; it then becomes the new row's reference and
                // the row width resets to the padding.
                layoutParams.addRule(RelativeLayout.BELOW, rowIndex);
                layoutParams.topMargin = TAG_LAYOUT_TOP_MERGIN;
                rowIndex = viewIndex;
                currentRowWidth = getPaddingLeft() + getPaddingRight();
            } else {
                // Stays on the current row, aligned to the top of that row's first view and to the
                // right of the previous view; the left margin is counted into the row width only
                // after the fit test.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, rowIndex);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, viewIndex - 1);

                if (viewIndex > 1) {
                    layoutParams.leftMargin = TAG_LAYOUT_LEFT_MERGIN;
                    currentRowWidth += TAG_LAYOUT_LEFT_MERGIN;
                }
            }
            currentRowWidth += tagWidth;
            addView(tagLayout, layoutParams);

            viewIndex++;
            index++;
        }
    }

    public List<Tag> getTags() {
        return mTags;
    }

    /**
     * Throws for an out-of-range index, as List.remove does, and redraws so every view's position
     * and id match the shortened list.
     */
    public void remove(int index) {
        mTags.remove(index);
        drawTags();
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.mSelectListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        this.mDeleteListener = listener;
    }

    public interface OnTagSelectListener {
        public void onTagSelected(Tag tag, int position);
    }

    public interface OnTagDeleteListener {
        public void onTagDeleted(Tag tag, int position);
    }

    /**
     * Inner (non-static) class, so it is created through an instance of the view; isSelect is the
     * only field the view itself reads and writes.
     */
    public class Tag {
        private int id;
        private String propertyID;
        private String propertyName;
        private Map<?, ?> attrs;
        private boolean isSelect;

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public Tag(String propertyName, String propertyID) {
            super();
            this.propertyName = propertyName;
            this.propertyID = propertyID;
        }

        public Tag(int id, String propertyName, String propertyID) {
            super();
            this.id = id;
            this.propertyName = propertyName;
            this.propertyID = propertyID;
        }

        public String getPropertyID() {
            return propertyID;
        }

        public void setPropertyID(String propertyID) {
            this.propertyID = propertyID;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Map<?, ?> getAttrs() {
            return attrs;
        }

        public void setAttrs(Map<?, ?> attrs) {
            this.attrs = attrs;
        }
    }
}
