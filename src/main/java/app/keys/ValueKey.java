/*
 * Integer key whose equality depends only on value, since the other comparisons are between two
 * nulls and always hold.
 */
package app.keys;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class ValueKey {

    public final int value;

    public ValueKey(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ValueKey)) {
            return false;
        }
        ValueKey valueKey = (ValueKey) obj;
        return this.value == valueKey.value && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The other entries are constants, so ValueKey(5) and another ValueKey(5) always hash
        // alike.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.value), Boolean.FALSE, null, null});
    }
    
}
