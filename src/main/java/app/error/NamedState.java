/*
 * UiHelpers state that carries one string value set at construction.
 */
package app.error;

import app.call.status.UiHelpers;

public final class NamedState extends UiHelpers {
    public final String value;

    public NamedState(String value) {
        this.value = value;
    }
}
