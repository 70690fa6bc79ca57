/*
 * Application subclass that turns debug mode off before the base class initialises.
 */
package com.dramerio.bulter.application;

import com.dramerio.model.NewBaseApplication;

public class NewApplication extends NewBaseApplication {
    @Override
    public void onCreate() {
        setDebug(false);
        super.onCreate();
    }
}
