/*
 * Builds request URLs for home-page statistics and summary endpoints. Paths live as constants in
 * the nested API interface. Each static builder starts from a host string, appends one path,
 * passes the result with the argument "1" to builderUrl inherited from Common, and returns what
 * that gives. No builder takes parameters or shares state, so they can be called in any order.
 * Most use one host; builder_URL_requestXDTSummary uses a second, and the RenXingOnline and
 * fastdevice builders use a third.
 */
package com.dramerio.model.thridpart.http.manager.homepage;

import com.dramerio.model.thridpart.http.Common;

public class HomePageComm extends Common {

    /**
     * Interface fields are implicitly public static final, so each path is a compile-time
     * constant. Each path starts with "/" because builders append it straight after a host with no
     * trailing slash, and each ends with "?".
     */
    public interface API {
        /**
         * Summary and rank paths, one per reporting window from total through yearly, each paired
         * with its own builder below.
         */
        String URL_HomePage_statistic_total_summary = "/statistic/total/summary?";
        String URL_HomePage_statics_store_rank = "/statics/store/rank?";
        String URL_HomePage_statistic_today_summary = "/statistic/today/summary?";
        String URL_HomePage_statistic_daily_summary = "/statistic/daily/summary?";
        String URL_HomePage_statistic_weekly_summary = "/statistic/weekly/summary?";
        String URL_HomePage_statistic_monthly_summary = "/statistic/monthly/summary?";
        String URL_HomePage_statistic_quarterly_summary = "/statistic/quarterly/summary?";
        String URL_HomePage_statistic_yearly_summary = "/statistic/yearly/summary?";

        /**
         * Home configuration path, built on the same host as the summaries.
         */
        String URL_HomePage_statistic_config_get = "/home/config/get?";

        /**
         * Per-module summary paths; each has a builder_URL_ method with the matching suffix.
         */
        String URL_requestCustomerSummary = "/statics/summary/face?";
        String URL_requestKeliuSummary = "/keliu/statistic/summary?";
        String URL_requestYouZhangGuiSummary = "/statistic/summary/pos?";
        String URL_requestCheLiuSummary = "/statistic/summary/cheliu?";
        String URL_requestKaoPingSummary = "/statistic/summary/examine?";
        String URL_requestXDTSummary = "/statistic/summary/xundiantong?";
        String URL_requestRenXingSummary = "/statics/summary/human?";
        /**
         * Built on a different host from the summary paths around it.
         */
        String URL_requestRenXingOnlineSummary = "/Human/alarm_count?";
        String URL_requestShiJianSummary = "/statistic/summary/event?";
        String URL_requestYouXunSummary = "/statistic/summary/youxun?";

        /**
         * Channel list path, built on the same host as the RenXingOnline online path.
         */
        String URL_fastdevice_channel_list = "/fastDevice/channel_list?";
    }

    /**
     * Sets the pattern every builder follows: the host followed directly by
     * "/statistic/total/summary?", then builderUrl with "1". A new endpoint needs a constant in
     * API and a builder that copies this body with the right host.
     */
    public static String builder_URL_statistic_total_summary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_HomePage_statistic_total_summary);
        return builderUrl(builder.toString(), "1");
    }

    /**
     * Appends the "/statics/" path exactly as declared in API.
     */
    public static String builder_URL_statics_store_rank() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_HomePage_statics_store_rank);
        return builderUrl(builder.toString(), "1");
    }

    /**
     * The daily, weekly, monthly, quarterly and yearly builders below differ from this one only in
     * the API constant they append.
     */
    public static String builder_URL_statistic_today_summary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_HomePage_statistic_today_summary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_statistic_daily_summary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_HomePage_statistic_daily_summary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_statistic_weekly_summary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_HomePage_statistic_weekly_summary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_statistic_monthly_summary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_HomePage_statistic_monthly_summary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_statistic_quarterly_summary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_HomePage_statistic_quarterly_summary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_statistic_yearly_summary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_HomePage_statistic_yearly_summary);
        return builderUrl(builder.toString(), "1");
    }

    /**
     * Config endpoint on the main host, with the same "1" argument as the summaries.
     */
    public static String builder_URL_statistic_config_get() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_HomePage_statistic_config_get);
        return builderUrl(builder.toString(), "1");
    }

    /**
     * The module summary builders from here on share this body; only the XDT, RenXingOnline and
     * fastdevice builders change the host.
     */
    public static String builder_URL_requestCustomerSummary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_requestCustomerSummary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_requestKeliuSummary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_requestKeliuSummary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_requestYouZhangGuiSummary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_requestYouZhangGuiSummary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_requestCheLiuSummary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_requestCheLiuSummary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_requestKaoPingSummary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_requestKaoPingSummary);
        return builderUrl(builder.toString(), "1");
    }

	/**
	 * Starts from a host that no other builder here uses, so changing the main host leaves this
	 * one untouched.
	 */
	public static String builder_URL_requestXDTSummary() {
		StringBuilder builder = new StringBuilder("https://statgin-service.example");
		builder.append(HomePageComm.API.URL_requestXDTSummary);
		return builderUrl(builder.toString(), "1");
	}

	public static String builder_URL_requestRenXingSummary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_requestRenXingSummary);
        return builderUrl(builder.toString(), "1");
    }

    /**
     * Shares its host with builder_URL_fastdevice_channel_list rather than with the summary
     * builders.
     */
    public static String builder_URL_requestRenXingOnlineSummary() {
        StringBuilder builder = new StringBuilder("https://base-service.example");
        builder.append(HomePageComm.API.URL_requestRenXingOnlineSummary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_requestShiJianSummary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_requestShiJianSummary);
        return builderUrl(builder.toString(), "1");
    }

    public static String builder_URL_requestYouXunSummary() {
        StringBuilder builder = new StringBuilder("https://standard-service.example");
        builder.append(HomePageComm.API.URL_requestYouXunSummary);
        return builderUrl(builder.toString(), "1");
    }

    /**
     * Uses the same host as the RenXingOnline summary and the same "1" argument as every other
     * builder.
     */
    public static String builder_URL_fastdevice_channel_list() {
        StringBuilder builder = new StringBuilder("https://base-service.example");
        builder.append(HomePageComm.API.URL_fastdevice_channel_list);
        return builderUrl(builder.toString(), "1");
    }
}
