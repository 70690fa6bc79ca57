/*
 * Binds a RelativeLayout-rooted layout and exposes four of its views: a Button, a ListView, a
 * SearchEditText and a TextView. Both inflate overloads build the tree from the layout resource
 * and pass it to bind. bind finds the four views by id in field order and constructs the binding
 * only when none is missing.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.SearchEditText;

public final class ActivityEvaluationCreatestoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button createConfirm;

  @NonNull
  public final ListView createList;

  @NonNull
  public final SearchEditText etSearchKeyWord;

  @NonNull
  public final TextView textview;

  /**
   * Private. bind calls it only after all four lookups succeed, so no field is ever null.
   */
  private ActivityEvaluationCreatestoreBinding(@NonNull RelativeLayout rootView,
      @NonNull Button createConfirm, @NonNull ListView createList,
      @NonNull SearchEditText etSearchKeyWord, @NonNull TextView textview) {
    this.rootView = rootView;
    this.createConfirm = createConfirm;
    this.createList = createList;
    this.etSearchKeyWord = etSearchKeyWord;
    this.textview = textview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationCreatestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationCreatestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_evaluation_createstore, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationCreatestoreBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    int id;
    String name;
    // Each null lookup breaks to the throw with name set to the failing field. If both create_list
    // and textview are absent, "createList" is reported because it is checked first.
    missingId: {
      id = R.id.createConfirm;
      name = "createConfirm";
      Button createConfirm = rootView.findViewById(id);
      if (createConfirm == null) {
        break missingId;
      }

      id = R.id.create_list;
      name = "createList";
      ListView createList = rootView.findViewById(id);
      if (createList == null) {
        break missingId;
      }

      id = R.id.etSearchKeyWord;
      name = "etSearchKeyWord";
      // The result is cast to SearchEditText on assignment. A view of another class with this id
      // throws ClassCastException here instead of the missing-view error.
      SearchEditText etSearchKeyWord = rootView.findViewById(id);
      if (etSearchKeyWord == null) {
        break missingId;
      }

      id = R.id.textview;
      name = "textview";
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityEvaluationCreatestoreBinding((RelativeLayout) rootView, createConfirm,
          createList, etSearchKeyWord, textview);
    }
    // Only reachable by a break from the block above.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
