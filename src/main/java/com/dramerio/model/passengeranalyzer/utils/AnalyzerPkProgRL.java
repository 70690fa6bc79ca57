/*
 * Custom RelativeLayout that compares two values as a pair of progress bars, with a label for each
 * value and a shared name in the centre. The XML constructor inflates the layout and reads the
 * centre name from the styled attribute. Callers then set a common maximum through setMax and fill
 * each side through setValue0 and setValue1. Each setter rounds its float up to the integer scale
 * that ProgressBar uses.
 */
package com.dramerio.model.passengeranalyzer.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.utils.JUtils;
import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.thridpart.utils.LanguageUtils;

/**
 * 人数对比-ProgressBar
 */


public class AnalyzerPkProgRL extends RelativeLayout {
    private TextView analyzerPk_prog_nameCenter, analyzerPkProg_value1, analyzerPkProg_value2;
    private ProgressBar analyzerPk_prog1, analyzerPk_prog2;

    /**
     * Only the attribute constructor calls initView, so after this one the child view fields
     * remain null and the setters below need them.
     */
    public AnalyzerPkProgRL(Context context) {
        super(context);
    }

    public AnalyzerPkProgRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.passengeranalyzer_pk_prog, this);
        analyzerPk_prog_nameCenter = (TextView) view.findViewById(R.id.analyzerPk_prog_nameCenter);
        analyzerPkProg_value1 = (TextView) view.findViewById(R.id.analyzerPkProg_value1);
        analyzerPkProg_value2 = (TextView) view.findViewById(R.id.analyzerPkProg_value2);
        analyzerPk_prog1 = (ProgressBar) view.findViewById(R.id.analyzerPk_prog1);
        analyzerPk_prog2 = (ProgressBar) view.findViewById(R.id.analyzerPk_prog2);
        // Both bars start empty until a value setter runs.
        analyzerPk_prog1.setProgress(0);
        analyzerPk_prog2.setProgress(0);

        // Reads the analyzer styleable; if nameText is absent, the centre label falls back to
        // info_default, and the array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.analyzer);

        analyzerPk_prog_nameCenter.setText(typedArray.getResourceId(R.styleable.analyzer_nameText, R.string.info_default));

        typedArray.recycle();
    }

    public void setMax(float max) {
        // Written as !(max > 0) so that zero, negative values and NaN all leave the current
        // maximum unchanged.
        if (!(max > 0)) {
            return;
        }
        // Rounds up so the bar can hold the full value, for example 12.3 becomes a maximum of 13,
        // and both bars share it.
        analyzerPk_prog1.setMax((int) Math.ceil(max));
        analyzerPk_prog2.setMax((int) Math.ceil(max));
    }

    public void setValue0(float value) {
        // Appending "" turns the formatted result into a String, and the language flag is passed
        // to JUtils.dataUnit.
        analyzerPkProg_value1.setText(JUtils.dataUnit(LanguageUtils.isZh(), value, getContext()) + "");
        // Rounds up like setMax, so 4.2 shows as progress 5 and stays within a maximum of
        // ceil(4.2) or more.
        analyzerPk_prog1.setProgress((int) Math.ceil(value));
    }

    /**
     * Same as the single-argument form, but appends islandNm directly after the formatted value.
     */
    public void setValue0(float value, String islandNm) {
        analyzerPkProg_value1.setText(JUtils.dataUnit(LanguageUtils.isZh(), value, getContext()) + islandNm);
        analyzerPk_prog1.setProgress((int) Math.ceil(value));
    }

    public void setValue1(float value) {
        analyzerPkProg_value2.setText(JUtils.dataUnit(LanguageUtils.isZh(), value, getContext()) + "");
        analyzerPk_prog2.setProgress((int) Math.ceil(value));
    }

    public void setValue1(float value, String islandNm) {
        analyzerPkProg_value2.setText(JUtils.dataUnit(LanguageUtils.isZh(), value, getContext()) + islandNm);
        analyzerPk_prog2.setProgress((int) Math.ceil(value));
    }

    public void setName(String s) {
        analyzerPk_prog_nameCenter.setText(s);
    }
}
