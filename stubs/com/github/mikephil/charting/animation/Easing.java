// Stand-in for MPAndroidChart (a modified v2.x fork; not served: jitpack com.github.PhilJay:MPAndroidChart:v2.2.4).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        /**
         * Seven options only; MPAndroidChart also offers quartic, sine, elastic, bounce and more.
         */
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInCubic, EaseOutCubic, EaseInOutCubic
    }

    /** 0..1 的进度按缓动曲线换算 */
    public static float apply(EasingOption option, float t) {
        if (option == null) return t;
        switch (option) {
            case EaseInQuad: return t * t;
            case EaseOutQuad: return -t * (t - 2);
            case EaseInOutQuad: return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
            case EaseInCubic: return t * t * t;
            case EaseOutCubic: t -= 1; return t * t * t + 1;
            case EaseInOutCubic: return t < 0.5f ? 4 * t * t * t : (t - 1) * (2 * t - 2) * (2 * t - 2) + 1;
            default: return t;
        }
    }
}
