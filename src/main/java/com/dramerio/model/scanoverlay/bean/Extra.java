/*
 * Holds two public tread text fields, the pattern and the size.
 */
package com.dramerio.model.scanoverlay.bean;

public class Extra {

    public String tread_pattern;
    public String tread_size;
}
