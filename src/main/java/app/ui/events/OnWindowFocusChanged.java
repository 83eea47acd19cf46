/*
 * An event value that records whether the window has focus. Equality, hashing and text all come
 * from hasFocus alone, so two instances with the same flag are equal and print as, for example,
 * OnWindowFocusChanged(hasFocus=true).
 */
package app.ui.events;

import app.util3.AppHelpers;

public final class OnWindowFocusChanged extends AppHelpers {
    public final boolean hasFocus;

    public OnWindowFocusChanged(boolean z) {
        this.hasFocus = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnWindowFocusChanged)) {
            return false;
        }
        return this.hasFocus == ((OnWindowFocusChanged)obj).hasFocus;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.hasFocus);
    }

    public final String toString() {
        return "OnWindowFocusChanged(hasFocus=" + this.hasFocus + ")";
    }
}
