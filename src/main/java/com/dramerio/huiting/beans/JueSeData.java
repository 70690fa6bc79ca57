/*
 * Plain holder pairing a name with a selected flag.
 */
package com.dramerio.huiting.beans;

public class JueSeData {
    public boolean selected;
    public String name;
}
