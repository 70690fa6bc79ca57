/*
 * Binds the item_user_detail_layout layout, exposing three TextViews and a gap View under a
 * RelativeLayout root. inflate creates the tree and hands it to bind, which finds every child once
 * and passes them to the private constructor; the resulting fields are final. If any child is
 * absent, bind throws a NullPointerException naming the field instead of returning.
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

public final class ItemUserDetailLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView dateId;

    /**
     * Held as a plain View, so a view of any type under gap_v is accepted without a cast.
     */
    @NonNull
    public final View gapV;

    @NonNull
    public final TextView kpCountId;

    @NonNull
    public final TextView kpStoreId;

    private ItemUserDetailLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateId,
                                        @NonNull View gapV, @NonNull TextView kpCountId, @NonNull TextView kpStoreId) {
        this.rootView = rootView;
        this.dateId = dateId;
        this.gapV = gapV;
        this.kpCountId = kpCountId;
        this.kpStoreId = kpStoreId;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the layout params come from the parent's type.
     * addView runs only when attachToParent is true, and that case needs a non-null parent.
     */
    @NonNull
    public static ItemUserDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order date_id, gap_v, kp_count_id, kp_store_id, and the first null stops
     * the chain. Found views must match their casts, and rootView must be a RelativeLayout for the
     * final cast to succeed.
     */
    @NonNull
    public static ItemUserDetailLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first so a missing view can be reported by name.
        String missingId;
        missingId:
        {
            missingId = "dateId";
            TextView dateId = (TextView) rootView.findViewById(R.id.date_id);
            if (dateId == null) {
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

            missingId = "kpStoreId";
            TextView kpStoreId = (TextView) rootView.findViewById(R.id.kp_store_id);
            if (kpStoreId == null) {
                break missingId;
            }

            return new ItemUserDetailLayoutBinding((RelativeLayout) rootView, dateId, gapV,
                    kpCountId, kpStoreId);
        }
        // For example, the message reads "Missing required view with ID: kpStoreId" when only
        // kp_store_id is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
