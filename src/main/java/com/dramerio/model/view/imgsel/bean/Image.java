/*
 * One gallery entry, identified by file path; ISListActivity uses a null path for its camera cell.
 */
package com.dramerio.model.view.imgsel.bean;

import java.io.Serializable;

/**
 * 图库中的一张图片
 */
public class Image implements Serializable {
    public String path;

    public Image(String path) {
        this.path = path;
    }
}
