/*
 * Binds the kpmanafragmentitem layout to typed fields: a LinearLayout root holding a Button, a
 * CheckBox, four TextViews and two RelativeLayouts. inflate turns the resource into views and
 * passes the root to bind. bind resolves the eight IDs in order and calls the private constructor
 * only once every one is found; otherwise it throws NullPointerException naming the first missing
 * field. KpmanafragmentitemKpbgBinding and KpmanafragmentitemKpshBinding bind layouts that share
 * several of these IDs but have different widget sets.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpmanafragmentitemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button kpmanagerfragBnt;

    @NonNull
    public final CheckBox kpmanagerfragCb;

    @NonNull
    public final TextView kpmanagerfragModel;

    @NonNull
    public final TextView kpmanagerfragName;

    @NonNull
    public final RelativeLayout kpmanagerfragRl;

    @NonNull
    public final TextView kpmanagerfragTime;

    /**
     * Here rel_right is typed as RelativeLayout, while the Kpbg and Kpsh bindings type the same ID
     * as LinearLayout, so code shared across these rows cannot treat relRight as one class.
     */
    @NonNull
    public final RelativeLayout relRight;

    @NonNull
    public final TextView tvFenshu;

    private KpmanafragmentitemBinding(@NonNull LinearLayout rootView, @NonNull Button kpmanagerfragBnt,
            @NonNull CheckBox kpmanagerfragCb, @NonNull TextView kpmanagerfragModel,
            @NonNull TextView kpmanagerfragName, @NonNull RelativeLayout kpmanagerfragRl,
            @NonNull TextView kpmanagerfragTime, @NonNull RelativeLayout relRight,
            @NonNull TextView tvFenshu) {
        this.rootView = rootView;
        this.kpmanagerfragBnt = kpmanagerfragBnt;
        this.kpmanagerfragCb = kpmanagerfragCb;
        this.kpmanagerfragModel = kpmanagerfragModel;
        this.kpmanagerfragName = kpmanagerfragName;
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
    public static KpmanafragmentitemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KpmanafragmentitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root itself; a non-null parent only supplies
        // LayoutParams unless attachment is requested below.
        View root = inflater.inflate(R.layout.kpmanafragmentitem, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KpmanafragmentitemBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId: {
            // Lookups follow field order and stop at the first null, so a row lacking both
            // kpmanagerfrag_bnt and tv_fenshu reports only kpmanagerfragBnt.
            id = R.id.kpmanagerfrag_bnt;
            Button kpmanagerfragBnt = rootView.findViewById(id);
            if (kpmanagerfragBnt == null) {
                missingId = "kpmanagerfragBnt";
                break missingId;
            }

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

            // The resource ID is kpmanagerfrag_Name with a capital N; a layout declaring a
            // lowercase kpmanagerfrag_name would not match this constant.
            id = R.id.kpmanagerfrag_Name;
            TextView kpmanagerfragName = rootView.findViewById(id);
            if (kpmanagerfragName == null) {
                missingId = "kpmanagerfragName";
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
            RelativeLayout relRight = rootView.findViewById(id);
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

            return new KpmanafragmentitemBinding((LinearLayout) rootView, kpmanagerfragBnt,
                    kpmanagerfragCb, kpmanagerfragModel, kpmanagerfragName, kpmanagerfragRl,
                    kpmanagerfragTime, relRight, tvFenshu);
        }
        // The message carries the field name, for example "Missing required view with ID:
        // relRight" when rel_right is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
