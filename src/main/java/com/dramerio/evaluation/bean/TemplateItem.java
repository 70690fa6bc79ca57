/*
 * One template entry with its id and title.
 */
package com.dramerio.evaluation.bean;

import java.io.Serializable;

/**
 * 考评模板列表的一项：模板 id 与标题。
 */
public class TemplateItem implements Serializable {
    private String template_id;
    private String title;

    /**
     * Sets only the id, so the title stays null.
     */
    public TemplateItem(String template_id) {
        this.template_id = template_id;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public String getTitle() {
        return title;
    }
}
