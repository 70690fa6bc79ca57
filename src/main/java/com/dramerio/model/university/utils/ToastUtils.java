/*
 * Builds centered toasts whose view is the custom_toast_layout layout. Each overload only fills in
 * the message, so the caller still has to call show().
 */
package com.dramerio.model.university.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.university.R;

public class ToastUtils {

    /**
     * res is a string resource id. The String overload below is the same apart from the text type.
     */
    public static Toast makeCustView(Context context, int res, int duration) {
        Toast toast = new Toast(context);
        // The zero offsets put the toast exactly at the screen center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = View.inflate(context, R.layout.custom_toast_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.cust_msg_tv);
        tv.setText(res);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public static Toast makeCustView(Context context, String res, int duration) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = View.inflate(context, R.layout.custom_toast_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.cust_msg_tv);
        tv.setText(res);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
