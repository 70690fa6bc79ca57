/*
 * Builds the full request URLs for a set of /pos/ endpoints. Each builder joins
 * STANDARD_SERVICE_DOMAIN with one path from API and passes it, with VERSION as text, to the
 * inherited builderUrl. StoreMgrManager calls these builders and then appends or posts its own
 * parameters.
 */
package com.dramerio.model.thridpart.http.manager.storemanager;

import com.dramerio.model.thridpart.http.Common;

public class StoreComm extends Common {

    /**
     * Constants in an interface are implicitly public static final. Every path here ends in "?",
     * so a caller can append a query string to the built URL.
     */
    public interface API {
        String URL_storemanager_unusual_cashier_list = "/pos/loss_prevent/get_unusual_cashier_list?";

        String URL_storemanager_cashier_list = "/pos/loss_prevent/get_cashier_list?";

        String URL_storemanager_receipt_detail = "/pos/loss_prevent/get_receipt_detail?";

        String URL_storemanager_analyse_overview = "/pos/loss_prevent/analyse/overview?";

        String URL_storemanager_analyse_daily = "/pos/loss_prevent/analyse/daily?";

        String URL_storemanager_analyse_hourly = "/pos/loss_prevent/analyse/hourly?";

        String URL_storemanager_analyse_store = "/pos/loss_prevent/analyse/store?";

        String URL_storemanager_store_rank = "/pos/loss_prevent/analyse/store_rank?";

        String URL_storemanager_correct = "/pos/loss_prevent/correct?";

        String API_pos_download_get = "/pos/download/get?";

        String API_pos_abnormal_list = "/pos/abnormal/list?";
    }

    /**
     * Turned into the string "1" by VERSION + "" before it is handed to builderUrl.
     */
    private static final int VERSION = 1;

    /**
     * Every builder in this class prepends this base to its path, so changing it moves all eleven
     * endpoints at once.
     */
    private static final String STANDARD_SERVICE_DOMAIN = "https://standard-service.example";

    /**
     * Calls builderUrl with the joined address and version string each time; no result is cached.
     */
    public static String builder_URL_unusual_cashier_list() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.URL_storemanager_unusual_cashier_list, VERSION + "");
    }

    public static String builder_URL_cashier_list() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.URL_storemanager_cashier_list, VERSION + "");
    }

    public static String builder_URL_receipt_detail() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.URL_storemanager_receipt_detail, VERSION + "");
    }

    public static String builder_URL_analyse_overview() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.URL_storemanager_analyse_overview, VERSION + "");
    }

    public static String builder_URL_analyse_daily() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.URL_storemanager_analyse_daily, VERSION + "");
    }

    public static String builder_URL_analyse_hourly() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.URL_storemanager_analyse_hourly, VERSION + "");
    }

    public static String builder_URL_analyse_store() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.URL_storemanager_analyse_store, VERSION + "");
    }

    public static String builder_URL_correct() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.URL_storemanager_correct, VERSION + "");
    }

    /**
     * Built for a POST: StoreMgrManager sends its parameters in the body and appends nothing to
     * this URL.
     */
    public static String builder_URL_PosDownloadGet() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.API_pos_download_get, VERSION + "");
    }

    public static String builder_URL_store_rank() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.URL_storemanager_store_rank, VERSION + "");
    }

    /**
     * Used without any query string, since its caller requestPosAbnormalList takes no parameters.
     */
    public static String builder_URL_pos_abnormal_list() {
        return builderUrl(STANDARD_SERVICE_DOMAIN + API.API_pos_abnormal_list, VERSION + "");
    }
}
