/*
 * Exposes the container, ViewPager and TabLayout of the kpmanager layout as typed fields on a
 * LinearLayout root. bind checks the three IDs in order and throws on the first one absent.
 * inflate creates the tree and passes its root to bind.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dramerio.library.model.evaluation.R;

public final class KpmanagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout kpmanagerLl;

  /**
   * KpmanagerV2Binding binds the same kpmanager_vp ID as a different pager class, so each layout
   * file decides which type is valid at that ID.
   */
  @NonNull
  public final ViewPager kpmanagerVp;

  @NonNull
  public final TabLayout tab;

  private KpmanagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout kpmanagerLl,
      @NonNull ViewPager kpmanagerVp, @NonNull TabLayout tab) {
    this.rootView = rootView;
    this.kpmanagerLl = kpmanagerLl;
    this.kpmanagerVp = kpmanagerVp;
    this.tab = tab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpmanagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpmanagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is left to addView so that root
    // stays the inflated view.
    View root = inflater.inflate(R.layout.kpmanager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpmanagerBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.kpmanager_ll;
      missingId = "kpmanagerLl";
      LinearLayout kpmanagerLl = rootView.findViewById(id);
      if (kpmanagerLl == null) {
        break missingId;
      }

      id = R.id.kpmanager_vp;
      missingId = "kpmanagerVp";
      ViewPager kpmanagerVp = rootView.findViewById(id);
      if (kpmanagerVp == null) {
        break missingId;
      }

      id = R.id.tab;
      missingId = "tab";
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      return new KpmanagerBinding((LinearLayout) rootView, kpmanagerLl, kpmanagerVp, tab);
    }
    // For example, a layout with kpmanager_ll and kpmanager_vp but no tab reports tab. The
    // constructor is never reached with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
