/*
 * Binds the storetemplatechilditem layout, a LinearLayout root with ten LinearLayout and six
 * TextView children, to public final fields. inflate builds the tree from that layout and passes
 * its root to bind, and bind can also wrap an existing tree. bind performs sixteen lookups by id
 * in field order and stops at the first missing view with a NullPointerException naming it.
 * Otherwise it builds the binding through the private constructor, so every field of a returned
 * instance is non-null and holding the binding spares callers repeated searches of the tree.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class StoretemplatechilditemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layChildTop;

  @NonNull
  public final LinearLayout layHongxian;

  @NonNull
  public final LinearLayout layJinji;

  @NonNull
  public final LinearLayout layPanduan;

  @NonNull
  public final LinearLayout layPutong;

  @NonNull
  public final LinearLayout layShifenxiang;

  @NonNull
  public final LinearLayout lvHongxian;

  @NonNull
  public final LinearLayout lvJinji;

  @NonNull
  public final LinearLayout lvPanduan;

  @NonNull
  public final LinearLayout lvPutong;

  @NonNull
  public final TextView tvHongxian;

  @NonNull
  public final TextView tvJinji;

  @NonNull
  public final TextView tvKpscore;

  @NonNull
  public final TextView tvKptime;

  @NonNull
  public final TextView tvPanduan;

  @NonNull
  public final TextView tvPutong;

  /**
   * Parameter order must match the argument order in bind's return statement. All sixteen children
   * are LinearLayout or TextView, so swapping two of the same type would still compile but bind
   * the wrong view to a field.
   */
  private StoretemplatechilditemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layChildTop, @NonNull LinearLayout layHongxian,
      @NonNull LinearLayout layJinji, @NonNull LinearLayout layPanduan,
      @NonNull LinearLayout layPutong, @NonNull LinearLayout layShifenxiang,
      @NonNull LinearLayout lvHongxian, @NonNull LinearLayout lvJinji,
      @NonNull LinearLayout lvPanduan, @NonNull LinearLayout lvPutong,
      @NonNull TextView tvHongxian, @NonNull TextView tvJinji, @NonNull TextView tvKpscore,
      @NonNull TextView tvKptime, @NonNull TextView tvPanduan, @NonNull TextView tvPutong) {
    this.rootView = rootView;
    this.layChildTop = layChildTop;
    this.layHongxian = layHongxian;
    this.layJinji = layJinji;
    this.layPanduan = layPanduan;
    this.layPutong = layPutong;
    this.layShifenxiang = layShifenxiang;
    this.lvHongxian = lvHongxian;
    this.lvJinji = lvJinji;
    this.lvPanduan = lvPanduan;
    this.lvPutong = lvPutong;
    this.tvHongxian = tvHongxian;
    this.tvJinji = tvJinji;
    this.tvKpscore = tvKpscore;
    this.tvKptime = tvKptime;
    this.tvPanduan = tvPanduan;
    this.tvPutong = tvPutong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoretemplatechilditemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoretemplatechilditemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root; if attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.storetemplatechilditem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoretemplatechilditemBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingName;
    // The lay group is checked first (layChildTop through layShifenxiang), then the lv group, then
    // the text views. A tree lacking tvKptime passes thirteen lookups and throws "Missing required
    // view with ID: tvKptime".
    missingId: {
      missingName = "layChildTop";
      LinearLayout layChildTop = rootView.findViewById(R.id.lay_child_top);
      if (layChildTop == null) {
        break missingId;
      }

      missingName = "layHongxian";
      LinearLayout layHongxian = rootView.findViewById(R.id.lay_hongxian);
      if (layHongxian == null) {
        break missingId;
      }

      missingName = "layJinji";
      LinearLayout layJinji = rootView.findViewById(R.id.lay_jinji);
      if (layJinji == null) {
        break missingId;
      }

      missingName = "layPanduan";
      LinearLayout layPanduan = rootView.findViewById(R.id.lay_panduan);
      if (layPanduan == null) {
        break missingId;
      }

      missingName = "layPutong";
      LinearLayout layPutong = rootView.findViewById(R.id.lay_putong);
      if (layPutong == null) {
        break missingId;
      }

      missingName = "layShifenxiang";
      LinearLayout layShifenxiang = rootView.findViewById(R.id.lay_shifenxiang);
      if (layShifenxiang == null) {
        break missingId;
      }

      // Lookups from here on are for lv views. A missing one is reported by its camel-case field
      // name, for example lvJinji, though its id is lv_jinji.
      missingName = "lvHongxian";
      LinearLayout lvHongxian = rootView.findViewById(R.id.lv_hongxian);
      if (lvHongxian == null) {
        break missingId;
      }

      missingName = "lvJinji";
      LinearLayout lvJinji = rootView.findViewById(R.id.lv_jinji);
      if (lvJinji == null) {
        break missingId;
      }

      missingName = "lvPanduan";
      LinearLayout lvPanduan = rootView.findViewById(R.id.lv_panduan);
      if (lvPanduan == null) {
        break missingId;
      }

      missingName = "lvPutong";
      LinearLayout lvPutong = rootView.findViewById(R.id.lv_putong);
      if (lvPutong == null) {
        break missingId;
      }

      // The six TextView lookups come last. A view under one of these ids that is not a TextView
      // fails with ClassCastException at the assignment rather than being reported as missing.
      missingName = "tvHongxian";
      TextView tvHongxian = rootView.findViewById(R.id.tv_hongxian);
      if (tvHongxian == null) {
        break missingId;
      }

      missingName = "tvJinji";
      TextView tvJinji = rootView.findViewById(R.id.tv_jinji);
      if (tvJinji == null) {
        break missingId;
      }

      missingName = "tvKpscore";
      TextView tvKpscore = rootView.findViewById(R.id.tv_kpscore);
      if (tvKpscore == null) {
        break missingId;
      }

      missingName = "tvKptime";
      TextView tvKptime = rootView.findViewById(R.id.tv_kptime);
      if (tvKptime == null) {
        break missingId;
      }

      missingName = "tvPanduan";
      TextView tvPanduan = rootView.findViewById(R.id.tv_panduan);
      if (tvPanduan == null) {
        break missingId;
      }

      missingName = "tvPutong";
      TextView tvPutong = rootView.findViewById(R.id.tv_putong);
      if (tvPutong == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and the arguments follow the constructor's
      // parameter order exactly.
      return new StoretemplatechilditemBinding((LinearLayout) rootView, layChildTop, layHongxian,
          layJinji, layPanduan, layPutong, layShifenxiang, lvHongxian, lvJinji, lvPanduan, lvPutong,
          tvHongxian, tvJinji, tvKpscore, tvKptime, tvPanduan, tvPutong);
    }
    // Reached only through a break, so missingName always holds the name set just before the
    // failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
