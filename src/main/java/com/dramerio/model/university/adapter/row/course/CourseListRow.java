/*
 * Renders one course card in the course list: cover image, teacher name, title, view count and,
 * for one course type, a status tag. The row holds a single Course and a click listener, and
 * onBindViewHolder writes them into a holder made by getViewHolder. Taps on the card pass the
 * course back to the listener. Cover images go through the shared Universal Image Loader, using
 * options built for each row.
 */
package com.dramerio.model.university.adapter.row.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.thridpart.http.manager.university.entity.Course;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.row.BaseCourseRow;
import com.dramerio.model.university.listener.BaseItemClickListener;
import com.dramerio.model.util.Empty;
import com.dramerio.model.util.ImageLoaderUtils;

public class CourseListRow extends BaseCourseRow {

    private Course mCourse;
    private BaseItemClickListener mItemClickListener;

    /**
     * The same placeholder is used for loading, an empty URI and failure. Images are cached in
     * memory and on disk, stretched exactly to the target size, and oriented from EXIF data. They
     * are decoded as RGB_565, which uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions options;
    {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_default_picture_cache_big)
                .showImageForEmptyUri(R.drawable.image_default_picture_cache_big)
                .showImageOnFail(R.drawable.image_default_picture_cache_big)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
    public CourseListRow(Context context, Course course, BaseItemClickListener itemClickListener) {
        super(context);
        mCourse = course;
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_university_course_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder courseHolder = (ViewHolder) holder;
        // An empty course returns before any view or click handler is touched.
        if (Empty.getInstance().isEmpty(mCourse)) {
            return;
        }

        courseHolder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onCourseClick(mCourse);
                }
            }
        });
        courseHolder.tvName.setText(mCourse.teacher_name);
        courseHolder.tvTitle.setText(mCourse.title);
        // A count above 99999 shows a fixed maximum string. For example, 99999 is formatted into
        // the count string, but 100000 is not.
        if (mCourse.view_count > 99999) {
            courseHolder.tvNum.setText(R.string.university_string_course_number_max);
        } else {
            courseHolder.tvNum.setText(String.format(mContext.getString(R.string.university_string_course_number), mCourse.view_count));
        }
        // Only type 2 shows the tag views. States 1, 3 and 4 each pick an icon; any other state
        // hides the icon while the text tag stays visible.
        if (mCourse.type == 2) {
            courseHolder.tvTag.setVisibility(View.VISIBLE);
            courseHolder.ivTag.setVisibility(View.VISIBLE);
            if (mCourse.state == 1) {
                courseHolder.ivTag.setImageResource(R.drawable.icon_university_course_not_start);
            } else if (mCourse.state == 3) {
                courseHolder.ivTag.setImageResource(R.drawable.icon_university_course_live);
            } else if (mCourse.state == 4) {
                courseHolder.ivTag.setImageResource(R.drawable.icon_university_course_end);
            } else {
                courseHolder.ivTag.setVisibility(View.GONE);
            }
        } else {
            // Both views are hidden here, so a holder reused from a type 2 course does not keep
            // its tag.
            courseHolder.tvTag.setVisibility(View.GONE);
            courseHolder.ivTag.setVisibility(View.GONE);
        }

        // This runs last and uses cover_url as given; a null or empty URL gets the empty-URI
        // placeholder from options.
        ImageLoaderUtils.getUniversalImageloader(mContext).displayImage(mCourse.cover_url, courseHolder.ivImg,options);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_LIST;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private ImageView ivImg;
        private TextView tvName;
        private LinearLayout bottom;
        private TextView tvNum;
        private TextView tvTitle;
        private ImageView ivTag;
        private TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            bottom = itemView.findViewById(R.id.bottom);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivTag = itemView.findViewById(R.id.iv_tag);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
