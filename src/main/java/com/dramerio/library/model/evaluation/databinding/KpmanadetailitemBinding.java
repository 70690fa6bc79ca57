/*
 * Binds the kpmanadetailitem layout, a LinearLayout whose single required child is the
 * kpmanaGroupName TextView. inflate and bind follow the same sequence as the other bindings in
 * this package, and bind throws NullPointerException naming kpmanaGroupName when that view is
 * absent.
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

public final class KpmanadetailitemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView kpmanaGroupName;

    private KpmanadetailitemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView kpmanaGroupName) {
        this.rootView = rootView;
        this.kpmanaGroupName = kpmanaGroupName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KpmanadetailitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KpmanadetailitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the root afterwards means the returned view is always the
        // layout root; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.kpmanadetailitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KpmanadetailitemBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId: {
            id = R.id.kpmanaGroupName;
            TextView kpmanaGroupName = rootView.findViewById(id);
            if (kpmanaGroupName == null) {
                missingId = "kpmanaGroupName";
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, else ClassCastException.
            return new KpmanadetailitemBinding((LinearLayout) rootView, kpmanaGroupName);
        }
        // Only one lookup can fail, so this message always ends in kpmanaGroupName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
