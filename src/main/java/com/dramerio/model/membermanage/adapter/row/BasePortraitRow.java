/*
 * Base class for the portrait rows. It holds the Context used to inflate layouts and resolve
 * resources, defines the view-type codes the subclasses return from getViewType, and generates
 * random opaque colours that avoid colours already taken.
 */
package com.dramerio.model.membermanage.adapter.row;

import android.content.Context;
import android.graphics.Color;

import com.dramerio.model.view.row.ExRowRecyclerView;

import java.util.ArrayList;
import java.util.Random;

public abstract class BasePortraitRow extends ExRowRecyclerView {

    /**
     * BarRow, CompareRow, OverviewRow and PercentageRow return 5, 3, 1 and 2 respectively.
     */
    protected final static int TYPE_OVERVIEW = 1;
    protected final static int TYPE_PERCENTAGE = 2;
    protected final static int TYPE_COMPARE = 3;
    protected final static int TYPE_PIE = 4;
    protected final static int TYPE_BAR = 5;

    protected final static String color1 = "#1890FF";
    protected final static String color2 = "#FF5370";
    protected final static String color3 = "#13C2C2";
    protected final static String color4 = "#20C953";
    protected final static String color5 = "#FACC14";
    protected final static String color6 = "#FA8314";
    protected final static String color7 = "#1825FF";
    protected final static String color8 = "#FF53B8";
    protected final static String color9 = "#7A7A7A";
    protected final static String color10 = "#19F2FF";
    protected final static String color11 = "#FF1919";
    protected final static String color12 = "#ABAD6B";

    protected Context mContext;

    public BasePortraitRow(Context context) {
        this.mContext = context;
    }

    /**
     * Draws colours until one is not in usedList, recursing on each clash. usedList is only read,
     * never added to, so the caller must add the result itself to keep later calls unique. The
     * clash check compares the packed ARGB ints by Integer equality.
     */
    protected int getRandomColor(ArrayList<Integer> usedList) {
        int color = Color.parseColor(randomColor());
        if (usedList.contains(color)) {
            return getRandomColor(usedList);
        }
        return color;
    }

    /**
     * Builds an "#AARRGGBB" string with alpha fixed at ff, so every colour is fully opaque. A
     * channel value of 10 gives "A", which is padded below to "0A", keeping the string nine
     * characters long.
     */
    protected String randomColor() {
        Random random = new Random();
        String r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        //判断是否只有一位 如果是一位，拼接一个0
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#ff" + r + g + b;
    }

}
