/*
 * Holds shared string constants: widget codes, base function codes with their sub-codes, and fully
 * qualified class names of module entry classes. As interface fields they are implicitly public
 * static final, so every importer or implementer reads the same values. Nothing here links a
 * widget code to its class name, so callers must pair them themselves.
 */
package com.dramerio.model.thridpart.module.factory;

public interface IPermissionParams {
    /**
     * Most widget codes are seven digits starting with 1000, and a few have five (10002, 10001,
     * 20001). Because they are strings, compare them with equals rather than ==.
     */
    String CODE_WIDGET_MESSAGE = "10002";//新消息
    String CODE_WIDGET_SJTJ = "1000039";//事件统计
    String CODE_WIDGET_SJGL = "10001";//事件管理
    String CODE_WIDGET_XDT = "1000034";//巡店通
    String CODE_WIDGET_GUARD = "1000033";//电子巡更--盯岗
    String CODE_WIDGET_SHAKE = "1000036";//一键摇报
    String CODE_WIDGET_LEAVEPOST = "1000037";//离岗报警
    /**
     * POSDATA and POSOVERLAY both hold 1000032, so a lookup with either constant names the same
     * widget.
     */
    String CODE_WIDGET_POSDATA = "1000032";//POS收益
    String CODE_WIDGET_POSOVERLAY = "1000032";//加密
    String CODE_WIDGET_SCANOVERLAY = "1000070";//二维码
    String CODE_WIDGET_HOT_ANAYLSIS = "1000071";//会员营销--热区分析
    String CODE_WIDGET_UNIVERSITY = "1000087";//云大学
    String CODE_WIDGET_FIGUREWARMING = "1000063";//会员营销--人形预警
    String CODE_WIDGET_FACE_SHOPING = "1000062";//会员营销--人脸消费预警
    /**
     * FACE_SHOPING and VIP_SHOPING are both 1000062, so they are interchangeable in any
     * comparison.
     */
    String CODE_WIDGET_VIP_SHOPING = "1000062";//人脸消费预警
    String CODE_WIDGET_CONSUMPTION_ANALYSIS = "1000065";//会员营销--消费分析
    String CODE_WIDGET_FACE_PASSENGERFLOW = "1000064";//会员营销--人脸客流分析
    String CODE_WIDGET_EVENT = "1000067";//会员营销--营销事件
    String CODE_WIDGET_REPEAT_CUSTOMER_ANALYSIS = "1000077";//会员营销--复访顾客分析
    String CODE_WIDGET_CUSTOMER_ANALYSIS = "1000066";//会员营销--新老顾客分析
    String CODE_WIDGET_BLACKLIST = "1000078";//会员营销--黑名单顾客
    /**
     * TP_AIJC (1000092) and YD_AIJC (1000093) carry the same label but different codes, so
     * permission for one says nothing about the other.
     */
    String CODE_WIDGET_TP_AIJC = "1000092";//智能巡店
    String CODE_WIDGET_YD_AIJC = "1000093";//智能巡店
    String CODE_WIDGET_YOUZHANGGUI = "1000094";//有章柜
    String CODE_WIDGET_PATROLSHOP = "1000089";//云巡店
    String CODE_WIDGET_Inspect = "1000055";//巡店通--神秘顾客
    String CODE_WIDGET_PATROLSYS = "1000030";//巡查制度
    String CODE_WIDGET_HUITING = "1000115";//汇听--收藏
    String CODE_WIDGET_HUITING_XIANGQING = "1000116";//汇听--详情
    String CODE_WIDGET_INSPECT_ADD = "1000114";//巡店通--神秘顾客--计划新增任务
    String CODE_WIDGET_ZNDJ_INSPECT = "1000085";//掌柜点检
    String CODE_WIDGET_attendance = "1000053";//考勤统计
    String CODE_WIDGET_device_share = "1000054";//远程巡店系统
    String CODE_WIDGET_STORELIVE = "1000058"; //会员营销新老顾客直播
    /**
     * DRAMERIO_ATTENDANCE ("1000090") is a different code from attendance ("1000053").
     */
    String CODE_WIDGET_DRAMERIO_ATTENDANCE = "1000090";
    String CODE_WIDGET_WECHATVIP = "1000059"; //微会员
    String CODE_WIDGET_PHONELIVE = "1000060"; //手机直播
    String CODE_FIGUREWARMING_PHONE_NOTICE = "1000128";//人形预警微信接收消息（公众号）
    String CODE_WIDGET_KZJC = "1000100";//数据管理--考试纠错
    String CODE_WIDGET_KEY_PERSON = "1000124";
    String CODE_WIDGET_DATA_WARN = "1000101";//数据管理--数据预警
    String CODE_WIDGET_REWARD_PUNISH = "1000099";//数据管理--奖惩管理
    String CODE_WIDGET_JZKL = "1000103"; // 精准客流
    String CODE_WIDGET_EVALUATION = "1000047";//评价反馈
    String CODE_WIDGET_TRAFFIC = "1000044";//客流统计
    String CODE_WIDGET_Analyze = "1000046";//客流分析
    String CODE_WIDGET_EVALUATION_XC = "1000041";//消息通知
    String CODE_WIDGET_ZWJW = "1000104"; // 展位监微
    String CODE_WIDGET_CLOUDSTORAGE = "20001";//电子巡更--云存储
    String CODE_WIDGET_STORE_LIMIT = "1000091";//账号权限

    /**
     * The explicit public static final here changes nothing, since interface fields have those
     * modifiers anyway. Each CODE_BASE_ value appends four digits to CODE_BASE, e.g.
     * CODE_BASE_DEVICE is "1000" + "1007" = "10001007".
     */
    public static final String CODE_BASE = "1000";
    public static final String CODE_BASE_STORE = "10001000";//门店管理
    public static final String CODE_BASE_ROLE = "10001002";//角色管理
    public static final String CODE_BASE_EVENT = "10001003";//事件中心
    public static final String CODE_BASE_PLAYER = "10001004";//视频回放
    public static final String CODE_BASE_CREATEEVENT = "10001005";//创建事件
    public static final String CODE_BASE_DEVICE = "10001007";//设备管理
    /**
     * Bind and unbind add four more digits to CODE_BASE_DEVICE: "10001007" + "1000" gives
     * "100010071000", and "10001007" + "1001" gives "100010071001".
     */
    public static final String CODE_BIND_DEVICE = "100010071000";//绑定设备
    public static final String CODE_UNBIND_DEVICE = "100010071001";//解绑设备
    public static final String CODE_MODIFY_DEVICE = "100010081000";//修改设备
    /**
     * Player sub-codes extend CODE_BASE_PLAYER "10001004" with 1000 through 1008, so
     * startsWith(CODE_BASE_PLAYER) matches all nine of them.
     */
    public static final String CODE_PLAYER_LIVE = "100010041000";//实时预览
    public static final String CODE_PLAYER_CONTROL = "100010041001";//云台控制
    public static final String CODE_PLAYER_AUDIO = "100010041002";//音频采集
    public static final String CODE_PLAYER_VIDEO = "100010041003";//视频回放
    public static final String CODE_PLAYER_BACK = "100010041004";//录像回传
    public static final String CODE_PLAYER_DOWNLOAD = "100010041005";//录像下载
    public static final String CODE_PLAYER_SHOT = "100010041006";//图片抓拍（查看抓拍）
    public static final String CODE_PLAYER_FOUR_VIDEO_PLAY = "100010041007";//四视频同步播放
    public static final String CODE_PRESET_AND_WATCH_POSITIONS = "100010041008";//预置位和巡视点


    //----------------------------------------------------跳转统一入口-----------------------------------------

    String PACKAGE_CLASS_ShareDevice = "com.dramerio.model.sharedevice.CModuleShareDevice";//远程巡店系统
    /**
     * Class names are plain strings that the compiler does not check, so moving or renaming a
     * module class leaves the string stale until it is used at run time.
     */
    String PACKAGE_CLASS_MESSAGE = "com.dramerio.model.message.CModuleMessage";//新消息


    String PACKAGE_CLASS_DRAMERIO_DATA_WARN = "com.dramerio.datawarn.CModuleDataWarn";
    String PACKAGE_CLASS_DRAMERIO_HUITING = "com.dramerio.huiting.CModuleHuiting";
    String PACKAGE_CLASS_EVENT = "com.dramerio.model.event.CModuleEvent";//事件统计
    String PACKAGE_CLASS_UNIVERSITY = "com.dramerio.model.university.CModuleUniversity";//云大学
    String PACKAGE_CLASS_GUARD = "com.dramerio.model.guard.CModuleGuard";//电子巡更--盯岗
    String PACKAGE_CLASS_LEAVEPOST = "com.dramerio.model.leavepost.CModuleLeavePost";//离岗报警
    String PACKAGE_CLASS_POSOVERLAY = "com.dramerio.model.posoverlay.CModulePosOverlay";//加密
    String PACKAGE_CLASS_HOT_ANAYLSIS = "com.dramerio.model.hotzoneanalysis.CModuleHotAnalysis";//人流分析-热区分析
    String PACKAGE_CLASS_FIGUREWARMING = "com.dramerio.model.figurewarming.CModuleFigureWarming";//人流分析-人形预警
    String PACKAGE_CLASS_FACE_SHOPING = "com.dramerio.model.membermanage.CModuleFaceShoping";//人流分析-人脸消费预警
    String PACKAGE_CLASS_JZKL = "com.dramerio.model.membermanage.CModuleJingZhunKeliu";//精准客流
    String PACKAGE_CLASS_EVALUATION = "com.dramerio.evaluation.CModuleEvaluation";//评价反馈
    String PACKAGE_CLASS_DRAMERIO_STOREMANAGER = "com.dramerio.storemanager.CModuleStoreManager";
    String PACKAGE_CLASS_CUSTOMER_REPEAT_ANALYSIS = "com.dramerio.model.membermanage.CModuleRepeatCustomer";//人流分析-复访顾客分析
    String PACKAGE_CLASS_TRAFFIC = "com.dramerio.model.traffic.CModuleTraffic";//客流统计
    String PACKAGE_CLASS_analyze = "com.dramerio.model.passengeranalyzer.CModulePassengerAnalyze";//客流分析
    public static final String PACKAGE_CLASS_PATROLSYS = "com.dramerio.model.patrolsysplan.CModulePatrolsysplan";//巡查电子化（巡查制度）
    public static final String PACKAGE_CLASS_PATROLSHOP = "com.dramerio.patrolshop.CModulePatrolShop";//巡查电子化（云巡店）
    public static final String PACKAGE_CLASS_attendance = "com.dramerio.library.model.attendance.CModuleAttendance";//考勤统计
    public static final String PACKAGE_CLASS_SCANOVERLAY = "com.dramerio.model.scanoverlay.CModuleScanOverlay";//二维码
    public static final String PACKAGE_CLASS_SHAKE = "com.dramerio.model.shake.CModuleShake";//一键摇报
    public static final String PACKAGE_CLASS_inspect = "com.dramerio.model.inspect.CModuleInspect";//神秘顾客(巡店通)
    public static final String PACKAGE_CLASS_STORELIVE = "com.dramerio.model.storelive.CModuleStoreLive";
    public static final String PACKAGE_CLASS_DRAMERIO_ATTENDANCE = "com.dramerio.ulucuattendance.CModuleDramerioAttendance";
    public static final String PACKAGE_CLASS_WECHATVIP = "com.dramerio.model.wechatvip.CModuleWechatVip";
    public static final String PACKAGE_CLASS_PHONELIVE = "com.dramerio.model.phonelive.CModulePhoneLive";
    public static final String PACKAGE_CLASS_CLOUDSTORAGE = "com.dramerio.model.cloudstorage.CModuleCloudStorage";
    public static final String PACKAGE_CLASS_DRAMERIO_REWARD_PUNISH = "com.dramerio.rewardpunish.CModuleRewardPunish";

}
