/*
 * Binds the kpmanadetail layout to typed public fields: a LinearLayout root holding a
 * LinearLayout, three TextViews, two Buttons and an ExpandableListView. Callers inflate the
 * resource through either inflate overload or pass an existing view to bind. Both paths end in
 * bind, which resolves the seven IDs in order and builds the instance only if all are found.
 * Otherwise it throws NullPointerException naming the first missing field, so no partly filled
 * binding is returned.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpmanadetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bntll;

    @NonNull
    public final TextView btnSelctTime;

    @NonNull
    public final TextView btnSelectStore;

    @NonNull
    public final TextView btnSelectTemplate;

    /**
     * Typed as Button while the btnSelect fields are TextViews; if the layout's widget classes
     * change without these declarations, the typed lookups in bind throw ClassCastException.
     */
    @NonNull
    public final Button kpManadetailNopass;

    @NonNull
    public final Button kpManadetailPass;

    @NonNull
    public final ExpandableListView kpmanadetailExpandlistview;

    private KpmanadetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bntll,
            @NonNull TextView btnSelctTime, @NonNull TextView btnSelectStore,
            @NonNull TextView btnSelectTemplate, @NonNull Button kpManadetailNopass,
            @NonNull Button kpManadetailPass, @NonNull ExpandableListView kpmanadetailExpandlistview) {
        this.rootView = rootView;
        this.bntll = bntll;
        this.btnSelctTime = btnSelctTime;
        this.btnSelectStore = btnSelectStore;
        this.btnSelectTemplate = btnSelectTemplate;
        this.kpManadetailNopass = kpManadetailNopass;
        this.kpManadetailPass = kpManadetailPass;
        this.kpmanadetailExpandlistview = kpmanadetailExpandlistview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KpmanadetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KpmanadetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root even when a parent is given; the
        // parent then only supplies LayoutParams.
        View root = inflater.inflate(R.layout.kpmanadetail, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KpmanadetailBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId: {
            // Each lookup searches rootView and its descendants; the first null result stores the
            // field name and breaks to the throw, so later IDs are not checked.
            id = R.id.bntll;
            LinearLayout bntll = rootView.findViewById(id);
            if (bntll == null) {
                missingId = "bntll";
                break missingId;
            }

            id = R.id.btnSelctTime;
            TextView btnSelctTime = rootView.findViewById(id);
            if (btnSelctTime == null) {
                missingId = "btnSelctTime";
                break missingId;
            }

            id = R.id.btnSelectStore;
            TextView btnSelectStore = rootView.findViewById(id);
            if (btnSelectStore == null) {
                missingId = "btnSelectStore";
                break missingId;
            }

            id = R.id.btnSelectTemplate;
            TextView btnSelectTemplate = rootView.findViewById(id);
            if (btnSelectTemplate == null) {
                missingId = "btnSelectTemplate";
                break missingId;
            }

            id = R.id.kp_manadetail_nopass;
            Button kpManadetailNopass = rootView.findViewById(id);
            if (kpManadetailNopass == null) {
                missingId = "kpManadetailNopass";
                break missingId;
            }

            id = R.id.kp_manadetail_pass;
            Button kpManadetailPass = rootView.findViewById(id);
            if (kpManadetailPass == null) {
                missingId = "kpManadetailPass";
                break missingId;
            }

            id = R.id.kpmanadetail_expandlistview;
            ExpandableListView kpmanadetailExpandlistview = rootView.findViewById(id);
            if (kpmanadetailExpandlistview == null) {
                missingId = "kpmanadetailExpandlistview";
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root fails here with
            // ClassCastException after every lookup has passed.
            return new KpmanadetailBinding((LinearLayout) rootView, bntll, btnSelctTime,
                    btnSelectStore, btnSelectTemplate, kpManadetailNopass, kpManadetailPass,
                    kpmanadetailExpandlistview);
        }
        // A layout without kp_manadetail_pass ends with "Missing required view with ID:
        // kpManadetailPass".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
