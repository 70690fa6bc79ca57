package com.dramerio.datawarn.row;

/**
 * A no-argument notice that one list entry was tapped.
 */
public interface ItemClickListener {
    void onItemClick();
}
