/*
 * Holds a title row that carries a SlipButton toggle and a label, wiring the toggle to a listener
 * supplied once at construction.
 */
package com.dramerio.evaluation.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.SlipButton;

public class ExamineDetailTitleIntervalViewHolder extends RecyclerView.ViewHolder{
    RelativeLayout missing_rl;
    SlipButton slipButton;
    TextView interval_name;

    public ExamineDetailTitleIntervalViewHolder(View itemView, SlipButton.OnChangedListener onChangedListener) {
        super(itemView);
        missing_rl = itemView.findViewById(R.id.missing_rl);
        slipButton = itemView.findViewById(R.id.slipButton);
        interval_name = itemView.findViewById(R.id.interval_name);

        // The listener is attached only here, so every toggle from this holder goes to the same
        // listener for the holder's whole lifetime.
        slipButton.SetOnChangedListener(onChangedListener);
    }

    /**
     * Only the inspection type changes the label. For other types the layout's own text stays, and
     * a recycled holder keeps whatever label it already had.
     */
    public void setData(Context context, int type){
        if (ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == type) {
            interval_name.setText(R.string.evaluation_xdt_119);
        }
    }
}
