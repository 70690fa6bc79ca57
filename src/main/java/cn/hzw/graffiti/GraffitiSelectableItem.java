package cn.hzw.graffiti;

/**
 * 涂鸦里可以选中的元素 (文字/贴图).
 */
public interface GraffitiSelectableItem {
}
