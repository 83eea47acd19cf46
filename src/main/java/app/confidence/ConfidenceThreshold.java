/*
 * Holds a confidence threshold kept within [0.0, 1.0]. The constructor starts at -1 and then sets
 * 0.5, so a new instance holds 0.5.
 */
package app.confidence;

import com.google.android.gms.common.internal.Preconditions;

public final class ConfidenceThreshold {
    public float threshold;

    public ConfidenceThreshold() {
        this.threshold = -1.0f;
        setThreshold(0.5f);
    }

    public final void setThreshold(float value) {
        boolean inRange = true;
        // Float.compare also rejects NaN, which compares above 1.0, and -0.0f, which compares
        // below 0.0f.
        if (Float.compare(value, 0.0f) < 0 || Float.compare(value, 1.0f) > 0) {
            inRange = false;
        }
        // On a false check this throws IllegalArgumentException, and the threshold keeps its
        // previous value.
        Preconditions.checkArgument(inRange, "Confidence Threshold should be in range [0.0f, 1.0f].");
        this.threshold = value;
    }
}
