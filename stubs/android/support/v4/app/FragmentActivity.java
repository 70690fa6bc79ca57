/*
 * Stand-in for the support-library FragmentActivity that Glide 3.7 was compiled against (no
 * jetifier in this build). Glide.with(Context) tests "instanceof FragmentActivity"; the app's
 * activities are androidx ones, so only the type is needed.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
