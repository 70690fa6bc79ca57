/*
 * Holds customer filter rule values, all as Strings, so codes such as sex "1"/"2" or
 * arrive_frequency "-1" are compared as text.
 */
package com.dramerio.model.thridpart.http.manager.message.entity;

public class MessageRuleJsonBean {

    public String age;//[1-15],
    public String sex;//  男:1,女:2;
    public String isvip;//是否VIP；1：是；0否
    public String arrive_frequency;//到店频率，-1：全部；1：喜光顾；2：爱散步
    public String arrive_num;//到店次数，0：全部；1：1次到店；N：N次到店
    public String arrive_day;//回店时间,&200,n天以内没有进入店铺
    public String last_arrive_time_now;//到店时间(p天-p天前新到店),&300，存pn.
}
