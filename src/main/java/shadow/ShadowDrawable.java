/*
 * Static helpers enlarge an extent f by (1 - cos 45°) × f2 when z is true; f 10 and f2 8 give
 * about 12.34.
 */
package shadow;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {

    public static final double COS_45 = Math.cos(Math.toRadians(45.0));

    public static float extentWithShadow(float f, float f2, boolean z) {
        if (z) {
            return (float) ((1.0d - COS_45) * ((double) f2) + f);
        }
        return f;
    }

    public static float extentWithShadowScaled(float f, float f2, boolean z) {
        // Multiplies f by 1.5 before adding, so f 10 and f2 8 give about 17.34.
        float f3 = 1.5f * f;
        if (z) {
            return (float) ((1.0d - COS_45) * ((double) f2) + f3);
        }
        return f3;
    }

}
