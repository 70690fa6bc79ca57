/*
 * Maps the response for combined customer aggregations: five lists in Data, each keyed by two
 * aggregation names joined with "1", such as age_aggs1gender_aggs. Every list holds SexAgg groups,
 * each with a type, an integer value and a nested list of Agg entries that pair a type with a
 * stay_time string. Gson fills the nested list from whichever of three JSON keys a group uses, so
 * the same classes read gender, identity and new/old breakdowns. Nothing here computes; all
 * numbers are kept as received.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.google.gson.annotations.SerializedName;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * The sample below shows nested lists of four to ten entries in no fixed order, so readers should
 * match entries on type and stay_time rather than on position.
 */
public class CustomerOverviewMoreAggResponse extends BaseEntity {


    /**
     * data : {"age_aggs1gender_aggs":[{"type":"all","value":54105,"all_sex":[{"type":"all","value":25331,"stay_time":"10"},{"type":"2","value":14624,"stay_time":"60"},{"type":"1","value":13437,"stay_time":"10"},{"type":"1","value":65,"stay_time":"60"},{"type":"0","value":1318,"stay_time":"60"},{"type":"2","value":22,"stay_time":"10"},{"type":"0","value":63,"stay_time":"10"},{"type":"all","value":14689,"stay_time":"60"}]},{"type":"2","value":44328,"all_sex":[{"type":"all","value":22430,"stay_time":"10"},{"type":"2","value":13178,"stay_time":"60"},{"type":"2","value":17,"stay_time":"10"},{"type":"1","value":60,"stay_time":"60"},{"type":"all","value":13238,"stay_time":"60"},{"type":"1","value":11627,"stay_time":"10"},{"type":"0","value":1192,"stay_time":"60"},{"type":"0","value":56,"stay_time":"10"}]},{"type":"1","value":9347,"all_sex":[{"type":"all","value":2873,"stay_time":"10"},{"type":"1","value":1357,"stay_time":"10"},{"type":"all","value":1424,"stay_time":"60"},{"type":"2","value":1252,"stay_time":"60"},{"type":"0","value":126,"stay_time":"10"},{"type":"2","value":5,"stay_time":"10"},{"type":"1","value":5,"stay_time":"60"},{"type":"0","value":7,"stay_time":"60"}]},{"type":"0","value":430,"all_sex":[{"type":"0","value":385,"stay_time":"10"},{"type":"0","value":5,"stay_time":"60"},{"type":"all","value":390,"stay_time":"60"},{"type":"2","value":2,"stay_time":"10"},{"type":"1","value":2,"stay_time":"10"},{"type":"all","value":26,"stay_time":"10"},{"type":"1","value":5,"stay_time":"60"},{"type":"2","value":5,"stay_time":"60"}]}],"age_aggs1identity_aggs":[{"type":"all","value":54105,"all_identity":[{"type":"all","value":23560,"stay_time":"10"},{"type":"VIP","value":13176,"stay_time":"60"},{"type":"MEM","value":12356,"stay_time":"10"},{"type":"MEM","value":70,"stay_time":"60"},{"type":"NOM","value":1235,"stay_time":"60"},{"type":"VIP","value":25,"stay_time":"10"},{"type":"NOM","value":69,"stay_time":"10"},{"type":"all","value":14506,"stay_time":"60"}]},{"type":"VIP","value":21969,"all_identity":[{"type":"all","value":10194,"stay_time":"10"},{"type":"VIP","value":7025,"stay_time":"60"},{"type":"VIP","value":9,"stay_time":"10"},{"type":"MEM","value":25,"stay_time":"60"},{"type":"all","value":7050,"stay_time":"60"},{"type":"MEM","value":4110,"stay_time":"10"},{"type":"NOM","value":581,"stay_time":"60"},{"type":"NOM","value":20,"stay_time":"10"}]},{"type":"MEM","value":11631,"all_identity":[{"type":"MEM","value":5109,"stay_time":"10"},{"type":"all","value":3201,"stay_time":"10"},{"type":"MEM","value":5,"stay_time":"60"},{"type":"VIP","value":3,"stay_time":"60"},{"type":"all","value":3209,"stay_time":"60"},{"type":"VIP","value":2743,"stay_time":"10"},{"type":"NOM","value":544,"stay_time":"60"},{"type":"NOM","value":26,"stay_time":"10"}]},{"type":"NOM","value":8505,"all_identity":[{"type":"NOM","value":5508,"stay_time":"10"},{"type":"all","value":3507,"stay_time":"10"},{"type":"all","value":24,"stay_time":"60"},{"type":"MEM","value":3,"stay_time":"60"},{"type":"VIP","value":2,"stay_time":"10"},{"type":"VIP","value":8,"stay_time":"60"},{"type":"MEM","value":42,"stay_time":"10"},{"type":"NOM","value":13,"stay_time":"60"}]}],"age_aggs1new_old_aggs":[{"type":"all","value":54105,"all_sex":[{"type":"all","value":29153,"stay_time":"10"},{"type":"old","value":13265,"stay_time":"60"},{"type":"new","value":13362,"stay_time":"10"},{"type":"new","value":81,"stay_time":"60"},{"type":"all","value":12493,"stay_time":"60"},{"type":"old","value":11414,"stay_time":"10"},{"type":"old","value":1147,"stay_time":"60"},{"type":"unknow","value":221,"stay_time":"10"}]},{"type":"old","value":42665,"all_sex":[{"type":"all","value":23232,"stay_time":"10"},{"type":"old","value":10294,"stay_time":"60"},{"type":"all","value":9720,"stay_time":"60"},{"type":"new","value":5,"stay_time":"60"},{"type":"old","value":8976,"stay_time":"10"},{"type":"new","value":24,"stay_time":"10"},{"type":"old","value":19077,"stay_time":"10"},{"type":"new","value":153,"stay_time":"10"}]},{"type":"new","value":11138,"all_sex":[{"type":"all","value":3661,"stay_time":"10"},{"type":"old","value":18,"stay_time":"10"},{"type":"all","value":3490,"stay_time":"60"},{"type":"new","value":242,"stay_time":"10"},{"type":"new","value":10,"stay_time":"60"},{"type":"old","value":50,"stay_time":"60"},{"type":"new","value":6906,"stay_time":"10"},{"type":"old","value":12,"stay_time":"10"}]},{"type":"unknow","value":22,"all_sex":[{"type":"all","value":5,"stay_time":"10"},{"type":"unknow","value":5,"stay_time":"60"},{"type":"all","value":5,"stay_time":"60"},{"type":"unknow","value":5,"stay_time":"10"}]}],"identity_aggs1gender_aggs":[{"type":"all","value":54105,"all_sex":[{"type":"all","value":25331,"stay_time":"10"},{"type":"2","value":14624,"stay_time":"60"},{"type":"1","value":13437,"stay_time":"10"},{"type":"1","value":65,"stay_time":"60"},{"type":"0","value":1318,"stay_time":"60"},{"type":"2","value":22,"stay_time":"10"},{"type":"0","value":63,"stay_time":"10"},{"type":"all","value":14689,"stay_time":"60"}]},{"type":"MEM","value":15791,"all_sex":[{"type":"all","value":9662,"stay_time":"10"},{"type":"2","value":1272,"stay_time":"60"},{"type":"all","value":1275,"stay_time":"60"},{"type":"2","value":7,"stay_time":"10"},{"type":"1","value":3,"stay_time":"60"},{"type":"1","value":5323,"stay_time":"10"},{"type":"0","value":28,"stay_time":"60"},{"type":"0","value":61,"stay_time":"10"}]},{"type":"NOM","value":825,"all_sex":[{"type":"0","value":301,"stay_time":"10"},{"type":"0","value":5,"stay_time":"60"},{"type":"all","value":306,"stay_time":"60"},{"type":"1","value":2,"stay_time":"10"},{"type":"2","value":1,"stay_time":"60"},{"type":"all","value":77,"stay_time":"10"},{"type":"2","value":2,"stay_time":"10"},{"type":"1","value":3,"stay_time":"60"}]},{"type":"VIP","value":37489,"all_sex":[{"type":"all","value":15355,"stay_time":"10"},{"type":"2","value":12331,"stay_time":"60"},{"type":"2","value":13,"stay_time":"10"},{"type":"1","value":57,"stay_time":"60"},{"type":"all","value":12403,"stay_time":"60"},{"type":"1","value":8043,"stay_time":"10"},{"type":"0","value":1262,"stay_time":"60"},{"type":"0","value":1972,"stay_time":"10"}]}],"new_old_aggs1gender_aggs":[{"type":"all","value":54105,"all_sex":[{"type":"all","value":1181,"stay_time":"10"},{"type":"2","value":33,"stay_time":"10"},{"type":"2","value":79,"stay_time":"60"},{"type":"all","value":112,"stay_time":"60"},{"type":"1","value":17,"stay_time":"60"},{"type":"1","value":1024,"stay_time":"10"},{"type":"0","value":21,"stay_time":"10"}]},{"type":"old","value":24837,"all_sex":[{"type":"all","value":12600,"stay_time":"10"},{"type":"old","value":21,"stay_time":"10"},{"type":"2","value":20,"stay_time":"10"},{"type":"2","value":10996,"stay_time":"60"},{"type":"all","value":11017,"stay_time":"60"},{"type":"old","value":30,"stay_time":"60"},{"type":"0","value":930,"stay_time":"60"},{"type":"1","value":55,"stay_time":"60"},{"type":"1","value":10,"stay_time":"10"},{"type":"0","value":603,"stay_time":"10"}]},{"type":"unknow","value":97,"all_sex":[{"type":"all","value":5,"stay_time":"10"},{"type":"1","value":32,"stay_time":"60"},{"type":"unknow","value":13,"stay_time":"60"},{"type":"all","value":50,"stay_time":"60"},{"type":"unknow","value":5,"stay_time":"10"},{"type":"1","value":10,"stay_time":"10"},{"type":"0","value":32,"stay_time":"10"}]},{"type":"new","value":27990,"all_sex":[{"type":"all","value":154,"stay_time":"10"},{"type":"2","value":14829,"stay_time":"60"},{"type":"new","value":8033,"stay_time":"10"},{"type":"new","value":19,"stay_time":"60"},{"type":"all","value":16238,"stay_time":"60"},{"type":"1","value":11187,"stay_time":"10"},{"type":"0","value":12,"stay_time":"10"},{"type":"1","value":1392,"stay_time":"60"}]}]}
     */

    public Data data;

    /**
     * Field names must equal the JSON keys exactly, including the "1" between the two aggregation
     * names, because none carries a SerializedName; a renamed field is left null after parsing.
     */
    public static class Data {
        /**
         * Sample groups here carry their nested entries under the key all_sex, so they fill
         * SexAgg.all_sex directly.
         */
        public List<SexAgg> age_aggs1gender_aggs;
        /**
         * Sample groups carry their nested entries under all_identity, which the alternate list in
         * SexAgg routes into the same all_sex field; for example the "VIP" group with value 21969
         * ends up with eight Agg entries in all_sex.
         */
        public List<SexAgg> age_aggs1identity_aggs;
        /**
         * The sample uses all_sex here too; the "unknow" group with value 22 has only four nested
         * entries, so list length varies per group.
         */
        public List<SexAgg> age_aggs1new_old_aggs;
        /**
         * The sample orders these groups all, MEM, NOM, VIP, while age_aggs1identity_aggs lists
         * all, VIP, MEM, NOM, so group order cannot be relied on.
         */
        public List<SexAgg> identity_aggs1gender_aggs;
        /**
         * In the sample, the first group of this list has seven nested entries and the "old" group
         * has ten.
         */
        public List<SexAgg> new_old_aggs1gender_aggs;
    }

    /**
     * Despite the name, it holds any two-level group, not only sex splits: type names the outer
     * bucket and value is its integer total.
     */
    public static class SexAgg {
        /**
         * type : all
         * value : 54105
         * all_sex : [{"type":"all","value":25331,"stay_time":"10"},{"type":"2","value":14624,"stay_time":"60"},{"type":"1","value":13437,"stay_time":"10"},{"type":"1","value":65,"stay_time":"60"},{"type":"0","value":1318,"stay_time":"60"},{"type":"2","value":22,"stay_time":"10"},{"type":"0","value":63,"stay_time":"10"},{"type":"all","value":14689,"stay_time":"60"}]
         */

        public String type;
        /**
         * Parsed as a Java int; Gson throws on a JSON number with a fraction or one beyond the int
         * range, which fails parsing of the whole response.
         */
        public int value;
        /**
         * Gson fills this one field from the key all_sex, all_identity or new_old_ranges,
         * whichever the group contains; if a group held more than one of them, the last one read
         * would win. A group with none of these keys leaves the field null, so check before
         * iterating.
         */
        @SerializedName(value = "all_sex",alternate = {"all_identity","new_old_ranges"})
        public List<Agg> all_sex;
    }

    /**
     * Leaf entry: value is an int with the same range limit as SexAgg.value, and stay_time stays a
     * string, such as "10" or "60" in the sample, so comparing it needs equals rather than a
     * numeric check.
     */
    public static class Agg {
        /**
         * type : all
         * value : 25331
         * stay_time : 10
         */

        public String type;
        public int value;
        public String stay_time;
    }
}
