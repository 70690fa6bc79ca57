/*
 * Single-method callback that passes an int index to whoever implements it.
 */
package com.dramerio.view.adapter.store.listener;

public interface NotifyDataListener {
    void notifyAdapterData(int index);
}
