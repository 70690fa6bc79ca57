/*
 * Full-screen popup that shows three ready-made strings set through setPopMsg. It closes when
 * either the lay_pop layout or the delete icon is tapped. Both close paths dismiss first and then
 * notify the optional CloseListener. initView finds its views inside the content that initPop
 * inflates, so initPop has to run before initView.
 */
package com.dramerio.model.university.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.university.R;
import com.dramerio.model.view.pop.BaseAllScreenPopwindow;

/**
 * 直播结束后老师看到的弹框
 */

public class TeacherEndCountPopwindow extends BaseAllScreenPopwindow implements View.OnClickListener {

    ImageView teacher_count_pop_delete;
    TextView teache_pop_live_time_tv;
    TextView teache_pop_look_people_tv;
    TextView teache_pop_attendance_rate_tv;

    /**
     * Optional; set through setCloseListener and may stay null.
     */
    private CloseListener mListener;
    RelativeLayout lay_pop;

    public TeacherEndCountPopwindow(final Context context) {
        super(context);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.teacher_end_count_pop_layout,
                null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        lay_pop = (RelativeLayout) mViewContent.findViewById(R.id.lay_pop);
        teacher_count_pop_delete = (ImageView) mViewContent.findViewById(R.id.teacher_count_pop_delete);
        teache_pop_live_time_tv = (TextView) mViewContent.findViewById(R.id.teache_pop_live_time_tv);
        teache_pop_look_people_tv = (TextView) mViewContent.findViewById(R.id.teache_pop_look_people_tv);
        teache_pop_attendance_rate_tv = (TextView) mViewContent.findViewById(R.id.teache_pop_attendance_rate_tv);
    }

    /**
     * The strings are shown exactly as given, and the views must already be bound by initView.
     */
    public void setPopMsg(String liveTime, String lookPeoples, String attendanceRate) {
        teache_pop_live_time_tv.setText(liveTime);
        teache_pop_look_people_tv.setText(lookPeoples);
        teache_pop_attendance_rate_tv.setText(attendanceRate);
    }


    @Override
    protected void registListener() {
        // A tap on lay_pop closes the popup the same way the delete icon does.
        lay_pop.setOnClickListener(this);
        teacher_count_pop_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both ids take the same path: dismiss, then notify the listener if one is set.
        int id = view.getId();
        if (id == R.id.lay_pop) {
            dismiss();
            if (mListener != null) mListener.onFinishFunc();
        } else if (id == R.id.teacher_count_pop_delete) {
            dismiss();
            if (mListener != null) mListener.onFinishFunc();
        }
    }

    public void setCloseListener(CloseListener listener) {
        mListener = listener;
    }

    public interface CloseListener {

        public void onFinishFunc();
    }
}
