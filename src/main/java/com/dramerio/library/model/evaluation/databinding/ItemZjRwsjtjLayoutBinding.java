/*
 * Binds item_zj_rwsjtj_layout: a LinearLayout root with a gap View and four TextViews held as
 * hegelv, name, wcl and zimd. inflate produces the tree and calls bind. bind finds all five
 * children before the private constructor stores them in final fields. A missing child causes a
 * NullPointerException naming the field, so every returned binding is complete.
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

public final class ItemZjRwsjtjLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A plain View with no cast, so a view of any type under gap_v satisfies bind.
     */
    @NonNull
    public final View gapV;

    @NonNull
    public final TextView hegelv;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView wcl;

    @NonNull
    public final TextView zimd;

    private ItemZjRwsjtjLayoutBinding(@NonNull LinearLayout rootView, @NonNull View gapV,
                                      @NonNull TextView hegelv, @NonNull TextView name, @NonNull TextView wcl,
                                      @NonNull TextView zimd) {
        this.rootView = rootView;
        this.gapV = gapV;
        this.hegelv = hegelv;
        this.name = name;
        this.wcl = wcl;
        this.zimd = zimd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemZjRwsjtjLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater so the root gets fitting layout params, but attaching is done
     * separately through addView and only when attachToParent is true; parent must be non-null
     * then.
     */
    @NonNull
    public static ItemZjRwsjtjLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_zj_rwsjtj_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches gap_v, hegelv, name, wcl and zimd in that order and stops at the first miss. For
     * example, if wcl is absent, missingId holds "wcl" and zimd is never searched. The four text
     * views must be TextViews and rootView a LinearLayout, or a cast fails.
     */
    @NonNull
    public static ItemZjRwsjtjLayoutBinding bind(@NonNull View rootView) {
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

            missingId = "name";
            TextView name = (TextView) rootView.findViewById(R.id.name);
            if (name == null) {
                break missingId;
            }

            missingId = "wcl";
            TextView wcl = (TextView) rootView.findViewById(R.id.wcl);
            if (wcl == null) {
                break missingId;
            }

            missingId = "zimd";
            TextView zimd = (TextView) rootView.findViewById(R.id.zimd);
            if (zimd == null) {
                break missingId;
            }

            return new ItemZjRwsjtjLayoutBinding((LinearLayout) rootView, gapV, hegelv, name, wcl,
                    zimd);
        }
        // Reached only by a break, so missingId names the first view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
