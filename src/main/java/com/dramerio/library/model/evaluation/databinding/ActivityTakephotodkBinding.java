/*
 * Binds activity_takephotodk, whose root is a RelativeLayout, and exposes an ImageView, a
 * LinearLayout, two RadioButtons and a TextView from it. Callers get an instance from inflate or
 * bind, and both inflate overloads end in bind. bind finds the five children by id in declaration
 * order and builds the binding only when none is missing.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityTakephotodkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgTakephoto;

  @NonNull
  public final LinearLayout layDaodian;

  @NonNull
  public final RadioButton tvDaodianLeft;

  @NonNull
  public final RadioButton tvDaodianRight;

  @NonNull
  public final TextView tvNophoto;

  private ActivityTakephotodkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgTakephoto, @NonNull LinearLayout layDaodian,
      @NonNull RadioButton tvDaodianLeft, @NonNull RadioButton tvDaodianRight,
      @NonNull TextView tvNophoto) {
    this.rootView = rootView;
    this.imgTakephoto = imgTakephoto;
    this.layDaodian = layDaodian;
    this.tvDaodianLeft = tvDaodianLeft;
    this.tvDaodianRight = tvDaodianRight;
    this.tvNophoto = tvNophoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakephotodkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakephotodkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root, not parent, reaches bind. The manual
    // addView below then requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_takephotodk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakephotodkBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "imgTakephoto";
      ImageView imgTakephoto = rootView.findViewById(R.id.img_takephoto);
      if (imgTakephoto == null) {
        break missingId;
      }

      missingId = "layDaodian";
      LinearLayout layDaodian = rootView.findViewById(R.id.lay_daodian);
      if (layDaodian == null) {
        break missingId;
      }

      missingId = "tvDaodianLeft";
      // The two RadioButtons are looked up separately by their own ids. If either id is on a view
      // that is not a RadioButton, the assignment throws ClassCastException.
      RadioButton tvDaodianLeft = rootView.findViewById(R.id.tv_daodian_left);
      if (tvDaodianLeft == null) {
        break missingId;
      }

      missingId = "tvDaodianRight";
      RadioButton tvDaodianRight = rootView.findViewById(R.id.tv_daodian_right);
      if (tvDaodianRight == null) {
        break missingId;
      }

      missingId = "tvNophoto";
      TextView tvNophoto = rootView.findViewById(R.id.tv_nophoto);
      if (tvNophoto == null) {
        break missingId;
      }

      // Casting to RelativeLayout means bind accepts only a view that is a RelativeLayout or a
      // subclass of it. Any other root throws ClassCastException even when all five children
      // exist.
      return new ActivityTakephotodkBinding((RelativeLayout) rootView, imgTakephoto, layDaodian,
          tvDaodianLeft, tvDaodianRight, tvNophoto);
    }
    // Reached only through a break. For example, a tree missing lay_daodian throws naming
    // layDaodian, after img_takephoto was found and before the RadioButtons are searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
