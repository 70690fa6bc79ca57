/*
 * Presents a bottom sheet of six cyclic wheels for picking a weekly time range: start and end
 * weekday, hour and minute. onCreate binds the views and gives the start and end wheels one shared
 * adapter per unit. It also routes both text buttons to clickfunc. Confirming checks that the
 * start lies strictly before the end within the week, turns each wheel selection into a
 * StorageTimeBean and passes both beans to onDialogWheelCallback. showDialog shows the dialog and
 * then resizes its window to full width and two fifths of the screen height, anchored at the
 * bottom.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.wheel.AbstractWheelTextAdapter;
import com.dramerio.model.thridpart.view.wheel.ArrayWheelAdapter;
import com.dramerio.model.thridpart.view.wheel.NumericWheelAdapter;
import com.dramerio.model.thridpart.view.wheel.WheelView;
import com.dramerio.view.entity.StorageTimeBean;

public class WheelWeekDayDialog extends com.dramerio.model.thridpart.dialog.BaseDialog {

    private TextView cancel_tv; // 取消
    private TextView sure_tv; // 确定

    private WheelView start_week_wv;
    private WheelView start_hour_wv;
    private WheelView start_minu_wv;

    private TextView to_interval;


    private WheelView end_week_wv;
    private WheelView end_hour_wv;
    private WheelView end_minu_wv;

    /**
     * Set through setmCallback; while it is null, confirming just dismisses without validating the
     * range.
     */
    private onDialogWheelCallback mCallback;

    public interface onDialogWheelCallback {
        void onDialogWheelResult(StorageTimeBean sbean, StorageTimeBean ebean);
    }

    public WheelWeekDayDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        // The back key dismisses by default; setCanceled changes the back key and outside touches
        // together.
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_week_day_view);
        initView();
        fillAdapter();
        initListener();
    }

    private void initView() {
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        sure_tv = (TextView) findViewById(R.id.sure_tv);
        start_week_wv = (WheelView) findViewById(R.id.start_week_wv);
        start_hour_wv = (WheelView) findViewById(R.id.start_hour_wv);
        start_minu_wv = (WheelView) findViewById(R.id.start_minu_wv);
        end_week_wv = (WheelView) findViewById(R.id.end_week_wv);
        end_hour_wv = (WheelView) findViewById(R.id.end_hour_wv);
        end_minu_wv = (WheelView) findViewById(R.id.end_minu_wv);
        to_interval = (TextView) findViewById(R.id.to_interval);
    }

    private void fillAdapter() {
        // Seven day labels; index 0 becomes weekday value 1 in onSureClick.
        String[] weekArray = new String[]{mContext.getString(R.string.view_str_373),
                mContext.getString(R.string.view_str_374), mContext.getString(R.string.view_str_375), mContext.getString(R.string.view_str_376),
                mContext.getString(R.string.view_str_377), mContext.getString(R.string.view_str_378), mContext.getString(R.string.view_str_379)};
        ArrayWheelAdapter weekAdapter = new ArrayWheelAdapter<String>(mContext, weekArray);
        // Hour and minute wheels list 0-23 and 0-59 with suffix labels, so a wheel index equals
        // its numeric value, which the "%02d" formatting in onSureClick relies on.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(mContext, 0, 23, mContext.getString(R.string.view_str_259));
        NumericWheelAdapter minusAdapter = new NumericWheelAdapter(mContext, 0, 59, mContext.getString(R.string.view_str_260));
        setStyle(weekAdapter);
        setStyle(hourAdapter);
        setStyle(minusAdapter);
        start_week_wv.setViewAdapter(weekAdapter);
        start_hour_wv.setViewAdapter(hourAdapter);
        start_minu_wv.setViewAdapter(minusAdapter);
        // The end wheels reuse the start wheels' adapter instances, so both sides share one style
        // and one label set.
        end_week_wv.setViewAdapter(weekAdapter);
        end_hour_wv.setViewAdapter(hourAdapter);
        end_minu_wv.setViewAdapter(minusAdapter);
        setWheelViewPorp(start_week_wv);
        setWheelViewPorp(start_hour_wv);
        setWheelViewPorp(start_minu_wv);
        setWheelViewPorp(end_week_wv);
        setWheelViewPorp(end_hour_wv);
        setWheelViewPorp(end_minu_wv);
    }

    private void setWheelViewPorp(WheelView wheelView) {
        wheelView.setShowCenterDoubleLine(false);
        // Cyclic wheels wrap from the last item back to the first, e.g. from minute 59 to 0.
        wheelView.setCyclic(true);
    }

    private void setStyle(AbstractWheelTextAdapter weekAdapter) {
        // The selected item gets 18-size text in the theme colour; other items use the same colour
        // with reduced alpha (the 66 alpha prefix).
        weekAdapter.setPaddingvertical(22);
        weekAdapter.setCurTextColor(mContext.getResources().getColor(R.color.textcolor333333));
        weekAdapter.setTextColor(Color.parseColor("#66333333"));
        weekAdapter.setCurTextSize(18);
    }

    private void initListener() {
        cancel_tv.setOnClickListener(this::clickfunc);
        sure_tv.setOnClickListener(this::clickfunc);
    }


    public void setCanceled(boolean isCancel) {
        setBackKeyToDismiss(isCancel);
        setCanceledOnTouchOutside(isCancel);
    }

    public void clickfunc(View v) {
        int id = v.getId();
        if (id == R.id.cancel_tv) {
            dismiss();

        } else if (id == R.id.sure_tv) {
            onSureClick();

        }
    }

    private void onSureClick() {
        if (mCallback != null) {
            if (!checkTime()) {
                Toast.makeText(mContext, R.string.view_str_342, Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, day index 0, hour 9 and minute 5 give the time "09:05" and weekday 1.
            StorageTimeBean sbean = new StorageTimeBean(String.format("%02d:%02d", start_hour_wv.getCurrentItem(), start_minu_wv.getCurrentItem()), "", start_week_wv.getCurrentItem() + 1);
            StorageTimeBean ebean = new StorageTimeBean(String.format("%02d:%02d", end_hour_wv.getCurrentItem(), end_minu_wv.getCurrentItem()), "", end_week_wv.getCurrentItem() + 1);
            mCallback.onDialogWheelResult(sbean, ebean);
        }
        // Reached whether or not a callback is set; a failed check returns earlier, so the dialog
        // stays open after the toast.
        dismiss();
    }


    /**
     * Compares day, then hour, then minute, and returns true only when the start is strictly
     * earlier. Mon 10:30 to Mon 10:31 passes, Mon 10:30 to Mon 10:30 fails, and Tue to Mon fails,
     * so ranges that wrap past the end of the week are rejected.
     */
    private boolean checkTime() {
        if (start_week_wv.getCurrentItem() > end_week_wv.getCurrentItem()) {
            return false;
        } else if (start_week_wv.getCurrentItem() == end_week_wv.getCurrentItem()) {
            if (start_hour_wv.getCurrentItem() > end_hour_wv.getCurrentItem()) {
                return false;
            } else if (start_hour_wv.getCurrentItem() == end_hour_wv.getCurrentItem()) {
                if (start_minu_wv.getCurrentItem() < end_minu_wv.getCurrentItem()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    public void showDialog() {
        // The window attributes are changed after show(); e.g. a 1920-pixel screen gives a height
        // of 768.
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = (int) (ScreenUtils.getScreenHeight(mContext) * 2 / 5f);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // A transparent background and zero decor padding let the layout reach the screen edges.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        win.setAttributes(lp);
    }

    public void setmCallback(onDialogWheelCallback mCallback) {
        this.mCallback = mCallback;
    }

}
