/*
 * Contract that a business module exposes to the host. The module supplies its home-page view,
 * takes initialization ids and keys, reports its module id and carries home-page configs. It also
 * accepts factories injected by the host for permissions, playback, user data, navigation, network
 * settings and sharing.
 */
package com.dramerio.model.thridpart.module;

import android.content.Context;
import android.view.View;

import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

/**
 * 描述模块功能的接口
 * 本接口一般用于集成上层业务模块与基础类的交互
 * 本接口会由业务模块以单利形式向上层调用者开放
 */
public interface IModule {

    /**
     * 首页 index 大于等于本变量 该变量是首页排序函数
     */
    static final int INDEX_MODULE = 999;

    /**
     * 获得模块的view对象供上层布局使用
     *
     * @param context 视图布局所需要的上下文
     * @return 获得模块的view对象供上层布局使用
     */
    View getModuleView(Context context);

    /**
     * 初始化本模块
     *
     * @param context   上下文
     * @param dramerio_id  代表当前业务的ID
     * @param dramerio_key 业务系统所需要的key
     */
    void init(Context context, String dramerio_id, String dramerio_key);

    /**
     * 获取业务模块的ID信息
     */
    String getModuleID();


    /**
     * The stored configs' hasModule and hasPermission flags decide whether
     * GlovalModuleUtil.getmListExtras keeps this module's entry.
     */
    void setModuleOtherConfigs(CModuleOtherConfigs paramModuleOtherConfigsBean);

    /**
     * A null result makes getmListExtras keep the entry without checking the flags.
     */
    CModuleOtherConfigs getModuleOtherConfigs();


    /**
     * 用于配置商铺\设备\通道的业务工程，不需要自己定义，只需要使用路由就能进入的相关配置
     */
    void setPermissionFactory(IPermissionFactory permissionFactory);


    /**
     * 用于播放器所需要相关的参数
     */
    void setPlayerFactory(IPlayerFactory iPlayerFactory);


    /**
     * 用于登录账号获取旧版本的所需要的相关的参数
     */
    void setUserFactory(IUserFactory iUserFactory);

    /**
     * 用于设置工程的跳转到个人中心的业务工程，不需要自己定义，只需要使用路由就能进入到个人中心的相关方法
     */
    void setJumpFactory(IJumpFactory iJumpFactory);
    /**
     * 用于设置工程需要的联网请求环境参数
     */
    void setStoreFactory(IStoreFactory iStoreFactory);

    /**
     * 用于资源分享或者活动分享的时候请求服务器的
     */
    void setShareFactory(IShareFactory shareFactory);

}
