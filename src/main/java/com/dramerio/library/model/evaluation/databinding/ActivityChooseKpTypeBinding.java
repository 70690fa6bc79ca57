/*
 * Binds a LinearLayout-rooted layout and keeps nine of its views as public final fields: three
 * RelativeLayouts, three ImageViews and three TextViews. inflate builds the view tree and hands it
 * to bind. bind resolves all nine views by resource id before the private constructor runs, so a
 * binding exists only when every view was found. getRoot returns the outer LinearLayout with its
 * exact type, so callers need no cast.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityChooseKpTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivKpAll;

  @NonNull
  public final ImageView ivKpLocal;

  @NonNull
  public final ImageView ivKpRemote;

  @NonNull
  public final TextView kpAll;

  @NonNull
  public final TextView kpLocal;

  @NonNull
  public final TextView kpRemote;

  @NonNull
  public final RelativeLayout relKpAll;

  @NonNull
  public final RelativeLayout relKpLocal;

  @NonNull
  public final RelativeLayout relKpRomote;

  /**
   * Private and called only from bind, after each argument has been checked against null, which is
   * what makes the NonNull annotations on the fields hold.
   */
  private ActivityChooseKpTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivKpAll,
      @NonNull ImageView ivKpLocal, @NonNull ImageView ivKpRemote, @NonNull TextView kpAll,
      @NonNull TextView kpLocal, @NonNull TextView kpRemote, @NonNull RelativeLayout relKpAll,
      @NonNull RelativeLayout relKpLocal, @NonNull RelativeLayout relKpRomote) {
    this.rootView = rootView;
    this.ivKpAll = ivKpAll;
    this.ivKpLocal = ivKpLocal;
    this.ivKpRemote = ivKpRemote;
    this.kpAll = kpAll;
    this.kpLocal = kpLocal;
    this.kpRemote = kpRemote;
    this.relKpAll = relKpAll;
    this.relKpLocal = relKpLocal;
    this.relKpRomote = relKpRomote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseKpTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters and the
    // view is attached nowhere; the caller must add it to a container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseKpTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the add below is the only attach. The parent still
    // supplies the layout parameters.
    View root = inflater.inflate(R.layout.activity_choose_kp_type, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseKpTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    int id;
    // name always holds the field name of the view currently being looked up, so an early exit
    // from the block still knows which view failed.
    String name;
    // A failed lookup breaks out of this labelled block to the throw. The block cannot end
    // normally because its last statement returns. For example, if both kpAll and relKpLocal are
    // absent, kpAll is checked first and the message ends in "kpAll".
    missingId: {
      id = R.id.iv_kp_all;
      name = "ivKpAll";
      ImageView ivKpAll = rootView.findViewById(id);
      if (ivKpAll == null) {
        break missingId;
      }

      id = R.id.iv_kp_local;
      name = "ivKpLocal";
      ImageView ivKpLocal = rootView.findViewById(id);
      if (ivKpLocal == null) {
        break missingId;
      }

      id = R.id.iv_kp_remote;
      name = "ivKpRemote";
      ImageView ivKpRemote = rootView.findViewById(id);
      if (ivKpRemote == null) {
        break missingId;
      }

      id = R.id.kp_all;
      name = "kpAll";
      TextView kpAll = rootView.findViewById(id);
      if (kpAll == null) {
        break missingId;
      }

      id = R.id.kp_local;
      name = "kpLocal";
      TextView kpLocal = rootView.findViewById(id);
      if (kpLocal == null) {
        break missingId;
      }

      id = R.id.kp_remote;
      name = "kpRemote";
      TextView kpRemote = rootView.findViewById(id);
      if (kpRemote == null) {
        break missingId;
      }

      id = R.id.rel_kp_all;
      name = "relKpAll";
      RelativeLayout relKpAll = rootView.findViewById(id);
      if (relKpAll == null) {
        break missingId;
      }

      id = R.id.rel_kp_local;
      name = "relKpLocal";
      RelativeLayout relKpLocal = rootView.findViewById(id);
      if (relKpLocal == null) {
        break missingId;
      }

      // The reported name follows the field spelling, so a missing rel_kp_romote view is reported
      // as "relKpRomote".
      id = R.id.rel_kp_romote;
      name = "relKpRomote";
      RelativeLayout relKpRomote = rootView.findViewById(id);
      if (relKpRomote == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The views are all typed
      // differently only by group, so swapping two ImageViews here would still compile.
      return new ActivityChooseKpTypeBinding((LinearLayout) rootView, ivKpAll, ivKpLocal,
          ivKpRemote, kpAll, kpLocal, kpRemote, relKpAll, relKpLocal, relKpRomote);
    }
    // Reached only through a break above. A missing view is reported as a NullPointerException
    // instead of producing a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
