package com.dramerio.model.thridpart.utils.luban;

/**
 * 返回 false 的图片不压缩，原样交给 onSuccess
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
