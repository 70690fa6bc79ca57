/*
 * A plain holder of five public numeric fields, with a no-argument constructor.
 */
package com.dramerio.model.membermanage.bean;

public class ColmXffxBean {
    public float kdj;
    public float cjl;
    public long all;
    public float ldl;
    public float xsze;

    public ColmXffxBean() {
    }
}
