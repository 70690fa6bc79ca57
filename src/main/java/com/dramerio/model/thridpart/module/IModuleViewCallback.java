package com.dramerio.model.thridpart.module;

/**
 * 描述模块页面功能的接口回调
 * 本接口一般用于集成上层业务模块与基础类的交互
 */
public interface IModuleViewCallback {

    /**
     * 模块页面功能的接口回调
     *
     * @param packageClassName 告知底层那个activity或者fragment
     */
    void onModuleViewClickToResult(String packageClassName);

}
