/*
 * Pager adapter for full-screen image preview. Each page shows one image through ISNav and, in
 * multi-select mode, adds a check icon whose state is read from the shared Constant.imageList of
 * selected paths. Taps on the check icon or on the image are forwarded to the OnItemClickListener,
 * which receives the pager position and the Image. When config.needCamera is set, the first entry
 * of images is skipped.
 */
package com.dramerio.model.view.imgsel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.view.imgsel.ISNav;
import com.dramerio.model.view.imgsel.bean.Image;
import com.dramerio.model.view.imgsel.common.Constant;
import com.dramerio.model.view.imgsel.common.OnItemClickListener;
import com.dramerio.model.view.imgsel.config.ISListConfig;

import java.util.List;

public class PreviewAdapter extends PagerAdapter {

    private Activity activity;
    private List<Image> images;
    private OnItemClickListener listener;
    private ISListConfig config;

    public PreviewAdapter(Activity activity, List<Image> images, ISListConfig config) {
        this.activity = activity;
        this.images = images;
        this.config = config;
    }

    @Override
    public int getCount() {
        // With needCamera, index 0 is excluded, so 5 images give 4 pages.
        return config.needCamera ? images.size() - 1 : images.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(activity, R.layout.item_pager_img_sel, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.ivImage);
        final ImageView ivChecked = (ImageView) view.findViewById(R.id.ivPhotoCheaked);
        if (config.multiSelect) {
            ivChecked.setVisibility(View.VISIBLE);
            // Pager position is shifted by one when needCamera is set: page 0 shows images[1]. The
            // listener still receives the unshifted position.
            final Image image = images.get(config.needCamera ? position + 1 : position);
            if (Constant.imageList.contains(image.path)) {
                ivChecked.setImageResource(R.drawable.tree_ex);
            } else {
                ivChecked.setImageResource(R.drawable.tree_ec);
            }
            ivChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The icon is refreshed from Constant.imageList only when the listener
                        // returns 1; otherwise it keeps its old drawable.
                        if (listener.onCheckedClick(position, image) == 1) {
                            if (Constant.imageList.contains(image.path)) {
                                ivChecked.setImageResource(R.drawable.tree_ex);
                            } else {
                                ivChecked.setImageResource(R.drawable.tree_ec);
                            }
                        }
                    }
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, image);
                    }
                }
            });
        } else {
            // In single-select mode the check icon is hidden and no click listeners are attached
            // to either view.
            ivChecked.setVisibility(View.GONE);
        }
        // The inflated page view is both added to the container and returned as the page key,
        // which isViewFromObject matches by identity and destroyItem removes.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        displayImage(imageView, images.get(config.needCamera ? position + 1 : position).path);
        return view;
    }

    private void displayImage(ImageView imageView, String path) {
        ISNav.getInstance().displayImage(activity, path, imageView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
