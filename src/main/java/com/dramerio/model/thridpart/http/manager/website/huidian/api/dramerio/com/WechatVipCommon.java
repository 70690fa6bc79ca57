/*
 * Holds the endpoint paths of the store group member service and static helpers that build full
 * URLs for them. Each helper passes one fixed absolute address and the argument "1" to the
 * inherited builderUrl and returns its result. The API interface lists the same eighteen paths
 * without the host, one per helper. The helpers repeat each path as a literal instead of reading
 * the constant, so a path change must be made in both places.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com;

import com.dramerio.model.thridpart.http.Common;

public class WechatVipCommon extends Common {

    /**
     * Interface fields are implicitly public static final, so each entry is a constant even
     * without those modifiers.
     */
    public static interface API {

        public final String API_wechatvip_stores_qrcode = "/wx_store_group_admin/Store/get_code_img?";//获取小程序二维码
        public final String API_wechatvip_check = "/wx_store_group_app/User/is_store_group_wx_user?";//判断当前用户是否自己的微信会员
        public final String API_query_vip_list = "/wx_store_group_app/User/get_user_list?";//微信会员列表
        public final String API_wechatvip_variance = "/wx_store_group_app/User/stats_wx_user_day_week_month?";//微信会员增长趋势
        public final String API_query_vip_list_by_tag = "/wx_store_group_admin/User/get_user_list_by_tag?";//根据标签查询微信会员
        public final String API_query_store_tags = "/wx_store_group_admin/User/get_store_tags_num?";
        public final String API_query_vip_num = "/wx_store_group_admin/User/user_num?";
        public final String API_query_vip_tag_del = "/wx_store_group_admin/User/del_tag?";
        public final String API_query_vip_tag_add = "/wx_store_group_admin/User/add_tag?";
        public final String API_query_vip_tag_user_edit = "/wx_store_group_admin/User/add_user_tag?";
        public final String API_query_vip_user_tag_del = "/wx_store_group_admin/User/del_user_tag?";
        public final String API_query_vip_nickname_edit = "/wx_store_group_admin/User/update_remark?";
        public final String API_query_vip_visitor_graph = "/wx_store_group_app/User/stats_wx_user_browse_store?";//顾客浏览商家次数
        public final String API_query_vip_browse_list = "/wx_store_group_app/User/get_wx_user_browse_store?";//浏览商家列表
        public final String API_query_vip_promotion_edit = "/wx_store_group_admin/Activity/update?";
        public final String API_query_vip_promotion_list = "/wx_store_group_admin/Activity/get?";
        public final String API_query_vip_promotion_del = "/wx_store_group_admin/Activity/del?";
        public final String API_query_vip_promotion_detail = "/wx_store_group_admin/Activity/get_detail?";



    }

    /**
     * Only delegates to the Common constructor; every helper is static, so no instance is needed
     * to call them.
     */
    public WechatVipCommon() {
        super();
    }

    /**
     * Five helpers use wx_store_group_app paths (list, check, variance, visitor graph, browse
     * list); the rest use wx_store_group_admin.
     */
    public static String urlWechatVipList() {
        return builderUrl("https://website-service.example/wx_store_group_app/User/get_user_list?", "1");
    }

    public static String urlWechatVipCheck() {
        return builderUrl("https://website-service.example/wx_store_group_app/User/is_store_group_wx_user?", "1");
    }

    public static String urlWechatVipStoresQRCode() {
        return builderUrl("https://website-service.example/wx_store_group_admin/Store/get_code_img?", "1");
    }

    public static String urlWechatVipVariance() {
        return builderUrl("https://website-service.example/wx_store_group_app/User/stats_wx_user_day_week_month?", "1");
    }

    public static String urlWechatVipListByTag() {
        return builderUrl("https://website-service.example/wx_store_group_admin/User/get_user_list_by_tag?", "1");
    }

    /**
     * get_store_tags_num path, paired with API_query_store_tags.
     */
    public static String urlWechatVipStoreTags() {
        return builderUrl("https://website-service.example/wx_store_group_admin/User/get_store_tags_num?", "1");
    }

    /**
     * user_num path, paired with API_query_vip_num.
     */
    public static String urlWechatVipNum() {
        return builderUrl("https://website-service.example/wx_store_group_admin/User/user_num?", "1");
    }

    /**
     * del_tag path, distinct from the del_user_tag path of urlWechatVipUserTagDel; the two are
     * easy to confuse.
     */
    public static String urlWechatVipTagDel() {
        return builderUrl("https://website-service.example/wx_store_group_admin/User/del_tag?", "1");
    }

    public static String urlWechatVipTagAdd() {
        return builderUrl("https://website-service.example/wx_store_group_admin/User/add_tag?", "1");
    }

    /**
     * add_user_tag path, which the API interface names API_query_vip_tag_user_edit rather than an
     * add.
     */
    public static String urlWechatVipTagUserEdit() {
        return builderUrl("https://website-service.example/wx_store_group_admin/User/add_user_tag?", "1");
    }

    public static String urlWechatVipUserTagDel() {
        return builderUrl("https://website-service.example/wx_store_group_admin/User/del_user_tag?", "1");
    }

    /**
     * update_remark path, listed in the API interface as API_query_vip_nickname_edit.
     */
    public static String urlWechatVipUserNickname() {
        return builderUrl("https://website-service.example/wx_store_group_admin/User/update_remark?", "1");
    }

    public static String urlWechatVipVisitorGraph() {
        return builderUrl("https://website-service.example/wx_store_group_app/User/stats_wx_user_browse_store?", "1");
    }

    public static String urlWechatVipBrowseList() {
        return builderUrl("https://website-service.example/wx_store_group_app/User/get_wx_user_browse_store?", "1");
    }

    /**
     * The four Activity helpers share one path prefix and differ only in the final segment:
     * update, get, del, get_detail.
     */
    public static String urlWechatVipPromotionEdit() {
        return builderUrl("https://website-service.example/wx_store_group_admin/Activity/update?", "1");
    }

    public static String urlWechatVipPromotionList() {
        return builderUrl("https://website-service.example/wx_store_group_admin/Activity/get?", "1");
    }

    public static String urlWechatVipPromotionDel() {
        return builderUrl("https://website-service.example/wx_store_group_admin/Activity/del?", "1");
    }

    /**
     * Last of the helpers; like the others it takes no per-call parameters and returns whatever
     * builderUrl produces for its fixed address.
     */
    public static String urlWechatVipPromotionDetail() {
        return builderUrl("https://website-service.example/wx_store_group_admin/Activity/get_detail?", "1");
    }




}
