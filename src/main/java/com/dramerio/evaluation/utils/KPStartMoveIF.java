/*
 * Callbacks for moving to a position, setting a title, and toggling a surface's visibility.
 */
package com.dramerio.evaluation.utils;

public interface KPStartMoveIF {
    public void onMove(int position);
    public void onTitle(String position);
    public void onShowSurfaceChange(boolean isShow);
}
