/*
 * Maps animation progress through a table of evenly spaced samples, blending the two samples on
 * either side of the input. Inputs at or beyond 0 and 1 are clamped to those ends.
 */
package interpolation;

import android.view.animation.Interpolator;

import helpers.FloatOps;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        // The table needs at least two values; with n values the samples sit 1/(n-1) apart, for
        // example 0.25 for five values.
        step = 1f / (float) (values.length - 1);
    }

    @Override
    final public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        } else if (input <= 0f) {
            return 0f;
        } else {
            float[] values = this.values;
            // Capping at length-2 keeps position+1 in bounds. With five values and input 0.6,
            // position is (int) 2.4 = 2, the sample is at 0.5, and the weight is (0.6-0.5)/0.25 =
            // 0.4.
            int position = Math.min((int) ((float) (values.length - 1) * input), values.length - 2);
            // Offset of the input past the table entry at position, relative to one step.
            float quantized = (float) position * step;
            float weight = (input - quantized) / step;
            return FloatOps.interpolate(values[position + 1], values[position], weight, values[position]);
        }
    }
}
