/*
 * Binds the kpmanadetailexpanditem layout to typed public fields: a LinearLayout holding a
 * CacheImageView, an EditText, an ImageView and two TextViews. inflate creates the views and
 * passes the root to bind, which checks the five IDs in order and builds the binding only when all
 * exist. The first absent ID ends the call with a NullPointerException naming its field.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.CacheImageView;

public final class KpmanadetailexpanditemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the custom CacheImageView, so the view under kpmanadetail_expanditem_pic must be
     * that class or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final CacheImageView kpmanadetailExpanditemPic;

    /**
     * Holds the EditText itself, not its text; callers read or change the content through this
     * reference.
     */
    @NonNull
    public final EditText kpmanadetailExpanditemRemark;

    @NonNull
    public final ImageView kpmanadetailExpanditemScore;

    @NonNull
    public final TextView kpmanadetailExpanditemScoreTv;

    @NonNull
    public final TextView kpmanadetailExpanditemStandard;

    private KpmanadetailexpanditemBinding(@NonNull LinearLayout rootView,
            @NonNull CacheImageView kpmanadetailExpanditemPic,
            @NonNull EditText kpmanadetailExpanditemRemark,
            @NonNull ImageView kpmanadetailExpanditemScore,
            @NonNull TextView kpmanadetailExpanditemScoreTv,
            @NonNull TextView kpmanadetailExpanditemStandard) {
        this.rootView = rootView;
        this.kpmanadetailExpanditemPic = kpmanadetailExpanditemPic;
        this.kpmanadetailExpanditemRemark = kpmanadetailExpanditemRemark;
        this.kpmanadetailExpanditemScore = kpmanadetailExpanditemScore;
        this.kpmanadetailExpanditemScoreTv = kpmanadetailExpanditemScoreTv;
        this.kpmanadetailExpanditemStandard = kpmanadetailExpanditemStandard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KpmanadetailexpanditemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root, and its layout
        // attributes get no container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KpmanadetailexpanditemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout root as the returned view; a given parent only supplies
        // LayoutParams unless attachToParent adds the root below.
        View root = inflater.inflate(R.layout.kpmanadetailexpanditem, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KpmanadetailexpanditemBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId: {
            // Checks run in field order, so a layout missing both kpmanadetail_expanditem_pic and
            // kpmanadetail_expanditem_remark reports kpmanadetailExpanditemPic, the first one
            // reached.
            id = R.id.kpmanadetail_expanditem_pic;
            CacheImageView kpmanadetailExpanditemPic = rootView.findViewById(id);
            if (kpmanadetailExpanditemPic == null) {
                missingId = "kpmanadetailExpanditemPic";
                break missingId;
            }

            id = R.id.kpmanadetail_expanditem_remark;
            EditText kpmanadetailExpanditemRemark = rootView.findViewById(id);
            if (kpmanadetailExpanditemRemark == null) {
                missingId = "kpmanadetailExpanditemRemark";
                break missingId;
            }

            id = R.id.kpmanadetail_expanditem_score;
            ImageView kpmanadetailExpanditemScore = rootView.findViewById(id);
            if (kpmanadetailExpanditemScore == null) {
                missingId = "kpmanadetailExpanditemScore";
                break missingId;
            }

            id = R.id.kpmanadetail_expanditem_score_tv;
            TextView kpmanadetailExpanditemScoreTv = rootView.findViewById(id);
            if (kpmanadetailExpanditemScoreTv == null) {
                missingId = "kpmanadetailExpanditemScoreTv";
                break missingId;
            }

            id = R.id.kpmanadetail_expanditem_standard;
            TextView kpmanadetailExpanditemStandard = rootView.findViewById(id);
            if (kpmanadetailExpanditemStandard == null) {
                missingId = "kpmanadetailExpanditemStandard";
                break missingId;
            }

            // Reached only if no lookup broke out, so every argument is non-null; the cast needs a
            // LinearLayout root.
            return new KpmanadetailexpanditemBinding((LinearLayout) rootView,
                    kpmanadetailExpanditemPic, kpmanadetailExpanditemRemark,
                    kpmanadetailExpanditemScore, kpmanadetailExpanditemScoreTv,
                    kpmanadetailExpanditemStandard);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
