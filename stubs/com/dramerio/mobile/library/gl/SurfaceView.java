// Stand-in for the phone-live SDK's camera preview view (com.dramerio.mobile.library.gl.SurfaceView),
// not served anywhere. There is no camera here: a plain android SurfaceView holds its place.
package com.dramerio.mobile.library.gl;

import android.content.Context;
import android.util.AttributeSet;

public class SurfaceView extends android.view.SurfaceView {
    public SurfaceView(Context context) {
        super(context);
    }

    public SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
