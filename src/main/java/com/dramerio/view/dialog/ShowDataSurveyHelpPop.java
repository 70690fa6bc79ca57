/*
 * Popup whose content is a white padded text of help for the data survey, wrapped in a
 * LinearLayout. initPop builds it, initView has nothing to do, and registListener makes a click on
 * the content close the popup.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.view.pop.BaseBelowPopwindow;

/**
 * Help for the store data survey, dropped below its check box: what the summary figures mean. A
 * tap anywhere on it closes it.
 */
public class ShowDataSurveyHelpPop extends BaseBelowPopwindow implements View.OnClickListener {

    public ShowDataSurveyHelpPop(Context context, CheckBox parent) {
        super(context, parent);
    }

    @Override
    protected void initPop() {
        LinearLayout layout = new LinearLayout(mContext);
        TextView textView = new TextView(mContext);
        // 15 dp in pixels; at density 3.0 this gives 45 px.
        int padding = (int) (15 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(Color.WHITE);
        textView.setText(R.string.str_data_survey_help);
        // Full width and wrapped height, so the popup grows with the text.
        layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setMyContentView(layout);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void registListener() {
        // The listener sits on the whole content, so a tap anywhere on the help closes it.
        mViewContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
