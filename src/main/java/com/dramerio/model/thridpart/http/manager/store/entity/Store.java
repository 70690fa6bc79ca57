/*
 * Response model for a store list. Each StoresBean can compute an upper-case sort letter from its
 * name: it converts the name to pinyin through SortLetterUtils, corrects two leading readings, and
 * falls back to "#" for blank names or letters outside A–Z. The letter is kept in sortLetter as
 * well as returned.
 */
package com.dramerio.model.thridpart.http.manager.store.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.util.SortLetterUtils;

import java.util.ArrayList;

public class Store extends BaseEntity {


    public Data data;


    public static class Data {
        public int current_count;
        public ArrayList<StoresBean> items;

    }

    public static class StoresBean {
        public String store_id;
        public String create_time;
        public String store;
        public String store_phone;
        public String shopowner_phone;
        public String [] more_phone;
        public int sort;
        public String sortLetter;
        /**
         * has_device, offline and online start at -1, so a value the response never set stays
         * distinguishable from 0.
         */
        public int has_device = -1;
        public int offline = -1;
        public int online = -1;

		/**
		 * The result is always a single character, either one of A–Z or "#". For example, a null,
		 * empty or all-space name returns "#" at once, without calling the pinyin converter.
		 */
		public String paserSortLetter() {
            if(null == store || store.trim().length() == 0) {
                sortLetter = "#";
                return sortLetter;
            }else {
                String pinyin = SortLetterUtils.getInstance().parserWordsToPinyin(store);
                // The converter reads a leading 长 as "zhang". Rewriting the first "zhang" to
                // "chang" makes such names sort under C instead of Z.
                if(store.startsWith("长") && pinyin.startsWith("zhang")) {
                    pinyin = pinyin.replaceFirst("zhang","chang");
                }else if(store.startsWith("重庆") && pinyin.startsWith("zhong")) {
                    pinyin = pinyin.replaceFirst("zhong","chong");
                }
                // Only the first pinyin character counts, and it is upper-cased before the A–Z
                // check.
                sortLetter = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (!sortLetter.matches("[A-Z]")) {
                    sortLetter = "#";
                }
            }
			return sortLetter;
		}
    }
}
