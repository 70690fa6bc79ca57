/*
 * Records the selected value as two indexes, where Integer.MIN_VALUE in both means nothing is
 * selected.
 */
package lecho.lib.hellocharts.model;

/** 选中值的位置: 第几条线/柱/扇区 (first) 和其中第几个值 (second) */
public class SelectedValue {
    private int firstIndex = Integer.MIN_VALUE;
    private int secondIndex = Integer.MIN_VALUE;

    public SelectedValue() {
    }

    public SelectedValue(int firstIndex, int secondIndex) {
        set(firstIndex, secondIndex);
    }

    public void set(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void clear() {
        set(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Both indexes must be non-negative, so a pair such as (2, -1) also counts as unset, not only
     * a cleared one.
     */
    public boolean isSet() {
        return firstIndex >= 0 && secondIndex >= 0;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }
}
