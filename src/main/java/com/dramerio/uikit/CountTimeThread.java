/*
 * Daemon timer that polls once a second and calls the listener on this thread once the timeout has
 * passed since the start or the last reset(). After firing, it restarts the count, so with no
 * resets the listener repeats every timeout.
 */
package com.dramerio.uikit;

public class CountTimeThread extends Thread {
    private final long maxVisibleTime ;
    private long startVisibleTime;

    private TimeoutListener mTimeoutListener;

    public CountTimeThread(int timeout_second, TimeoutListener listener) {
        maxVisibleTime = timeout_second*1000;
        this.mTimeoutListener = listener;
        setDaemon(true);
    }

    public synchronized void reset() {
        startVisibleTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        startVisibleTime = System.currentTimeMillis();
        while (true) {
            if (startVisibleTime + maxVisibleTime < System.currentTimeMillis()) {
                mTimeoutListener.onTimeout();
                startVisibleTime = System.currentTimeMillis();
            }

            try {
                // Polling means a timeout can fire up to about a second late, and an interrupt
                // ends the loop for good.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public interface TimeoutListener {
        public void onTimeout();
    }

}
