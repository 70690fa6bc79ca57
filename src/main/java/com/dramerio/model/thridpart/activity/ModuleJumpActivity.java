/*
 * An Activity subclass with no members of its own.
 */
package com.dramerio.model.thridpart.activity;

import android.app.Activity;

public class ModuleJumpActivity extends Activity {
}
