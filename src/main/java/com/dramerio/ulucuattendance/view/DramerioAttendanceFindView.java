/*
 * Supplies a module tile view: its constructors inflate the tile layout into this LinearLayout,
 * and a module click opens DramerioAttendanceMainActivity from the stored context, whatever the
 * login flag or callback passed in.
 */
package com.dramerio.ulucuattendance.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.ulucuattendance.R;
import com.dramerio.ulucuattendance.activity.DramerioAttendanceMainActivity;

public class DramerioAttendanceFindView extends LinearLayout implements IModuleView {
    private Context mContext;
    public DramerioAttendanceFindView(Context context) {
        // Delegates with null attributes, so both construction paths inflate the same layout and
        // keep the same context.
        this(context, null);
    }

    public DramerioAttendanceFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_dramerio_attendance_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback moduleViewCallback, boolean isLogin) {
        // Uses the context captured at construction and adds no extras or flags to the intent.
        Intent intent = new Intent(mContext, DramerioAttendanceMainActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onModuleUpdate(boolean isLogout) {

    }
}
