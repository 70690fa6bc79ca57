/*
 * Binds the template_layout layout, whose root is a RelativeLayout, to a Button, an EditText and
 * an AutoListView. Callers either inflate through one of the overloads or pass an existing root to
 * bind. bind checks the three children in order and either returns a holder with all of them or
 * throws with the first missing name.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.evaluation.view.AutoListView;
import com.dramerio.library.model.evaluation.R;

public final class TemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText etSearchKey;

  @NonNull
  public final AutoListView listview;

  private TemplateLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSure,
      @NonNull EditText etSearchKey, @NonNull AutoListView listview) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etSearchKey = etSearchKey;
    this.listview = listview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root type is RelativeLayout, matching the cast in bind; a tree with another root class
    // fails at that cast.
    return rootView;
  }

  @NonNull
  public static TemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root. When attachToParent is
    // true the explicit addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.btnSure;
      missingName = "btnSure";
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.etSearchKey;
      missingName = "etSearchKey";
      EditText etSearchKey = rootView.findViewById(id);
      if (etSearchKey == null) {
        break missingId;
      }

      id = R.id.listview;
      missingName = "listview";
      // A view with the listview ID that is not an AutoListView fails at this assignment with
      // ClassCastException instead of at the null check.
      AutoListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      return new TemplateLayoutBinding((RelativeLayout) rootView, btnSure, etSearchKey, listview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
