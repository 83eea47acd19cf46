/*
 * An event that carries the index of the selected tab. equals and hashCode use tabIndex alone, so
 * TabSelected(2) equals any other TabSelected(2). toString passes the prefix
 * TabSelected(tabIndex=, the index and a closing parenthesis to CommonHelpers.appendIntAndString.
 */
package app.ui.events;

import intent.AlipayRegionIntent;

import app.text2.CommonHelpers;

public final class TabSelected extends AlipayRegionIntent {
    public final int tabIndex;

    public TabSelected(int i) {
        this.tabIndex = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabSelected)) {
            return false;
        }
        return this.tabIndex == ((TabSelected)obj).tabIndex;
    }

    public final int hashCode() {
        return Integer.hashCode(this.tabIndex);
    }

    public final String toString() {
        return CommonHelpers.appendIntAndString(new StringBuilder("TabSelected(tabIndex="), this.tabIndex, ")");
    }
}
