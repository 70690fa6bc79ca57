/*
 * Binds a LinearLayout-rooted layout and keeps eleven of its views as fields: two EditTexts, eight
 * TextViews and one RadioButton. Five of its ids (et_endtime, et_starttime, tv_line, tvleft,
 * vrp_zidingyiCheck) are also looked up by ActivityChoosetimeBinding. Each binding searches only
 * the tree it was given, so the shared ids do not interfere. As in the other bindings, inflate
 * feeds bind, and bind either returns a complete binding or throws.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityEvaluationChoosedataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEndtime;

  @NonNull
  public final EditText etStarttime;

  @NonNull
  public final TextView tvDataCustom;

  @NonNull
  public final TextView tvDataLastyue;

  @NonNull
  public final TextView tvDataMonth;

  @NonNull
  public final TextView tvDataToday;

  @NonNull
  public final TextView tvDataWeek;

  @NonNull
  public final TextView tvDataYear;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvleft;

  @NonNull
  public final RadioButton vrpZidingyiCheck;

  /**
   * Private, and called only by bind once every view has been found. That is why each field can be
   * declared NonNull.
   */
  private ActivityEvaluationChoosedataBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEndtime, @NonNull EditText etStarttime, @NonNull TextView tvDataCustom,
      @NonNull TextView tvDataLastyue, @NonNull TextView tvDataMonth, @NonNull TextView tvDataToday,
      @NonNull TextView tvDataWeek, @NonNull TextView tvDataYear, @NonNull TextView tvLine,
      @NonNull TextView tvleft, @NonNull RadioButton vrpZidingyiCheck) {
    this.rootView = rootView;
    this.etEndtime = etEndtime;
    this.etStarttime = etStarttime;
    this.tvDataCustom = tvDataCustom;
    this.tvDataLastyue = tvDataLastyue;
    this.tvDataMonth = tvDataMonth;
    this.tvDataToday = tvDataToday;
    this.tvDataWeek = tvDataWeek;
    this.tvDataYear = tvDataYear;
    this.tvLine = tvLine;
    this.tvleft = tvleft;
    this.vrpZidingyiCheck = vrpZidingyiCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationChoosedataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationChoosedataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. The inflater only reads layout parameters from parent,
    // and the add below performs any attach.
    View root = inflater.inflate(R.layout.activity_evaluation_choosedata, parent, false);
    // A null parent here with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationChoosedataBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    int id;
    // Holds the field name for the current lookup so the error below names the view that was
    // absent.
    String name;
    // Lookups run in field order, and any null result breaks to the throw. For example, if
    // tv_data_week and tvleft are both absent, tvDataWeek is checked first and is the name
    // reported.
    missingId: {
      id = R.id.et_endtime;
      name = "etEndtime";
      EditText etEndtime = rootView.findViewById(id);
      if (etEndtime == null) {
        break missingId;
      }

      id = R.id.et_starttime;
      name = "etStarttime";
      EditText etStarttime = rootView.findViewById(id);
      if (etStarttime == null) {
        break missingId;
      }

      id = R.id.tv_data_custom;
      name = "tvDataCustom";
      TextView tvDataCustom = rootView.findViewById(id);
      if (tvDataCustom == null) {
        break missingId;
      }

      // The reported name keeps the id's spelling apart from case, so a missing tv_data_lastyue is
      // reported as "tvDataLastyue".
      id = R.id.tv_data_lastyue;
      name = "tvDataLastyue";
      TextView tvDataLastyue = rootView.findViewById(id);
      if (tvDataLastyue == null) {
        break missingId;
      }

      id = R.id.tv_data_month;
      name = "tvDataMonth";
      // Assigning to TextView casts the generic result, so a non-TextView with this id throws
      // ClassCastException instead of the missing-view error.
      TextView tvDataMonth = rootView.findViewById(id);
      if (tvDataMonth == null) {
        break missingId;
      }

      id = R.id.tv_data_today;
      name = "tvDataToday";
      TextView tvDataToday = rootView.findViewById(id);
      if (tvDataToday == null) {
        break missingId;
      }

      id = R.id.tv_data_week;
      name = "tvDataWeek";
      TextView tvDataWeek = rootView.findViewById(id);
      if (tvDataWeek == null) {
        break missingId;
      }

      id = R.id.tv_data_year;
      name = "tvDataYear";
      TextView tvDataYear = rootView.findViewById(id);
      if (tvDataYear == null) {
        break missingId;
      }

      id = R.id.tv_line;
      name = "tvLine";
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvleft;
      name = "tvleft";
      TextView tvleft = rootView.findViewById(id);
      if (tvleft == null) {
        break missingId;
      }

      id = R.id.vrp_zidingyiCheck;
      name = "vrpZidingyiCheck";
      RadioButton vrpZidingyiCheck = rootView.findViewById(id);
      if (vrpZidingyiCheck == null) {
        break missingId;
      }

      // Argument order must follow the constructor. Eight consecutive TextView parameters mean a
      // swap here would still compile.
      return new ActivityEvaluationChoosedataBinding((LinearLayout) rootView, etEndtime, etStarttime,
          tvDataCustom, tvDataLastyue, tvDataMonth, tvDataToday, tvDataWeek, tvDataYear, tvLine,
          tvleft, vrpZidingyiCheck);
    }
    // Reached only through a break. A missing view becomes a NullPointerException, never a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
