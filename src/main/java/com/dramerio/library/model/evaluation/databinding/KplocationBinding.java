/*
 * Binds the kplocation layout's view tree to typed fields so callers reach each widget without
 * searching by ID. Both inflate overloads turn the layout resource into views and hand the root to
 * bind. bind looks up every required child in field order, wraps the included kaohe_yonghu subtree
 * in its own KpKaoheyonghuBinding, and only then calls the private constructor. Since bind is the
 * sole caller of that constructor, an instance exists only when every lookup succeeded, so each
 * public field is non-null for the binding's lifetime.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.ComListView;

public final class KplocationBinding implements ViewBinding {
    /**
     * The top view of the layout; bind casts its argument to LinearLayout, so a layout with
     * another root type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divideView;

    @NonNull
    public final ImageView ivNone;

    /**
     * A nested binding rather than a View: widgets inside the included subtree are reached through
     * this object.
     */
    @NonNull
    public final KpKaoheyonghuBinding kaoheYonghu;

    @NonNull
    public final View kplocationCommsearch;

    /**
     * Typed as the custom ComListView, so the view found under kplocation_listview must be that
     * class or a subclass, or the typed lookup in bind throws ClassCastException.
     */
    @NonNull
    public final ComListView kplocationListview;

    @NonNull
    public final TextView kplocationPos;

    @NonNull
    public final LinearLayout layLocationShow;

    @NonNull
    public final LinearLayout navNoavailableview;

    @NonNull
    public final TextView tvNone;

    @NonNull
    public final TextView tvShowAllStore;

    @NonNull
    public final TextView tvTitlebarLeft;

    private KplocationBinding(@NonNull LinearLayout rootView, @NonNull View divideView,
            @NonNull ImageView ivNone, @NonNull KpKaoheyonghuBinding kaoheYonghu,
            @NonNull View kplocationCommsearch, @NonNull ComListView kplocationListview,
            @NonNull TextView kplocationPos, @NonNull LinearLayout layLocationShow,
            @NonNull LinearLayout navNoavailableview, @NonNull TextView tvNone,
            @NonNull TextView tvShowAllStore, @NonNull TextView tvTitlebarLeft) {
        this.rootView = rootView;
        this.divideView = divideView;
        this.ivNone = ivNone;
        this.kaoheYonghu = kaoheYonghu;
        this.kplocationCommsearch = kplocationCommsearch;
        this.kplocationListview = kplocationListview;
        this.kplocationPos = kplocationPos;
        this.layLocationShow = layLocationShow;
        this.navNoavailableview = navNoavailableview;
        this.tvNone = tvNone;
        this.tvShowAllStore = tvShowAllStore;
        this.tvTitlebarLeft = tvTitlebarLeft;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KplocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout attributes get no LayoutParams from a container,
        // and the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KplocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of the parent; a
        // non-null parent still supplies LayoutParams for that root.
        View root = inflater.inflate(R.layout.kplocation, parent, false);
        // Attaching by hand keeps the returned view the layout root; attachToParent true needs a
        // non-null parent, or addView on null throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KplocationBinding bind(@NonNull View rootView) {
        // missingId records which field failed, and id holds the resource being looked up. The
        // labeled block lets any failed lookup break straight past the constructor call to the
        // throw at the end.
        int id;
        String missingId;
        missingId: {
            // Lookups stop at the first missing view, so if both iv_none and tv_none are absent
            // only ivNone is reported.
            id = R.id.divide_view;
            View divideView = rootView.findViewById(id);
            if (divideView == null) {
                missingId = "divideView";
                break missingId;
            }

            id = R.id.iv_none;
            ImageView ivNone = rootView.findViewById(id);
            if (ivNone == null) {
                missingId = "ivNone";
                break missingId;
            }

            id = R.id.kaohe_yonghu;
            View kaoheYonghu = rootView.findViewById(id);
            if (kaoheYonghu == null) {
                missingId = "kaoheYonghu";
                break missingId;
            }
            // The included view is bound before the remaining lookups, so any exception from
            // KpKaoheyonghuBinding.bind ends this method without checking the later IDs.
            KpKaoheyonghuBinding binding_kaoheYonghu = KpKaoheyonghuBinding.bind(kaoheYonghu);

            id = R.id.kplocation_commsearch;
            View kplocationCommsearch = rootView.findViewById(id);
            if (kplocationCommsearch == null) {
                missingId = "kplocationCommsearch";
                break missingId;
            }

            id = R.id.kplocation_listview;
            ComListView kplocationListview = rootView.findViewById(id);
            if (kplocationListview == null) {
                missingId = "kplocationListview";
                break missingId;
            }

            id = R.id.kplocation_pos;
            TextView kplocationPos = rootView.findViewById(id);
            if (kplocationPos == null) {
                missingId = "kplocationPos";
                break missingId;
            }

            id = R.id.lay_location_show;
            LinearLayout layLocationShow = rootView.findViewById(id);
            if (layLocationShow == null) {
                missingId = "layLocationShow";
                break missingId;
            }

            id = R.id.nav_noavailableview;
            LinearLayout navNoavailableview = rootView.findViewById(id);
            if (navNoavailableview == null) {
                missingId = "navNoavailableview";
                break missingId;
            }

            id = R.id.tv_none;
            TextView tvNone = rootView.findViewById(id);
            if (tvNone == null) {
                missingId = "tvNone";
                break missingId;
            }

            id = R.id.tv_showAllStore;
            TextView tvShowAllStore = rootView.findViewById(id);
            if (tvShowAllStore == null) {
                missingId = "tvShowAllStore";
                break missingId;
            }

            id = R.id.tv_titlebar_left;
            TextView tvTitlebarLeft = rootView.findViewById(id);
            if (tvTitlebarLeft == null) {
                missingId = "tvTitlebarLeft";
                break missingId;
            }

            return new KplocationBinding((LinearLayout) rootView, divideView, ivNone,
                    binding_kaoheYonghu, kplocationCommsearch, kplocationListview, kplocationPos,
                    layLocationShow, navNoavailableview, tvNone, tvShowAllStore, tvTitlebarLeft);
        }
        // The message names the field, not the resource: a layout lacking divide_view gives
        // "Missing required view with ID: divideView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
