/*
 * Immutable event value carrying the position of a chosen tab as an int. Equality and hashing use
 * only selectedTabIndex, so TabSelected(2) equals any other TabSelected(2).
 */
package app.card.events;

import app.text2.CommonHelpers;

import json.JsonUtils;

public final class TabSelected extends JsonUtils {
    public final int selectedTabIndex;

    public TabSelected(int selectedTabIndex) {
        super(0);
        this.selectedTabIndex = selectedTabIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabSelected)) {
            return false;
        }
        // No range check is made, so negative or out-of-range indexes are stored and compared like
        // any other value.
        return this.selectedTabIndex == ((TabSelected) obj).selectedTabIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.selectedTabIndex);
    }

    @Override
    public final String toString() {
        return CommonHelpers.appendIntAndString(new StringBuilder("TabSelected(selectedTabIndex="), this.selectedTabIndex, ")");
    }
}
