/*
 * Confirms a submitted sales record by showing the store name, date, amount and two counts, each
 * number followed by a unit string from resources, plus a close view that dismisses. setContent
 * only stores values in fields, and initViews copies them into the views during onCreate. Android
 * runs onCreate once, when the dialog is first shown, so setContent must be called before show to
 * take effect.
 */
package com.dramerio.model.passengeranalyzer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.passengeranalyzer.R;

public class CommitPosSuccessDialog extends BaseDialog {
    public CommitPosSuccessDialog(Context context) {
        super(context, R.style.analyzerDialogStyle);
        setBackKeyToDismiss(true);
        setCanceledOnTouchOutside(true);
    }

    TextView tv_storename;
    /**
     * These defaults are shown if setContent is never called: empty text for name and date, and
     * "0" for the three numbers.
     */
    String storename = "";
    TextView tv_date;
    String date = "";
    TextView tv_price;
    String price = "0";
    TextView tv_bishu;
    String bishu = "0";
    TextView tv_jianshu;
    String jianshu = "0";
    TextView tv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pos_commit_success);
        initViews();
    }

    private void initViews() {
        tv_storename = (TextView)findViewById(R.id.tv_storename);
        tv_date = (TextView)findViewById(R.id.tv_date);
        tv_price = (TextView)findViewById(R.id.tv_price);
        tv_bishu = (TextView)findViewById(R.id.tv_bishu);
        tv_jianshu = (TextView)findViewById(R.id.tv_jianshu);
        tv_close = (TextView)findViewById(R.id.tv_close);

        tv_storename.setText(storename);
        tv_date.setText(date);
        // Each number is joined to its unit resource, so a price of "12" is followed by the
        // analyzer_pos13 string.
        tv_price.setText(price+getContext().getResources().getString(R.string.analyzer_pos13));
        tv_bishu.setText(bishu+getContext().getResources().getString(R.string.analyzer_pos14));
        tv_jianshu.setText(jianshu+getContext().getResources().getString(R.string.analyzer_pos15));

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Stores values only; calling it after the dialog was created does not refresh the views.
     */
    public void setContent(String storename, String date, String price, String bishu, String jianshu){
        this.storename = storename;
        this.date = date;
        this.price = price;
        this.bishu = bishu;
        this.jianshu = jianshu;
    }

}
