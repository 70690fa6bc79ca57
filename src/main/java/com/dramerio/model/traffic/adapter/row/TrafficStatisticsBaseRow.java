/*
 * Shared base for the traffic statistics rows. It keeps the Context each row inflates its layout
 * with and defines the view-type codes that rows return from getViewType. It also holds a fixed
 * color palette, plus two helpers that build random color strings and HH:00 hour labels.
 */
package com.dramerio.model.traffic.adapter.row;

import android.content.Context;
import android.text.TextUtils;

import com.dramerio.model.view.row.ExRowRecyclerView;

import java.util.Random;

public abstract class TrafficStatisticsBaseRow extends ExRowRecyclerView {

    protected Context mContext;

    /**
     * View-type codes 1 to 10, one per row kind; the compare title row returns 1 and the compare
     * list row returns 2.
     */
    public static final int ITEM_TYPE_COMPARE_TITLE = 1;

    public static final int ITEM_TYPE_COMPARE_LIST = 2;

    public static final int ITEM_TYPE_TREND_TITLE = 3;

    public static final int ITEM_TYPE_TREND_COLUMN = 4;

    public static final int ITEM_TYPE_TREND_LINE = 5;

    public static final int ITEM_TYPE_DISTRIBUTION_TITLE = 6;

    public static final int ITEM_TYPE_DISTRIBUTION_PIE = 7;

    public static final int ITEM_TYPE_RANKING_LIST = 8;

    public static final int ITEM_TYPE_RANKING_ALL = 9;

    public static final int ITEM_TYPE_SPLIT = 10;

    /**
     * Ten fixed colors written as #AARRGGBB strings, all with full alpha ff.
     */
    protected static final String color1 = "#ff589dda";

    protected static final String color2 = "#ff5ac0bb";

    protected static final String color3 = "#fff1b447";

    protected static final String color4 = "#fff76360";

    protected static final String color5 = "#fff5e575";

    protected static final String color6 = "#ff8886e2";

    protected static final String color7 = "#ffe8bf92";

    protected static final String color8 = "#ffd978a5";

    protected static final String color9 = "#ffb0ca63";

    protected static final String color10 = "#ffeec8c3";

    public TrafficStatisticsBaseRow(Context context) {
        mContext = context;
    }

    /**
     * Builds an opaque #ffRRGGBB string from three random channels of 0 to 255. A single hex digit
     * is padded with a leading zero, so a channel of 10 becomes "0A" and the result is always nine
     * characters long.
     */
    protected String randomColor() {
        String color="#";
        Random rand = new Random();
        String red = Integer.toHexString(rand.nextInt(256)).toUpperCase();
        String green = Integer.toHexString(rand.nextInt(256)).toUpperCase();
        String blue = Integer.toHexString(rand.nextInt(256)).toUpperCase();
        red = red.length()==1?"0" + red : red ;
        green = green.length()==1?"0" + green : green ;
        blue = blue.length()==1?"0" + blue : blue ;
        color = color+"ff"+red+green+blue;

        return color;
    }

    /**
     * Turns an hour string into an HH:00 label: "9" gives "09:00", "14" gives "14:00", null or
     * empty gives "", and a non-numeric value throws NumberFormatException.
     */
    protected String formatHour(String hour){

        if(TextUtils.isEmpty(hour))
            return "";

        if ( Integer.parseInt(hour) < 10) {
            return "0"+hour+":00";
        } else {
            return hour+":00";
        }

    }

}
