/*
 * Base for label options that holds one float threshold copied from a ConfidenceThreshold. Two
 * options are equal only when they have the exact same runtime class and the same threshold.
 * hashCode hashes that same class and threshold, so equal options hash alike.
 */
package app.labeling;

import app.confidence.ConfidenceThreshold;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public abstract class BaseLabelOptions {
    public final float threshold;
    
    /**
     * A null confidenceThreshold throws NullPointerException here, since its field is read
     * directly.
     */
    public BaseLabelOptions(ConfidenceThreshold confidenceThreshold) {
        this.threshold = confidenceThreshold.threshold;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BaseLabelOptions)) {
            return false;
        }
        BaseLabelOptions baseLabelOptions = (BaseLabelOptions) obj;
        // Float.compare treats NaN as equal to NaN but 0.0f and -0.0f as different, unlike ==. The
        // getClass check keeps two different subclasses with the same threshold unequal.
        return getClass().equals(baseLabelOptions.getClass()) && Float.compare(this.threshold, baseLabelOptions.threshold) == 0 && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{getClass(), Float.valueOf(this.threshold), null});
    }
}
