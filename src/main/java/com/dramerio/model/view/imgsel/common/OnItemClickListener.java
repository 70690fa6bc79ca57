/*
 * Item callbacks for the picker, each given the item's position and its Image.
 */
package com.dramerio.model.view.imgsel.common;

import com.dramerio.model.view.imgsel.bean.Image;

/**
 * 图片选择列表/预览的点击：勾选框（返回 1 表示选中状态已改变）和图片本身
 */
public interface OnItemClickListener {
    int onCheckedClick(int position, Image image);

    void onImageClick(int position, Image image);
}
