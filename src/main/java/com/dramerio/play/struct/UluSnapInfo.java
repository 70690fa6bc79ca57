/*
 * Public-field holder for one snapshot: where the picture is saved, plus the watermark font and
 * text.
 */
package com.dramerio.play.struct;

/**
 * 截图参数：保存路径，水印字体，水印文字
 */
public class UluSnapInfo {
    public String picPath;
    public String fontPath;
    public String fontText;

    public UluSnapInfo(String picPath, String fontPath, String fontText) {
        this.picPath = picPath;
        this.fontPath = fontPath;
        this.fontText = fontText;
    }
}
