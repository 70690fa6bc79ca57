/*
 * Pairs a zone's id with the screen region that HotZoneView built from its drawn polygon, so a
 * touch point can be mapped back to that id.
 */
package com.dramerio.model.hotzoneanalysis.view;

import android.graphics.Region;

public class RegionAndAreaIdBean {
    public String areaid;
    public Region re;
}
