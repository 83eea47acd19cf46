/*
 * Immutable value for one image label, made of text, confidence, index and mid. equals, hashCode
 * and toString all use the same four fields, so labels that compare equal also hash alike and
 * print alike.
 */
package app.labeling;

import com.google.android.gms.common.internal.Objects;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;

import java.util.Arrays;

public final class ImageLabel {
    public final String mid;
    public final String text;
    public final int index;
    public final float confidence;

    public ImageLabel(String text, float confidence, int index, String mid) {
        // text passes through Strings.nullToEmpty before it is stored; mid is stored as given.
        this.text = Strings.nullToEmpty(text);
        this.confidence = confidence;
        this.index = index;
        this.mid = mid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImageLabel)) {
            return false;
        }
        ImageLabel imageLabel = (ImageLabel) obj;
        // Objects.equal accepts nulls, so two labels whose mid is null still match; confidence
        // uses Float.compare, so NaN equals NaN.
        return Objects.equal(this.text, imageLabel.text) && Float.compare(this.confidence, imageLabel.confidence) == 0 && this.index == imageLabel.index && Objects.equal(this.mid, imageLabel.mid);
    }

    @Override
    public final int hashCode() {
        // A null mid adds 0 to the array hash, in step with equals treating two null mids as
        // equal.
        return Arrays.hashCode(new Object[]{this.text, Float.valueOf(this.confidence), Integer.valueOf(this.index), this.mid});
    }

    @Override
    public final String toString() {
        // A label built as ("cat", 0.9f, 3, null) prints as ImageLabel{text=cat, confidence=0.9,
        // index=3, mid=null}.
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add("text", this.text);
        helper.add("confidence", this.confidence);
        helper.add("index", this.index);
        helper.add("mid", this.mid);
        return helper.toString();
    }
}
