/*
 * Binds a LinearLayout-rooted layout and keeps sixteen of its views as public final fields: two
 * EditTexts, two TextViews, five RelativeLayouts, six RadioButtons and one Button. inflate creates
 * the tree from the layout resource and passes it to bind. bind looks up every view by id in a
 * fixed order and returns a binding only if all sixteen are present. getRoot then exposes the
 * outer LinearLayout.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityChoosetimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEndtime;

  @NonNull
  public final EditText etStarttime;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvleft;

  /**
   * Each RelativeLayout field here has a RadioButton field with the same name plus "Check", for
   * example vrpMonth and vrpMonthCheck.
   */
  @NonNull
  public final RelativeLayout vrp3month;

  @NonNull
  public final RadioButton vrp3monthCheck;

  @NonNull
  public final Button vrpConfirm;

  @NonNull
  public final RelativeLayout vrpMonth;

  @NonNull
  public final RadioButton vrpMonthCheck;

  @NonNull
  public final RelativeLayout vrpSemester;

  @NonNull
  public final RadioButton vrpSemesterCheck;

  @NonNull
  public final RelativeLayout vrpToday;

  @NonNull
  public final RadioButton vrpTodayCheck;

  @NonNull
  public final RelativeLayout vrpWeek;

  @NonNull
  public final RadioButton vrpWeekCheck;

  /**
   * The only RadioButton field with no RelativeLayout field sharing its prefix.
   */
  @NonNull
  public final RadioButton vrpZidingyiCheck;

  /**
   * Private. bind supplies the arguments in the same order as these parameters after checking each
   * against null.
   */
  private ActivityChoosetimeBinding(@NonNull LinearLayout rootView, @NonNull EditText etEndtime,
      @NonNull EditText etStarttime, @NonNull TextView tvLine, @NonNull TextView tvleft,
      @NonNull RelativeLayout vrp3month, @NonNull RadioButton vrp3monthCheck,
      @NonNull Button vrpConfirm, @NonNull RelativeLayout vrpMonth,
      @NonNull RadioButton vrpMonthCheck, @NonNull RelativeLayout vrpSemester,
      @NonNull RadioButton vrpSemesterCheck, @NonNull RelativeLayout vrpToday,
      @NonNull RadioButton vrpTodayCheck, @NonNull RelativeLayout vrpWeek,
      @NonNull RadioButton vrpWeekCheck, @NonNull RadioButton vrpZidingyiCheck) {
    this.rootView = rootView;
    this.etEndtime = etEndtime;
    this.etStarttime = etStarttime;
    this.tvLine = tvLine;
    this.tvleft = tvleft;
    this.vrp3month = vrp3month;
    this.vrp3monthCheck = vrp3monthCheck;
    this.vrpConfirm = vrpConfirm;
    this.vrpMonth = vrpMonth;
    this.vrpMonthCheck = vrpMonthCheck;
    this.vrpSemester = vrpSemester;
    this.vrpSemesterCheck = vrpSemesterCheck;
    this.vrpToday = vrpToday;
    this.vrpTodayCheck = vrpTodayCheck;
    this.vrpWeek = vrpWeek;
    this.vrpWeekCheck = vrpWeekCheck;
    this.vrpZidingyiCheck = vrpZidingyiCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoosetimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form equal to inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoosetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, but the parent still shapes the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_choosetime, parent, false);
    // The manual add below is the only attach. A null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoosetimeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    int id;
    // Set before each lookup so the throw at the end can name whichever view was being looked up
    // when the block was left.
    String name;
    // Each break jumps past the return to the throw. The lookups run in field order, so the first
    // absent view in that order is the one reported.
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

      id = R.id.vrp_3month;
      name = "vrp3month";
      RelativeLayout vrp3month = rootView.findViewById(id);
      if (vrp3month == null) {
        break missingId;
      }

      // Ids mix underscore and camel case, but the message always uses the field name. A missing
      // vrp_3monthCheck view is reported as "vrp3monthCheck".
      id = R.id.vrp_3monthCheck;
      name = "vrp3monthCheck";
      RadioButton vrp3monthCheck = rootView.findViewById(id);
      if (vrp3monthCheck == null) {
        break missingId;
      }

      id = R.id.vrpConfirm;
      name = "vrpConfirm";
      // The generic result is cast to Button on assignment, so a non-Button view with this id
      // throws ClassCastException instead of the missing-view error.
      Button vrpConfirm = rootView.findViewById(id);
      if (vrpConfirm == null) {
        break missingId;
      }

      id = R.id.vrp_month;
      name = "vrpMonth";
      RelativeLayout vrpMonth = rootView.findViewById(id);
      if (vrpMonth == null) {
        break missingId;
      }

      id = R.id.vrp_monthCheck;
      name = "vrpMonthCheck";
      RadioButton vrpMonthCheck = rootView.findViewById(id);
      if (vrpMonthCheck == null) {
        break missingId;
      }

      id = R.id.vrp_semester;
      name = "vrpSemester";
      RelativeLayout vrpSemester = rootView.findViewById(id);
      if (vrpSemester == null) {
        break missingId;
      }

      id = R.id.vrp_semesterCheck;
      name = "vrpSemesterCheck";
      RadioButton vrpSemesterCheck = rootView.findViewById(id);
      if (vrpSemesterCheck == null) {
        break missingId;
      }

      id = R.id.vrp_today;
      name = "vrpToday";
      RelativeLayout vrpToday = rootView.findViewById(id);
      if (vrpToday == null) {
        break missingId;
      }

      id = R.id.vrp_todayCheck;
      name = "vrpTodayCheck";
      RadioButton vrpTodayCheck = rootView.findViewById(id);
      if (vrpTodayCheck == null) {
        break missingId;
      }

      id = R.id.vrp_week;
      name = "vrpWeek";
      RelativeLayout vrpWeek = rootView.findViewById(id);
      if (vrpWeek == null) {
        break missingId;
      }

      id = R.id.vrp_weekCheck;
      name = "vrpWeekCheck";
      RadioButton vrpWeekCheck = rootView.findViewById(id);
      if (vrpWeekCheck == null) {
        break missingId;
      }

      // Checked last. This view is reported only if all fifteen views before it were found.
      id = R.id.vrp_zidingyiCheck;
      name = "vrpZidingyiCheck";
      RadioButton vrpZidingyiCheck = rootView.findViewById(id);
      if (vrpZidingyiCheck == null) {
        break missingId;
      }

      // Argument order must match the constructor. Several neighbours share a type, so a swap
      // would compile and silently bind the wrong view.
      return new ActivityChoosetimeBinding((LinearLayout) rootView, etEndtime, etStarttime, tvLine,
          tvleft, vrp3month, vrp3monthCheck, vrpConfirm, vrpMonth, vrpMonthCheck, vrpSemester,
          vrpSemesterCheck, vrpToday, vrpTodayCheck, vrpWeek, vrpWeekCheck, vrpZidingyiCheck);
    }
    // Only a break reaches this line, and name then holds the field name of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
