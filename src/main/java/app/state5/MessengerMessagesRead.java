/*
 * UI event with no fields; its equality, hash and text all go through the shared
 * ScrollTarget.INSTANCE.
 */
package app.state5;

import scroll.ScrollTarget;

public final class MessengerMessagesRead extends UiEvent {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MessengerMessagesRead) {
            // Any two instances compare equal whenever that object equals itself, which matches
            // the constant hashCode below.
            return ScrollTarget.INSTANCE.equals(ScrollTarget.INSTANCE);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -129329621;
    }

    @Override
    public final String toString() {
        return "MessengerMessagesRead(scrollTo=" + ScrollTarget.INSTANCE + ")";
    }
}
