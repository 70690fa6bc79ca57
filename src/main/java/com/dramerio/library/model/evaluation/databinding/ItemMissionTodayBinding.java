/*
 * Wraps one inflated item_mission_today layout and keeps typed references to seventeen of its
 * child views plus the LinearLayout at its top, so callers can reach them without looking them up
 * again. An instance comes either from inflate, which builds the view tree and hands it to bind,
 * or from bind on a tree the caller already has. bind finds every child once, in a fixed order,
 * and the private constructor stores them in final fields, so the object never changes after
 * creation. If any child is absent, bind throws instead of returning a partly filled binding.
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

public final class ItemMissionTodayBinding implements ViewBinding {
    /**
     * The top view the binding was made from. getRoot returns this one, not the public root field,
     * which holds whatever view bind finds under R.id.root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout relLookMission;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View space1;

    @NonNull
    public final View space2;

    @NonNull
    public final View tip;

    @NonNull
    public final TextView tvCycle;

    @NonNull
    public final TextView tvLocal;

    @NonNull
    public final TextView tvLook;

    @NonNull
    public final TextView tvMissionName;

    @NonNull
    public final TextView tvNotPass;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvProgressLeft;

    @NonNull
    public final TextView tvRemote;

    @NonNull
    public final TextView tvStoreName;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvSubmitLeft;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so instances only come from bind, which has already checked every argument for
     * null.
     */
    private ItemMissionTodayBinding(@NonNull LinearLayout rootView,
                                    @NonNull RelativeLayout relLookMission, @NonNull LinearLayout root, @NonNull View space1,
                                    @NonNull View space2, @NonNull View tip, @NonNull TextView tvCycle,
                                    @NonNull TextView tvLocal, @NonNull TextView tvLook, @NonNull TextView tvMissionName,
                                    @NonNull TextView tvNotPass, @NonNull TextView tvProgress,
                                    @NonNull TextView tvProgressLeft, @NonNull TextView tvRemote,
                                    @NonNull TextView tvStoreName, @NonNull TextView tvSubmit,
                                    @NonNull TextView tvSubmitLeft, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.relLookMission = relLookMission;
        this.root = root;
        this.space1 = space1;
        this.space2 = space2;
        this.tip = tip;
        this.tvCycle = tvCycle;
        this.tvLocal = tvLocal;
        this.tvLook = tvLook;
        this.tvMissionName = tvMissionName;
        this.tvNotPass = tvNotPass;
        this.tvProgress = tvProgress;
        this.tvProgressLeft = tvProgressLeft;
        this.tvRemote = tvRemote;
        this.tvStoreName = tvStoreName;
        this.tvSubmit = tvSubmit;
        this.tvSubmitLeft = tvSubmitLeft;
        this.tvTime = tvTime;
    }

    /**
     * Returns the rootView passed to bind, which is the view a caller attaches to a container; it
     * is not the child held in the root field.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container; the caller
     * places it somewhere afterwards.
     */
    @NonNull
    public static ItemMissionTodayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Gives parent to the inflater with attachToRoot false, so the root's layout params match the
     * parent's type while the parent is left unchanged. Only when attachToParent is true is the
     * root added with addView, and parent must then be non-null because addView is called on it
     * directly.
     */
    @NonNull
    public static ItemMissionTodayBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_mission_today, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child by ID in rootView and its descendants, and builds the binding only if
     * all are found. The first absent view, in the order below, ends the search; for example, if
     * tv_cycle is missing, missingId holds "tvCycle" and the later lookups never run. rootView
     * must itself be a LinearLayout, and each found view must match its cast, or a
     * ClassCastException is raised.
     */
    @NonNull
    public static ItemMissionTodayBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first so a missing view can be reported by name.
        String missingId;
        // A break from this labeled block skips the return and lands on the throw, carrying the
        // name set just before the failed lookup.
        missingId:
        {
            missingId = "relLookMission";
            RelativeLayout relLookMission = (RelativeLayout) rootView.findViewById(R.id.rel_look_mission);
            if (relLookMission == null) {
                break missingId;
            }

            missingId = "root";
            // Fills the root field from R.id.root; getRoot never returns this value, it returns
            // the rootView argument.
            LinearLayout root = (LinearLayout) rootView.findViewById(R.id.root);
            if (root == null) {
                break missingId;
            }

            missingId = "space1";
            // space1, space2 and tip are held as plain View, so no cast applies and a view of any
            // type under these IDs is accepted.
            View space1 = rootView.findViewById(R.id.space1);
            if (space1 == null) {
                break missingId;
            }

            missingId = "space2";
            View space2 = rootView.findViewById(R.id.space2);
            if (space2 == null) {
                break missingId;
            }

            missingId = "tip";
            View tip = rootView.findViewById(R.id.tip);
            if (tip == null) {
                break missingId;
            }

            missingId = "tvCycle";
            TextView tvCycle = (TextView) rootView.findViewById(R.id.tv_cycle);
            if (tvCycle == null) {
                break missingId;
            }

            missingId = "tvLocal";
            TextView tvLocal = (TextView) rootView.findViewById(R.id.tv_local);
            if (tvLocal == null) {
                break missingId;
            }

            missingId = "tvLook";
            TextView tvLook = (TextView) rootView.findViewById(R.id.tv_look);
            if (tvLook == null) {
                break missingId;
            }

            missingId = "tvMissionName";
            TextView tvMissionName = (TextView) rootView.findViewById(R.id.tv_mission_name);
            if (tvMissionName == null) {
                break missingId;
            }

            missingId = "tvNotPass";
            TextView tvNotPass = (TextView) rootView.findViewById(R.id.tv_not_pass);
            if (tvNotPass == null) {
                break missingId;
            }

            missingId = "tvProgress";
            TextView tvProgress = (TextView) rootView.findViewById(R.id.tv_progress);
            if (tvProgress == null) {
                break missingId;
            }

            missingId = "tvProgressLeft";
            TextView tvProgressLeft = (TextView) rootView.findViewById(R.id.tv_progress_left);
            if (tvProgressLeft == null) {
                break missingId;
            }

            missingId = "tvRemote";
            TextView tvRemote = (TextView) rootView.findViewById(R.id.tv_remote);
            if (tvRemote == null) {
                break missingId;
            }

            missingId = "tvStoreName";
            TextView tvStoreName = (TextView) rootView.findViewById(R.id.tv_store_name);
            if (tvStoreName == null) {
                break missingId;
            }

            missingId = "tvSubmit";
            TextView tvSubmit = (TextView) rootView.findViewById(R.id.tv_submit);
            if (tvSubmit == null) {
                break missingId;
            }

            missingId = "tvSubmitLeft";
            TextView tvSubmitLeft = (TextView) rootView.findViewById(R.id.tv_submit_left);
            if (tvSubmitLeft == null) {
                break missingId;
            }

            missingId = "tvTime";
            TextView tvTime = (TextView) rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; a rootView that is not a
            // LinearLayout fails at this cast.
            return new ItemMissionTodayBinding((LinearLayout) rootView, relLookMission, root, space1,
                    space2, tip, tvCycle, tvLocal, tvLook, tvMissionName, tvNotPass, tvProgress,
                    tvProgressLeft, tvRemote, tvStoreName, tvSubmit, tvSubmitLeft, tvTime);
        }
        // The message names the field, not the resource ID, for example "Missing required view
        // with ID: tvTime" when tv_time is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
