/*
 * Wraps a ranking response: data is a RankItem holding current_count and the list of
 * AnalyzerRankInfo rows.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AnalyzerRankListEntity extends BaseEntity {
    private RankItem data;

    public RankItem getData() {
        return data;
    }

    public void setData(RankItem data) {
        this.data = data;
    }

    /**
     * RankItem is an inner, non-static class, so creating one in code needs an enclosing entity;
     * current_count is a String and is not checked here against the size of items.
     */
    public class RankItem {
        private String current_count;
        private List<AnalyzerRankInfo> items;

        public String getCurrent_count() {
            return current_count;
        }

        public void setCurrent_count(String current_count) {
            this.current_count = current_count;
        }

        public List<AnalyzerRankInfo> getItems() {
            return items;
        }

        public void setItems(List<AnalyzerRankInfo> items) {
            this.items = items;
        }
    }
}
