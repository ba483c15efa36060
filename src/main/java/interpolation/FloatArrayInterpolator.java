/*
 * Maps input in the range [0, 1] onto a table of values that subclasses supply, interpolating
 * linearly between neighbouring entries.
 */
package interpolation;

import android.view.animation.Interpolator;

/**
 * An interpolator that interpolates linearly between evenly spaced values.
 */
public abstract class FloatArrayInterpolator implements Interpolator {
    public final float[] mValues;
    public final float mStep;

    public FloatArrayInterpolator(float[] values) {
        mValues = values;
        // Gap between entries on the input axis, for example 0.25 for five values. The table needs
        // at least two values.
        mStep = 1.0f / (mValues.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        // Out-of-range input returns 0 or 1 directly, not the table's first or last entry.
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Example with five values and input 0.6: position is 2, weight is (0.6 - 0.5) / 0.25 =
        // 0.4, and the result is values[2] + 0.4 * (values[3] - values[2]). The min keeps position
        // + 1 inside the table.
        int position = Math.min((int) (input * (mValues.length - 1)), mValues.length - 2);

        float quantized = position * mStep;
        float diff = input - quantized;
        float weight = diff / mStep;
        float start = mValues[position];
        float end = mValues[position + 1];
        return (end - start) * weight + start;
    }
}
