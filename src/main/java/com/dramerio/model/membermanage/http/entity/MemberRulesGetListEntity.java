/*
 * Response describing membership rules in four sections (register, points, level and deposit),
 * each wrapping a rules object whose nested classes follow the JSON samples in their comments.
 * Every leaf value is a string, including switches, amounts, discounts and range bounds, so
 * consumers must parse values before any arithmetic or comparison. Rule classes are declared at
 * entity level and referenced from the section beans. The exception is the consume, arrive and
 * expire pieces, which GrantRuleBean and GrowthRuleBean each declare separately.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class MemberRulesGetListEntity extends BaseEntity {

    public MemberRulesGetListBean data;


    /**
     * A section absent from the JSON leaves its field null, so check each section before reaching
     * into its rules.
     */
    public static class MemberRulesGetListBean {

        public RegisterBean register;
        public PointsBean points;
        public LevelBean level;
        public DepositBean deposit;

        public static class RegisterBean {
            /**
             * rules : {"switch_state":"1","register_rule":{"type":"1","value":"1"}}
             */

            public RegisterRules rules;
        }

        public static class PointsBean {
            /**
             * rules : {"switch_state":"1","grant_rule":{"consume":{"number":"1","value":"1"},"arrive":{"number":"1","value":"1"},"expire":{"type":"1"}},"deduct_rule":{"switch_state":"1","rule":{"number":"1","value":"1"}}}
             */

            public PointsRules rules;
        }

        public static class LevelBean {
            /**
             * rules : {"level_rule":[{"level":"1","name":"钻石会员1","discount_value":"1.00","range":{"min":"0","max":"999"}},{"level":"2","name":"钻石会员2","discount_value":"0.50","range":{"min":"1000","max":"2000"}},{"level":"3","name":"钻石会员3","discount_value":"0.20","range":{"min":"2001","max":"3000"}},{"level":"4","name":"钻石会员4","discount_value":"0.10","range":{"min":"3001","max":"4000"}},{"level":"5","name":"钻石会员5","discount_value":"0.01","range":{"min":"4001","max":"5000"}}]}
             */

            public LevelRules rules;
        }

        public static class DepositBean {
            /**
             * rules : {"switch_state":"1","deposit_rule":{"type":"1","content":[{"deposit_amount":"5","add":{"balance":"5","points":"5","growth":"5"},"max":{"balance":"6","points":"6","growth":"6"}}]}}
             */

            public DepositRules rules;
        }
    }

    /**
     * switch_state appears here and in PointsRules, DeductRuleBean and DepositRules, but
     * LevelRules maps none.
     */
    public static class RegisterRules {
        /**
         * switch_state : 1
         * register_rule : {"type":"1","value":"1"}
         */

        public String switch_state;
        public RegisterRuleBean register_rule;
    }

    public static class RegisterRuleBean {
        /**
         * type : 1
         * value : 1
         */

        public String type;
        public String value;
    }

    /**
     * Granting and deducting are configured apart. grant_rule has no switch of its own, while
     * deduct_rule carries its own switch_state in addition to this one.
     */
    public static class PointsRules {
        /**
         * switch_state : 1
         * grant_rule : {"consume":{"number":"1","value":"1"},"arrive":{"number":"1","value":"1"},"expire":{"type":"1"}}
         * deduct_rule : {"switch_state":"1","rule":{"number":"1","value":"1"}}
         */

        public String switch_state;
        public GrantRuleBean grant_rule;
        public DeductRuleBean deduct_rule;
    }

    public static class LevelRules {
        /**
         * growth_rule : {"consume":{"number":"1","value":"1"},"arrive":{"number":"1","value":"1"},"expire":{"type":"1"}}
         * level_rule : [{"level":"1","name":"钻石会员1","discount_value":"1.00","range":{"min":"0","max":"999"}},{"level":"2","name":"钻石会员2","discount_value":"0.50","range":{"min":"1000","max":"2000"}},{"level":"3","name":"钻石会员3","discount_value":"0.20","range":{"min":"2001","max":"3000"}},{"level":"4","name":"钻石会员4","discount_value":"0.10","range":{"min":"3001","max":"4000"}},{"level":"5","name":"钻石会员5","discount_value":"0.01","range":{"min":"4001","max":"5000"}}]
         */

        public GrowthRuleBean growth_rule;
        /**
         * In the sample each entry has its own level number and range, rising from level 1 at 0 to
         * 999 up to level 5 at 4001 to 5000. Over the same levels discount_value falls from "1.00"
         * to "0.01".
         */
        public List<LevelRuleBean> level_rule;
    }

    public static class DepositRules {
        /**
         * switch_state : 1
         * deposit_rule : {"type":"1","content":[{"deposit_amount":"5","add":{"balance":"5","points":"5","growth":"5"},"max":{"balance":"6","points":"6","growth":"6"}}]}
         */

        public String switch_state;
        public DepositRuleBean deposit_rule;
    }

    /**
     * Structurally identical to GrowthRuleBean, but its nested ConsumeBean, ArriveBean and
     * ExpireBean are distinct types, so an instance of one cannot be assigned to the other's
     * fields.
     */
    public static class GrantRuleBean {
        /**
         * consume : {"number":"1","value":"1"}
         * arrive : {"number":"1","value":"1"}
         * expire : {"type":"1"}
         */

        public ConsumeBean consume;
        public ArriveBean arrive;
        public ExpireBean expire;

        public static class ConsumeBean {
            /**
             * number : 1
             * value : 1
             */

            public String number;
            public String value;
        }

        public static class ArriveBean {
            /**
             * number : 1
             * value : 1
             */

            public String number;
            public String value;
        }

        public static class ExpireBean {
            /**
             * type : 1
             */

            public String type;
        }
    }

    /**
     * rule reuses the number and value pair shape of the grant entries, but in its own RuleBean
     * type.
     */
    public static class DeductRuleBean {
        /**
         * switch_state : 1
         * rule : {"number":"1","value":"1"}
         */

        public String switch_state;
        public RuleBean rule;

        public static class RuleBean {
            /**
             * number : 1
             * value : 1
             */

            public String number;
            public String value;
        }
    }

    /**
     * Referenced by LevelRules.growth_rule. It has the same shape as GrantRuleBean but its own
     * nested types, so edits to one class do not carry over to the other.
     */
    public static class GrowthRuleBean {
        /**
         * consume : {"number":"1","value":"1"}
         * arrive : {"number":"1","value":"1"}
         * expire : {"type":"1"}
         */

        public ConsumeBean consume;
        public ArriveBean arrive;
        public ExpireBean expire;

        public static class ConsumeBean {
            /**
             * number : 1
             * value : 1
             */

            public String number;
            public String value;
        }

        public static class ArriveBean {
            /**
             * number : 1
             * value : 1
             */

            public String number;
            public String value;
        }

        public static class ExpireBean {
            /**
             * type : 1
             */

            public String type;
        }
    }

    /**
     * One level entry. range is a nested object rather than two flat fields, so the bounds are
     * read as range.min and range.max.
     */
    public static class LevelRuleBean {
        /**
         * level : 1
         * name : 钻石会员1
         * discount_value : 1.00
         * range : {"min":"0","max":"999"}
         */

        public String level;
        public String name;
        /**
         * Decimal text such as "0.50". Parse it with a numeric type rather than comparing strings,
         * since "0.5" and "0.50" differ as text.
         */
        public String discount_value;
        public RangeBean range;

        /**
         * Both bounds are strings, and as text "999" sorts after "1000". Convert them to numbers
         * before testing which range a value falls into.
         */
        public static class RangeBean {
            /**
             * min : 0
             * max : 999
             */

            public String min;
            public String max;
        }
    }

    /**
     * content is a list, so several deposit entries can be configured, each with its own add and
     * max values for balance, points and growth.
     */
    public static class DepositRuleBean {
        /**
         * type : 1
         * content : [{"deposit_amount":"5","add":{"balance":"5","points":"5","growth":"5"},"max":{"balance":"6","points":"6","growth":"6"}}]
         */

        public String type;
        public List<ContentBean> content;

        public static class ContentBean {
            /**
             * deposit_amount : 5
             * add : {"balance":"5","points":"5","growth":"5"}
             * max : {"balance":"6","points":"6","growth":"6"}
             */

            public String deposit_amount;
            /**
             * In the sample, add holds 5 for each of balance, points and growth, and max holds 6
             * for each. The two share field names but are separate types.
             */
            public AddBean add;
            public MaxBean max;

            public static class AddBean {
                /**
                 * balance : 5
                 * points : 5
                 * growth : 5
                 */

                public String balance;
                public String points;
                public String growth;
            }

            public static class MaxBean {
                /**
                 * balance : 6
                 * points : 6
                 * growth : 6
                 */

                public String balance;
                public String points;
                public String growth;
            }
        }
    }
}
