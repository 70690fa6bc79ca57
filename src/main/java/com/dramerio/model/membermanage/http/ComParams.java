/*
 * Collects the string constants used to call the member-management HTTP service: KEY holds request
 * parameter names, URL holds endpoint paths and CODE holds type codes as strings. The nested
 * interfaces carry no state or behaviour, and their fields are implicitly public, static and
 * final. KEY and CODE extend the matching BaseParams interfaces, so callers also see the inherited
 * constants through these names.
 */
package com.dramerio.model.membermanage.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {
    /**
     * Parameter names sent with requests. Two pairs need care: user_id holds "id" while USER_ID
     * holds "user_id", so the two send different keys, whereas store_id and STORE_ID both hold
     * "store_id" and send the same key.
     */
    interface KEY extends BaseParams.KEY {
        String store_id = "store_id";
        String sort = "sort";
        String user_id = "id";
        String page_size = "page_size";
        String page = "page";
        String groupid = "groupid";
        String grouptype = "grouptype";
        String create_time = "create_time";
        String USER_ID = "user_id";
        String TAG_NAME = "tag_name";
        String STORE_ID = "store_id";
        String store_name = "store_name";
        String city = "city";
        String addr = "addr";
        String area = "area";
        String TAG_ID_STR = "tag_id_str";
    }

    /**
     * Endpoint paths start with "/" and end with "?", so a caller can append an encoded query
     * string directly; for example, URL_MEMBER_LIST followed by "page=1" gives
     * "/face/getuser?page=1". They carry no host, so a host has to be joined in front of each
     * path.
     */
    interface URL {
        String URL_MEMBER_UPDATE = "/face/updateuser?";
        String URL_MemberSales = "/member/sales/member_sales?";
        String URL_FaceUpdateDaogouer = "/member/sales/modify_member_sales?";
        String URL_MEMBER_LIST = "/face/getuser?";
        String URL_STOREANALYS = "/face/storeanalys?";
        String URL_FACE_CUSTOMERANALYS = "/face/customeranalys?";
        String URL_FACE_VIP_ANALYS = "/face/vipanalys?";
        String URL_FaceLikeUser = "/face/get_like_user?";
        String URL_LABEL_ALL = "/face/gettag?";
        String URL_LABEL_ADD = "/face/addtag?";
        String URL_USER_LABEL_ADD = "/face/add_user_tag?";
        String URL_RETURNANALYS = "/face/returnanalys?";
        String URL_FACE_TRADEANALYS = "/face/tradeanalys?";
        String URL_GETPLAYDEVICE = "/face/getplaydevice?";
        String URL_FACE_GET = "/face/get?";
        String URL_COMMODITYDETAIL = "/face/getcommoditydetail?";
        /**
         * Return-customer reports share the /recognition/face/returncustomer/ prefix. The constant
         * named URL_FaceReturncustomerHtkDetail maps to the flow_detail path, so search by the
         * path string rather than the constant name.
         */
        String URL_FaceReturncustomerAgeDetail = "/recognition/face/returncustomer/age_detail?";
        String URL_FaceReturncustomerOverview = "/recognition/face/returncustomer/overview?";
        String URL_FaceReturncustomerSexDetail = "/recognition/face/returncustomer/sex_detail?";
        String URL_FaceReturncustomerStay = "/recognition/face/returncustomer/stay?";
        String URL_FaceReturncustomerAnalyse = "/recognition/face/returncustomer/analyse?";
        String URL_FaceReturncustomerLoyalty = "/recognition/face/returncustomer/loyalty?";
        String URL_FaceReturncustomerHtkDetail = "/recognition/face/returncustomer/flow_detail?";
        String URL_Face_Passenger_flow_Overview = "/recognition/face/passengerflow/overview?";
        String URL_Face_passengerflow_hourly_distribute = "/recognition/face/passengerflow/hourly_distribute?";
        String URL_Face_passengerflow_daily_distribute = "/recognition/face/passengerflow/daily_distribute?";
        String URL_face_passengerflow_stay = "/recognition/face/passengerflow/stay?";
        String URL_GETWEATHER = "/face/get_store_weather?";
        String URL_face_flowcashiercvrlist = "/recognition/face/passengerflow/cashier_cvr_list?";
        String URL_Face_Passenger_flow_Overview_Jzkl = "/recognition/face/passengerflow/newoverview?";
        String URL_face_passengerflowstorerank = "/recognition/face/passengerflow/store_rank?";

        /**
         * Aggregate endpoints sit under /aggs/ rather than /face/, and the FaceTemplate segment
         * keeps its capital letters exactly as written.
         */
        String URL_aggs_passengerflowaggs_passenger_flow = "/aggs/passengerflowaggs/passenger_flow?";
        String URL_aggs_passengerflowaggs_passenger_stay = "/aggs/passengerflowaggs/stay?";
        String URL_aggs_passengerflowaggs_inversion_rate = "/aggs/passengerflowaggs/inversion_rate?";
        String URL_aggs_face_template_list = "/aggs/FaceTemplate/face_template_list?";
        String URL_aggs_passengerflowaggs_passenger_stay_more_aggs = "/aggs/passengerflowaggs/stay_more_aggs?";

        String URL_FaceMergeUser = "/face/mergeuser?";

        String URL_FaceCustomerBaishengUserDetail = "/member/UserSqlserver/detail?";//顾客画像

        String URL_FACE_accurate_passenger = "/face/accurate_passenger?";


        /**
         * Member account endpoints under /member/ cover points, deposits, consumption orders,
         * levels and rules. Some names and paths differ: URL_FACE_member_deposit_order_list maps
         * to order_record, and URL_FACE_member_growth_get_list maps to /member/level/get_list.
         */
        String URL_FACE_member_user_detail = "/member/user/detail?";
        String URL_FACE_member_points_get_list = "/member/points/get_list?";
        String URL_FACE_member_points_create = "/member/points/create?";
        String URL_FACE_member_deposit_order_list = "/member/deposit/order_record?";
        String URL_FACE_member_deposit_order_create = "/member/deposit/order_create?";
        String URL_FACE_member_consume_order_create = "/member/consume/order_create?";
        String URL_FACE_member_consume_order_list = "/member/consume/order_list?";
        String URL_FACE_member_growth_get_list = "/member/level/get_list?";
        String URL_FACE_member_level_update = "/member/level/update?";
        String URL_FACE_member_rules_get_list = "/member/rules/get_list?";

    }

    /**
     * Type codes as decimal strings, from TYPE1 as "1" through TYPE10 as "10". Each value comes
     * from String.valueOf rather than a literal, so these fields are not compile-time constants.
     * They are set when CODE is initialised and cannot be used as case labels in a switch on
     * String.
     */
    interface CODE extends BaseParams.CODE {

        String TYPE1 = String.valueOf(1);
        String TYPE2 = String.valueOf(2);
        String TYPE3 = String.valueOf(3);
        String TYPE4 = String.valueOf(4);
        String TYPE5 = String.valueOf(5);
        String TYPE6 = String.valueOf(6);
        String TYPE7 = String.valueOf(7);
        String TYPE8 = String.valueOf(8);
        String TYPE9 = String.valueOf(9);
        String TYPE10 = String.valueOf(10);
    }
}
