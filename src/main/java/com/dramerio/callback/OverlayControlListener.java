/*
 * Abstract, serializable set of callbacks for overlay pause and loop controls: plain click hooks
 * plus hooks that receive the button.
 */
package com.dramerio.callback;

import android.widget.Button;

import java.io.Serializable;

public abstract class OverlayControlListener implements Serializable {

    public abstract void onPauseClick();

    public abstract void onLoopClick();

    public abstract void onPause(Button btn);

    public abstract void onLoop(Button btn);

}
