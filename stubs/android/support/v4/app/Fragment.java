/*
 * Stand-in for the support-library Fragment that Glide 3.7 and arouter-api 1.5.2 were compiled
 * against (an Android build would rewrite them to androidx with jetifier; this build has none).
 * Glide's Glide.with(...) overloads and its instanceof checks only need the type; the app's
 * fragments are androidx ones, so nothing here is ever instantiated.
 */
package android.support.v4.app;

public class Fragment {
}
