/*
 * Holds one radar series: its draw color and per-axis values.
 */
package com.dramerio.model.thridpart.view.radarview;

import java.util.List;

public class RadarDate {
    public int color;
    public List<Float> data;
}
