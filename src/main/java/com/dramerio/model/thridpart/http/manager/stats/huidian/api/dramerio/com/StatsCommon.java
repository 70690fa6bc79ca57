/*
 * Builds the full addresses for five endpoints by joining a host with a relative path and handing
 * the result to the inherited builderUrl. The system-time address uses a different host from the
 * four billing account addresses. Each path ends in "?", and StatsManager appends a query string
 * after the built bank-number and account-list addresses.
 */
package com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com;

import com.dramerio.model.thridpart.http.Common;

public class StatsCommon extends Common {
    public interface API{
        String API_get_system_time = "/act/get_server_time?";
        String API_BankNo = "/billing/account/get_bank_no?";
        String API_account_info_list = "/billing/account/account_info_list?";
        String API_PaymentDeadline = "/billing/account/payment_deadline?";
        String API_account_base_info = "/billing/account/base_info?";
    }

    public static String urlStatsGetSystemTime() {
        return builderUrl("https://stats-service.example" + API.API_get_system_time,"1");
    }

    public static String urlGetBankNo(){
        return builderUrl("https://standard-service.example" + API.API_BankNo,"1");
    }

    public static String urlaccount_info_list(){
        return builderUrl("https://standard-service.example" + API.API_account_info_list,"1");
    }

    public static String urlPaymentDeadline() {
        // Only this address passes "2" to builderUrl. The other four pass "1".
        return builderUrl("https://standard-service.example" + API.API_PaymentDeadline,"2");
    }

    public static String urlaccount_base_info(){
        return builderUrl("https://standard-service.example" + API.API_account_base_info,"1");
    }

}
