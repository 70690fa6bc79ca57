/*
 * Linearly interpolates between two Float values for an animator as start + fraction × (end −
 * start); from 0 to 360 at fraction 0.25 this gives 90.
 */
package com.dramerio.model.passengeranalyzer.view.chart;

import android.animation.TypeEvaluator;

public class AngleEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float startFloat = (float) startValue;
        float endFloat = fraction * ((float) endValue - startFloat);
        return startFloat + endFloat;
    }
}
