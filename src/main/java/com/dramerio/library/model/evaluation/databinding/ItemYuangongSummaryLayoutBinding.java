/*
 * Binds item_yuangong_summary_layout and holds four TextViews and a gap View from under a
 * RelativeLayout root. Instances come from inflate, which builds the tree and calls bind, or from
 * bind on a tree the caller already has. bind looks up each child once and passes it to the
 * private constructor, so later access is just a field read. A missing child stops creation with a
 * NullPointerException that names it.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ItemYuangongSummaryLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView detailId;

    /**
     * A plain View, so there is no cast and no type requirement on whatever sits under gap_v.
     */
    @NonNull
    public final View gapV;

    @NonNull
    public final TextView kpCountId;

    @NonNull
    public final TextView nameId;

    @NonNull
    public final TextView rankId;

    /**
     * Private, so only bind creates instances, after it has checked every argument for null.
     */
    private ItemYuangongSummaryLayoutBinding(@NonNull RelativeLayout rootView,
                                             @NonNull TextView detailId, @NonNull View gapV, @NonNull TextView kpCountId,
                                             @NonNull TextView nameId, @NonNull TextView rankId) {
        this.rootView = rootView;
        this.detailId = detailId;
        this.gapV = gapV;
        this.kpCountId = kpCountId;
        this.nameId = nameId;
        this.rankId = rankId;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemYuangongSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the root takes layout params from parent; the root is
     * added to parent only when attachToParent is true, and parent must then be non-null.
     */
    @NonNull
    public static ItemYuangongSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_yuangong_summary_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is detail_id, gap_v, kp_count_id, name_id, rank_id. If name_id is missing but the
     * others exist, missingId holds "nameId" and rank_id is never searched. Each found view must
     * match its cast, and rootView must be a RelativeLayout.
     */
    @NonNull
    public static ItemYuangongSummaryLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first so a missing view can be reported by name.
        String missingId;
        missingId:
        {
            missingId = "detailId";
            TextView detailId = (TextView) rootView.findViewById(R.id.detail_id);
            if (detailId == null) {
                break missingId;
            }

            missingId = "gapV";
            View gapV = rootView.findViewById(R.id.gap_v);
            if (gapV == null) {
                break missingId;
            }

            missingId = "kpCountId";
            TextView kpCountId = (TextView) rootView.findViewById(R.id.kp_count_id);
            if (kpCountId == null) {
                break missingId;
            }

            missingId = "nameId";
            TextView nameId = (TextView) rootView.findViewById(R.id.name_id);
            if (nameId == null) {
                break missingId;
            }

            missingId = "rankId";
            TextView rankId = (TextView) rootView.findViewById(R.id.rank_id);
            if (rankId == null) {
                break missingId;
            }

            return new ItemYuangongSummaryLayoutBinding((RelativeLayout) rootView, detailId, gapV,
                    kpCountId, nameId, rankId);
        }
        // Only a break reaches this line, so the message always names the first field whose view
        // was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
