/*
 * Holds a boxed start time that stays null until it is assigned.
 */
package com.dramerio.model.thridpart.common;

public class GoodsmsgSendFragmentBean {
    public Long startTime;
}
