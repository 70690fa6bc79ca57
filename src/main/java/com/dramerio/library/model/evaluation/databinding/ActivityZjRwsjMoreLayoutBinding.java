/*
 * Holds the five child views of a layout rooted in a LinearLayout: a RecyclerView, an ImageView
 * and three TextViews. inflate creates the view tree from the layout resource and hands its root
 * to bind. bind resolves the children by ID one after another and either returns a fully populated
 * binding or throws, naming the first absent child. getRoot gives back the same view that bind
 * received.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityZjRwsjMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final ImageView wclIv;

  @NonNull
  public final TextView wclTv;

  @NonNull
  public final TextView zirw;

  @NonNull
  public final TextView zjrwHegelv;

  private ActivityZjRwsjMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleview, @NonNull ImageView wclIv, @NonNull TextView wclTv,
      @NonNull TextView zirw, @NonNull TextView zjrwHegelv) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.wclIv = wclIv;
    this.wclTv = wclTv;
    this.zirw = zirw;
    this.zjrwHegelv = zjrwHegelv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZjRwsjMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZjRwsjMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zj_rwsj_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZjRwsjMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // The labeled block serves as an early exit: any failed lookup breaks to the throw after it,
    // and only the path where all five succeed reaches the return.
    missingId: {
      id = R.id.recycleview;
      missingName = "recycleview";
      RecyclerView recycleview = rootView.findViewById(id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.wcl_iv;
      missingName = "wclIv";
      // The generic findViewById result is cast on assignment, so if this ID belongs to a view of
      // another type the line throws ClassCastException rather than yielding null.
      ImageView wclIv = rootView.findViewById(id);
      if (wclIv == null) {
        break missingId;
      }

      id = R.id.wcl_tv;
      missingName = "wclTv";
      TextView wclTv = rootView.findViewById(id);
      if (wclTv == null) {
        break missingId;
      }

      id = R.id.zirw;
      missingName = "zirw";
      TextView zirw = rootView.findViewById(id);
      if (zirw == null) {
        break missingId;
      }

      id = R.id.zjrw_hegelv;
      missingName = "zjrwHegelv";
      TextView zjrwHegelv = rootView.findViewById(id);
      if (zjrwHegelv == null) {
        break missingId;
      }

      // The root cast assumes bind received the layout's LinearLayout root. Passing any other view
      // type throws ClassCastException instead of the missing-view error.
      return new ActivityZjRwsjMoreLayoutBinding((LinearLayout) rootView, recycleview, wclIv, wclTv,
          zirw, zjrwHegelv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
