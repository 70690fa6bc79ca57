/*
 * Plain holder for one funnel band: its value and its fill colour.
 */
package com.dramerio.model.view.funnel;

public class FunnelData {

    public float value;

    public int color;

}
