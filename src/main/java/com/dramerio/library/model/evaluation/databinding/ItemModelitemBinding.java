/*
 * Binds the item_modelitem layout and gives direct access to a RelativeLayout and a FolderTextView
 * title inside it. inflate builds the tree and passes it to bind, which looks up both children and
 * throws if either is absent, so a returned binding always holds both.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.evaluation.view.FolderTextView;
import com.dramerio.library.model.evaluation.R;

public final class ItemModelitemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout relRoot;

    @NonNull
    public final FolderTextView tvItemTitle;

    private ItemModelitemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout relRoot,
                                 @NonNull FolderTextView tvItemTitle) {
        this.rootView = rootView;
        this.relRoot = relRoot;
        this.tvItemTitle = tvItemTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModelitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater still receives parent, so the root's layout params suit that container. When
     * attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ItemModelitemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_modelitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up rel_root, then tv_item_title, and the first one missing is named in the exception.
     * rootView must be a RelativeLayout, and the view under tv_item_title must be a
     * FolderTextView, or a ClassCastException ends the call.
     */
    @NonNull
    public static ItemModelitemBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first so a missing view can be reported by name.
        String missingId;
        missingId:
        {
            missingId = "relRoot";
            RelativeLayout relRoot = (RelativeLayout) rootView.findViewById(R.id.rel_root);
            if (relRoot == null) {
                break missingId;
            }

            missingId = "tvItemTitle";
            FolderTextView tvItemTitle = (FolderTextView) rootView.findViewById(R.id.tv_item_title);
            if (tvItemTitle == null) {
                break missingId;
            }

            return new ItemModelitemBinding((RelativeLayout) rootView, relRoot, tvItemTitle);
        }
        // Reached only through a break, so missingId is always set here, for example "relRoot"
        // when rel_root is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
