/*
 * Holds one store's row in a ranking: its id and name with entering and passing sums, an invoice
 * sum and two rates, all as Strings. It does not extend BaseEntity and is used as an element of
 * AnalyzerRankListEntity.RankItem items.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

public class AnalyzerRankInfo {
    /**
     * Sums and rates are Strings, so ranking or sorting by them needs a numeric parse; sorting the
     * raw text would put "10" before "9".
     */
    private String store_id;
    private String store_name;
    private String enter_sum;
    private String pass_sum;
    private String enter_rate;
    private String invoice_sum;
    private String buy_rate;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getEnter_sum() {
        return enter_sum;
    }

    public void setEnter_sum(String enter_sum) {
        this.enter_sum = enter_sum;
    }

    public String getPass_sum() {
        return pass_sum;
    }

    public void setPass_sum(String pass_sum) {
        this.pass_sum = pass_sum;
    }

    public String getEnter_rate() {
        return enter_rate;
    }

    public void setEnter_rate(String enter_rate) {
        this.enter_rate = enter_rate;
    }

    public String getInvoice_sum() {
        return invoice_sum;
    }

    public void setInvoice_sum(String invoice_sum) {
        this.invoice_sum = invoice_sum;
    }

    public String getBuy_rate() {
        return buy_rate;
    }

    public void setBuy_rate(String buy_rate) {
        this.buy_rate = buy_rate;
    }

}
