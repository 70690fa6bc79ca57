/*
 * Builds a full-screen confirmation popup with an icon, a message and OK and Cancel buttons, on
 * top of BaseAllScreenPopwindow. initPop inflates the layout into mViewContent, initView looks up
 * the child views in it, and registListener attaches clicks to them, so they must run in that
 * order. The setters only work after initView has filled the view fields. Tapping the background
 * just dismisses the popup. OK and Cancel first notify the optional listener, then dismiss.
 */
package com.dramerio.model.university.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.university.R;
import com.dramerio.model.university.listener.TeacherCommonListener;
import com.dramerio.model.view.pop.BaseAllScreenPopwindow;

public class TeacherLiveCommonPopwindow extends BaseAllScreenPopwindow implements View.OnClickListener {

    RelativeLayout lay_pop;
    ImageView teacher_pop_icon;
    TextView teacher_pop_msg,teacher_pop_ok,teacher_pop_cancel;
    TeacherCommonListener mListener;

    public TeacherLiveCommonPopwindow(Context context) {
        super(context);
    }

    @Override
    protected void initPop() {
        // Inflated with no parent; every later findViewById searches this tree.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.teacher_live_common_pop_layout, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        lay_pop = (RelativeLayout) mViewContent.findViewById(R.id.lay_pop);
        teacher_pop_icon = (ImageView) mViewContent.findViewById(R.id.teacher_pop_icon);
        teacher_pop_msg = (TextView) mViewContent.findViewById(R.id.teacher_pop_msg);
        teacher_pop_ok = (TextView) mViewContent.findViewById(R.id.teacher_pop_ok);
        teacher_pop_cancel = (TextView) mViewContent.findViewById(R.id.teacher_pop_cancel);
    }

    /**
     * Both arguments are string resource ids, not literal numbers.
     */
    public void setBtnText(int textOk,int textCancel){
        teacher_pop_ok.setText(textOk);
        teacher_pop_cancel.setText(textCancel);
    }

    public void setBtnText(String textOk,String textCancel){
        teacher_pop_ok.setText(textOk);
        teacher_pop_cancel.setText(textCancel);
    }

    public void setPopMsg(int res){
        teacher_pop_msg.setText(res);
    }

    public void setPopMsg(String res){
        teacher_pop_msg.setText(res);
    }

    /**
     * GONE takes a hidden button out of the layout entirely, so the remaining button can take its
     * space.
     */
    public void updateShowBtn(boolean isOkShow,boolean isCancel){
        teacher_pop_ok.setVisibility(isOkShow ? View.VISIBLE : View.GONE);
        teacher_pop_cancel.setVisibility(isCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void registListener() {
        // The outer layout is clickable, so a tap outside the buttons closes the popup.
        lay_pop.setOnClickListener(this);
        teacher_pop_ok.setOnClickListener(this);
        teacher_pop_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.lay_pop) {
            // Background taps dismiss without calling either listener method.
            dismiss();
        } else if (viewId == R.id.teacher_pop_ok) {
            // The listener is optional; without one, OK still closes the popup.
            if(mListener != null){
                mListener.onClickOk();
            }
            dismiss();
        } else if (viewId == R.id.teacher_pop_cancel) {
            if(mListener != null){
                mListener.onClickCancel();
            }
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener; passing null silences both buttons.
     */
    public void setListener(TeacherCommonListener mListener) {
        this.mListener = mListener;
    }

}
