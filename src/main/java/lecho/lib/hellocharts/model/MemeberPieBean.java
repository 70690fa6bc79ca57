/*
 * Holds one pie value and its percent text, defaulting to 0 and "0%".
 */
package lecho.lib.hellocharts.model;

public class MemeberPieBean {
    public float value = 0;
    public String percent = "0%";

    public MemeberPieBean(float value, String percent) {
        this.value = value;
        this.percent = percent;
    }
}
