/*
 * A mutable pair of float coordinates with public fields and no behaviour.
 */
package com.dramerio.model.passengeranalyzer.view.chart;

public class LinePoint {
    public float x;
    public float y;
}
