/*
 * Holds statistics on unqualified pictures: one UnqualifiedData under data with a total count, the
 * most and least unqualified item and store, and a DailyTrend. Unlike the other entities here,
 * every field is private and reached through getters and setters. The nested types are non-static
 * inner classes chained several levels deep.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectStoresStatisticEntity extends BaseEntity {
    /**
     * Private, so it is read and written only through getData and setData.
     */
    private UnqualifiedData data;

    /**
     * Returns the stored reference itself, so changes made through it change this entity.
     */
    public UnqualifiedData getData() {
        return data;
    }

    public void setData(UnqualifiedData data) {
        this.data = data;
    }

    /**
     * This is an inner class of the entity, so an instance is created as entity.new
     * UnqualifiedData(). That instance then encloses DailyTrend, DailyTrendItem, UnqualifiedItem
     * and UnqualifiedStore.
     */
    public class UnqualifiedData {
        private DailyTrend daily_trend;
        private UnqualifiedItem most_unqualified_item;
        private UnqualifiedItem least_unqualified_item;
        private UnqualifiedStore most_unqualified_store;
        private UnqualifiedStore least_unqualified_store;
        /**
         * The total is a string, not a number, so it must be parsed before any arithmetic.
         */
        private String total_unqualified_pic;

        public String getTotal_unqualified_pic() {
            return total_unqualified_pic;
        }

        public void setTotal_unqualified_pic(String total_unqualified_pic) {
            this.total_unqualified_pic = total_unqualified_pic;
        }

        /**
         * Getters and setters hand back and store references as given, with no copy and no null
         * check.
         */
        public UnqualifiedStore getMost_unqualified_store() {
            return most_unqualified_store;
        }

        public void setMost_unqualified_store(UnqualifiedStore most_unqualified_store) {
            this.most_unqualified_store = most_unqualified_store;
        }

        public UnqualifiedStore getLeast_unqualified_store() {
            return least_unqualified_store;
        }

        public void setLeast_unqualified_store(UnqualifiedStore least_unqualified_store) {
            this.least_unqualified_store = least_unqualified_store;
        }

        public UnqualifiedItem getMost_unqualified_item() {
            return most_unqualified_item;
        }

        public void setMost_unqualified_item(UnqualifiedItem most_unqualified_item) {
            this.most_unqualified_item = most_unqualified_item;
        }

        public UnqualifiedItem getLeast_unqualified_item() {
            return least_unqualified_item;
        }

        public void setLeast_unqualified_item(UnqualifiedItem least_unqualified_item) {
            this.least_unqualified_item = least_unqualified_item;
        }

        public DailyTrend getDaily_trend() {
            return daily_trend;
        }

        public void setDaily_trend(DailyTrend daily_trend) {
            this.daily_trend = daily_trend;
        }

        /**
         * Holds two parallel trend collections: one series per store in by_store and one per item
         * in by_item. Each series is a list of DailyTrendItem points.
         */
        public class DailyTrend {
            private List<DailyTrendByStore> by_store;
            private List<DailyTrendByItem> by_item;

            /**
             * Returns the list field directly, so adding to the returned list changes this trend.
             */
            public List<DailyTrendByItem> getBy_item() {
                return by_item;
            }

            public void setBy_item(List<DailyTrendByItem> by_item) {
                this.by_item = by_item;
            }

            public List<DailyTrendByStore> getBy_store() {
                return by_store;
            }

            public void setBy_store(List<DailyTrendByStore> by_store) {
                this.by_store = by_store;
            }

            /**
             * This is an inner class of DailyTrend, so building one takes a chain such as
             * entity.new UnqualifiedData(), then data.new DailyTrend(), then trend.new
             * DailyTrendByStore().
             */
            public class DailyTrendByStore {
                /**
                 * Each point pairs a date with that day's unqualified_pic count for this store.
                 */
                private List<DailyTrendItem> list;
                private String store_name;

                public String getStore_name() {
                    return store_name;
                }

                public void setStore_name(String store_name) {
                    this.store_name = store_name;
                }

                public List<DailyTrendItem> getList() {
                    return list;
                }

                public void setList(List<DailyTrendItem> list) {
                    this.list = list;
                }
            }

            /**
             * Mirrors DailyTrendByStore but is keyed by item_name and also carries an AI string.
             */
            public class DailyTrendByItem {
                private List<DailyTrendItem> list;
                private String AI;
                private String item_name;

                public String getItem_name() {
                    return item_name;
                }

                public void setItem_name(String item_name) {
                    this.item_name = item_name;
                }

                public String getAI() {
                    return AI;
                }

                public void setAI(String AI) {
                    this.AI = AI;
                }

                public List<DailyTrendItem> getList() {
                    return list;
                }

                public void setList(List<DailyTrendItem> list) {
                    this.list = list;
                }
            }
        }

        /**
         * This type is declared on UnqualifiedData, not on DailyTrend, so the store series and the
         * item series share it. Instances are built from an UnqualifiedData instance, not from a
         * trend.
         */
        public class DailyTrendItem {
            private String date;
            /**
             * The count is kept as a string, so a chart or a sum has to parse each point first.
             */
            private String unqualified_pic;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getUnqualified_pic() {
                return unqualified_pic;
            }

            public void setUnqualified_pic(String unqualified_pic) {
                this.unqualified_pic = unqualified_pic;
            }
        }

        /**
         * Used for both the most and the least unqualified item; the two fields differ only in
         * which value they hold.
         */
        public class UnqualifiedItem {
            private String item_name;
            private String AI;
            /**
             * Like every count in this class, unqualified_pic is a string, not a number.
             */
            private String unqualified_pic;

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getAI() {
                return AI;
            }

            public void setAI(String AI) {
                this.AI = AI;
            }

            public String getUnqualified_pic() {
                return unqualified_pic;
            }

            public void setUnqualified_pic(String unqualified_pic) {
                this.unqualified_pic = unqualified_pic;
            }
        }

        /**
         * Used for both the most and the least unqualified store. It carries a store_name and an
         * unqualified_pic count, but no AI field.
         */
        public class UnqualifiedStore {
            private String store_name;
            private String unqualified_pic;

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getUnqualified_pic() {
                return unqualified_pic;
            }

            public void setUnqualified_pic(String unqualified_pic) {
                this.unqualified_pic = unqualified_pic;
            }
        }
    }
}
