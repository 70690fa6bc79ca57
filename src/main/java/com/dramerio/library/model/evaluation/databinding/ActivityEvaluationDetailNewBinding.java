/*
 * Binds activity_evaluation_detail_new, a CoordinatorLayout root with an app bar, a collapsing
 * toolbar, a tab layout, two text views and a pager, to typed fields. inflate creates the tree
 * from that layout and passes it to bind, which can also be called alone on a root that is already
 * inflated. bind checks ten ids in a fixed order and returns an instance only when all are found;
 * otherwise it throws NullPointerException naming the first missing field. The private constructor
 * sets every final field once from lookups under a single rootView, so an instance holds views of
 * one tree only.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dramerio.evaluation.view.ExamineDetailTopView;
import com.dramerio.library.model.evaluation.R;

public final class ActivityEvaluationDetailNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Looked up by id like the others; because findViewById also tests rootView itself, this can be
   * the same object as the root if the root carries the coordinator id.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ExamineDetailTopView examineDetailTopView;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewpager;

  private ActivityEvaluationDetailNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinator,
      @NonNull ExamineDetailTopView examineDetailTopView, @NonNull LinearLayout layoutTab,
      @NonNull TabLayout tablayout, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvRight,
      @NonNull TextView tvTitle, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.examineDetailTopView = examineDetailTopView;
    this.layoutTab = layoutTab;
    this.tablayout = tablayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without adding it; addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_evaluation_detail_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationDetailNewBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // Leaving this block happens only through a break, which skips the constructor and reaches the
    // throw with missingId still naming the failed lookup.
    missingId: {
      missingId = "appBar";
      AppBarLayout appBar = rootView.findViewById(R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }

      missingId = "coordinator";
      CoordinatorLayout coordinator = rootView.findViewById(R.id.coordinator);
      if (coordinator == null) {
        break missingId;
      }

      missingId = "examineDetailTopView";
      // The assignment from findViewById's generic result casts to ExamineDetailTopView, so a view
      // of another class under this id throws ClassCastException here rather than later.
      ExamineDetailTopView examineDetailTopView = rootView.findViewById(R.id.examineDetailTopView);
      if (examineDetailTopView == null) {
        break missingId;
      }

      missingId = "layoutTab";
      LinearLayout layoutTab = rootView.findViewById(R.id.layout_tab);
      if (layoutTab == null) {
        break missingId;
      }

      missingId = "tablayout";
      TabLayout tablayout = rootView.findViewById(R.id.tablayout);
      if (tablayout == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      missingId = "toolbarLayout";
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
      if (toolbarLayout == null) {
        break missingId;
      }

      missingId = "tvRight";
      TextView tvRight = rootView.findViewById(R.id.tv_right);
      if (tvRight == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "viewpager";
      ViewPager viewpager = rootView.findViewById(R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // Casting rootView to CoordinatorLayout ties this binding to layouts whose root is that
      // class.
      return new ActivityEvaluationDetailNewBinding((CoordinatorLayout) rootView, appBar,
          coordinator, examineDetailTopView, layoutTab, tablayout, toolbar, toolbarLayout, tvRight,
          tvTitle, viewpager);
    }
    // The message carries the field name, not the resource name: a missing toolbar_layout gives
    // "Missing required view with ID: toolbarLayout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
