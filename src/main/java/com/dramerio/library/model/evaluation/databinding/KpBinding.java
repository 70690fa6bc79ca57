/*
 * Binds the kp layout by finding a title bar, a tab strip, a left title TextView and a ViewPager
 * by id under a LinearLayout root, and holds them as final fields. Both inflate overloads end in
 * bind, which either returns a complete instance or throws on the first missing view.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;

public final class KpBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout relTitlebar;

  /**
   * Typed as the project's PagerSlidingTabStrip. bind casts the view at R.id.tabs to it, so
   * another class there throws ClassCastException.
   */
  public final PagerSlidingTabStrip tabs;

  public final TextView tvTitlebarLeft;

  public final ViewPager viewpager;

  private KpBinding(LinearLayout rootView, RelativeLayout relTitlebar,
      PagerSlidingTabStrip tabs, TextView tvTitlebarLeft,
      ViewPager viewpager) {
    this.rootView = rootView;
    this.relTitlebar = relTitlebar;
    this.tabs = tabs;
    this.tvTitlebarLeft = tvTitlebarLeft;
    this.viewpager = viewpager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static KpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater so that root layout params are built for it. With
   * attachToParent true and a null parent, parent.addView throws NullPointerException.
   */
  public static KpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so a layout missing both tabs and viewpager reports only "tabs".
   */
  public static KpBinding bind(View rootView) {
    // id names the view being looked up; the first missing one leaves the block.
    String id;
    missingId: {
      id = "relTitlebar";
      RelativeLayout relTitlebar = (RelativeLayout) rootView.findViewById(R.id.rel_titlebar);
      if (relTitlebar == null) {
        break missingId;
      }

      id = "tabs";
      PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
      if (tabs == null) {
        break missingId;
      }

      id = "tvTitlebarLeft";
      TextView tvTitlebarLeft = (TextView) rootView.findViewById(R.id.tv_titlebar_left);
      if (tvTitlebarLeft == null) {
        break missingId;
      }

      id = "viewpager";
      ViewPager viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast happens only after every child lookup has
      // succeeded.
      return new KpBinding((LinearLayout) rootView, relTitlebar, tabs, tvTitlebarLeft, viewpager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
