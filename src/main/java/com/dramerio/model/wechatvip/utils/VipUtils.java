/*
 * Converts between a member's tag ids and tag names using a list of known tags, and joins lists
 * into comma-separated strings. Each lookup is a nested linear scan that takes the first matching
 * tag, so its cost grows with ids times tags. Ids or names with no match are skipped without
 * leaving a placeholder.
 */
package com.dramerio.model.wechatvip.utils;

import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTag;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipV2;

import java.util.ArrayList;
import java.util.List;

public class VipUtils {

    /**
     * Keeps the order of fit_tag_id. For example, ids ["3", "9"] with tags 9 named "New" and 3
     * named "Gold" give ["Gold", "New"], and an id missing from the tag list is dropped.
     */
    public static ArrayList<String> parseTagNameList(WechatVipV2 wechatVip, List<WechatVipTag> mVipTags) {
        ArrayList<String> tagNames = new ArrayList<>();
        for (String tag_id : wechatVip.fit_tag_id) {
            for (WechatVipTag tag : mVipTags) {
                if(tag_id.equals(tag.tag_id)) {
                    tagNames.add(tag.tag_name);
                    break;
                }
            }
        }
        return tagNames;
    }

    public static String parseTagNames(WechatVipV2 wechatVip, List<WechatVipTag> mVipTags) {
        ArrayList<String> tagNames = parseTagNameList(wechatVip, mVipTags);

        // Each name is prefixed with a comma and the first comma is then removed, so ["A","B"]
        // becomes ",A,B" and then "A,B". An empty list gives an empty string.
        String show = "";
        for (String tag : tagNames) {
            show += "," + tag;
        }
        show = show.replaceFirst(",", "");
        return show;
    }

    /**
     * Joins any string list with commas and no spaces, using the same scheme as parseTagNames.
     */
    public static String parseListString(List<String> tagNames) {
        String show = "";
        for (String tag : tagNames) {
            show += "," + tag;
        }
        show = show.replaceFirst(",", "");
        return show;
    }

    /**
     * The reverse of parseTagNameList. Names are matched by exact equals, so when two tags share a
     * name the first one in mVipTags wins.
     */
    public static ArrayList<String> parseTagIdList(List<String> tagNames, List<WechatVipTag> mVipTags) {
        ArrayList<String> tagNames_id = new ArrayList<>();
        for (String select_tag : tagNames) {
            for (WechatVipTag wechat_tag : mVipTags) {
                if (wechat_tag.tag_name.equals(select_tag)) {
                    tagNames_id.add(wechat_tag.tag_id);
                    break;
                }
            }
        }
        return tagNames_id;
    }

    /**
     * Applies the same comma joining as parseTagNames to the ids found by parseTagIdList.
     */
    public static String parseTagIds(List<String> tagNames, List<WechatVipTag> mVipTags) {
        ArrayList<String> tagNames_id = parseTagIdList(tagNames, mVipTags);
        String show_id = "";
        for (String tag_id : tagNames_id) {
            show_id += "," + tag_id;
        }
        show_id = show_id.replaceFirst(",", ""); //去掉开头的逗号
        return show_id;
    }


}
