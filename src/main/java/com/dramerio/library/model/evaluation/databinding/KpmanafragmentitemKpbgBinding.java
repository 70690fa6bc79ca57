/*
 * Binds the kpmanafragmentitem_kpbg layout to typed fields: five TextViews, a RelativeLayout and a
 * LinearLayout under a LinearLayout root. It has no Button or CheckBox and an extra
 * kpmanagerfragRealname TextView. inflate creates the views and passes the root to bind, which
 * resolves the seven IDs in order and calls the private constructor only when all are present.
 * Otherwise it throws NullPointerException named after the first missing field.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpmanafragmentitemKpbgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView kpmanagerfragModel;

    @NonNull
    public final TextView kpmanagerfragName;

    @NonNull
    public final TextView kpmanagerfragRealname;

    @NonNull
    public final RelativeLayout kpmanagerfragRl;

    @NonNull
    public final TextView kpmanagerfragTime;

    /**
     * Typed LinearLayout here although KpmanafragmentitemBinding declares rel_right as
     * RelativeLayout; each binding must match its own layout's widget or bind throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout relRight;

    @NonNull
    public final TextView tvFenshu;

    private KpmanafragmentitemKpbgBinding(@NonNull LinearLayout rootView,
            @NonNull TextView kpmanagerfragModel, @NonNull TextView kpmanagerfragName,
            @NonNull TextView kpmanagerfragRealname, @NonNull RelativeLayout kpmanagerfragRl,
            @NonNull TextView kpmanagerfragTime, @NonNull LinearLayout relRight,
            @NonNull TextView tvFenshu) {
        this.rootView = rootView;
        this.kpmanagerfragModel = kpmanagerfragModel;
        this.kpmanagerfragName = kpmanagerfragName;
        this.kpmanagerfragRealname = kpmanagerfragRealname;
        this.kpmanagerfragRl = kpmanagerfragRl;
        this.kpmanagerfragTime = kpmanagerfragTime;
        this.relRight = relRight;
        this.tvFenshu = tvFenshu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KpmanafragmentitemKpbgBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KpmanafragmentitemKpbgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout root as the return value; a given parent contributes only
        // LayoutParams at this step.
        View root = inflater.inflate(R.layout.kpmanafragmentitem_kpbg, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KpmanafragmentitemKpbgBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId: {
            // Only the first missing view is reported; once a break leaves the block the remaining
            // lookups are skipped.
            id = R.id.kpmanagerfrag_model;
            TextView kpmanagerfragModel = rootView.findViewById(id);
            if (kpmanagerfragModel == null) {
                missingId = "kpmanagerfragModel";
                break missingId;
            }

            id = R.id.kpmanagerfrag_Name;
            TextView kpmanagerfragName = rootView.findViewById(id);
            if (kpmanagerfragName == null) {
                missingId = "kpmanagerfragName";
                break missingId;
            }

            // kpmanagerfrag_realname is looked up only in this binding and
            // KpmanafragmentitemKpshBinding, not in KpmanafragmentitemBinding.
            id = R.id.kpmanagerfrag_realname;
            TextView kpmanagerfragRealname = rootView.findViewById(id);
            if (kpmanagerfragRealname == null) {
                missingId = "kpmanagerfragRealname";
                break missingId;
            }

            id = R.id.kpmanagerfrag_rl;
            RelativeLayout kpmanagerfragRl = rootView.findViewById(id);
            if (kpmanagerfragRl == null) {
                missingId = "kpmanagerfragRl";
                break missingId;
            }

            id = R.id.kpmanagerfrag_Time;
            TextView kpmanagerfragTime = rootView.findViewById(id);
            if (kpmanagerfragTime == null) {
                missingId = "kpmanagerfragTime";
                break missingId;
            }

            id = R.id.rel_right;
            LinearLayout relRight = rootView.findViewById(id);
            if (relRight == null) {
                missingId = "relRight";
                break missingId;
            }

            id = R.id.tv_fenshu;
            TextView tvFenshu = rootView.findViewById(id);
            if (tvFenshu == null) {
                missingId = "tvFenshu";
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast still needs a LinearLayout root.
            return new KpmanafragmentitemKpbgBinding((LinearLayout) rootView, kpmanagerfragModel,
                    kpmanagerfragName, kpmanagerfragRealname, kpmanagerfragRl, kpmanagerfragTime,
                    relRight, tvFenshu);
        }
        // For example, a layout without kpmanagerfrag_realname gives "Missing required view with
        // ID: kpmanagerfragRealname".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
