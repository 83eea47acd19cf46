/*
 * Immutable event value holding one int index. Equality and the hash depend on that index alone,
 * so two separate instances with index 3 compare equal and land in the same hash bucket.
 */
package app.card.events;

import app.text2.CommonHelpers;

import json.JsonUtils;

public final class CurrencyItemClicked extends JsonUtils {
    public final int index;

    public CurrencyItemClicked(int index) {
        super(0);
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurrencyItemClicked)) {
            return false;
        }
        return this.index == ((CurrencyItemClicked) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        // The helper gets the prefix, the index and a closing parenthesis, so the text shows the
        // index between them.
        return CommonHelpers.appendIntAndString(new StringBuilder("CurrencyItemClicked(index="), this.index, ")");
    }
}
