/*
 * Binds the kpmanafragmentitem_kpsh layout to typed fields: a LinearLayout root with a CheckBox,
 * four TextViews, a RelativeLayout and a LinearLayout. Unlike KpmanafragmentitemBinding, it has a
 * kpmanagerfragRealname TextView but no Button or tv_fenshu. Both inflate overloads end in bind,
 * which resolves the seven IDs in order and constructs the binding only when all are found.
 * Otherwise it throws NullPointerException named after the first missing field.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpmanafragmentitemKpshBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the CheckBox view itself; its checked state lives in the widget, and the binding keeps
     * only the reference.
     */
    @NonNull
    public final CheckBox kpmanagerfragCb;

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
     * LinearLayout here, as in KpmanafragmentitemKpbgBinding, but RelativeLayout in
     * KpmanafragmentitemBinding under the same rel_right ID, so the declared type must follow this
     * layout.
     */
    @NonNull
    public final LinearLayout relRight;

    private KpmanafragmentitemKpshBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox kpmanagerfragCb, @NonNull TextView kpmanagerfragModel,
            @NonNull TextView kpmanagerfragName, @NonNull TextView kpmanagerfragRealname,
            @NonNull RelativeLayout kpmanagerfragRl, @NonNull TextView kpmanagerfragTime,
            @NonNull LinearLayout relRight) {
        this.rootView = rootView;
        this.kpmanagerfragCb = kpmanagerfragCb;
        this.kpmanagerfragModel = kpmanagerfragModel;
        this.kpmanagerfragName = kpmanagerfragName;
        this.kpmanagerfragRealname = kpmanagerfragRealname;
        this.kpmanagerfragRl = kpmanagerfragRl;
        this.kpmanagerfragTime = kpmanagerfragTime;
        this.relRight = relRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KpmanafragmentitemKpshBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KpmanafragmentitemKpshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout root as the return value; a given parent only supplies
        // LayoutParams here.
        View root = inflater.inflate(R.layout.kpmanafragmentitem_kpsh, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KpmanafragmentitemKpshBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId: {
            // Lookups run in field order and stop at the first null, so a layout missing both
            // kpmanagerfrag_cb and rel_right reports only kpmanagerfragCb.
            id = R.id.kpmanagerfrag_cb;
            CheckBox kpmanagerfragCb = rootView.findViewById(id);
            if (kpmanagerfragCb == null) {
                missingId = "kpmanagerfragCb";
                break missingId;
            }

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

            // Reached only if no lookup broke out, so all arguments are non-null; the cast needs a
            // LinearLayout root.
            return new KpmanafragmentitemKpshBinding((LinearLayout) rootView, kpmanagerfragCb,
                    kpmanagerfragModel, kpmanagerfragName, kpmanagerfragRealname, kpmanagerfragRl,
                    kpmanagerfragTime, relRight);
        }
        // The message names the field, such as "Missing required view with ID: kpmanagerfragTime"
        // when kpmanagerfrag_Time is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
