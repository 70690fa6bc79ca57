/*
 * Binds the kpstart layout, whose root is a RelativeLayout, to four container views: two
 * FrameLayouts, a LinearLayout and a second RelativeLayout. inflate creates the tree, adds it to
 * the parent when asked, and then hands the root to bind. bind looks the four views up in a fixed
 * order. It returns a binding with final fields, or throws NullPointerException naming the first
 * view it cannot find.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpstartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout kpstartCommitbntFL;

  @NonNull
  public final FrameLayout kpstartFrame;

  @NonNull
  public final LinearLayout kpstartLl;

  /**
   * Found through the kpstart_sc ID, separately from rootView, which bind obtains by casting the
   * passed root.
   */
  @NonNull
  public final RelativeLayout kpstartSc;

  private KpstartBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout kpstartCommitbntFL, @NonNull FrameLayout kpstartFrame,
      @NonNull LinearLayout kpstartLl, @NonNull RelativeLayout kpstartSc) {
    this.rootView = rootView;
    this.kpstartCommitbntFL = kpstartCommitbntFL;
    this.kpstartFrame = kpstartFrame;
    this.kpstartLl = kpstartLl;
    this.kpstartSc = kpstartSc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpstartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpstartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView, so the tree is already in the parent before bind runs. If
    // attachToParent is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.kpstart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpstartBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    String missingId;
    // A break from any lookup jumps to the throw below, with missingId holding that lookup's field
    // name. For example, if kpstart_frame is absent, the message ends in kpstartFrame.
    missingId: {
      missingId = "kpstartCommitbntFL";
      FrameLayout kpstartCommitbntFL = rootView.findViewById(R.id.kpstart_commitbntFL);
      if (kpstartCommitbntFL == null) {
        break missingId;
      }

      missingId = "kpstartFrame";
      FrameLayout kpstartFrame = rootView.findViewById(R.id.kpstart_frame);
      if (kpstartFrame == null) {
        break missingId;
      }

      missingId = "kpstartLl";
      LinearLayout kpstartLl = rootView.findViewById(R.id.kpstart_ll);
      if (kpstartLl == null) {
        break missingId;
      }

      missingId = "kpstartSc";
      RelativeLayout kpstartSc = rootView.findViewById(R.id.kpstart_sc);
      if (kpstartSc == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here, after every child was found.
      return new KpstartBinding((RelativeLayout) rootView, kpstartCommitbntFL, kpstartFrame,
          kpstartLl, kpstartSc);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
