/*
 * Holds a type string plus two display flags, one for showing a line and one for showing an
 * average. The constructor sets all three, setters change them later, and type is taken as given
 * with no null check.
 */
package com.dramerio.view.entity;

public class MeanValueEntity {

    private String type;
    private boolean showLine;
    private boolean showAverage;

    public MeanValueEntity(String type, boolean showLine, boolean showAverage) {
        this.type = type;
        this.showLine = showLine;
        this.showAverage = showAverage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public boolean isShowAverage() {
        return showAverage;
    }

    public void setShowAverage(boolean showAverage) {
        this.showAverage = showAverage;
    }
}
