/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package com.dramerio.evaluation.bean;

public class TitleIntervalBean {
}
