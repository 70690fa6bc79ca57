/*
 * Binds the item_start_img layout: a RelativeLayout root holding two ImageViews, a CacheImageView
 * and a TextView. An instance is made by inflate followed by bind, or by bind alone on an existing
 * tree. bind finds all four children before the private constructor stores them in final fields. A
 * missing child aborts with a NullPointerException that names it, so no partial binding is
 * returned.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.CacheImageView;

public final class ItemStartImgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView checkAddIv;

    @NonNull
    public final ImageView checkRvDelIv;

    /**
     * Typed as CacheImageView rather than ImageView, so the view under check_rv_iv must be of that
     * class or bind fails on the cast.
     */
    @NonNull
    public final CacheImageView checkRvIv;

    @NonNull
    public final TextView tvVideo;

    private ItemStartImgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkAddIv,
                                @NonNull ImageView checkRvDelIv, @NonNull CacheImageView checkRvIv,
                                @NonNull TextView tvVideo) {
        this.rootView = rootView;
        this.checkAddIv = checkAddIv;
        this.checkRvDelIv = checkRvDelIv;
        this.checkRvIv = checkRvIv;
        this.tvVideo = tvVideo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStartImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only so the root's layout params suit it. The explicit
     * addView follows only when attachToParent is true, and parent must then be non-null.
     */
    @NonNull
    public static ItemStartImgBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_start_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks check_add_iv, check_rv_del_iv, check_rv_iv and tv_video in that order and stops at
     * the first one that is absent. For example, with check_rv_iv missing, missingId holds
     * "checkRvIv" and tv_video is never looked up. rootView must be a RelativeLayout for the final
     * cast.
     */
    @NonNull
    public static ItemStartImgBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first so a missing view can be reported by name.
        String missingId;
        missingId:
        {
            missingId = "checkAddIv";
            ImageView checkAddIv = (ImageView) rootView.findViewById(R.id.check_add_iv);
            if (checkAddIv == null) {
                break missingId;
            }

            missingId = "checkRvDelIv";
            ImageView checkRvDelIv = (ImageView) rootView.findViewById(R.id.check_rv_del_iv);
            if (checkRvDelIv == null) {
                break missingId;
            }

            missingId = "checkRvIv";
            CacheImageView checkRvIv = (CacheImageView) rootView.findViewById(R.id.check_rv_iv);
            if (checkRvIv == null) {
                break missingId;
            }

            missingId = "tvVideo";
            TextView tvVideo = (TextView) rootView.findViewById(R.id.tv_video);
            if (tvVideo == null) {
                break missingId;
            }

            return new ItemStartImgBinding((RelativeLayout) rootView, checkAddIv, checkRvDelIv,
                    checkRvIv, tvVideo);
        }
        // Reached only through a break, with missingId naming the field whose lookup returned
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
