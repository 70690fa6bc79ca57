/*
 * Keeps a given subscriber registered with EventBus while the activity is active. Subclasses must
 * call the two-argument onCreate themselves to store and register the subscriber. onResume
 * registers it again if needed, and onStop unregisters it, so events stop arriving between stop
 * and the next resume.
 */
package com.dramerio.model.thridpart.activity;

import android.os.Bundle;

import com.dramerio.model.thridpart.eventbus.EventBus;

public class BaseEventButActivity extends BaseTitleBarActivity {

    BaseEventButActivity eb;

    public void onCreate(Bundle savedInstanceState, BaseEventButActivity eb) {
        super.onCreate(savedInstanceState);
        this.eb = eb;
        EventBus.getDefault().register(eb);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!EventBus.getDefault().isRegistered(eb)) {
            EventBus.getDefault().register(eb);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(eb);

        super.onStop();
    }
}
