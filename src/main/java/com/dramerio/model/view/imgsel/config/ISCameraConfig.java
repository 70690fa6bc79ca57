package com.dramerio.model.view.imgsel.config;

import java.io.Serializable;

/**
 * 拍照取图的配置（目前无可选项，拍照后直接返回图片路径）
 */
public class ISCameraConfig implements Serializable {
}
