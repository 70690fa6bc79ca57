/*
 * Shows a non-cancelable dialog with attendance figures from an AttendenceResponse: the total
 * count, the attendence ratio as a percent, and live_time split into hour, minute and second
 * fields by secondToTime. newInstance sets the response, and onViewCreated reads it once. The
 * close icon dismisses the dialog, and so does a missing response.
 */
package com.dramerio.model.university.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dramerio.model.thridpart.http.manager.university.entity.AttendenceResponse;
import com.dramerio.model.university.R;

public class LiveDataFragment extends DialogFragment {

    private ImageView ivClose;
    private TextView tvTime;
    private TextView tvNum;
    private TextView tvRate;

    private AttendenceResponse mAttendenceResponse;

    public static LiveDataFragment newInstance(AttendenceResponse attendenceResponse) {
        LiveDataFragment fragment = new LiveDataFragment();
        // The response is held in a field, not in arguments, so a dialog re-created after process
        // death has it null and is closed in onViewCreated.
        fragment.mAttendenceResponse = attendenceResponse;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_live_data, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvRate = (TextView) view.findViewById(R.id.tv_rate);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissReWrite();
            }
        });

        if (mAttendenceResponse == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Totals above 99999 show a fixed text instead of the number. 99999 itself is still
        // printed.
        if (mAttendenceResponse.getData().total > 99999) {
            tvNum.setText(R.string.university_string_live_number_max);
        } else {
            tvNum.setText(String.format(getString(R.string.university_string_live_number), mAttendenceResponse.getData().total));
        }
        // attendence is read as a ratio: 0.857 × 100 = 85.7, which the cast turns into 85, shown
        // as "85%".
        tvRate.setText((int) (mAttendenceResponse.getData().attendence * 100) + "%");
        tvTime.setText(secondToTime(mAttendenceResponse.getData().live_time));
    }

    /**
     * Passes hour, minute and second, in that order, to the format string, each with at least two
     * digits. For 125 s, minute is 2 (below 60), giving "00","02","05". For 3725 s, minute is 62,
     * so hour is 1, minute becomes 2 and sec is 3725 − 3600 − 120 = 5, giving "01","02","05". Zero
     * or negative input gives all zeros.
     */
    private String secondToTime(int second) {
        int minute;
        int sec;
        int hour;
        StringBuilder builder = new StringBuilder();
        if (second > 0) {
            minute = second / 60;
            if (minute < 60) {
                sec = second % 60;
                builder.append(String.format(getString(R.string.university_string_live_format), "00", unitFormat(minute), unitFormat(sec)));
            } else {
                hour = minute / 60;
                // From 100 hours (360000 s) up, the result is capped at 99, 59, 59, so hour never
                // needs three digits.
                if (hour > 99)
                    return String.format(getString(R.string.university_string_live_format), "99", "59", "59");
                minute = minute % 60;
                sec = second - hour * 3600 - minute * 60;
                builder.append(String.format(getString(R.string.university_string_live_format), unitFormat(hour), unitFormat(minute), unitFormat(sec)));
            }
        } else {
            builder.append(String.format(getString(R.string.university_string_live_format), "00", "00", "00"));
        }

        return builder.toString();
    }

    /**
     * Pads 0 to 9 with a leading zero (7 → "07"). Values of 10 and up, and negatives, are returned
     * as they are (42 → "42", -3 → "-3").
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    private void dismissReWrite() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(true);
        // Back presses and outside taps do not close the dialog. Only the close icon or a null
        // response dismiss it.
        setCancelable(false);
        // setStyle only takes effect when called before the dialog is created, and onCreate runs
        // before that.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TranslucentThemeWithGradient);
    }
}
