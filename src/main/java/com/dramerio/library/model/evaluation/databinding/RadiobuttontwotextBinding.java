/*
 * Binds the radiobuttontwotext layout: a LinearLayout root containing a radioTwoLl LinearLayout, a
 * radioTwoRb radio button and a radioTwoTv text view. Instances come only through bind, reached
 * directly or via inflate. bind checks the three children by id and throws NullPointerException
 * naming the first one absent, so the public fields are never null.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class RadiobuttontwotextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout radioTwoLl;

  @NonNull
  public final RadioButton radioTwoRb;

  @NonNull
  public final TextView radioTwoTv;

  private RadiobuttontwotextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout radioTwoLl, @NonNull RadioButton radioTwoRb,
      @NonNull TextView radioTwoTv) {
    this.rootView = rootView;
    this.radioTwoLl = radioTwoLl;
    this.radioTwoRb = radioTwoRb;
    this.radioTwoTv = radioTwoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadiobuttontwotextBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_ attributes are not turned into layout params, so
    // callers adding it later should supply params themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadiobuttontwotextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so that root is the inflated view; the manual addView
    // that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.radiobuttontwotext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadiobuttontwotextBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingName;
    // radioTwoLl is looked up first, then radioTwoRb, then radioTwoTv. For example, a tree lacking
    // only radioTwoTv passes two checks and throws naming radioTwoTv.
    missingId: {
      missingName = "radioTwoLl";
      LinearLayout radioTwoLl = rootView.findViewById(R.id.radioTwo_ll);
      if (radioTwoLl == null) {
        break missingId;
      }

      missingName = "radioTwoRb";
      RadioButton radioTwoRb = rootView.findViewById(R.id.radioTwo_rb);
      if (radioTwoRb == null) {
        break missingId;
      }

      missingName = "radioTwoTv";
      TextView radioTwoTv = rootView.findViewById(R.id.radioTwo_tv);
      if (radioTwoTv == null) {
        break missingId;
      }

      return new RadiobuttontwotextBinding((LinearLayout) rootView, radioTwoLl, radioTwoRb,
          radioTwoTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
