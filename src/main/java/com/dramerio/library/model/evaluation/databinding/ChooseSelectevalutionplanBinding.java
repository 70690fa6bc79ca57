/*
 * Binds a LinearLayout-rooted layout whose single required child is a ListView. inflate builds the
 * view from the layout resource and calls bind. bind checks the one ID and either wraps root and
 * list together or throws a NullPointerException whose message ends with chooseList.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ChooseSelectevalutionplanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView chooseList;

  private ChooseSelectevalutionplanBinding(@NonNull LinearLayout rootView,
      @NonNull ListView chooseList) {
    this.rootView = rootView;
    this.chooseList = chooseList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseSelectevalutionplanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseSelectevalutionplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching means the parent only shapes the root's
    // layout parameters. Attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.choose_selectevalutionplan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseSelectevalutionplanBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // With a single lookup the labeled block still applies: the break is the only route to the
      // throw, and missingName can only be chooseList there.
      id = R.id.choose_list;
      missingName = "chooseList";
      ListView chooseList = rootView.findViewById(id);
      if (chooseList == null) {
        break missingId;
      }

      return new ChooseSelectevalutionplanBinding((LinearLayout) rootView, chooseList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
