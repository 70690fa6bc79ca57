/*
 * Binds item_zj_sjtj_layout: a LinearLayout root holding a gap View and TextViews held as hegelv,
 * storeName and zjs. inflate builds the tree and passes it to bind, which finds each child once
 * before the private constructor stores them in final fields. Any missing child makes bind throw a
 * NullPointerException naming it, so a returned binding always holds all four.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ItemZjSjtjLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A plain View, so no cast is applied to what bind finds under gap_v.
     */
    @NonNull
    public final View gapV;

    @NonNull
    public final TextView hegelv;

    @NonNull
    public final TextView storeName;

    @NonNull
    public final TextView zjs;

    private ItemZjSjtjLayoutBinding(@NonNull LinearLayout rootView, @NonNull View gapV,
                                    @NonNull TextView hegelv, @NonNull TextView storeName, @NonNull TextView zjs) {
        this.rootView = rootView;
        this.gapV = gapV;
        this.hegelv = hegelv;
        this.storeName = storeName;
        this.zjs = zjs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemZjSjtjLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with the parent but without attaching gives the root layout params for that
     * parent; addView then runs only if attachToParent is true, which requires parent to be
     * non-null.
     */
    @NonNull
    public static ItemZjSjtjLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_zj_sjtj_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up gap_v, hegelv, store_name and zjs in that order, ending at the first null. For
     * example, a missing store_name leaves missingId as "storeName" and zjs is not searched.
     * rootView must be a LinearLayout for the final cast.
     */
    @NonNull
    public static ItemZjSjtjLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first so a missing view can be reported by name.
        String missingId;
        missingId:
        {
            missingId = "gapV";
            View gapV = rootView.findViewById(R.id.gap_v);
            if (gapV == null) {
                break missingId;
            }

            missingId = "hegelv";
            TextView hegelv = (TextView) rootView.findViewById(R.id.hegelv);
            if (hegelv == null) {
                break missingId;
            }

            missingId = "storeName";
            TextView storeName = (TextView) rootView.findViewById(R.id.store_name);
            if (storeName == null) {
                break missingId;
            }

            missingId = "zjs";
            TextView zjs = (TextView) rootView.findViewById(R.id.zjs);
            if (zjs == null) {
                break missingId;
            }

            return new ItemZjSjtjLayoutBinding((LinearLayout) rootView, gapV, hegelv, storeName, zjs);
        }
        // The message carries the field name, such as "zjs", not the resource ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
