/*
 * Serializable option set for ISListActivity, created only through Builder because the constructor
 * is private. The defaults give multi-select of up to 9 images, with a camera cell and a
 * remembered selection.
 */
package com.dramerio.model.view.imgsel.config;

import android.content.Context;

import java.io.Serializable;

/**
 * 图库选图的配置：单选/多选、最多张数、是否显示拍照入口、是否保留上次选择，以及标题栏和确定按钮的样式
 */
public class ISListConfig implements Serializable {
    public boolean needCamera = true;
    public boolean multiSelect = true;
    public boolean rememberSelected = true;
    /**
     * Limits multi-select only; in single-select the first tap returns at once.
     */
    public int maxNum = 9;
    /**
     * The default of 0 leaves the confirm button's own background in place.
     */
    public int btnBgColor;
    public int btnTextColor = 0xFFFFFFFF;
    /**
     * 0 means no back icon is set.
     */
    public int backResId;
    /**
     * Null leaves the title text empty.
     */
    public String title;
    public int titleColor = 0xFF333333;
    public int titleBgColor = 0xFFFFFFFF;

    private ISListConfig() {
    }

    public static class Builder implements Serializable {
        private final ISListConfig config = new ISListConfig();

        public Builder(Context context) {
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            config.rememberSelected = rememberSelected;
            return this;
        }

        public Builder btnBgColor(int color) {
            config.btnBgColor = color;
            return this;
        }

        public Builder btnTextColor(int color) {
            config.btnTextColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            config.backResId = resId;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            config.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            config.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public ISListConfig build() {
            // Returns the instance being filled, not a copy, so builder calls made after build
            // still change it.
            return config;
        }
    }
}
