/*
 * Declares three docking header states (hidden, docking, docked) and a method that returns a
 * docking state for two int arguments.
 */
package com.dramerio.evaluation.view;

public interface IShrinkController {
    public static final int DOCKING_HEADER_DOCKED = 3;
    public static final int DOCKING_HEADER_DOCKING = 2;
    public static final int DOCKING_HEADER_HIDDEN = 1;

    int getDockingState(int first, int second);
}
