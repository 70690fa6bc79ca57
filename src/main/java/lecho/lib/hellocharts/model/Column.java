/*
 * Describes one column as a list of ColumnValue segments, plus label settings and a value
 * formatter, with each setter returning this for chaining. The two label flags are kept exclusive:
 * turning either on turns the other off, while turning one off leaves the other as it was.
 */
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/** 一根柱子, 可由多段 ColumnValue 组成 */
public class Column {
    private boolean hasLabels = false;
    private boolean hasLabelsOnlyForSelected = false;
    private ValueFormatter formatter = new SimpleValueFormatter();
    private List<ColumnValue> values = new ArrayList<ColumnValue>();

    public Column() {
    }

    public Column(List<ColumnValue> values) {
        setValues(values);
    }

    public List<ColumnValue> getValues() {
        return values;
    }

    public Column setValues(List<ColumnValue> values) {
        // A null list is replaced by a new empty one, so getValues never returns null; a non-null
        // list is kept by reference, not copied.
        this.values = values == null ? new ArrayList<ColumnValue>() : values;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public Column setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        if (hasLabels) this.hasLabelsOnlyForSelected = false;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public Column setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        if (hasLabelsOnlyForSelected) this.hasLabels = false;
        return this;
    }

    public ValueFormatter getFormatter() {
        return formatter;
    }

    public Column setFormatter(ValueFormatter formatter) {
        // A null formatter is ignored and the previous one is kept, so the formatter is never
        // null.
        if (formatter != null) this.formatter = formatter;
        return this;
    }
}
