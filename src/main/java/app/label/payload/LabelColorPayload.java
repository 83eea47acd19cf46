/*
 * Holds a label and a background colour string. getState puts each into a JSObject with
 * putNonBlankString. equals and hashCode are both based on the hash of the two strings, so
 * equality follows the hash.
 */
package app.label.payload;

import analytics5.ValueProvider;

import app.banners.OfferContent;
import app.json.JSObject;
import app.json.StateHolder;

public final class LabelColorPayload implements StateHolder, ValueProvider, OfferContent {
    public final String bgColor;
    public final String label;

    public LabelColorPayload(String label, String bgColor) {
        this.label = label;
        this.bgColor = bgColor;
    }

    @Override
    public final JSObject getState() {
        try {
            JSObject state = new JSObject((String) null);
            state.putNonBlankString("label", this.label);
            state.putNonBlankString("bgColor", this.bgColor);
            return state;
        } catch (Throwable throwable) {
            // Any exception from JSObject, checked or not, is rethrown unchanged through
            // sneakyThrow instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Equality compares only the hashCode values, not the strings themselves.
        return this == other || other instanceof LabelColorPayload && hashCode() == ((LabelColorPayload) other).hashCode();
    }

    @Override
    public final int hashCode() {
        String label = this.label;
        // Null fields count as 0. Example: label "a" (97) with a null bgColor gives 97 * 31 =
        // 3007.
        int hash = (label != null ? label.hashCode() : 0) * 31;
        String bgColor = this.bgColor;
        return hash + (bgColor != null ? bgColor.hashCode() : 0);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
