// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play), not a Maven artifact.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public int id;
    public String videoURL;
    public String title;
    public String placeholderImage;
}
