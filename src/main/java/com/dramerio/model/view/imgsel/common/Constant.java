/*
 * Static selection list that outlives each ISListActivity, which clears it only when
 * rememberSelected is false.
 */
package com.dramerio.model.view.imgsel.common;

import java.util.ArrayList;

/**
 * 图片选择的共享状态：当前已选中的图片路径
 */
public class Constant {
    public static ArrayList<String> imageList = new ArrayList<>();
}
