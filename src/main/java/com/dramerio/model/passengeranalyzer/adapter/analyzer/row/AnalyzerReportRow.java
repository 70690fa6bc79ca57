/*
 * Binds an AnalyzerStatisticsEntity into the report card. Counts are rounded to whole numbers,
 * money values go through JUtils.dataUnit according to the current language, and rates are
 * formatted by JUtils and AnaUtil. A local stringToFloat turns a missing or non-numeric field into
 * -1. The binding code maps -1 to "0" for counts but passes it through unchanged to the money and
 * rate formatters. A tap on the notice text opens AnalyzerNoticeDialog, and its OK button sets a
 * shared Constant flag.
 */
package com.dramerio.model.passengeranalyzer.adapter.analyzer.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.utils.JUtils;
import com.frame.lib.utils.Util;
import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.dialog.AnalyzerNoticeDialog;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerStatisticsEntity;
import com.dramerio.model.passengeranalyzer.utils.AnaUtil;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.LanguageUtils;

public class AnalyzerReportRow extends AnalyzerRow {
    private AnalyzerStatisticsEntity mAnalyzer;

    public AnalyzerReportRow(Context context, AnalyzerStatisticsEntity analyzerStatisticsEntity) {
        super(context);
        mAnalyzer = analyzerStatisticsEntity;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.analyzer_report, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // With no entity the method returns before touching any view, so a recycled holder keeps
        // whatever text it had.
        if (mAnalyzer == null) {
            return;
        }
        // -1 is the sentinel for missing or non-numeric input and shows as "0"; otherwise the
        // value is rounded, so "12.6" shows as 13. A real value of -1 also shows as "0".
        float enterTemp = stringToFloat(mAnalyzer.data.enter_count);
        if (enterTemp != -1) {
            String enter = "" + Math.round(enterTemp);
            holder.analyzer_passengerValue.setText(enter);
        } else {
            holder.analyzer_passengerValue.setText("0");
        }

        float passTemp = stringToFloat(mAnalyzer.data.pass_count);
        if (passTemp != -1) {
            String pass = "" + Math.round(passTemp);
            holder.tvGdrs.setText(pass);
        } else {
            holder.tvGdrs.setText("0");
        }

        // Same rule as the counts above: 7.4 shows as 7, and invalid input shows as "0".
        float averageTemp = stringToFloat(mAnalyzer.data.average_enter_count);
        if (averageTemp != -1) {
            String average = "" + Math.round(averageTemp);
            holder.perhourpassengerValue.setText(average);
        } else {
            holder.perhourpassengerValue.setText("0");
        }
        // Unlike the counts, money fields have no -1 check, so an invalid value reaches dataUnit
        // as -1.
        float amountTemp = stringToFloat(mAnalyzer.data.amount);
        holder.analyzer_sale.setText(String.format("%s", JUtils.dataUnit(LanguageUtils.isZh(), amountTemp, mContext)));
        holder.analyzer_univalence.setText(JUtils.dataUnit(LanguageUtils.isZh(), stringToFloat(mAnalyzer.data.unit_price), mContext));
        holder.analyzer_guestprice.setText(JUtils.dataUnit(LanguageUtils.isZh(), stringToFloat(mAnalyzer.data.pct), mContext));
        // Like the money values, apr goes through stringToFloat, so a null or non-numeric value
        // reaches roundTwoDecimal as -1. The second argument 1 is passed as given to roundTwoDecimal.
        holder.analyzer_associatedrate.setText(String.format("%s", JUtils.roundTwoDecimal(stringToFloat(mAnalyzer.data.apr), 1)));
        // These use AnaUtil.stringToFloat, a separate helper whose result is passed straight to
        // setText, not the local float version.
        holder.analyzer_closerate.setText(AnaUtil.stringToFloat(mAnalyzer.data.buy_rate));
        holder.tvGdzhl.setText(AnaUtil.stringToFloat(mAnalyzer.data.pcr));
        // A tap creates a new dialog each time, so nothing is shared between taps.
        holder.annlyzerFrag_dataNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyzerNoticeDialog dialog = new AnalyzerNoticeDialog(mContext);
                dialog.setOkClickListener(new AnalyzerNoticeDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick() {
                        // Sets the flag before dismissing, so it is already true when the dialog
                        // closes through OK.
                        Constant.isFloatPermissionChecked = true;
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Returns -1 for null, empty, or any text that Util.isDouble rejects; otherwise the parsed
     * float, so "3.5" gives 3.5f.
     */
    private float stringToFloat(String data) {
        if (null != data && data.length() > 0) {
            if (Util.isDouble(data)) {
                return Float.parseFloat(data);
            }
        }
        return -1;
    }

    @Override
    public int getViewType() {
        // TYPE_REPORT is 2.
        return TYPE_REPORT;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView analyzer_passengerValue;
        private TextView perhourpassengerValue;
        private TextView annlyzerFrag_dataNotice;
        private TextView analyzer_sale;
        private TextView analyzer_univalence;
        private TextView analyzer_guestprice;
        private TextView analyzer_associatedrate;
        private TextView analyzer_closerate;
        private TextView tvGdrs;
        private TextView tvGdzhl;

        public ViewHolder(View view) {
            super(view);
            annlyzerFrag_dataNotice = (TextView) view.findViewById(R.id.annlyzerFrag_dataNotice);
            analyzer_passengerValue = (TextView) view.findViewById(R.id.analyzer_passengerValue);
            perhourpassengerValue = (TextView) view.findViewById(R.id.perhourpassengerValue);
            analyzer_sale = (TextView) view.findViewById(R.id.analyzer_sale);
            analyzer_univalence = (TextView) view.findViewById(R.id.analyzer_univalence);
            analyzer_guestprice = (TextView) view.findViewById(R.id.analyzer_guestprice);
            analyzer_associatedrate = (TextView) view.findViewById(R.id.analyzer_associatedrate);
            analyzer_closerate = (TextView) view.findViewById(R.id.analyzer_closerate);
            // These two lookups rely on generic findViewById inference instead of an explicit
            // cast.
            tvGdrs = view.findViewById(R.id.tv_gdrs);
            tvGdzhl = view.findViewById(R.id.analyzer_zhl);
        }
    }

}
