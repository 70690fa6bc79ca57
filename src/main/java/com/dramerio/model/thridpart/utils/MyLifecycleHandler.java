/*
 * Counts started and resumed activities in static fields to tell whether any screen of the app is
 * visible or in the foreground. It also starts or stops the logger's online-duration timing as
 * visibility changes.
 */
package com.dramerio.model.thridpart.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dramerio.model.thridpart.logger.LoggerManager;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
  // Counts of started (visible) and resumed (foreground) activities
  private static int mVisible = 0;
  private static int mForeground = 0;

  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  public void onActivityDestroyed(Activity activity) {}

  public void onActivityResumed(Activity activity) {
    ++mForeground;
  }

  public void onActivityPaused(Activity activity) {
    --mForeground;
  }

  public void onActivityStarted(Activity activity) { 
	  ++mVisible;
	  // The count was just raised, so this check passes on each start, and StartOnlineDuration
	  // runs for every activity start, not only the first.
	  if (isApplicationVisible()) {
		  LoggerManager.getInstance().StartOnlineDuration();
	  }
  }

  public void onActivityStopped(Activity activity) {
	  --mVisible;
	  // Timing stops only when the last started activity stops. When switching from A to B, B
	  // starts before A stops, so the count stays at least 1 and no stop is sent.
	  if(!isApplicationVisible()) {
		  LoggerManager.getInstance().StopOnlineDuration();
	  }


  }

  public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

  public static boolean isApplicationVisible() {
		return mVisible > 0;
  }
  
  public static boolean isApplicationInForeground() {
	return mForeground > 0;
  }
}
