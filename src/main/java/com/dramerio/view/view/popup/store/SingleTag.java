/*
 * Holds a tag's display name and code as public mutable fields.
 */
package com.dramerio.view.view.popup.store;

public class SingleTag {
    public String name, code;

    public SingleTag(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
