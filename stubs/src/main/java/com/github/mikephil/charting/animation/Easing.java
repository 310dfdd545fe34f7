// Stand-in for MPAndroidChart's Easing (not served by Maven Central): the easing curves a chart
// animation can use.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    private Easing() {
    }

    public enum EasingOption implements TimeInterpolator {
        Linear,
        EaseInOutQuad;

        @Override
        public float getInterpolation(float t) {
            switch (this) {
                case EaseInOutQuad:
                    // quadratic ease in for the first half, ease out for the second
                    return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
                case Linear:
                default:
                    return t;
            }
        }
    }
}
