/*
 * Request codes 1 and 2 for picking a store and a date.
 */
package com.dramerio.model.membermanage.util;

public class MemberComm {
    public static final int REQUEST_CODE_SELECT_STORE = 0x001;
    public static final int REQUEST_CODE_SELECT_DATE = 0x002;
}
